/*
 * Binds the app bar dropdown widget: a ConstraintLayout root holding an AppCompatImageView
 * dropdown icon and an AppCompatTextView label. inflate builds the view tree and passes its root
 * to bind. bind looks up the icon first, then the label, and throws with the missing view's
 * resource name if either is absent.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class WidgetAppbarDropdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDropDown;

  @NonNull
  public final AppCompatTextView tvLabel;

  private WidgetAppbarDropdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDropDown, @NonNull AppCompatTextView tvLabel) {
    this.rootView = rootView;
    this.ivDropDown = ivDropDown;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAppbarDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAppbarDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_appbar_dropdown, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAppbarDropdownBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. For example, if the icon is found but the label is not, id is
    // R.id.tvLabel at the break and the message names it.
    missingId: {
      // These ids are written in camelCase, unlike the snake_case ids in the other bindings, so
      // the constants must match the layout's ids exactly as written.
      id = R.id.ivDropDown;
      AppCompatImageView ivDropDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDropDown == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, and it runs only after both children
      // have been found.
      return new WidgetAppbarDropdownBinding((ConstraintLayout) rootView, ivDropDown, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
