/*
 * Binds a layout with a LinearLayout root holding three CellSelectViews, a CellSwitchView, three
 * RadioButtons and a SegmentedGroup. The inflate overloads inflate the layout and pass its root to
 * bind. bind resolves all eight children by ID one after another and stops at the first absent
 * one, so a returned binding never holds a null view.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;
import de.zendedex.app.base.views.CellSelectView;
import de.zendedex.app.base.views.CellSwitchView;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class ItemEstateFilterIndividualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CellSelectView cellKind;

  @NonNull
  public final CellSelectView cellResponsiblePerson;

  @NonNull
  public final CellSwitchView cellShowEntity;

  @NonNull
  public final CellSelectView cellStatus;

  @NonNull
  public final RadioButton rbBoth;

  @NonNull
  public final RadioButton rbBuy;

  @NonNull
  public final RadioButton rbRent;

  @NonNull
  public final SegmentedGroup segmentedGroup;

  private ItemEstateFilterIndividualBinding(@NonNull LinearLayout rootView,
      @NonNull CellSelectView cellKind, @NonNull CellSelectView cellResponsiblePerson,
      @NonNull CellSwitchView cellShowEntity, @NonNull CellSelectView cellStatus,
      @NonNull RadioButton rbBoth, @NonNull RadioButton rbBuy, @NonNull RadioButton rbRent,
      @NonNull SegmentedGroup segmentedGroup) {
    this.rootView = rootView;
    this.cellKind = cellKind;
    this.cellResponsiblePerson = cellResponsiblePerson;
    this.cellShowEntity = cellShowEntity;
    this.cellStatus = cellStatus;
    this.rbBoth = rbBoth;
    this.rbBuy = rbBuy;
    this.rbRent = rbRent;
    this.segmentedGroup = segmentedGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEstateFilterIndividualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEstateFilterIndividualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false yields a view with parent-appropriate
    // layout params but no parent; addView then attaches it only when attachToParent is true, in
    // which case parent must not be null.
    View root = inflater.inflate(R.layout.item_estate_filter_individual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEstateFilterIndividualBinding bind(@NonNull View rootView) {
    int id;
    // Each of the eight steps assigns id first and breaks on null, so the exception always names
    // the first missing view in this order: cell_kind, cell_responsible_person, cell_show_entity,
    // cell_status, rb_both, rb_buy, rb_rent, segmentedGroup.
    missingId: {
      id = R.id.cell_kind;
      CellSelectView cellKind = ViewBindings.findChildViewById(rootView, id);
      if (cellKind == null) {
        break missingId;
      }

      id = R.id.cell_responsible_person;
      CellSelectView cellResponsiblePerson = ViewBindings.findChildViewById(rootView, id);
      if (cellResponsiblePerson == null) {
        break missingId;
      }

      id = R.id.cell_show_entity;
      CellSwitchView cellShowEntity = ViewBindings.findChildViewById(rootView, id);
      if (cellShowEntity == null) {
        break missingId;
      }

      id = R.id.cell_status;
      CellSelectView cellStatus = ViewBindings.findChildViewById(rootView, id);
      if (cellStatus == null) {
        break missingId;
      }

      id = R.id.rb_both;
      RadioButton rbBoth = ViewBindings.findChildViewById(rootView, id);
      if (rbBoth == null) {
        break missingId;
      }

      id = R.id.rb_buy;
      RadioButton rbBuy = ViewBindings.findChildViewById(rootView, id);
      if (rbBuy == null) {
        break missingId;
      }

      id = R.id.rb_rent;
      RadioButton rbRent = ViewBindings.findChildViewById(rootView, id);
      if (rbRent == null) {
        break missingId;
      }

      id = R.id.segmentedGroup;
      // findChildViewById returns the view typed to the declared variable, so a view with this ID
      // but of a different class would fail with a ClassCastException rather than the missing-view
      // message.
      SegmentedGroup segmentedGroup = ViewBindings.findChildViewById(rootView, id);
      if (segmentedGroup == null) {
        break missingId;
      }

      // Hands over the root and all eight found views; the constructor only stores them, so the
      // binding's fields keep pointing at these exact instances.
      return new ItemEstateFilterIndividualBinding((LinearLayout) rootView, cellKind,
          cellResponsiblePerson, cellShowEntity, cellStatus, rbBoth, rbBuy, rbRent, segmentedGroup);
    }
    // Reached only by a break; id holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
