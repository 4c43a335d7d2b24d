/*
 * Gives typed access to the survey list layout, rooted at a LinearLayout: an app bar, a
 * full-screen loading layout, a LoadMoreRecyclerView list, a swipe-refresh wrapper and a no-data
 * text. Both inflate methods end in bind, which looks each child up by id in field order. The two
 * included layouts are wrapped in their own binding objects. The first missing child stops the
 * lookups and is reported by id in a NullPointerException.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;
import de.zendedex.app.base.views.LoadMoreRecyclerView;

public final class FragmentSurveysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding of the included app bar, built in bind from the view under the appbar id.
   */
  @NonNull
  public final AppbarBinding appbar;

  /**
   * Holds the binding of the included full-screen loading layout, built in bind the same way.
   */
  @NonNull
  public final LayoutLoadingFullscreenBinding layoutLoadingFullscreen;

  /**
   * Typed as the app's own LoadMoreRecyclerView, so bind's cast throws ClassCastException if the
   * layout declares a different class under this id.
   */
  @NonNull
  public final LoadMoreRecyclerView list;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvNoData;

  private FragmentSurveysBinding(@NonNull LinearLayout rootView, @NonNull AppbarBinding appbar,
      @NonNull LayoutLoadingFullscreenBinding layoutLoadingFullscreen,
      @NonNull LoadMoreRecyclerView list, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.layoutLoadingFullscreen = layoutLoadingFullscreen;
    this.list = list;
    this.swipeRefresh = swipeRefresh;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurveysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurveysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false and attaching is done by hand, so attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_surveys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurveysBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, and any miss breaks out to the throw below with
    // that id still set.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      AppbarBinding binding_appbar = AppbarBinding.bind(appbar);

      id = R.id.layout_loading_fullscreen;
      View layoutLoadingFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingFullscreen == null) {
        break missingId;
      }
      LayoutLoadingFullscreenBinding binding_layoutLoadingFullscreen = LayoutLoadingFullscreenBinding.bind(layoutLoadingFullscreen);

      id = R.id.list;
      LoadMoreRecyclerView list = (LoadMoreRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      // The cast throws ClassCastException unless the view under this id is a SwipeRefreshLayout.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // Reached only when all five children were found; the root must be a LinearLayout or the
      // cast throws.
      return new FragmentSurveysBinding((LinearLayout) rootView, binding_appbar,
          binding_layoutLoadingFullscreen, list, swipeRefresh, tvNoData);
    }
    // If list is present but swipe_refresh is absent, id still holds R.id.swipe_refresh, so the
    // message names that view, and tv_no_data is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
