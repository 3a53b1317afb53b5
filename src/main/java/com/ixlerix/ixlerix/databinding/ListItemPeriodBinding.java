/*
 * Binds the list_item_period layout to typed view references. The inflate overloads build the view
 * tree from the layout resource and pass its root to bind. bind looks up each required child by id
 * and either builds an immutable holder or throws an error naming the first id it could not find.
 * Callers then reach the views through the public final fields and reach the root through getRoot.
 */
package com.ixlerix.ixlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlerix.ixlerix.R;

/**
 * Holds only references captured at bind time; nothing here searches the tree again, so the fields
 * keep pointing at the views that existed when bind ran.
 */
public final class ListItemPeriodBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView checkInExpectationLabel;

  @NonNull
  public final TextView expectedBy;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView periodTimeline;

  @NonNull
  public final RelativeLayout periodView;

  @NonNull
  public final LinearLayout waitingView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ListItemPeriodBinding(@NonNull FrameLayout rootView,
      @NonNull TextView checkInExpectationLabel, @NonNull TextView expectedBy,
      @NonNull TextView message, @NonNull ImageView periodTimeline,
      @NonNull RelativeLayout periodView, @NonNull LinearLayout waitingView) {
    this.rootView = rootView;
    this.checkInExpectationLabel = checkInExpectationLabel;
    this.expectedBy = expectedBy;
    this.message = message;
    this.periodTimeline = periodTimeline;
    this.periodView = periodView;
    this.waitingView = waitingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached; the caller
   * must add it somewhere.
   */
  @NonNull
  public static ListItemPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so it can still supply layout
    // params for the root. Attaching, when requested, happens through addView below.
    View root = inflater.inflate(R.layout.list_item_period, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view that was inflated elsewhere. Each lookup stores its id in id before
   * searching, so a break leaves id at the first view that was not found.
   */
  @NonNull
  public static ListItemPeriodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkInExpectationLabel;
      TextView checkInExpectationLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkInExpectationLabel == null) {
        break missingId;
      }

      id = R.id.expectedBy;
      TextView expectedBy = ViewBindings.findChildViewById(rootView, id);
      if (expectedBy == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.periodTimeline;
      ImageView periodTimeline = ViewBindings.findChildViewById(rootView, id);
      if (periodTimeline == null) {
        break missingId;
      }

      id = R.id.periodView;
      RelativeLayout periodView = ViewBindings.findChildViewById(rootView, id);
      if (periodView == null) {
        break missingId;
      }

      id = R.id.waitingView;
      LinearLayout waitingView = ViewBindings.findChildViewById(rootView, id);
      if (waitingView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails this cast with
      // ClassCastException instead of the missing-view error.
      return new ListItemPeriodBinding((FrameLayout) rootView, checkInExpectationLabel, expectedBy,
          message, periodTimeline, periodView, waitingView);
    }
    // Example message: "Missing required view with ID:
    // com.ixlerix.ixlerix:id/expectedBy".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
