/*
 * Binds the list_item_tag_filter layout, a row that shows a tag name with five status groups:
 * errored, failed, healthy, paused and pending. Each group has a container, a count text and an
 * image. The inflate overloads create the tree and hand its root to bind. bind runs seventeen id
 * lookups in a fixed order and throws with the first missing id. The layout's snake_case ids map
 * to camelCase fields, e.g. R.id.status_count_errored becomes statusCountErrored, while
 * tagFilterItem is the root RelativeLayout itself rather than a looked-up child.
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

public final class ListItemTagFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The five count texts, one for each status; each has a matching container and image below.
   */
  @NonNull
  public final TextView statusCountErrored;

  @NonNull
  public final TextView statusCountFailed;

  @NonNull
  public final TextView statusCountHealthy;

  @NonNull
  public final TextView statusCountPaused;

  @NonNull
  public final TextView statusCountPending;

  /**
   * Containers for each status group, holding that status's count and image.
   */
  @NonNull
  public final RelativeLayout statusErrored;

  @NonNull
  public final RelativeLayout statusFailed;

  @NonNull
  public final RelativeLayout statusHealthy;

  /**
   * Looked up as a LinearLayout, so a different view type in the layout under this id would not
   * match that type.
   */
  @NonNull
  public final LinearLayout statusIconHolder;

  /**
   * One image per status, in the same five-status order as the counts and containers.
   */
  @NonNull
  public final ImageView statusImageErrored;

  @NonNull
  public final ImageView statusImageFailed;

  @NonNull
  public final ImageView statusImageHealthy;

  @NonNull
  public final ImageView statusImagePaused;

  @NonNull
  public final ImageView statusImagePending;

  @NonNull
  public final RelativeLayout statusPaused;

  @NonNull
  public final RelativeLayout statusPending;

  /**
   * Same object as rootView; it is taken from the root rather than found by id.
   */
  @NonNull
  public final RelativeLayout tagFilterItem;

  @NonNull
  public final TextView tagName;

  /**
   * Takes nineteen parameters, and many of them share a type: six TextViews, seven RelativeLayouts
   * and five ImageViews. A swapped argument therefore still compiles, so the order must match the
   * call in bind exactly.
   */
  private ListItemTagFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView statusCountErrored, @NonNull TextView statusCountFailed,
      @NonNull TextView statusCountHealthy, @NonNull TextView statusCountPaused,
      @NonNull TextView statusCountPending, @NonNull RelativeLayout statusErrored,
      @NonNull RelativeLayout statusFailed, @NonNull RelativeLayout statusHealthy,
      @NonNull LinearLayout statusIconHolder, @NonNull ImageView statusImageErrored,
      @NonNull ImageView statusImageFailed, @NonNull ImageView statusImageHealthy,
      @NonNull ImageView statusImagePaused, @NonNull ImageView statusImagePending,
      @NonNull RelativeLayout statusPaused, @NonNull RelativeLayout statusPending,
      @NonNull RelativeLayout tagFilterItem, @NonNull TextView tagName) {
    this.rootView = rootView;
    this.statusCountErrored = statusCountErrored;
    this.statusCountFailed = statusCountFailed;
    this.statusCountHealthy = statusCountHealthy;
    this.statusCountPaused = statusCountPaused;
    this.statusCountPending = statusCountPending;
    this.statusErrored = statusErrored;
    this.statusFailed = statusFailed;
    this.statusHealthy = statusHealthy;
    this.statusIconHolder = statusIconHolder;
    this.statusImageErrored = statusImageErrored;
    this.statusImageFailed = statusImageFailed;
    this.statusImageHealthy = statusImageHealthy;
    this.statusImagePaused = statusImagePaused;
    this.statusImagePending = statusImagePending;
    this.statusPaused = statusPaused;
    this.statusPending = statusPending;
    this.tagFilterItem = tagFilterItem;
    this.tagName = tagName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTagFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row has no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTagFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is a separate addView, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_tag_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTagFilterBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress. If several views are missing, only the first
    // in this order is reported, e.g. status_count_errored before status_errored.
    int id;
    missingId: {
      // The counts are searched first, then the containers, the holder, the images, the paused and
      // pending containers, and finally tagName. That order decides which id the error names.
      id = R.id.status_count_errored;
      TextView statusCountErrored = ViewBindings.findChildViewById(rootView, id);
      if (statusCountErrored == null) {
        break missingId;
      }

      id = R.id.status_count_failed;
      TextView statusCountFailed = ViewBindings.findChildViewById(rootView, id);
      if (statusCountFailed == null) {
        break missingId;
      }

      id = R.id.status_count_healthy;
      TextView statusCountHealthy = ViewBindings.findChildViewById(rootView, id);
      if (statusCountHealthy == null) {
        break missingId;
      }

      id = R.id.status_count_paused;
      TextView statusCountPaused = ViewBindings.findChildViewById(rootView, id);
      if (statusCountPaused == null) {
        break missingId;
      }

      id = R.id.status_count_pending;
      TextView statusCountPending = ViewBindings.findChildViewById(rootView, id);
      if (statusCountPending == null) {
        break missingId;
      }

      id = R.id.status_errored;
      RelativeLayout statusErrored = ViewBindings.findChildViewById(rootView, id);
      if (statusErrored == null) {
        break missingId;
      }

      id = R.id.status_failed;
      RelativeLayout statusFailed = ViewBindings.findChildViewById(rootView, id);
      if (statusFailed == null) {
        break missingId;
      }

      id = R.id.status_healthy;
      RelativeLayout statusHealthy = ViewBindings.findChildViewById(rootView, id);
      if (statusHealthy == null) {
        break missingId;
      }

      id = R.id.status_icon_holder;
      LinearLayout statusIconHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusIconHolder == null) {
        break missingId;
      }

      id = R.id.status_image_errored;
      ImageView statusImageErrored = ViewBindings.findChildViewById(rootView, id);
      if (statusImageErrored == null) {
        break missingId;
      }

      id = R.id.status_image_failed;
      ImageView statusImageFailed = ViewBindings.findChildViewById(rootView, id);
      if (statusImageFailed == null) {
        break missingId;
      }

      id = R.id.status_image_healthy;
      ImageView statusImageHealthy = ViewBindings.findChildViewById(rootView, id);
      if (statusImageHealthy == null) {
        break missingId;
      }

      id = R.id.status_image_paused;
      ImageView statusImagePaused = ViewBindings.findChildViewById(rootView, id);
      if (statusImagePaused == null) {
        break missingId;
      }

      id = R.id.status_image_pending;
      ImageView statusImagePending = ViewBindings.findChildViewById(rootView, id);
      if (statusImagePending == null) {
        break missingId;
      }

      id = R.id.status_paused;
      RelativeLayout statusPaused = ViewBindings.findChildViewById(rootView, id);
      if (statusPaused == null) {
        break missingId;
      }

      id = R.id.status_pending;
      RelativeLayout statusPending = ViewBindings.findChildViewById(rootView, id);
      if (statusPending == null) {
        break missingId;
      }

      // No lookup and no change to id here; a root that is not a RelativeLayout fails this cast
      // with ClassCastException.
      RelativeLayout tagFilterItem = (RelativeLayout) rootView;

      id = R.id.tagName;
      TextView tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the argument order mirrors the constructor's
      // parameter list.
      return new ListItemTagFilterBinding((RelativeLayout) rootView, statusCountErrored,
          statusCountFailed, statusCountHealthy, statusCountPaused, statusCountPending,
          statusErrored, statusFailed, statusHealthy, statusIconHolder, statusImageErrored,
          statusImageFailed, statusImageHealthy, statusImagePaused, statusImagePending, statusPaused,
          statusPending, tagFilterItem, tagName);
    }
    // Reached only through a break, e.g. "Missing required view with ID:
    // com.ixlerix.ixlerix:id/status_image_paused".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
