/*
 * Binds the survey categories layout: an app bar, a full-screen loading layout and a category list
 * under a LinearLayout root. inflate inflates the layout and calls bind. bind finds the three
 * children by id in order, wraps the two included layouts in AppbarBinding and
 * LayoutLoadingFullscreenBinding, and throws with the first missing id.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class FragmentSurveyCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding of the included app bar; its getRoot is the child found under the appbar id.
   */
  @NonNull
  public final AppbarBinding appbar;

  /**
   * Nested binding of the loading include, wrapped as soon as that include is found.
   */
  @NonNull
  public final LayoutLoadingFullscreenBinding layoutLoadingFullscreen;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentSurveyCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull AppbarBinding appbar,
      @NonNull LayoutLoadingFullscreenBinding layoutLoadingFullscreen,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.layoutLoadingFullscreen = layoutLoadingFullscreen;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurveyCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurveyCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout's root, not the parent. The
    // parent, if any, only lends layout params, and a true attachToParent needs it non-null for
    // addView.
    View root = inflater.inflate(R.layout.fragment_survey_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurveyCategoriesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child, with its id still in id.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      AppbarBinding binding_appbar = AppbarBinding.bind(appbar);

      id = R.id.layoutLoadingFullscreen;
      View layoutLoadingFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingFullscreen == null) {
        break missingId;
      }
      // Built before recyclerView is looked up, so both nested bindings exist even if that last
      // lookup fails.
      LayoutLoadingFullscreenBinding binding_layoutLoadingFullscreen = LayoutLoadingFullscreenBinding.bind(layoutLoadingFullscreen);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast.
      return new FragmentSurveyCategoriesBinding((LinearLayout) rootView, binding_appbar,
          binding_layoutLoadingFullscreen, recyclerView);
    }
    // id names whichever of appbar, layoutLoadingFullscreen and recyclerView was searched last
    // without a result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
