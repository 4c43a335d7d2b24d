/*
 * Exposes typed references to every view the edit-appointment form layout needs, so callers reach
 * them through fields instead of repeated id lookups. Both inflate methods build the view tree
 * from the layout resource and hand its root to bind. bind resolves each required view by id in a
 * fixed order and then calls the private constructor once with all of them. If any lookup comes
 * back null, bind stops at that point and throws with the resource name of the id it was seeking,
 * so a partly filled instance is never returned. The references are final and set once, so the
 * object stays tied to the tree it was bound to.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;
import de.zendedex.app.android.views.appointments.list.AppointmentAddressesList;
import de.zendedex.app.android.views.appointments.list.AppointmentParticipantList;
import de.zendedex.app.android.views.appointments.list.AppointmentPropertyList;
import de.zendedex.app.android.views.appointments.list.AppointmentResourceList;
import de.zendedex.app.base.views.AddButton;
import de.zendedex.app.base.views.CellDateTimeView;
import de.zendedex.app.base.views.CellSelectView;
import de.zendedex.app.base.views.CellSwitchView;
import de.zendedex.app.base.views.CellTextEditInlineView;
import de.zendedex.app.base.views.CellValueView;

/**
 * Instances come only from bind, because the constructor is private; holding one keeps every
 * referenced view reachable through its fields.
 */
public final class FragmentEditAppointmentBinding implements ViewBinding {
  /**
   * The top of the inflated tree, returned by getRoot; bind casts the view it receives to
   * LinearLayout, so a layout whose root is another type fails with a ClassCastException before
   * this is set.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding for the included app bar rather than the raw view, so that layout's
   * own children are reached through this object.
   */
  @NonNull
  public final AppbarBinding appbar;

  @NonNull
  public final AddButton btAddAddress;

  @NonNull
  public final AddButton btAddEstates;

  @NonNull
  public final AddButton btAddMoreAddress;

  @NonNull
  public final AddButton btAddMoreParticipants;

  @NonNull
  public final AddButton btAddMoreResources;

  @NonNull
  public final AddButton btAddNote;

  @NonNull
  public final AddButton btAddParticipants;

  @NonNull
  public final AddButton btAddResources;

  @NonNull
  public final CellSwitchView cellAppointmentConfirmation;

  @NonNull
  public final CellValueView cellAppointmentReminder;

  @NonNull
  public final CellSelectView cellAppointmentStatus;

  /**
   * The from and to date and time cells and the two travel-time cells all share the
   * CellDateTimeView type; nothing here tells them apart but the id each was found under.
   */
  @NonNull
  public final CellDateTimeView cellFromDate;

  @NonNull
  public final CellDateTimeView cellFromTime;

  @NonNull
  public final CellSwitchView cellFullDayAppointment;

  @NonNull
  public final CellSelectView cellKind;

  @NonNull
  public final CellValueView cellLocationSelect;

  @NonNull
  public final CellSwitchView cellPrivateAppointment;

  @NonNull
  public final CellTextEditInlineView cellSubject;

  @NonNull
  public final CellDateTimeView cellToDate;

  @NonNull
  public final CellDateTimeView cellToTime;

  @NonNull
  public final CellDateTimeView cellTravelTimePost;

  @NonNull
  public final CellDateTimeView cellTravelTimePre;

  @NonNull
  public final AppointmentAddressesList containerAddresses;

  @NonNull
  public final AppointmentPropertyList containerEstates;

  @NonNull
  public final AppointmentParticipantList containerParticipants;

  @NonNull
  public final AppointmentResourceList containerResources;

  /**
   * Nested binding for the included full-screen loading layout, built the same way as appbar from
   * the view found under its id.
   */
  @NonNull
  public final LayoutLoadingFullscreenBinding layoutLoadingFullscreen;

  /**
   * Looked up beneath the root, so it is a descendant of rootView and not rootView itself, even
   * though both are LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvAddresses;

  @NonNull
  public final TextView tvEstates;

  @NonNull
  public final TextView tvNote;

  /**
   * The only EditText field; the other tv fields are TextView, so only this one takes typed input.
   */
  @NonNull
  public final EditText tvNoteText;

  @NonNull
  public final TextView tvParticipants;

  @NonNull
  public final TextView tvResources;

  private FragmentEditAppointmentBinding(@NonNull LinearLayout rootView, @NonNull AppbarBinding appbar,
      @NonNull AddButton btAddAddress, @NonNull AddButton btAddEstates,
      @NonNull AddButton btAddMoreAddress, @NonNull AddButton btAddMoreParticipants,
      @NonNull AddButton btAddMoreResources, @NonNull AddButton btAddNote,
      @NonNull AddButton btAddParticipants, @NonNull AddButton btAddResources,
      @NonNull CellSwitchView cellAppointmentConfirmation,
      @NonNull CellValueView cellAppointmentReminder, @NonNull CellSelectView cellAppointmentStatus,
      @NonNull CellDateTimeView cellFromDate, @NonNull CellDateTimeView cellFromTime,
      @NonNull CellSwitchView cellFullDayAppointment, @NonNull CellSelectView cellKind,
      @NonNull CellValueView cellLocationSelect, @NonNull CellSwitchView cellPrivateAppointment,
      @NonNull CellTextEditInlineView cellSubject, @NonNull CellDateTimeView cellToDate,
      @NonNull CellDateTimeView cellToTime, @NonNull CellDateTimeView cellTravelTimePost,
      @NonNull CellDateTimeView cellTravelTimePre,
      @NonNull AppointmentAddressesList containerAddresses,
      @NonNull AppointmentPropertyList containerEstates,
      @NonNull AppointmentParticipantList containerParticipants,
      @NonNull AppointmentResourceList containerResources,
      @NonNull LayoutLoadingFullscreenBinding layoutLoadingFullscreen,
      @NonNull LinearLayout linearLayout, @NonNull TextView tvAddresses,
      @NonNull TextView tvEstates, @NonNull TextView tvNote, @NonNull EditText tvNoteText,
      @NonNull TextView tvParticipants, @NonNull TextView tvResources) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btAddAddress = btAddAddress;
    this.btAddEstates = btAddEstates;
    this.btAddMoreAddress = btAddMoreAddress;
    this.btAddMoreParticipants = btAddMoreParticipants;
    this.btAddMoreResources = btAddMoreResources;
    this.btAddNote = btAddNote;
    this.btAddParticipants = btAddParticipants;
    this.btAddResources = btAddResources;
    this.cellAppointmentConfirmation = cellAppointmentConfirmation;
    this.cellAppointmentReminder = cellAppointmentReminder;
    this.cellAppointmentStatus = cellAppointmentStatus;
    this.cellFromDate = cellFromDate;
    this.cellFromTime = cellFromTime;
    this.cellFullDayAppointment = cellFullDayAppointment;
    this.cellKind = cellKind;
    this.cellLocationSelect = cellLocationSelect;
    this.cellPrivateAppointment = cellPrivateAppointment;
    this.cellSubject = cellSubject;
    this.cellToDate = cellToDate;
    this.cellToTime = cellToTime;
    this.cellTravelTimePost = cellTravelTimePost;
    this.cellTravelTimePre = cellTravelTimePre;
    this.containerAddresses = containerAddresses;
    this.containerEstates = containerEstates;
    this.containerParticipants = containerParticipants;
    this.containerResources = containerResources;
    this.layoutLoadingFullscreen = layoutLoadingFullscreen;
    this.linearLayout = linearLayout;
    this.tvAddresses = tvAddresses;
    this.tvEstates = tvEstates;
    this.tvNote = tvNote;
    this.tvNoteText = tvNoteText;
    this.tvParticipants = tvParticipants;
    this.tvResources = tvResources;
  }

  /**
   * Returns the LinearLayout that bind received, the top of the tree that all the other fields lie
   * beneath.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the inflater has no parent
   * to build layout params for the root, and the caller must add the root to a parent itself.
   */
  @NonNull
  public static FragmentEditAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, since addView is then called on it
   * directly.
   */
  @NonNull
  public static FragmentEditAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it;
    // attaching is always refused here and done by hand below, so the full tree exists before bind
    // runs.
    View root = inflater.inflate(R.layout.fragment_edit_appointment, parent, false);
    // Attaching happens before bind, so if a required view is missing, the root has already been
    // added to parent when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view in the order listed; the first one missing decides the error, so a
   * layout lacking several ids reports only the earliest in this sequence.
   */
  @NonNull
  public static FragmentEditAppointmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every null check breaks out of this labelled block to the throw after it; only the return at
    // its end leaves the method normally, so reaching the code after the block always means a
    // failed lookup.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches beneath rootView and skips rootView itself; a null result means
      // no descendant carries this id.
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // AppbarBinding.bind runs on the found view at once, so whatever checks it makes on its own
      // children happen here, before any later id in this method is looked up.
      AppbarBinding binding_appbar = AppbarBinding.bind(appbar);

      id = R.id.bt_add_address;
      AddButton btAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (btAddAddress == null) {
        break missingId;
      }

      id = R.id.bt_add_estates;
      AddButton btAddEstates = ViewBindings.findChildViewById(rootView, id);
      if (btAddEstates == null) {
        break missingId;
      }

      id = R.id.bt_add_more_address;
      AddButton btAddMoreAddress = ViewBindings.findChildViewById(rootView, id);
      if (btAddMoreAddress == null) {
        break missingId;
      }

      id = R.id.bt_add_more_participants;
      AddButton btAddMoreParticipants = ViewBindings.findChildViewById(rootView, id);
      if (btAddMoreParticipants == null) {
        break missingId;
      }

      id = R.id.bt_add_more_resources;
      AddButton btAddMoreResources = ViewBindings.findChildViewById(rootView, id);
      if (btAddMoreResources == null) {
        break missingId;
      }

      id = R.id.bt_add_note;
      AddButton btAddNote = ViewBindings.findChildViewById(rootView, id);
      if (btAddNote == null) {
        break missingId;
      }

      id = R.id.bt_add_participants;
      AddButton btAddParticipants = ViewBindings.findChildViewById(rootView, id);
      if (btAddParticipants == null) {
        break missingId;
      }

      id = R.id.bt_add_resources;
      AddButton btAddResources = ViewBindings.findChildViewById(rootView, id);
      if (btAddResources == null) {
        break missingId;
      }

      id = R.id.cell_appointment_confirmation;
      CellSwitchView cellAppointmentConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (cellAppointmentConfirmation == null) {
        break missingId;
      }

      id = R.id.cell_appointment_reminder;
      CellValueView cellAppointmentReminder = ViewBindings.findChildViewById(rootView, id);
      if (cellAppointmentReminder == null) {
        break missingId;
      }

      id = R.id.cell_appointment_status;
      CellSelectView cellAppointmentStatus = ViewBindings.findChildViewById(rootView, id);
      if (cellAppointmentStatus == null) {
        break missingId;
      }

      id = R.id.cell_fromDate;
      CellDateTimeView cellFromDate = ViewBindings.findChildViewById(rootView, id);
      if (cellFromDate == null) {
        break missingId;
      }

      id = R.id.cell_fromTime;
      CellDateTimeView cellFromTime = ViewBindings.findChildViewById(rootView, id);
      if (cellFromTime == null) {
        break missingId;
      }

      id = R.id.cell_full_day_appointment;
      CellSwitchView cellFullDayAppointment = ViewBindings.findChildViewById(rootView, id);
      if (cellFullDayAppointment == null) {
        break missingId;
      }

      id = R.id.cell_kind;
      CellSelectView cellKind = ViewBindings.findChildViewById(rootView, id);
      if (cellKind == null) {
        break missingId;
      }

      id = R.id.cell_location_select;
      CellValueView cellLocationSelect = ViewBindings.findChildViewById(rootView, id);
      if (cellLocationSelect == null) {
        break missingId;
      }

      id = R.id.cell_private_appointment;
      CellSwitchView cellPrivateAppointment = ViewBindings.findChildViewById(rootView, id);
      if (cellPrivateAppointment == null) {
        break missingId;
      }

      id = R.id.cell_subject;
      CellTextEditInlineView cellSubject = ViewBindings.findChildViewById(rootView, id);
      if (cellSubject == null) {
        break missingId;
      }

      id = R.id.cell_toDate;
      CellDateTimeView cellToDate = ViewBindings.findChildViewById(rootView, id);
      if (cellToDate == null) {
        break missingId;
      }

      id = R.id.cell_toTime;
      CellDateTimeView cellToTime = ViewBindings.findChildViewById(rootView, id);
      if (cellToTime == null) {
        break missingId;
      }

      id = R.id.cell_travel_time_post;
      CellDateTimeView cellTravelTimePost = ViewBindings.findChildViewById(rootView, id);
      if (cellTravelTimePost == null) {
        break missingId;
      }

      id = R.id.cell_travel_time_pre;
      CellDateTimeView cellTravelTimePre = ViewBindings.findChildViewById(rootView, id);
      if (cellTravelTimePre == null) {
        break missingId;
      }

      id = R.id.container_addresses;
      AppointmentAddressesList containerAddresses = ViewBindings.findChildViewById(rootView, id);
      if (containerAddresses == null) {
        break missingId;
      }

      id = R.id.container_estates;
      AppointmentPropertyList containerEstates = ViewBindings.findChildViewById(rootView, id);
      if (containerEstates == null) {
        break missingId;
      }

      id = R.id.container_participants;
      AppointmentParticipantList containerParticipants = ViewBindings.findChildViewById(rootView, id);
      if (containerParticipants == null) {
        break missingId;
      }

      id = R.id.container_resources;
      AppointmentResourceList containerResources = ViewBindings.findChildViewById(rootView, id);
      if (containerResources == null) {
        break missingId;
      }

      id = R.id.layout_loading_fullscreen;
      View layoutLoadingFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingFullscreen == null) {
        break missingId;
      }
      // Wrapped in its own binding as soon as it is found, like the app bar, so the field receives
      // the nested binding and not the raw view.
      LayoutLoadingFullscreenBinding binding_layoutLoadingFullscreen = LayoutLoadingFullscreenBinding.bind(layoutLoadingFullscreen);

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tvAddresses;
      TextView tvAddresses = ViewBindings.findChildViewById(rootView, id);
      if (tvAddresses == null) {
        break missingId;
      }

      id = R.id.tvEstates;
      TextView tvEstates = ViewBindings.findChildViewById(rootView, id);
      if (tvEstates == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tvNoteText;
      EditText tvNoteText = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteText == null) {
        break missingId;
      }

      id = R.id.tvParticipants;
      TextView tvParticipants = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipants == null) {
        break missingId;
      }

      id = R.id.tvResources;
      TextView tvResources = ViewBindings.findChildViewById(rootView, id);
      if (tvResources == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast of rootView to LinearLayout happens
      // here, after the id checks, so a wrong root type is reported as a cast failure rather than
      // as a missing view.
      return new FragmentEditAppointmentBinding((LinearLayout) rootView, binding_appbar,
          btAddAddress, btAddEstates, btAddMoreAddress, btAddMoreParticipants, btAddMoreResources,
          btAddNote, btAddParticipants, btAddResources, cellAppointmentConfirmation,
          cellAppointmentReminder, cellAppointmentStatus, cellFromDate, cellFromTime,
          cellFullDayAppointment, cellKind, cellLocationSelect, cellPrivateAppointment, cellSubject,
          cellToDate, cellToTime, cellTravelTimePost, cellTravelTimePre, containerAddresses,
          containerEstates, containerParticipants, containerResources,
          binding_layoutLoadingFullscreen, linearLayout, tvAddresses, tvEstates, tvNote, tvNoteText,
          tvParticipants, tvResources);
    }
    // id still holds the last value assigned before the break, which is the one not found; for
    // example, if cell_kind is absent, id is R.id.cell_kind and getResourceName gives its full
    // name ending in id/cell_kind.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that full name; the exception type is
    // NullPointerException, so code that handles a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
