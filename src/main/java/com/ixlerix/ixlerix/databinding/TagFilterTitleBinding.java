/*
 * Binds the tag_filter_title layout, whose root is a single TextView. Unlike the other bindings,
 * bind does no id lookups at all; it casts the root and exposes that same view both as
 * tagFilterTitle and through getRoot.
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

public final class TagFilterTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, because the layout's only view is its root.
   */
  @NonNull
  public final TextView tagFilterTitle;

  private TagFilterTitleBinding(@NonNull TextView rootView, @NonNull TextView tagFilterTitle) {
    this.rootView = rootView;
    this.tagFilterTitle = tagFilterTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TagFilterTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagFilterTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is a separate step that requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.tag_filter_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagFilterTitleBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so a null root is rejected here explicitly with
    // "rootView" as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    TextView tagFilterTitle = (TextView) rootView;

    return new TagFilterTitleBinding((TextView) rootView, tagFilterTitle);
  }
}
