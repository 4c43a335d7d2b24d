/*
 * Binds the layout for choosing users of a group: an included app bar with search, a user list and
 * a tab layout under a LinearLayout root. inflate inflates the layout and delegates to bind. bind
 * finds the three children in order, wraps the app bar in its own binding, and throws naming the
 * first id it cannot find.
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

import com.google.android.material.tabs.TabLayout;

import de.zendedex.app.android.R;

public final class FragmentSelectGroupUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding, not a view; its getRoot gives the child found under the appbarWithSearch id.
   */
  @NonNull
  public final AppbarWithSearchBinding appbarWithSearch;

  @NonNull
  public final RecyclerView recyclerSelectUser;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentSelectGroupUserBinding(@NonNull LinearLayout rootView,
      @NonNull AppbarWithSearchBinding appbarWithSearch,
      @NonNull RecyclerView recyclerSelectUser, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.appbarWithSearch = appbarWithSearch;
    this.recyclerSelectUser = recyclerSelectUser;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectGroupUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectGroupUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params. Attaching by hand keeps the returned view the
    // layout's root, as bind needs for its LinearLayout cast.
    View root = inflater.inflate(R.layout.fragment_select_group_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectGroupUserBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child, with its id still in id.
    int id;
    missingId: {
      id = R.id.appbarWithSearch;
      View appbarWithSearch = ViewBindings.findChildViewById(rootView, id);
      if (appbarWithSearch == null) {
        break missingId;
      }
      // Wraps the include before recyclerSelectUser and tabLayout are searched, so this nested
      // binding exists even when one of those is then missing.
      AppbarWithSearchBinding binding_appbarWithSearch = AppbarWithSearchBinding.bind(appbarWithSearch);

      id = R.id.recyclerSelectUser;
      RecyclerView recyclerSelectUser = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSelectUser == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; otherwise this cast fails after all lookups passed.
      return new FragmentSelectGroupUserBinding((LinearLayout) rootView, binding_appbarWithSearch,
          recyclerSelectUser, tabLayout);
    }
    // id holds whichever of appbarWithSearch, recyclerSelectUser and tabLayout was searched last
    // and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
