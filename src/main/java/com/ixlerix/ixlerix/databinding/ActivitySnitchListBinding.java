/*
 * Binds the snitch list layout. inflate loads activity_snitch_list, and bind looks up the
 * container FrameLayout, the snitch RecyclerView, the pull-to-refresh view, the tag filter Spinner
 * and the toolbar under the LinearLayout root. The navDrawerLayout field is the root itself, so
 * getRoot and navDrawerLayout return the same view. Lookups stop at the first missing view and
 * throw with its resource name.
 */
package com.ixlerix.ixlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlerix.ixlerix.R;
import com.ixlerix.ixlerix.ui.views.DMSPullToRefreshView;

public final class ActivitySnitchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout navDrawerLayout;

  @NonNull
  public final RecyclerView snitchList;

  @NonNull
  public final DMSPullToRefreshView swipeRefresh;

  @NonNull
  public final Spinner tagFilter;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySnitchListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull LinearLayout navDrawerLayout, @NonNull RecyclerView snitchList,
      @NonNull DMSPullToRefreshView swipeRefresh, @NonNull Spinner tagFilter,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.navDrawerLayout = navDrawerLayout;
    this.snitchList = snitchList;
    this.swipeRefresh = swipeRefresh;
    this.tagFilter = tagFilter;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySnitchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Defaults to no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySnitchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, then added to parent only when attachToParent is true. In
    // that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_snitch_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySnitchListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so breaking out of this block leaves the failing
    // view's ID for the message below.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // navDrawerLayout needs no lookup because it is the root, cast without a check. If the
      // layout root stops being a LinearLayout, this raises ClassCastException.
      LinearLayout navDrawerLayout = (LinearLayout) rootView;

      id = R.id.snitchList;
      RecyclerView snitchList = ViewBindings.findChildViewById(rootView, id);
      if (snitchList == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      DMSPullToRefreshView swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tagFilter;
      Spinner tagFilter = ViewBindings.findChildViewById(rootView, id);
      if (tagFilter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySnitchListBinding((LinearLayout) rootView, container, navDrawerLayout,
          snitchList, swipeRefresh, tagFilter, toolbar);
    }
    // getResourceName converts the stored ID into a package:type/entry name, so the message
    // identifies the missing view by its layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
