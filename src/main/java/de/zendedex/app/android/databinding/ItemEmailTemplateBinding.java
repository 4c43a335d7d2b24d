/*
 * Binds the item_email_template layout, a ConstraintLayout root with an ImageView, a plain View
 * named separator and a TextView. inflate builds the tree and hands its root to bind. bind finds
 * the three children by id in the order ivGlobeIcon, separator, tvTitle, and builds the binding
 * only when all three are present.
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

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import de.zendedex.app.android.R;

public final class ItemEmailTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGlobeIcon;

  /**
   * Typed only as View, so a view of any class under the separator id is accepted.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvTitle;

  private ItemEmailTemplateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGlobeIcon,
      @NonNull View separator, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivGlobeIcon = ivGlobeIcon;
    this.separator = separator;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmailTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as passing no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmailTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_email_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmailTemplateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // Each lookup sets id before searching, so on a break id names the view that was not found;
    // with both separator and tv_title absent, only separator is reported.
    missingId: {
      id = R.id.iv_globe_icon;
      ImageView ivGlobeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGlobeIcon == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout root is of
      // another class.
      return new ItemEmailTemplateBinding((ConstraintLayout) rootView, ivGlobeIcon, separator,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
