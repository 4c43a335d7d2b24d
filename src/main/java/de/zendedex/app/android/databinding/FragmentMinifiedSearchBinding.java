/*
 * Binds the minified search layout to typed fields. Its LinearLayout root holds a search field, a
 * chip group, a progress bar, two separators, and a result list inside a container. Callers get an
 * instance from an inflate overload, which inflates and then binds, or from bind on an existing
 * tree. bind checks each child ID in a fixed order and throws on the first one that is absent, so
 * a complete object always has every view present.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputEditText;

import de.zendedex.app.android.R;

public final class FragmentMinifiedSearchBinding implements ViewBinding {
  /**
   * The top view of the tree, returned by getRoot. bind takes it by cast, so the tree passed in
   * must have a LinearLayout at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cellDescription;

  @NonNull
  public final FlexboxLayout chipGroup;

  @NonNull
  public final TextInputEditText etSearch;

  @NonNull
  public final LinearLayout layoutParent;

  @NonNull
  public final FrameLayout recyclerViewContainer;

  @NonNull
  public final RecyclerView recyclerViewResult;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final ProgressBar searchProgress;

  @NonNull
  public final View separatorFirst;

  @NonNull
  public final View separatorSecond;

  private FragmentMinifiedSearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cellDescription, @NonNull FlexboxLayout chipGroup,
      @NonNull TextInputEditText etSearch, @NonNull LinearLayout layoutParent,
      @NonNull FrameLayout recyclerViewContainer, @NonNull RecyclerView recyclerViewResult,
      @NonNull LinearLayout searchLayout, @NonNull ProgressBar searchProgress,
      @NonNull View separatorFirst, @NonNull View separatorSecond) {
    this.rootView = rootView;
    this.cellDescription = cellDescription;
    this.chipGroup = chipGroup;
    this.etSearch = etSearch;
    this.layoutParent = layoutParent;
    this.recyclerViewContainer = recyclerViewContainer;
    this.recyclerViewResult = recyclerViewResult;
    this.searchLayout = searchLayout;
    this.searchProgress = searchProgress;
    this.separatorFirst = separatorFirst;
    this.separatorSecond = separatorSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is neither attached nor given layout parameters for any container.
   */
  @NonNull
  public static FragmentMinifiedSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only shapes the root's layout parameters during inflation. Attaching
   * happens afterwards through addView, which needs a non-null parent.
   */
  @NonNull
  public static FragmentMinifiedSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_minified_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMinifiedSearchBinding bind(@NonNull View rootView) {
    int id;
    // A null result at any step breaks out with id left on that step's ID. The lookups run in the
    // listed order, so if both etSearch and search_progress are absent, only etSearch is named.
    missingId: {
      id = R.id.cellDescription;
      TextView cellDescription = ViewBindings.findChildViewById(rootView, id);
      if (cellDescription == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      FlexboxLayout chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.etSearch;
      TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      // Nothing is looked up here: the root itself fills layoutParent, so this field and getRoot
      // share one object. The cast fails with ClassCastException if the root is not a
      // LinearLayout. Because no search runs, id keeps R.id.etSearch until the next assignment.
      LinearLayout layoutParent = (LinearLayout) rootView;

      id = R.id.recyclerViewContainer;
      FrameLayout recyclerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContainer == null) {
        break missingId;
      }

      id = R.id.recyclerViewResult;
      RecyclerView recyclerViewResult = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewResult == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_progress;
      ProgressBar searchProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchProgress == null) {
        break missingId;
      }

      id = R.id.separator_first;
      View separatorFirst = ViewBindings.findChildViewById(rootView, id);
      if (separatorFirst == null) {
        break missingId;
      }

      id = R.id.separator_second;
      View separatorSecond = ViewBindings.findChildViewById(rootView, id);
      if (separatorSecond == null) {
        break missingId;
      }

      // The same root cast is repeated for the rootView field, and by this point it has already
      // succeeded once above.
      return new FragmentMinifiedSearchBinding((LinearLayout) rootView, cellDescription, chipGroup,
          etSearch, layoutParent, recyclerViewContainer, recyclerViewResult, searchLayout,
          searchProgress, separatorFirst, separatorSecond);
    }
    // Reached only through a break. getResourceName turns the stored int ID into its full resource
    // name, in package:id/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
