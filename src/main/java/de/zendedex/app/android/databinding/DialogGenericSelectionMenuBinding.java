/*
 * Wraps the generic selection dialog layout and holds typed references to its six required child
 * views. Either inflate overload loads the layout and hands the root to bind. bind looks up each
 * child by ID in a fixed order and stops at the first one absent. Once built, the instance only
 * hands out the views it found, with getRoot returning the FrameLayout root.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;

import de.zendedex.app.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogGenericSelectionMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayoutCompat menuContainer;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBackground;

  private DialogGenericSelectionMenuBinding(@NonNull FrameLayout rootView, @NonNull Barrier barrier,
      @NonNull ImageView ivIcon, @NonNull LinearLayoutCompat menuContainer,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull View viewBackground) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.ivIcon = ivIcon;
    this.menuContainer = menuContainer;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenericSelectionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from any parent, so its own
    // layout_* attributes are dropped and it stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenericSelectionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false lets the inflater build layout params
    // from that parent while still returning the root itself. Attaching is then done separately.
    // When attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.dialog_generic_selection_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenericSelectionMenuBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the first missing ID is reported.
    int id;
    // A break from this labelled block skips the return and falls to the error path while id still
    // holds the ID that failed. For example, if barrier is found but ivIcon is not, the exception
    // names the ivIcon resource.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.menuContainer;
      LinearLayoutCompat menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout; any other root type fails this cast with
      // ClassCastException.
      return new DialogGenericSelectionMenuBinding((FrameLayout) rootView, barrier, ivIcon,
          menuContainer, tvSubtitle, tvTitle, viewBackground);
    }
    // getResourceName yields the full package:type/entry form, so the message ends in id/ followed
    // by the missing view's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
