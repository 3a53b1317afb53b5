/*
 * Binds the list_item_snitch layout to typed view references. Either inflate overload creates the
 * tree and hands its root to bind, or a caller passes an existing root to bind directly. bind
 * checks six children by id in a fixed order and stops at the first one missing, reporting that id
 * in the exception. snitchListItem is not a child; it is the root FrameLayout itself, so it and
 * getRoot return the same object.
 */
package com.ixlerix.ixlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlerix.ixlerix.R;

public final class ListItemSnitchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout detailsContainer;

  @NonNull
  public final ImageButton pauseButton;

  @NonNull
  public final TextView snitchFrequency;

  @NonNull
  public final TextView snitchLastCheckin;

  /**
   * Same object as rootView, exposed under the layout's own id for the root element.
   */
  @NonNull
  public final FrameLayout snitchListItem;

  @NonNull
  public final TextView snitchName;

  @NonNull
  public final ImageView snitchStateIcon;

  /**
   * Private; only bind calls this, passing the same root object as both rootView and
   * snitchListItem.
   */
  private ListItemSnitchBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout detailsContainer, @NonNull ImageButton pauseButton,
      @NonNull TextView snitchFrequency, @NonNull TextView snitchLastCheckin,
      @NonNull FrameLayout snitchListItem, @NonNull TextView snitchName,
      @NonNull ImageView snitchStateIcon) {
    this.rootView = rootView;
    this.detailsContainer = detailsContainer;
    this.pauseButton = pauseButton;
    this.snitchFrequency = snitchFrequency;
    this.snitchLastCheckin = snitchLastCheckin;
    this.snitchListItem = snitchListItem;
    this.snitchName = snitchName;
    this.snitchStateIcon = snitchStateIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSnitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSnitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately below, and that
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_snitch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSnitchBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched, so the code after the block can name the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.detailsContainer;
      RelativeLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.pauseButton;
      ImageButton pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.snitchFrequency;
      TextView snitchFrequency = ViewBindings.findChildViewById(rootView, id);
      if (snitchFrequency == null) {
        break missingId;
      }

      id = R.id.snitchLastCheckin;
      TextView snitchLastCheckin = ViewBindings.findChildViewById(rootView, id);
      if (snitchLastCheckin == null) {
        break missingId;
      }

      // No lookup is done here, and id is not changed, so a later miss still reports the correct
      // id. A root that is not a FrameLayout throws ClassCastException at this cast.
      FrameLayout snitchListItem = (FrameLayout) rootView;

      id = R.id.snitchName;
      TextView snitchName = ViewBindings.findChildViewById(rootView, id);
      if (snitchName == null) {
        break missingId;
      }

      id = R.id.snitchStateIcon;
      ImageView snitchStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (snitchStateIcon == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root is cast again for the rootView
      // argument.
      return new ListItemSnitchBinding((FrameLayout) rootView, detailsContainer, pauseButton,
          snitchFrequency, snitchLastCheckin, snitchListItem, snitchName, snitchStateIcon);
    }
    // getResourceName gives the "package:type/entry" form, e.g.
    // "com.ixlerix.ixlerix:id/pauseButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
