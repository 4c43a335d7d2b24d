/*
 * Binds the selectable item layout: a ConstraintLayout root containing a click target and two
 * AppCompatImageViews for the box and the check mark. bind resolves the three children in order
 * and fails on the first absent one, naming it in a NullPointerException. The root is exposed
 * twice, through getRoot and as selectLayout.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class LayoutSelectableItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so a view of any type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View clickTarget;

  @NonNull
  public final AppCompatImageView selectBox;

  @NonNull
  public final AppCompatImageView selectCheck;

  @NonNull
  public final ConstraintLayout selectLayout;

  private LayoutSelectableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View clickTarget, @NonNull AppCompatImageView selectBox,
      @NonNull AppCompatImageView selectCheck, @NonNull ConstraintLayout selectLayout) {
    this.rootView = rootView;
    this.clickTarget = clickTarget;
    this.selectBox = selectBox;
    this.selectCheck = selectCheck;
    this.selectLayout = selectLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_selectable_item, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectableItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the error path can name it. For example, if select_check is
    // missing, click_target and select_box are found first and the message reports
    // R.id.select_check.
    missingId: {
      id = R.id.click_target;
      View clickTarget = ViewBindings.findChildViewById(rootView, id);
      if (clickTarget == null) {
        break missingId;
      }

      id = R.id.select_box;
      AppCompatImageView selectBox = ViewBindings.findChildViewById(rootView, id);
      if (selectBox == null) {
        break missingId;
      }

      id = R.id.select_check;
      AppCompatImageView selectCheck = ViewBindings.findChildViewById(rootView, id);
      if (selectCheck == null) {
        break missingId;
      }

      // selectLayout is the root itself, obtained by a cast. Because the cast comes after all
      // three lookups, a missing child is reported before a root of the wrong type would raise
      // ClassCastException.
      ConstraintLayout selectLayout = (ConstraintLayout) rootView;

      return new LayoutSelectableItemBinding((ConstraintLayout) rootView, clickTarget, selectBox,
          selectCheck, selectLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
