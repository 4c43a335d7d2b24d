/*
 * Gives typed access to the fragment_property_creation_overview layout, rooted in a
 * ConstraintLayout, through the TextView btnCreate and the PropertyCreateCategoryList
 * categoriesContainer. inflate builds the tree and calls bind, which looks up btnCreate and then
 * categoriesContainer. If either is missing it throws a NullPointerException naming that id;
 * otherwise it returns the binding built by the private constructor.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;
import de.zendedex.app.android.views.properties.list.PropertyCreateCategoryList;

public final class FragmentPropertyCreationOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCreate;

  /**
   * The lookup result is cast to PropertyCreateCategoryList, so the layout must declare a view of
   * that class under this id.
   */
  @NonNull
  public final PropertyCreateCategoryList categoriesContainer;

  private FragmentPropertyCreationOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCreate, @NonNull PropertyCreateCategoryList categoriesContainer) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.categoriesContainer = categoriesContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPropertyCreationOverviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPropertyCreationOverviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root; attaching, if requested, happens through
    // addView.
    View root = inflater.inflate(R.layout.fragment_property_creation_overview, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPropertyCreationOverviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // btnCreate is checked first, so if both views are missing the message names btnCreate.
      id = R.id.btnCreate;
      TextView btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.categoriesContainer;
      PropertyCreateCategoryList categoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoriesContainer == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a ConstraintLayout
      // fails with a ClassCastException here.
      return new FragmentPropertyCreationOverviewBinding((ConstraintLayout) rootView, btnCreate,
          categoriesContainer);
    }
    // Reached only through a break; id holds the missing view's id, which getResourceName turns
    // into a package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
