/*
 * Binds the tag_cell layout: a RelativeLayout root holding a background image and a name text. The
 * inflate overloads create the tree and pass it to bind. bind looks up the two children by id and
 * throws, naming the first id it could not find.
 */
package com.ixlerix.ixlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlerix.ixlerix.R;

public final class TagCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tagBackground;

  @NonNull
  public final TextView tagName;

  /**
   * Private; only bind constructs instances, after both lookups have succeeded.
   */
  private TagCellBinding(@NonNull RelativeLayout rootView, @NonNull ImageView tagBackground,
      @NonNull TextView tagName) {
    this.rootView = rootView;
    this.tagBackground = tagBackground;
    this.tagName = tagName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.tag_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagCellBinding bind(@NonNull View rootView) {
    int id;
    // tagBackground is checked first, so if both views are missing the message names
    // tagBackground.
    missingId: {
      id = R.id.tagBackground;
      ImageView tagBackground = ViewBindings.findChildViewById(rootView, id);
      if (tagBackground == null) {
        break missingId;
      }

      id = R.id.tagName;
      TextView tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new TagCellBinding((RelativeLayout) rootView, tagBackground, tagName);
    }
    // id still holds the failed lookup's id, and getResourceName turns it into the
    // "package:id/name" form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
