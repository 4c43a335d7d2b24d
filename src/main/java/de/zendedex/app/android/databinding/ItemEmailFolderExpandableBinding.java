/*
 * Binds the item_email_folder_expandable layout: a LinearLayout root holding a nested LinearLayout
 * expand_container, an expand icon, a folder icon, and count and title TextViews. Both inflate
 * overloads delegate to bind, which resolves the five children in order and throws on the first
 * absent ID, so every public field is set once an instance exists. Compared with
 * ItemEmailFolderBinding, this layout adds expand_container and iv_expand and looks up the shared
 * IDs the same way.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class ItemEmailFolderExpandableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as LinearLayout, so the lookup result is cast to that type. A view with this ID of
   * any other type fails with ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout expandContainer;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  private ItemEmailFolderExpandableBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout expandContainer, @NonNull ImageView ivExpand, @NonNull ImageView ivIcon,
      @NonNull TextView tvCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.expandContainer = expandContainer;
    this.ivExpand = ivExpand;
    this.ivIcon = ivIcon;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmailFolderExpandableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmailFolderExpandableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent only shapes layout params. addView attaches the view
    // afterwards and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_email_folder_expandable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmailFolderExpandableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expand_container;
      LinearLayout expandContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandContainer == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemEmailFolderExpandableBinding((LinearLayout) rootView, expandContainer,
          ivExpand, ivIcon, tvCount, tvTitle);
    }
    // id holds the failed ID. With expand_container and iv_expand present but iv_icon absent,
    // tv_count and tv_title are skipped and the message names iv_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
