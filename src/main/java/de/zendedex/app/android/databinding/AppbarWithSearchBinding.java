/*
 * Holds typed references to the filter icon, search view and toolbar of the appbar_with_search
 * layout, under an AppBarLayout root. Callers either inflate the layout here or pass an already
 * inflated root to bind. Both routes end in bind, which searches the root's children for each id
 * and builds the holder only when all three are found.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;

import de.zendedex.app.android.R;

public final class AppbarWithSearchBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  private AppbarWithSearchBinding(@NonNull AppBarLayout rootView, @NonNull ImageView ivFilter,
      @NonNull SearchView searchView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ivFilter = ivFilter;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarWithSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_width and layout_height from the layout file are not
    // turned into layout parameters, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarWithSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appbar_with_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarWithSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it holds exactly the missing id. With
    // iv_filter present and search_view absent, the message names search_view and toolbar is never
    // looked up.
    missingId: {
      id = R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Construction happens only after all three null checks pass, and the cast requires an
      // AppBarLayout at the top of the layout.
      return new AppbarWithSearchBinding((AppBarLayout) rootView, ivFilter, searchView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
