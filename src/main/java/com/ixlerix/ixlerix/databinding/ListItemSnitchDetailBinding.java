/*
 * Binds the list_item_snitch_detail layout, including a nested binding for the tags section. The
 * inflate overloads build the tree and pass its root to bind. bind looks up ten children in a
 * fixed order and wraps the tags view with ViewSnitchTagsBinding.bind. The result is an immutable
 * holder whose root is a LinearLayout. If any lookup fails, the id reached at that point names the
 * missing view in the thrown exception.
 */
package com.ixlerix.ixlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlerix.ixlerix.R;

public final class ListItemSnitchDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertTypeLabel;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView notes;

  @NonNull
  public final RelativeLayout notesField;

  @NonNull
  public final TextView notesLabel;

  @NonNull
  public final TextView snitchAlertType;

  @NonNull
  public final TextView snitchFrequency;

  @NonNull
  public final TextView snitchLastCheckin;

  @NonNull
  public final ImageView snitchStateIcon;

  /**
   * A nested binding rather than a view; callers reach the tag views through its own fields.
   */
  @NonNull
  public final ViewSnitchTagsBinding tags;

  /**
   * Private; bind is the only caller, and it passes the nested tags binding rather than the raw
   * tags view.
   */
  private ListItemSnitchDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertTypeLabel, @NonNull View divider, @NonNull TextView notes,
      @NonNull RelativeLayout notesField, @NonNull TextView notesLabel,
      @NonNull TextView snitchAlertType, @NonNull TextView snitchFrequency,
      @NonNull TextView snitchLastCheckin, @NonNull ImageView snitchStateIcon,
      @NonNull ViewSnitchTagsBinding tags) {
    this.rootView = rootView;
    this.alertTypeLabel = alertTypeLabel;
    this.divider = divider;
    this.notes = notes;
    this.notesField = notesField;
    this.notesLabel = notesLabel;
    this.snitchAlertType = snitchAlertType;
    this.snitchFrequency = snitchFrequency;
    this.snitchLastCheckin = snitchLastCheckin;
    this.snitchStateIcon = snitchStateIcon;
    this.tags = tags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSnitchDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSnitchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_snitch_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSnitchDetailBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress, so a break reports the first view not found, e.g.
    // notesField when notes was found but notesField was not.
    int id;
    missingId: {
      id = R.id.alertTypeLabel;
      TextView alertTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (alertTypeLabel == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.notes;
      TextView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.notesField;
      RelativeLayout notesField = ViewBindings.findChildViewById(rootView, id);
      if (notesField == null) {
        break missingId;
      }

      id = R.id.notesLabel;
      TextView notesLabel = ViewBindings.findChildViewById(rootView, id);
      if (notesLabel == null) {
        break missingId;
      }

      id = R.id.snitchAlertType;
      TextView snitchAlertType = ViewBindings.findChildViewById(rootView, id);
      if (snitchAlertType == null) {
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

      id = R.id.snitchStateIcon;
      ImageView snitchStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (snitchStateIcon == null) {
        break missingId;
      }

      id = R.id.tags;
      // Looked up as a plain View because its binding class, not this one, gives it a type.
      View tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }
      // Runs only after all ten lookups succeed. It sits inside the block, but nothing here
      // catches exceptions, so any exception from ViewSnitchTagsBinding.bind passes out of this
      // method unchanged rather than becoming the missing-view message.
      ViewSnitchTagsBinding binding_tags = ViewSnitchTagsBinding.bind(tags);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListItemSnitchDetailBinding((LinearLayout) rootView, alertTypeLabel, divider,
          notes, notesField, notesLabel, snitchAlertType, snitchFrequency, snitchLastCheckin,
          snitchStateIcon, binding_tags);
    }
    // Turns the numeric id into its name for the message, e.g.
    // "com.ixlerix.ixlerix:id/notesField".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
