/*
 * Gives typed access to the tag section layout, whose root is a RelativeLayout. inflate builds the
 * layout and passes its root to bind, which looks up three child views by ID. bind uses the root
 * itself as tagsLayout, so getRoot and tagsLayout return the same object. A missing child raises
 * an exception that names its ID.
 */
package com.ixlerix.ixlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlerix.ixlerix.R;

import org.apmem.tools.layouts.FlowLayout;

public final class ViewSnitchTagsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyTags;

  /**
   * A FlowLayout from the org.apmem.tools library, found by ID like the other children.
   */
  @NonNull
  public final FlowLayout tagHolder;

  @NonNull
  public final TextView tagsLabel;

  @NonNull
  public final RelativeLayout tagsLayout;

  /**
   * Private, so instances come only from bind, after its null checks.
   */
  private ViewSnitchTagsBinding(@NonNull RelativeLayout rootView, @NonNull TextView emptyTags,
      @NonNull FlowLayout tagHolder, @NonNull TextView tagsLabel,
      @NonNull RelativeLayout tagsLayout) {
    this.rootView = rootView;
    this.emptyTags = emptyTags;
    this.tagHolder = tagHolder;
    this.tagsLabel = tagsLabel;
    this.tagsLayout = tagsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSnitchTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSnitchTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the new root is returned, and adds it to the parent below only when asked.
    View root = inflater.inflate(R.layout.view_snitch_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSnitchTagsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in this order, and the first null breaks out with id still set to the ID
    // that failed.
    missingId: {
      id = R.id.emptyTags;
      TextView emptyTags = ViewBindings.findChildViewById(rootView, id);
      if (emptyTags == null) {
        break missingId;
      }

      id = R.id.tagHolder;
      FlowLayout tagHolder = ViewBindings.findChildViewById(rootView, id);
      if (tagHolder == null) {
        break missingId;
      }

      id = R.id.tagsLabel;
      TextView tagsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tagsLabel == null) {
        break missingId;
      }

      // No lookup is made here, so this line cannot report a missing view, but the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout tagsLayout = (RelativeLayout) rootView;

      return new ViewSnitchTagsBinding((RelativeLayout) rootView, emptyTags, tagHolder, tagsLabel,
          tagsLayout);
    }
    // Reached only through a break. For example, when emptyTags and tagHolder are found but
    // tagsLabel is not, the message names tagsLabel's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
