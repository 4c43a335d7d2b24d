/*
 * Binds a layout with a ConstraintLayout root holding two ImageViews and two TextViews. The
 * one-argument inflate delegates to the three-argument one, which inflates the layout and passes
 * its root to bind. bind resolves the four children by ID in a fixed order and throws on the first
 * one it cannot find, so every field of a returned binding is non-null.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class ItemEmailTemplateLocalizedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackgroundImage;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileOrigin;

  private ItemEmailTemplateLocalizedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackgroundImage, @NonNull ImageView ivDelete,
      @NonNull TextView tvFileName, @NonNull TextView tvFileOrigin) {
    this.rootView = rootView;
    this.ivBackgroundImage = ivBackgroundImage;
    this.ivDelete = ivDelete;
    this.tvFileName = tvFileName;
    this.tvFileOrigin = tvFileOrigin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmailTemplateLocalizedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmailTemplateLocalizedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from it without
    // adding the view; the addView below does the attaching, so a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_email_template_localized, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmailTemplateLocalizedBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a shared failure exit: any null lookup breaks out with id still holding
    // the ID searched last. Lookups run in field order, so if both iv_delete and tv_file_name were
    // absent the message would name iv_delete.
    missingId: {
      id = R.id.iv_background_image;
      ImageView ivBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_origin;
      TextView tvFileOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvFileOrigin == null) {
        break missingId;
      }

      return new ItemEmailTemplateLocalizedBinding((ConstraintLayout) rootView, ivBackgroundImage,
          ivDelete, tvFileName, tvFileOrigin);
    }
    // getResourceName turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
