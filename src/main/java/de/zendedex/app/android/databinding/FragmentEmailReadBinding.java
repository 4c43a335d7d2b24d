/*
 * Wraps the views of the fragment_email_read layout in typed final fields, so callers reach the
 * app bar, the bottom bar buttons, the loading overlay and the pager without repeated lookups.
 * Both inflate overloads inflate the layout and pass the result to bind. bind looks up each
 * required child by id in a fixed order and binds the two nested layouts through their own binding
 * classes. It builds the instance only once all eight are found, and otherwise throws naming the
 * first missing id.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class FragmentEmailReadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding of the included app bar layout rather than its root view, so its children
   * are reached through this object.
   */
  @NonNull
  public final AppbarBinding appbar;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView btnCompose;

  @NonNull
  public final ImageView btnFolder;

  @NonNull
  public final ImageView btnReply;

  @NonNull
  public final ImageView btnTrash;

  @NonNull
  public final LayoutLoadingFullscreenBinding layoutLoadingFullscreen;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentEmailReadBinding(@NonNull ConstraintLayout rootView, @NonNull AppbarBinding appbar,
      @NonNull LinearLayout bottomBar, @NonNull ImageView btnCompose, @NonNull ImageView btnFolder,
      @NonNull ImageView btnReply, @NonNull ImageView btnTrash,
      @NonNull LayoutLoadingFullscreenBinding layoutLoadingFullscreen,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomBar = bottomBar;
    this.btnCompose = btnCompose;
    this.btnFolder = btnFolder;
    this.btnReply = btnReply;
    this.btnTrash = btnTrash;
    this.layoutLoadingFullscreen = layoutLoadingFullscreen;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root that bind received, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailReadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; a given parent still lets the inflater build layout params for the
    // root, and attaching is done separately below. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_email_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailReadBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found and before the later lookups, so
      // anything it throws comes ahead of a missing later view.
      AppbarBinding binding_appbar = AppbarBinding.bind(appbar);

      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnCompose;
      ImageView btnCompose = ViewBindings.findChildViewById(rootView, id);
      if (btnCompose == null) {
        break missingId;
      }

      id = R.id.btnFolder;
      ImageView btnFolder = ViewBindings.findChildViewById(rootView, id);
      if (btnFolder == null) {
        break missingId;
      }

      id = R.id.btnReply;
      ImageView btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
        break missingId;
      }

      id = R.id.btnTrash;
      ImageView btnTrash = ViewBindings.findChildViewById(rootView, id);
      if (btnTrash == null) {
        break missingId;
      }

      id = R.id.layout_loading_fullscreen;
      View layoutLoadingFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingFullscreen == null) {
        break missingId;
      }
      LayoutLoadingFullscreenBinding binding_layoutLoadingFullscreen = LayoutLoadingFullscreenBinding.bind(layoutLoadingFullscreen);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that isn't a ConstraintLayout
      // fails with ClassCastException rather than with the missing-view error.
      return new FragmentEmailReadBinding((ConstraintLayout) rootView, binding_appbar, bottomBar,
          btnCompose, btnFolder, btnReply, btnTrash, binding_layoutLoadingFullscreen, viewPager);
    }
    // Reached only via break; for example, if btnReply is absent, id still holds R.id.btnReply and
    // the message ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
