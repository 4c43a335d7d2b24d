/*
 * Binds the search layout: a collapsing app bar with search, a tab layout, a result list, and a
 * filter area. The filter area is made of a background view, a CoordinatorLayout, a flexbox of
 * filter items, a filter list and a reset button. inflate inflates the layout and calls bind, and
 * bind resolves nine children in a fixed order, throwing with the first missing id. The app bar
 * child is not kept as a raw view but wrapped by AppbarWithSearchBinding.bind, so callers reach
 * its inner views through that nested binding.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;

import de.zendedex.app.android.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included app bar; its getRoot returns the view found under the
   * appBarCollapsingSearch id.
   */
  @NonNull
  public final AppbarWithSearchBinding appBarCollapsingSearch;

  /**
   * Typed only as View, so callers have just the base View methods unless they cast.
   */
  @NonNull
  public final View filterBackground;

  @NonNull
  public final CoordinatorLayout filterLayout;

  @NonNull
  public final FlexboxLayout flexBoxFilterItems;

  @NonNull
  public final LinearLayout llFilter;

  /**
   * recyclerView and rvFilter are two distinct lists found under separate ids. Both have the same
   * type, so mixing them up still compiles but puts data in the wrong list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Button tvReset;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppbarWithSearchBinding appBarCollapsingSearch, @NonNull View filterBackground,
      @NonNull CoordinatorLayout filterLayout, @NonNull FlexboxLayout flexBoxFilterItems,
      @NonNull LinearLayout llFilter, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView rvFilter, @NonNull TabLayout tabLayout, @NonNull Button tvReset) {
    this.rootView = rootView;
    this.appBarCollapsingSearch = appBarCollapsingSearch;
    this.filterBackground = filterBackground;
    this.filterLayout = filterLayout;
    this.flexBoxFilterItems = flexBoxFilterItems;
    this.llFilter = llFilter;
    this.recyclerView = recyclerView;
    this.rvFilter = rvFilter;
    this.tabLayout = tabLayout;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, gives layout params only. Attaching manually keeps root the layout's own
    // top view, which bind casts to ConstraintLayout. attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child, with its id still in id.
    int id;
    missingId: {
      id = R.id.appBarCollapsingSearch;
      View appBarCollapsingSearch = ViewBindings.findChildViewById(rootView, id);
      if (appBarCollapsingSearch == null) {
        break missingId;
      }
      // Runs as soon as the include view is found and before any later child is searched. The
      // nested binding is therefore built even when a later lookup fails and this method throws.
      AppbarWithSearchBinding binding_appBarCollapsingSearch = AppbarWithSearchBinding.bind(appBarCollapsingSearch);

      id = R.id.filterBackground;
      View filterBackground = ViewBindings.findChildViewById(rootView, id);
      if (filterBackground == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      CoordinatorLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.flexBoxFilterItems;
      FlexboxLayout flexBoxFilterItems = ViewBindings.findChildViewById(rootView, id);
      if (flexBoxFilterItems == null) {
        break missingId;
      }

      id = R.id.llFilter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rvFilter;
      RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvReset;
      Button tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root and is reached only after all nine lookups
      // succeeded.
      return new FragmentSearchBinding((ConstraintLayout) rootView, binding_appBarCollapsingSearch,
          filterBackground, filterLayout, flexBoxFilterItems, llFilter, recyclerView, rvFilter,
          tabLayout, tvReset);
    }
    // Example: with tabLayout and tvReset both absent, the search stops at tabLayout, so the
    // message names only that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
