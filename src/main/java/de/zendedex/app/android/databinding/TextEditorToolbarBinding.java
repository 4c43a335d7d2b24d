/*
 * Binds the text editor toolbar layout, a LinearLayout root holding seven ImageView buttons: bold,
 * bullet points, close, italic, text color, text size and underline. bind resolves these buttons
 * in that order, stops at the first absent one and throws with its resource name. Only after that
 * does it cast the root. The rtToolbar field is the root itself, so it and getRoot return the same
 * LinearLayout.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class TextEditorToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBold;

  @NonNull
  public final ImageView ivBulletPoints;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivItalic;

  @NonNull
  public final ImageView ivTextColor;

  @NonNull
  public final ImageView ivTextSize;

  @NonNull
  public final ImageView ivUnderline;

  /**
   * Same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout rtToolbar;

  private TextEditorToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBold,
      @NonNull ImageView ivBulletPoints, @NonNull ImageView ivClose, @NonNull ImageView ivItalic,
      @NonNull ImageView ivTextColor, @NonNull ImageView ivTextSize,
      @NonNull ImageView ivUnderline, @NonNull LinearLayout rtToolbar) {
    this.rootView = rootView;
    this.ivBold = ivBold;
    this.ivBulletPoints = ivBulletPoints;
    this.ivClose = ivClose;
    this.ivItalic = ivItalic;
    this.ivTextColor = ivTextColor;
    this.ivTextSize = ivTextSize;
    this.ivUnderline = ivUnderline;
    this.rtToolbar = rtToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextEditorToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the toolbar is inflated detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextEditorToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_editor_toolbar, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextEditorToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the error path names the missing button. For example, if
    // iv_italic is absent, bold, bullet points and close are found, id is R.id.iv_italic at the
    // break, and the text color, text size and underline buttons are never searched.
    missingId: {
      id = R.id.iv_bold;
      ImageView ivBold = ViewBindings.findChildViewById(rootView, id);
      if (ivBold == null) {
        break missingId;
      }

      id = R.id.iv_bullet_points;
      ImageView ivBulletPoints = ViewBindings.findChildViewById(rootView, id);
      if (ivBulletPoints == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_italic;
      ImageView ivItalic = ViewBindings.findChildViewById(rootView, id);
      if (ivItalic == null) {
        break missingId;
      }

      id = R.id.iv_text_color;
      ImageView ivTextColor = ViewBindings.findChildViewById(rootView, id);
      if (ivTextColor == null) {
        break missingId;
      }

      id = R.id.iv_text_size;
      ImageView ivTextSize = ViewBindings.findChildViewById(rootView, id);
      if (ivTextSize == null) {
        break missingId;
      }

      id = R.id.iv_underline;
      ImageView ivUnderline = ViewBindings.findChildViewById(rootView, id);
      if (ivUnderline == null) {
        break missingId;
      }

      // The cast runs after all seven lookups. A root that is not a LinearLayout therefore raises
      // ClassCastException only when every button is present; a missing button is reported first.
      LinearLayout rtToolbar = (LinearLayout) rootView;

      // The root is cast a second time for the rootView argument; both casts yield the same object
      // as rtToolbar.
      return new TextEditorToolbarBinding((LinearLayout) rootView, ivBold, ivBulletPoints, ivClose,
          ivItalic, ivTextColor, ivTextSize, ivUnderline, rtToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
