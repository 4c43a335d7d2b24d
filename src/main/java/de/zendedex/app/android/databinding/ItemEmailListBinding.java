/*
 * Binds the item_email_list layout, a LinearLayout root with a selection CheckBox, five ImageViews
 * (attachment, flag, forwarded, replied, unread) and four TextViews (date, from, preview,
 * subject). Both inflate overloads hand the inflated row to bind, which resolves all ten children
 * in a fixed order and throws on the first ID not found. Every public field is non-null once
 * construction succeeds, and callers get all ten views from a single lookup pass per inflated row.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class ItemEmailListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as CheckBox, so the view with ID cb_select must be a CheckBox or a subclass. Any other
   * widget fails with ClassCastException during bind.
   */
  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView ivAttachment;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final ImageView ivForwarded;

  @NonNull
  public final ImageView ivReplied;

  @NonNull
  public final ImageView ivUnread;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvPreview;

  @NonNull
  public final TextView tvSubject;

  private ItemEmailListBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull ImageView ivAttachment, @NonNull ImageView ivFlag, @NonNull ImageView ivForwarded,
      @NonNull ImageView ivReplied, @NonNull ImageView ivUnread, @NonNull TextView tvDate,
      @NonNull TextView tvFrom, @NonNull TextView tvPreview, @NonNull TextView tvSubject) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivAttachment = ivAttachment;
    this.ivFlag = ivFlag;
    this.ivForwarded = ivForwarded;
    this.ivReplied = ivReplied;
    this.ivUnread = ivUnread;
    this.tvDate = tvDate;
    this.tvFrom = tvFrom;
    this.tvPreview = tvPreview;
    this.tvSubject = tvSubject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, since attachToRoot is false. When attachToParent is
    // true, addView attaches the row, and a null parent throws.
    View root = inflater.inflate(R.layout.item_email_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmailListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared, cb_select first and tv_subject last. This
    // order decides which ID an error reports when several are absent.
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.iv_attachment;
      ImageView ivAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      id = R.id.iv_flag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.iv_forwarded;
      ImageView ivForwarded = ViewBindings.findChildViewById(rootView, id);
      if (ivForwarded == null) {
        break missingId;
      }

      id = R.id.iv_replied;
      ImageView ivReplied = ViewBindings.findChildViewById(rootView, id);
      if (ivReplied == null) {
        break missingId;
      }

      id = R.id.iv_unread;
      ImageView ivUnread = ViewBindings.findChildViewById(rootView, id);
      if (ivUnread == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_preview;
      TextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.tv_subject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      // All ten lookups have succeeded by this point, but the root cast still requires a
      // LinearLayout top view.
      return new ItemEmailListBinding((LinearLayout) rootView, cbSelect, ivAttachment, ivFlag,
          ivForwarded, ivReplied, ivUnread, tvDate, tvFrom, tvPreview, tvSubject);
    }
    // id is left at the first failed lookup. With cb_select through iv_forwarded found but
    // iv_replied absent, iv_unread and all four text views are never searched, and the message
    // names iv_replied.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
