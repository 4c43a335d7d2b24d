/*
 * Wraps the appointment note layout, a LinearLayout root with five required children, in an object
 * whose public fields give typed access to those children. Both inflate overloads build the layout
 * and pass its root to bind. bind looks up each child by id in a fixed order. It then either
 * returns a filled binding or throws a NullPointerException naming the first id it could not find.
 * Callers use getRoot as the screen's view and the fields to read or fill the cells.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;
import de.zendedex.app.base.views.CellSelectView;
import de.zendedex.app.base.views.CellTextEditView;
import de.zendedex.app.base.views.CellValueView;

public final class FragmentAppointmentNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CellValueView cellAddress;

  @NonNull
  public final CellSelectView cellAttribute;

  @NonNull
  public final CellValueView cellEstate;

  @NonNull
  public final CellTextEditView cellNotes;

  @NonNull
  public final TextView tvHeader;

  /**
   * Private, so instances come only from bind, after each of the five views has been found
   * non-null.
   */
  private FragmentAppointmentNoteBinding(@NonNull LinearLayout rootView,
      @NonNull CellValueView cellAddress, @NonNull CellSelectView cellAttribute,
      @NonNull CellValueView cellEstate, @NonNull CellTextEditView cellNotes,
      @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.cellAddress = cellAddress;
    this.cellAttribute = cellAttribute;
    this.cellEstate = cellEstate;
    this.cellNotes = cellNotes;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppointmentNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppointmentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, even when asked, so the returned view is the layout's own
    // root and not parent. Attaching then happens by hand, which requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_appointment_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppointmentNoteBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message below.
    int id;
    missingId: {
      id = R.id.cellAddress;
      CellValueView cellAddress = ViewBindings.findChildViewById(rootView, id);
      if (cellAddress == null) {
        break missingId;
      }

      id = R.id.cellAttribute;
      CellSelectView cellAttribute = ViewBindings.findChildViewById(rootView, id);
      if (cellAttribute == null) {
        break missingId;
      }

      id = R.id.cellEstate;
      CellValueView cellEstate = ViewBindings.findChildViewById(rootView, id);
      if (cellEstate == null) {
        break missingId;
      }

      id = R.id.cellNotes;
      CellTextEditView cellNotes = ViewBindings.findChildViewById(rootView, id);
      if (cellNotes == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root type throws a
      // ClassCastException.
      return new FragmentAppointmentNoteBinding((LinearLayout) rootView, cellAddress, cellAttribute,
          cellEstate, cellNotes, tvHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
