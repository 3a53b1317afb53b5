/*
 * Binds the cases screen layout. inflate loads activity_cases, and bind collects the app bar, an
 * included case-list layout, an empty-message TextView and the toolbar. The root ConstraintLayout
 * is exposed twice, through getRoot and through the activityCases field. The included list is
 * wrapped in its own ViewCaseListBinding, so that binding checks its children before the later
 * views here are looked up. A missing required view ends binding with an exception that names it.
 */
package com.ixlerix.ixlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlerix.ixlerix.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityCasesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activityCases;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ViewCaseListBinding casesList;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCasesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityCases, @NonNull AppBarLayout appBarLayout,
      @NonNull ViewCaseListBinding casesList, @NonNull TextView emptyMessage,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityCases = activityCases;
    this.appBarLayout = appBarLayout;
    this.casesList = casesList;
    this.emptyMessage = emptyMessage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCasesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand afterwards. A null parent with attachToParent set to
    // true fails at addView.
    View root = inflater.inflate(R.layout.activity_cases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCasesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // activityCases is the root itself, cast without a check. A root that is not a
      // ConstraintLayout raises ClassCastException.
      ConstraintLayout activityCases = (ConstraintLayout) rootView;

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cases_list;
      // Found as a plain View because the included layout's root carries this ID. Its contents are
      // bound separately on the next step.
      View casesList = ViewBindings.findChildViewById(rootView, id);
      if (casesList == null) {
        break missingId;
      }
      // If the nested bind throws, the exception comes from ViewCaseListBinding, and emptyMessage
      // and toolbar are never looked up.
      ViewCaseListBinding binding_casesList = ViewCaseListBinding.bind(casesList);

      id = R.id.emptyMessage;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCasesBinding((ConstraintLayout) rootView, activityCases, appBarLayout,
          binding_casesList, emptyMessage, toolbar);
    }
    // getResourceName turns the numeric ID of the first missing view into its name, in the form
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
