/*
 * Binds a list row whose whole layout is a single TextView. inflate loads list_item_case, and bind
 * wraps the root without any child lookups, so getRoot is the only way to reach the text view.
 */
package com.ixlerix.ixlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlerix.ixlerix.R;

public final class ListItemCaseBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListItemCaseBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards only on request. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCaseBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is unchecked, so a layout root that is not a TextView raises ClassCastException.
    return new ListItemCaseBinding((TextView) rootView);
  }
}
