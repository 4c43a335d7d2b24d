/*
 * Binds the collapsible search screen, whose LinearLayout root holds a RecyclerView, a
 * SwipeRefreshLayout, a FrameLayout container, a no-data TextView and three included sub-layouts.
 * Both inflate overloads build the layout and pass its root to bind, which finds each required
 * child by id in a fixed order. The three included children are not stored as plain views. Each
 * found view is handed to its own binding class's bind method, and the field holds the resulting
 * nested binding. If any lookup returns null, bind throws a NullPointerException naming that id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class FragmentCollapsibleSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding of the included app bar layout, so its inner views are reached
   * through this object rather than looked up by id.
   */
  @NonNull
  public final AppbarWithCollapsingSearchBinding appBarCollapsingSearch;

  @NonNull
  public final AppbarBinding appbar;

  @NonNull
  public final LayoutLoadingFullscreenBinding layoutLoadingFullscreen;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout searchFragmentContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvNoData;

  /**
   * Private; bind is the only caller, passing the nested bindings it has just created together
   * with the directly found views.
   */
  private FragmentCollapsibleSearchBinding(@NonNull LinearLayout rootView,
      @NonNull AppbarWithCollapsingSearchBinding appBarCollapsingSearch,
      @NonNull AppbarBinding appbar, @NonNull LayoutLoadingFullscreenBinding layoutLoadingFullscreen,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout searchFragmentContainer,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.appBarCollapsingSearch = appBarCollapsingSearch;
    this.appbar = appbar;
    this.layoutLoadingFullscreen = layoutLoadingFullscreen;
    this.recyclerView = recyclerView;
    this.searchFragmentContainer = searchFragmentContainer;
    this.swipeRefresh = swipeRefresh;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollapsibleSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollapsibleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of the flag, so bind receives this layout's root. When
    // attachToParent is true the view is added to parent afterwards, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_collapsible_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollapsibleSearchBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message below.
    int id;
    missingId: {
      id = R.id.appBarCollapsingSearch;
      View appBarCollapsingSearch = ViewBindings.findChildViewById(rootView, id);
      if (appBarCollapsingSearch == null) {
        break missingId;
      }
      // The nested binding is created right after its view is found, before any later ids are
      // checked.
      AppbarWithCollapsingSearchBinding binding_appBarCollapsingSearch = AppbarWithCollapsingSearchBinding.bind(appBarCollapsingSearch);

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
      LayoutLoadingFullscreenBinding binding_layoutLoadingFullscreen = LayoutLoadingFullscreenBinding.bind(layoutLoadingFullscreen);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchFragmentContainer;
      FrameLayout searchFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchFragmentContainer == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // Only reached after all seven lookups succeed; the cast assumes the layout root is a
      // LinearLayout.
      return new FragmentCollapsibleSearchBinding((LinearLayout) rootView,
          binding_appBarCollapsingSearch, binding_appbar, binding_layoutLoadingFullscreen,
          recyclerView, searchFragmentContainer, swipeRefresh, tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
