/*
 * Binds a layout with a ConstraintLayout root holding two ImageViews, a RadioButton, a plain View
 * and three TextViews. Both inflate overloads end in bind, which resolves the seven children by ID
 * in field order and throws a NullPointerException naming the first one not found. Otherwise it
 * builds a binding whose fields all reference views inside the given root.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class ItemEstateSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivEstate;

  @NonNull
  public final RadioButton radioButton;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvEstateLocation;

  @NonNull
  public final TextView tvEstateName;

  @NonNull
  public final TextView tvEstateType;

  private ItemEstateSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClear,
      @NonNull ImageView ivEstate, @NonNull RadioButton radioButton, @NonNull View separator,
      @NonNull TextView tvEstateLocation, @NonNull TextView tvEstateName,
      @NonNull TextView tvEstateType) {
    this.rootView = rootView;
    this.ivClear = ivClear;
    this.ivEstate = ivEstate;
    this.radioButton = radioButton;
    this.separator = separator;
    this.tvEstateLocation = tvEstateLocation;
    this.tvEstateName = tvEstateName;
    this.tvEstateType = tvEstateType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEstateSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEstateSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only guides layout params here; whether the view is added is decided by
    // attachToParent below, and true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_estate_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEstateSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup follows one pattern: store the ID, search, break on null. Because id is
    // overwritten before every search, after a break it holds exactly the failing ID; for example,
    // if only tv_estate_location is absent, the first four lookups succeed and the message names
    // tv_estate_location.
    missingId: {
      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_estate;
      ImageView ivEstate = ViewBindings.findChildViewById(rootView, id);
      if (ivEstate == null) {
        break missingId;
      }

      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tv_estate_location;
      TextView tvEstateLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvEstateLocation == null) {
        break missingId;
      }

      id = R.id.tv_estate_name;
      TextView tvEstateName = ViewBindings.findChildViewById(rootView, id);
      if (tvEstateName == null) {
        break missingId;
      }

      id = R.id.tv_estate_type;
      TextView tvEstateType = ViewBindings.findChildViewById(rootView, id);
      if (tvEstateType == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must be a ConstraintLayout or a
      // ClassCastException is thrown.
      return new ItemEstateSearchBinding((ConstraintLayout) rootView, ivClear, ivEstate,
          radioButton, separator, tvEstateLocation, tvEstateName, tvEstateType);
    }
    // getResourceName resolves the integer ID back to its name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
