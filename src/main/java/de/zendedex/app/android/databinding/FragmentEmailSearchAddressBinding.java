/*
 * Binds the fragment_email_search_address layout to typed fields: a search field with chips, a
 * collapse icon, a result list inside a container, a progress layout and two separators. inflate
 * inflates the layout detached, optionally adds it to the parent, and passes the root to bind.
 * bind looks up ten children by id one at a time and takes layoutParent from the root itself
 * instead of a lookup. It constructs the binding only when every lookup succeeds, and turns the
 * first missing id into a NullPointerException message.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputEditText;

import de.zendedex.app.android.R;
import de.zendedex.app.android.views.DelayedProgressLayout;

public final class FragmentEmailSearchAddressBinding implements ViewBinding {
  /**
   * Same object as layoutParent; both refer to the root that bind was given.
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
  public final ImageView ivCollapse;

  /**
   * Not looked up by id: bind sets it to the root view, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout layoutParent;

  @NonNull
  public final FrameLayout recyclerViewContainer;

  @NonNull
  public final RecyclerView recyclerViewResult;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final DelayedProgressLayout searchProgress;

  @NonNull
  public final View separatorFirst;

  @NonNull
  public final View separatorSecond;

  private FragmentEmailSearchAddressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cellDescription, @NonNull FlexboxLayout chipGroup,
      @NonNull TextInputEditText etSearch, @NonNull ImageView ivCollapse,
      @NonNull LinearLayout layoutParent, @NonNull FrameLayout recyclerViewContainer,
      @NonNull RecyclerView recyclerViewResult, @NonNull LinearLayout searchLayout,
      @NonNull DelayedProgressLayout searchProgress, @NonNull View separatorFirst,
      @NonNull View separatorSecond) {
    this.rootView = rootView;
    this.cellDescription = cellDescription;
    this.chipGroup = chipGroup;
    this.etSearch = etSearch;
    this.ivCollapse = ivCollapse;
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

  @NonNull
  public static FragmentEmailSearchAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container from which to derive the root's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailSearchAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_email_search_address, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailSearchAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cellDescription;
      // The generic lookup's result is cast on assignment, so a view with this id but of another
      // type throws ClassCastException here rather than being reported as missing.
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

      id = R.id.ivCollapse;
      ImageView ivCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ivCollapse == null) {
        break missingId;
      }

      // Taken from the root itself rather than searched for, so there is no missing-id check. This
      // cast runs before the remaining lookups, so a root that isn't a LinearLayout throws
      // ClassCastException even when a later view such as searchProgress is also missing.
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

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchProgress;
      DelayedProgressLayout searchProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchProgress == null) {
        break missingId;
      }

      id = R.id.separatorFirst;
      View separatorFirst = ViewBindings.findChildViewById(rootView, id);
      if (separatorFirst == null) {
        break missingId;
      }

      id = R.id.separatorSecond;
      View separatorSecond = ViewBindings.findChildViewById(rootView, id);
      if (separatorSecond == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as layoutParent.
      return new FragmentEmailSearchAddressBinding((LinearLayout) rootView, cellDescription,
          chipGroup, etSearch, ivCollapse, layoutParent, recyclerViewContainer, recyclerViewResult,
          searchLayout, searchProgress, separatorFirst, separatorSecond);
    }
    // Worked case: if chipGroup is absent, cellDescription has passed and id was last set to
    // R.id.chipGroup, so the message names chipGroup and nothing after it is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
