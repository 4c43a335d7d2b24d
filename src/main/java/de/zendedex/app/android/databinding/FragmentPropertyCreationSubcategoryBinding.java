/*
 * Gives typed access to the property creation subcategory layout: an attachment container, a field
 * container, a map container, and the LinearLayoutCompat root. inflate builds the layout and
 * passes it to bind. bind finds the three containers below the root, or throws naming the first
 * one missing. The root is exposed twice, through getRoot and through the public root field, and
 * both give the same object.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class FragmentPropertyCreationSubcategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout attachmentContainer;

  @NonNull
  public final LinearLayoutCompat fieldContainer;

  @NonNull
  public final FrameLayout mapContainer;

  /**
   * Same object as rootView; unlike the other fields it is never looked up, so it cannot be
   * reported missing.
   */
  @NonNull
  public final LinearLayoutCompat root;

  private FragmentPropertyCreationSubcategoryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout attachmentContainer, @NonNull LinearLayoutCompat fieldContainer,
      @NonNull FrameLayout mapContainer, @NonNull LinearLayoutCompat root) {
    this.rootView = rootView;
    this.attachmentContainer = attachmentContainer;
    this.fieldContainer = fieldContainer;
    this.mapContainer = mapContainer;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPropertyCreationSubcategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPropertyCreationSubcategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. Attaching by hand afterwards keeps the
    // returned view the layout's own root, which bind casts to LinearLayoutCompat.
    View root = inflater.inflate(R.layout.fragment_property_creation_subcategory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPropertyCreationSubcategoryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child, with its id still in id.
    int id;
    missingId: {
      id = R.id.attachmentContainer;
      FrameLayout attachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContainer == null) {
        break missingId;
      }

      id = R.id.fieldContainer;
      LinearLayoutCompat fieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (fieldContainer == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      // Not found by id but taken from rootView itself. A rootView that is not a
      // LinearLayoutCompat fails here, after the three containers were already found.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;

      return new FragmentPropertyCreationSubcategoryBinding((LinearLayoutCompat) rootView,
          attachmentContainer, fieldContainer, mapContainer, root);
    }
    // Reached only through a break. id then holds the first of attachmentContainer, fieldContainer
    // and mapContainer that was not found, and getResourceName turns it into the name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
