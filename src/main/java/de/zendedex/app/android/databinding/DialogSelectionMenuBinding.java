/*
 * Holds typed references to the seventeen required children of the selection menu layout. These
 * are six icons, seven text views, three dividers and a background view. Callers inflate or bind
 * the layout once and then read the public fields. bind resolves the fields in the same order they
 * are declared and throws naming the first one it cannot find.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zendedex.app.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the dialog selection menu.
 */
public final class DialogSelectionMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each of the copy, delete, edit, relink and unlink entries has both an icon field and a text
   * field. Only copy, delete and relink also have a divider field.
   */
  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivRelink;

  @NonNull
  public final ImageView ivUnlink;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvEmailAddress;

  @NonNull
  public final TextView tvRelink;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnlink;

  @NonNull
  public final View vDividerCopy;

  @NonNull
  public final View vDividerDelete;

  @NonNull
  public final View vDividerRelink;

  @NonNull
  public final View viewBackground;

  /**
   * Takes the children in the same order bind resolves them. Several parameters share a type, so
   * swapping two ImageView or TextView arguments would still compile but would store the wrong
   * views.
   */
  private DialogSelectionMenuBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAddress,
      @NonNull ImageView ivCopy, @NonNull ImageView ivDelete, @NonNull ImageView ivEdit,
      @NonNull ImageView ivRelink, @NonNull ImageView ivUnlink, @NonNull TextView tvCopy,
      @NonNull TextView tvDelete, @NonNull TextView tvEdit, @NonNull TextView tvEmailAddress,
      @NonNull TextView tvRelink, @NonNull TextView tvTitle, @NonNull TextView tvUnlink,
      @NonNull View vDividerCopy, @NonNull View vDividerDelete, @NonNull View vDividerRelink,
      @NonNull View viewBackground) {
    this.rootView = rootView;
    this.ivAddress = ivAddress;
    this.ivCopy = ivCopy;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.ivRelink = ivRelink;
    this.ivUnlink = ivUnlink;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvEmailAddress = tvEmailAddress;
    this.tvRelink = tvRelink;
    this.tvTitle = tvTitle;
    this.tvUnlink = tvUnlink;
    this.vDividerCopy = vDividerCopy;
    this.vDividerDelete = vDividerDelete;
    this.vDividerRelink = vDividerRelink;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the FrameLayout root rather than the parent, while
    // still using the parent for layout params. Attaching happens just below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_selection_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectionMenuBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the first missing ID is reported.
    int id;
    // Any failed lookup breaks out with id set to the ID that failed, so lookups after it are
    // skipped. For example, with all icons present but tvCopy absent, six lookups succeed, the
    // seventh fails, and the message names tvCopy even if later views are missing too.
    missingId: {
      id = R.id.ivAddress;
      ImageView ivAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivAddress == null) {
        break missingId;
      }

      id = R.id.ivCopy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivRelink;
      ImageView ivRelink = ViewBindings.findChildViewById(rootView, id);
      if (ivRelink == null) {
        break missingId;
      }

      id = R.id.ivUnlink;
      ImageView ivUnlink = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlink == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvEmailAddress;
      TextView tvEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailAddress == null) {
        break missingId;
      }

      id = R.id.tvRelink;
      TextView tvRelink = ViewBindings.findChildViewById(rootView, id);
      if (tvRelink == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnlink;
      TextView tvUnlink = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlink == null) {
        break missingId;
      }

      id = R.id.vDividerCopy;
      View vDividerCopy = ViewBindings.findChildViewById(rootView, id);
      if (vDividerCopy == null) {
        break missingId;
      }

      id = R.id.vDividerDelete;
      View vDividerDelete = ViewBindings.findChildViewById(rootView, id);
      if (vDividerDelete == null) {
        break missingId;
      }

      id = R.id.vDividerRelink;
      View vDividerRelink = ViewBindings.findChildViewById(rootView, id);
      if (vDividerRelink == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // The argument order here must match the constructor's parameter order exactly. The root
      // must be a FrameLayout or the cast throws ClassCastException.
      return new DialogSelectionMenuBinding((FrameLayout) rootView, ivAddress, ivCopy, ivDelete,
          ivEdit, ivRelink, ivUnlink, tvCopy, tvDelete, tvEdit, tvEmailAddress, tvRelink, tvTitle,
          tvUnlink, vDividerCopy, vDividerDelete, vDividerRelink, viewBackground);
    }
    // Turns the integer id into its full resource name, so the exception text identifies the
    // missing view by its entry name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
