/*
 * Binds the item_photo layout: a FrameLayout root holding an overlay FrameLayout, two ImageViews,
 * a ProgressBar and a TextView, each kept as a public final field. The inflate overloads build the
 * view tree from the layout resource and always finish in bind, so every binding, however it was
 * obtained, has passed the same lookups. bind walks the five ids in a fixed order and fails fast
 * on the first one that is missing.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class ItemPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOverlay;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvPhotoTitle;

  private ItemPhotoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flOverlay,
      @NonNull ImageView ivError, @NonNull ImageView ivPhoto, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvPhotoTitle) {
    this.rootView = rootView;
    this.flOverlay = flOverlay;
    this.ivError = ivError;
    this.ivPhoto = ivPhoto;
    this.pbLoading = pbLoading;
    this.tvPhotoTitle = tvPhotoTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout parameters
    // without adding the view. addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoBinding bind(@NonNull View rootView) {
    // id always holds the id looked up last, so after a break it is the one whose view was not
    // found.
    int id;
    missingId: {
      id = R.id.fl_overlay;
      FrameLayout flOverlay = ViewBindings.findChildViewById(rootView, id);
      if (flOverlay == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_photo_title;
      TextView tvPhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoTitle == null) {
        break missingId;
      }

      return new ItemPhotoBinding((FrameLayout) rootView, flOverlay, ivError, ivPhoto, pbLoading,
          tvPhotoTitle);
    }
    // Example: if fl_overlay and iv_error resolve but iv_photo does not, the block is left with id
    // equal to R.id.iv_photo, and the exception message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
