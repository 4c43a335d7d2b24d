/*
 * Binds the fragment_email_list layout to typed fields. inflate creates the tree and passes its
 * root to bind. bind looks up sixteen child views by id, wraps the five that are included layouts
 * in their own binding classes, and passes everything to the private constructor. The first view
 * missing in lookup order ends bind with a NullPointerException naming it, so a returned binding
 * has every field set.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.zendedex.app.android.R;
import de.zendedex.app.base.views.LoadMoreRecyclerView;

/**
 * The constructor is private, so bind is the only way to obtain an instance.
 */
public final class FragmentEmailListBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Two app bar bindings are held side by side, one from the app_bar_collapsing_search include and
   * one from the appbar include; bind succeeds only if both are present.
   */
  @NonNull
  public final AppbarWithCollapsingSearchBinding appBarCollapsingSearch;

  @NonNull
  public final AppbarBinding appbar;

  @NonNull
  public final LinearLayout bottomSelectionContainer;

  @NonNull
  public final FloatingActionButton btnCompose;

  @NonNull
  public final LayoutEmailListHeaderBinding emailListHeader;

  @NonNull
  public final LayoutEmailListFooterBinding layoutEmailListFooter;

  @NonNull
  public final LayoutLoadingFullscreenBinding layoutLoadingFullscreen;

  /**
   * Typed as LoadMoreRecyclerView rather than a plain RecyclerView, so a view of another class at
   * recycler_view fails with a ClassCastException when bind assigns it.
   */
  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final FrameLayout searchFragmentContainer;

  @NonNull
  public final ConstraintLayout statusContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * tvDelete, tvFlag, tvMove and tvRead are typed as AppCompatImageView, unlike tvNoData, which is
   * a TextView.
   */
  @NonNull
  public final AppCompatImageView tvDelete;

  @NonNull
  public final AppCompatImageView tvFlag;

  @NonNull
  public final AppCompatImageView tvMove;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final AppCompatImageView tvRead;

  /**
   * Only stores references; bind checks each one for null before calling, and bind is the only
   * caller.
   */
  private FragmentEmailListBinding(@NonNull LinearLayout rootView,
      @NonNull AppbarWithCollapsingSearchBinding appBarCollapsingSearch,
      @NonNull AppbarBinding appbar, @NonNull LinearLayout bottomSelectionContainer,
      @NonNull FloatingActionButton btnCompose,
      @NonNull LayoutEmailListHeaderBinding emailListHeader,
      @NonNull LayoutEmailListFooterBinding layoutEmailListFooter,
      @NonNull LayoutLoadingFullscreenBinding layoutLoadingFullscreen,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull FrameLayout searchFragmentContainer,
      @NonNull ConstraintLayout statusContainer, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull AppCompatImageView tvDelete, @NonNull AppCompatImageView tvFlag,
      @NonNull AppCompatImageView tvMove, @NonNull TextView tvNoData,
      @NonNull AppCompatImageView tvRead) {
    this.rootView = rootView;
    this.appBarCollapsingSearch = appBarCollapsingSearch;
    this.appbar = appbar;
    this.bottomSelectionContainer = bottomSelectionContainer;
    this.btnCompose = btnCompose;
    this.emailListHeader = emailListHeader;
    this.layoutEmailListFooter = layoutEmailListFooter;
    this.layoutLoadingFullscreen = layoutLoadingFullscreen;
    this.recyclerView = recyclerView;
    this.searchFragmentContainer = searchFragmentContainer;
    this.statusContainer = statusContainer;
    this.swipeRefresh = swipeRefresh;
    this.tvDelete = tvDelete;
    this.tvFlag = tvFlag;
    this.tvMove = tvMove;
    this.tvNoData = tvNoData;
    this.tvRead = tvRead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentEmailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; attaching, if requested, happens afterwards, so bind runs on the
    // same root either way.
    View root = inflater.inflate(R.layout.fragment_email_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order, starting with the two app bars; when several views are missing,
   * only the first one in this order is named.
   */
  @NonNull
  public static FragmentEmailListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by its resource name.
    int id;
    // Any null result breaks out of this block, skipping the return, and leaves id set to the
    // failing view's id.
    missingId: {
      id = R.id.app_bar_collapsing_search;
      View appBarCollapsingSearch = ViewBindings.findChildViewById(rootView, id);
      if (appBarCollapsingSearch == null) {
        break missingId;
      }
      // Each include is null-checked as a plain View before wrapping, so a missing include fails
      // with its own id; emailListHeader, layoutEmailListFooter and layoutLoadingFullscreen below
      // follow the same pattern.
      AppbarWithCollapsingSearchBinding binding_appBarCollapsingSearch = AppbarWithCollapsingSearchBinding.bind(appBarCollapsingSearch);

      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      AppbarBinding binding_appbar = AppbarBinding.bind(appbar);

      id = R.id.bottom_selection_container;
      LinearLayout bottomSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSelectionContainer == null) {
        break missingId;
      }

      id = R.id.btn_compose;
      FloatingActionButton btnCompose = ViewBindings.findChildViewById(rootView, id);
      if (btnCompose == null) {
        break missingId;
      }

      id = R.id.email_list_header;
      View emailListHeader = ViewBindings.findChildViewById(rootView, id);
      if (emailListHeader == null) {
        break missingId;
      }
      LayoutEmailListHeaderBinding binding_emailListHeader = LayoutEmailListHeaderBinding.bind(emailListHeader);

      id = R.id.layout_email_list_footer;
      View layoutEmailListFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmailListFooter == null) {
        break missingId;
      }
      LayoutEmailListFooterBinding binding_layoutEmailListFooter = LayoutEmailListFooterBinding.bind(layoutEmailListFooter);

      id = R.id.layout_loading_fullscreen;
      View layoutLoadingFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingFullscreen == null) {
        break missingId;
      }
      LayoutLoadingFullscreenBinding binding_layoutLoadingFullscreen = LayoutLoadingFullscreenBinding.bind(layoutLoadingFullscreen);

      id = R.id.recycler_view;
      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_fragment_container;
      FrameLayout searchFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchFragmentContainer == null) {
        break missingId;
      }

      id = R.id.status_container;
      ConstraintLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      AppCompatImageView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvFlag;
      AppCompatImageView tvFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFlag == null) {
        break missingId;
      }

      id = R.id.tvMove;
      AppCompatImageView tvMove = ViewBindings.findChildViewById(rootView, id);
      if (tvMove == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tvRead;
      AppCompatImageView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      // The argument order must match the constructor exactly. Neighbours such as tvDelete, tvFlag
      // and tvMove share a type, so a swap would compile and bind the wrong views.
      return new FragmentEmailListBinding((LinearLayout) rootView, binding_appBarCollapsingSearch,
          binding_appbar, bottomSelectionContainer, btnCompose, binding_emailListHeader,
          binding_layoutEmailListFooter, binding_layoutLoadingFullscreen, recyclerView,
          searchFragmentContainer, statusContainer, swipeRefresh, tvDelete, tvFlag, tvMove, tvNoData,
          tvRead);
    }
    // Example: if swipe_refresh is the first id not found, every earlier check has passed, id
    // equals R.id.swipe_refresh, and the exception message ends with id/swipe_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
