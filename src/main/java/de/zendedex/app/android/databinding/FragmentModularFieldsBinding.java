/*
 * Binds the modular fields layout to typed fields. It is a FrameLayout root holding an app bar, a
 * field container, a progress bar and a fullscreen loading overlay. bind finds each child by ID in
 * turn and throws naming the first one missing. The two included layouts, the app bar and the
 * loading overlay, are each wrapped in their own binding once found.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class FragmentModularFieldsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppbarBinding appbar;

  @NonNull
  public final LinearLayoutCompat fieldContainer;

  @NonNull
  public final LayoutLoadingFullscreenBinding layoutLoadingFullscreen;

  @NonNull
  public final ProgressBar pbLoadFields;

  /**
   * The same FrameLayout as rootView, set by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final FrameLayout root;

  private FragmentModularFieldsBinding(@NonNull FrameLayout rootView, @NonNull AppbarBinding appbar,
      @NonNull LinearLayoutCompat fieldContainer,
      @NonNull LayoutLoadingFullscreenBinding layoutLoadingFullscreen,
      @NonNull ProgressBar pbLoadFields, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.fieldContainer = fieldContainer;
    this.layoutLoadingFullscreen = layoutLoadingFullscreen;
    this.pbLoadFields = pbLoadFields;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModularFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModularFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. If attachToParent is true, addView is then called
    // on the parent directly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_modular_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModularFieldsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break out of this block leaves it naming the first child
    // that was not found.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The app bar is found as a plain View and passed to its own binding, so its inner views are
      // reached through the appbar field.
      AppbarBinding binding_appbar = AppbarBinding.bind(appbar);

      id = R.id.field_container;
      LinearLayoutCompat fieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (fieldContainer == null) {
        break missingId;
      }

      id = R.id.layout_loading_fullscreen;
      View layoutLoadingFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingFullscreen == null) {
        break missingId;
      }
      LayoutLoadingFullscreenBinding binding_layoutLoadingFullscreen = LayoutLoadingFullscreenBinding.bind(layoutLoadingFullscreen);

      id = R.id.pb_load_fields;
      ProgressBar pbLoadFields = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadFields == null) {
        break missingId;
      }

      // This is the root itself, not a child, so no null check applies. A root that is not a
      // FrameLayout fails here with ClassCastException.
      FrameLayout root = (FrameLayout) rootView;

      return new FragmentModularFieldsBinding((FrameLayout) rootView, binding_appbar, fieldContainer, binding_layoutLoadingFullscreen, pbLoadFields, root);
    }
    // Example: if pb_load_fields is missing, id still holds R.id.pb_load_fields, and the message
    // ends with its package:id/pb_load_fields name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
