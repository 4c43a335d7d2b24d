/*
 * Typed access to the fragment_estate layout: four CellValueView cells plus a nested mini-map
 * binding, under a LinearLayout root. bind checks the four cells and the mini-map container in
 * order. It then hands the container to LayoutMiniMapBinding.bind, so the nested binding is
 * complete before this one is constructed. The first missing view stops the chain and is named in
 * a NullPointerException.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;
import de.zendedex.app.base.views.CellValueView;

public final class FragmentEstateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CellValueView cellAddress;

  @NonNull
  public final CellValueView cellImmoNumber;

  @NonNull
  public final CellValueView cellMoreInformation;

  @NonNull
  public final CellValueView cellTitle;

  @NonNull
  public final LayoutMiniMapBinding layoutMiniMap;

  private FragmentEstateBinding(@NonNull LinearLayout rootView, @NonNull CellValueView cellAddress,
      @NonNull CellValueView cellImmoNumber, @NonNull CellValueView cellMoreInformation,
      @NonNull CellValueView cellTitle, @NonNull LayoutMiniMapBinding layoutMiniMap) {
    this.rootView = rootView;
    this.cellAddress = cellAddress;
    this.cellImmoNumber = cellImmoNumber;
    this.cellMoreInformation = cellMoreInformation;
    this.cellTitle = cellTitle;
    this.layoutMiniMap = layoutMiniMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEstateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEstateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_estate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEstateBinding bind(@NonNull View rootView) {
    int id;
    // Checks run cellAddress, cellImmoNumber, cellMoreInformation, cellTitle, then layoutMiniMap.
    // Only the first absent one is reported.
    missingId: {
      id = R.id.cellAddress;
      CellValueView cellAddress = ViewBindings.findChildViewById(rootView, id);
      if (cellAddress == null) {
        break missingId;
      }

      id = R.id.cellImmoNumber;
      CellValueView cellImmoNumber = ViewBindings.findChildViewById(rootView, id);
      if (cellImmoNumber == null) {
        break missingId;
      }

      id = R.id.cellMoreInformation;
      CellValueView cellMoreInformation = ViewBindings.findChildViewById(rootView, id);
      if (cellMoreInformation == null) {
        break missingId;
      }

      id = R.id.cellTitle;
      CellValueView cellTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellTitle == null) {
        break missingId;
      }

      id = R.id.layoutMiniMap;
      // The container is fetched as a plain View because only its nested binding is kept. A
      // failure inside LayoutMiniMapBinding.bind propagates out of this method unchanged.
      View layoutMiniMap = ViewBindings.findChildViewById(rootView, id);
      if (layoutMiniMap == null) {
        break missingId;
      }
      LayoutMiniMapBinding binding_layoutMiniMap = LayoutMiniMapBinding.bind(layoutMiniMap);

      // Stores the nested binding rather than the raw View, so callers reach mini-map children
      // through layoutMiniMap's own fields.
      return new FragmentEstateBinding((LinearLayout) rootView, cellAddress, cellImmoNumber,
          cellMoreInformation, cellTitle, binding_layoutMiniMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
