/*
 * Binds the view_case_list layout: a FrameLayout root holding a RecyclerView and a
 * DMSPullToRefreshView. The inflate overloads create the tree and pass the root to bind. bind
 * finds casesList and swipeRefresh by id and throws, naming the first id it could not find.
 * container is not looked up; it is the root itself, so it and getRoot return the same object.
 */
package com.ixlerix.ixlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlerix.ixlerix.R;
import com.ixlerix.ixlerix.ui.views.DMSPullToRefreshView;

public final class ViewCaseListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView casesList;

  /**
   * Same object as rootView, exposed under the layout's id for the root element.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final DMSPullToRefreshView swipeRefresh;

  private ViewCaseListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView casesList,
      @NonNull FrameLayout container, @NonNull DMSPullToRefreshView swipeRefresh) {
    this.rootView = rootView;
    this.casesList = casesList;
    this.container = container;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCaseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView runs afterwards, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_case_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCaseListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // casesList is checked first, so if both views are missing the message names casesList.
      id = R.id.casesList;
      RecyclerView casesList = ViewBindings.findChildViewById(rootView, id);
      if (casesList == null) {
        break missingId;
      }

      // No lookup is done here and id is left as casesList. A root that is not a FrameLayout
      // throws ClassCastException at this cast.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.swipeRefresh;
      DMSPullToRefreshView swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root is passed twice, as rootView and as
      // container.
      return new ViewCaseListBinding((FrameLayout) rootView, casesList, container, swipeRefresh);
    }
    // Example: "Missing required view with ID: com.ixlerix.ixlerix:id/swipeRefresh".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
