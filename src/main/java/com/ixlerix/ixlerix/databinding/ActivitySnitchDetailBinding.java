/*
 * Binds the snitch detail layout. inflate loads activity_snitch_detail, and bind finds five
 * required children under the LinearLayout root: a CoordinatorLayout container, the pause button,
 * the periods RecyclerView, the pull-to-refresh view and the toolbar. Lookups run in that fixed
 * order and stop at the first missing view, so the error names the earliest absent one even when
 * several are gone. Unlike the other activity bindings here, no field aliases the root; each field
 * is a separate child.
 */
package com.ixlerix.ixlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlerix.ixlerix.R;
import com.ixlerix.ixlerix.ui.views.DMSPullToRefreshView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivitySnitchDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final FloatingActionButton pauseFab;

  @NonNull
  public final RecyclerView periodsList;

  @NonNull
  public final DMSPullToRefreshView swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySnitchDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull FloatingActionButton pauseFab,
      @NonNull RecyclerView periodsList, @NonNull DMSPullToRefreshView swipeRefresh,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.pauseFab = pauseFab;
    this.periodsList = periodsList;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySnitchDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent and does not attach, so no parent-derived layout
    // parameters are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySnitchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root is added to parent afterwards only on request,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_snitch_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySnitchDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and breaks out of this block, id
    // names the view that failed.
    missingId: {
      id = R.id.container;
      CoordinatorLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.pauseFab;
      FloatingActionButton pauseFab = ViewBindings.findChildViewById(rootView, id);
      if (pauseFab == null) {
        break missingId;
      }

      id = R.id.periodsList;
      RecyclerView periodsList = ViewBindings.findChildViewById(rootView, id);
      if (periodsList == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      DMSPullToRefreshView swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five children were found. The root is cast to LinearLayout without a
      // check.
      return new ActivitySnitchDetailBinding((LinearLayout) rootView, container, pauseFab,
          periodsList, swipeRefresh, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
