/*
 * Binds the navigation time tracker layout: a ConstraintLayout root with a button container, a
 * text container, a menu icon and two text views. bind looks up each required child in a fixed
 * order, stops at the first one that is absent and throws with that view's resource name. inflate
 * creates the view tree and then delegates to bind. The container field is the root itself rather
 * than a child.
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

public final class LayoutNavigationTimeTrackerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonContainer;

  /**
   * Same object that getRoot returns, exposed under a field of its own.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout textContainer;

  @NonNull
  public final ImageView timeMenuIcon;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTimeTitle;

  private LayoutNavigationTimeTrackerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonContainer, @NonNull ConstraintLayout container,
      @NonNull ConstraintLayout textContainer, @NonNull ImageView timeMenuIcon,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTimeTitle) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.container = container;
    this.textContainer = textContainer;
    this.timeMenuIcon = timeMenuIcon;
    this.tvSubtitle = tvSubtitle;
    this.tvTimeTitle = tvTimeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationTimeTrackerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationTimeTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_navigation_time_tracker, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // inflater call above does not attach, so the view is added only here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationTimeTrackerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the current lookup, so the error path after this block names the
    // view that was missing. For example, if tv_subtitle is absent, the three earlier lookups
    // succeed, id is R.id.tv_subtitle when the break happens, and tv_time_title is never searched.
    missingId: {
      id = R.id.button_container;
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // Taken by casting the root, not by a lookup. The cast runs after button_container has been
      // found, so a root that is not a ConstraintLayout fails here with ClassCastException before
      // the remaining children are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.text_container;
      ConstraintLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.time_menu_icon;
      ImageView timeMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeMenuIcon == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_time_title;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      return new LayoutNavigationTimeTrackerBinding((ConstraintLayout) rootView, buttonContainer,
          container, textContainer, timeMenuIcon, tvSubtitle, tvTimeTitle);
    }
    // getResourceName turns the int id into its resource name so the exception message identifies
    // the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
