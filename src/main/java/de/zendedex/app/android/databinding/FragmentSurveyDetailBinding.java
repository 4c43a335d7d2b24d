/*
 * Gives typed access to the views of the survey detail layout so a caller can reach each one
 * without its own id lookups. Either inflate method inflates the layout and passes the result to
 * bind, or a caller hands an already inflated root to bind directly. bind finds every required
 * child by id and wraps the included app bar and full-screen loading layouts in their own binding
 * objects. It builds the instance only after all of them are found, and a missing view ends in a
 * NullPointerException that names its id.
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
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class FragmentSurveyDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppbarBinding appbar;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivNextPage;

  @NonNull
  public final ImageView ivPreviousPage;

  @NonNull
  public final LayoutLoadingFullscreenBinding layoutLoadingFullscreen;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView tvPage;

  private FragmentSurveyDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppbarBinding appbar, @NonNull View divider, @NonNull ImageView ivNextPage,
      @NonNull ImageView ivPreviousPage, @NonNull LayoutLoadingFullscreenBinding layoutLoadingFullscreen,
      @NonNull ViewPager2 pager, @NonNull TextView tvPage) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.divider = divider;
    this.ivNextPage = ivNextPage;
    this.ivPreviousPage = ivPreviousPage;
    this.layoutLoadingFullscreen = layoutLoadingFullscreen;
    this.pager = pager;
    this.tvPage = tvPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurveyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurveyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false even when attaching, so parent only supplies layout params;
    // attaching is done by hand below, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_survey_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurveyDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, and a miss breaks out of the block, so the
    // code after it knows which view was absent; lookups stop at the first miss, so only one id is
    // reported even when several are missing.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      AppbarBinding binding_appbar = AppbarBinding.bind(appbar);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_next_page;
      ImageView ivNextPage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNextPage == null) {
        break missingId;
      }

      id = R.id.iv_previous_page;
      ImageView ivPreviousPage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousPage == null) {
        break missingId;
      }

      id = R.id.layout_loading_fullscreen;
      View layoutLoadingFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingFullscreen == null) {
        break missingId;
      }
      LayoutLoadingFullscreenBinding binding_layoutLoadingFullscreen = LayoutLoadingFullscreenBinding.bind(layoutLoadingFullscreen);

      id = R.id.pager;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tv_page;
      TextView tvPage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      // Reached only when all seven children were found; the cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new FragmentSurveyDetailBinding((ConstraintLayout) rootView, binding_appbar, divider,
          ivNextPage, ivPreviousPage, binding_layoutLoadingFullscreen, pager, tvPage);
    }
    // getResourceName gives the full name, so a missing tv_page yields "Missing required view with
    // ID: <package>:id/tv_page".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
