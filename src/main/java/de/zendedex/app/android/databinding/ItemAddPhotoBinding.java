/*
 * Gives typed access to the add-photo list item: a FrameLayout root holding one Button under the
 * fl_add_photo id. Both inflate methods end in bind, which throws a NullPointerException naming
 * that id if the button is missing.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class ItemAddPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as Button, so bind's cast throws ClassCastException unless the view under this id is a
   * Button.
   */
  @NonNull
  public final Button flAddPhoto;

  private ItemAddPhotoBinding(@NonNull FrameLayout rootView, @NonNull Button flAddPhoto) {
    this.rootView = rootView;
    this.flAddPhoto = flAddPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false and attaching is done by hand, so attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_add_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child, so the error below can only name fl_add_photo.
      id = R.id.fl_add_photo;
      Button flAddPhoto = (Button) ViewBindings.findChildViewById(rootView, id);
      if (flAddPhoto == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type makes this cast throw ClassCastException.
      return new ItemAddPhotoBinding((FrameLayout) rootView, flAddPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
