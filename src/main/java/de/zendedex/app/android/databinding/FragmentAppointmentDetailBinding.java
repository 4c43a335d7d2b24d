/*
 * Gives typed access to the views of the fragment_appointment_detail layout, including a nested
 * binding for the included mini map layout. The inflate overloads inflate the layout and pass its
 * root to bind. bind looks up each required child by ID, wraps the mini map root in a
 * LayoutMiniMapBinding and hands all twenty-five references to the private constructor. It throws
 * on the first missing view, so every instance has all fields set, and they stay unchanged
 * afterwards.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;
import de.zendedex.app.android.views.appointments.list.AppointmentAddressesList;
import de.zendedex.app.android.views.appointments.list.AppointmentParticipantList;
import de.zendedex.app.android.views.appointments.list.AppointmentPropertyList;
import de.zendedex.app.android.views.appointments.list.AppointmentResourceList;
import de.zendedex.app.base.views.CellIconView;
import de.zendedex.app.base.views.CellV2ValueView;
import de.zendedex.app.base.views.ProperExpandableTextView;

public final class FragmentAppointmentDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the root view to LinearLayout, so
   * the layout's root must be of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field below is assigned once from a lookup that bind has verified as non-null. The five
   * action fields share the CellIconView type, and the six cell fields share CellV2ValueView.
   */
  @NonNull
  public final CellIconView actionAddNote;

  @NonNull
  public final CellIconView actionCheckIn;

  @NonNull
  public final CellIconView actionDelete;

  @NonNull
  public final CellIconView actionQuestions;

  @NonNull
  public final CellIconView actionSendConfirmation;

  @NonNull
  public final CellV2ValueView cellAppointmentPrivate;

  @NonNull
  public final CellV2ValueView cellAppointmentStatus;

  @NonNull
  public final CellV2ValueView cellCreator;

  @NonNull
  public final CellV2ValueView cellLocation;

  @NonNull
  public final CellV2ValueView cellStatus;

  @NonNull
  public final CellV2ValueView cellType;

  /**
   * The four container fields each use a different list view type, so the layout must declare each
   * ID with a matching view class or bind fails with a ClassCastException.
   */
  @NonNull
  public final AppointmentAddressesList containerAddresses;

  @NonNull
  public final AppointmentPropertyList containerEstates;

  @NonNull
  public final AppointmentParticipantList containerParticipants;

  @NonNull
  public final AppointmentResourceList containerResources;

  /**
   * Holds the binding of the included mini map layout, not the included View; bind finds that View
   * and wraps it before construction.
   */
  @NonNull
  public final LayoutMiniMapBinding layoutMiniMap;

  @NonNull
  public final TextView tvActions;

  @NonNull
  public final TextView tvAddresses;

  @NonNull
  public final TextView tvEstates;

  @NonNull
  public final TextView tvNote;

  /**
   * Unlike the other text fields, tvNoteText and tvTitle are typed ProperExpandableTextView and
   * AppCompatTextView, so their layout entries must be those classes or subclasses.
   */
  @NonNull
  public final ProperExpandableTextView tvNoteText;

  @NonNull
  public final TextView tvParticipants;

  @NonNull
  public final TextView tvResources;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Called only from bind once every view is found. Arguments are matched by position, and many
   * share a type, so their order must stay in step with the call in bind.
   */
  private FragmentAppointmentDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CellIconView actionAddNote, @NonNull CellIconView actionCheckIn,
      @NonNull CellIconView actionDelete, @NonNull CellIconView actionQuestions,
      @NonNull CellIconView actionSendConfirmation,
      @NonNull CellV2ValueView cellAppointmentPrivate,
      @NonNull CellV2ValueView cellAppointmentStatus, @NonNull CellV2ValueView cellCreator,
      @NonNull CellV2ValueView cellLocation, @NonNull CellV2ValueView cellStatus,
      @NonNull CellV2ValueView cellType, @NonNull AppointmentAddressesList containerAddresses,
      @NonNull AppointmentPropertyList containerEstates,
      @NonNull AppointmentParticipantList containerParticipants,
      @NonNull AppointmentResourceList containerResources,
      @NonNull LayoutMiniMapBinding layoutMiniMap, @NonNull TextView tvActions,
      @NonNull TextView tvAddresses, @NonNull TextView tvEstates, @NonNull TextView tvNote,
      @NonNull ProperExpandableTextView tvNoteText, @NonNull TextView tvParticipants,
      @NonNull TextView tvResources, @NonNull TextView tvSubtitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.actionAddNote = actionAddNote;
    this.actionCheckIn = actionCheckIn;
    this.actionDelete = actionDelete;
    this.actionQuestions = actionQuestions;
    this.actionSendConfirmation = actionSendConfirmation;
    this.cellAppointmentPrivate = cellAppointmentPrivate;
    this.cellAppointmentStatus = cellAppointmentStatus;
    this.cellCreator = cellCreator;
    this.cellLocation = cellLocation;
    this.cellStatus = cellStatus;
    this.cellType = cellType;
    this.containerAddresses = containerAddresses;
    this.containerEstates = containerEstates;
    this.containerParticipants = containerParticipants;
    this.containerResources = containerResources;
    this.layoutMiniMap = layoutMiniMap;
    this.tvActions = tvActions;
    this.tvAddresses = tvAddresses;
    this.tvEstates = tvEstates;
    this.tvNote = tvNote;
    this.tvNoteText = tvNoteText;
    this.tvParticipants = tvParticipants;
    this.tvResources = tvResources;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view passed to bind, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static FragmentAppointmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and its XML layout parameters unresolved, so the
    // caller must place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppointmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's root and not parent; a
    // non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_appointment_detail, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Children are checked only after attachment, so a failure here leaves the root already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAppointmentDetailBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // id is updated before each lookup, so a break leaves it naming the first view not found. If
    // actionAddNote through actionQuestions are present but actionSendConfirmation is missing, id
    // is R.id.actionSendConfirmation when control reaches the throw.
    missingId: {
      id = R.id.actionAddNote;
      // Searches beneath rootView for the id, and yields null when nothing matches; the result is
      // cast to the declared local type.
      CellIconView actionAddNote = ViewBindings.findChildViewById(rootView, id);
      if (actionAddNote == null) {
        break missingId;
      }

      id = R.id.actionCheckIn;
      CellIconView actionCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (actionCheckIn == null) {
        break missingId;
      }

      id = R.id.actionDelete;
      CellIconView actionDelete = ViewBindings.findChildViewById(rootView, id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.actionQuestions;
      CellIconView actionQuestions = ViewBindings.findChildViewById(rootView, id);
      if (actionQuestions == null) {
        break missingId;
      }

      id = R.id.actionSendConfirmation;
      CellIconView actionSendConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (actionSendConfirmation == null) {
        break missingId;
      }

      id = R.id.cellAppointmentPrivate;
      CellV2ValueView cellAppointmentPrivate = ViewBindings.findChildViewById(rootView, id);
      if (cellAppointmentPrivate == null) {
        break missingId;
      }

      id = R.id.cellAppointmentStatus;
      CellV2ValueView cellAppointmentStatus = ViewBindings.findChildViewById(rootView, id);
      if (cellAppointmentStatus == null) {
        break missingId;
      }

      id = R.id.cellCreator;
      CellV2ValueView cellCreator = ViewBindings.findChildViewById(rootView, id);
      if (cellCreator == null) {
        break missingId;
      }

      id = R.id.cellLocation;
      CellV2ValueView cellLocation = ViewBindings.findChildViewById(rootView, id);
      if (cellLocation == null) {
        break missingId;
      }

      id = R.id.cellStatus;
      CellV2ValueView cellStatus = ViewBindings.findChildViewById(rootView, id);
      if (cellStatus == null) {
        break missingId;
      }

      id = R.id.cellType;
      CellV2ValueView cellType = ViewBindings.findChildViewById(rootView, id);
      if (cellType == null) {
        break missingId;
      }

      id = R.id.containerAddresses;
      AppointmentAddressesList containerAddresses = ViewBindings.findChildViewById(rootView, id);
      if (containerAddresses == null) {
        break missingId;
      }

      id = R.id.containerEstates;
      AppointmentPropertyList containerEstates = ViewBindings.findChildViewById(rootView, id);
      if (containerEstates == null) {
        break missingId;
      }

      id = R.id.containerParticipants;
      AppointmentParticipantList containerParticipants = ViewBindings.findChildViewById(rootView, id);
      if (containerParticipants == null) {
        break missingId;
      }

      id = R.id.containerResources;
      AppointmentResourceList containerResources = ViewBindings.findChildViewById(rootView, id);
      if (containerResources == null) {
        break missingId;
      }

      id = R.id.layoutMiniMap;
      // The include's root is fetched as a plain View and checked for null here, so a missing
      // include is reported under layoutMiniMap before any nested binding is attempted.
      View layoutMiniMap = ViewBindings.findChildViewById(rootView, id);
      if (layoutMiniMap == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the lookups, so it happens before the text views
      // below are checked.
      LayoutMiniMapBinding binding_layoutMiniMap = LayoutMiniMapBinding.bind(layoutMiniMap);

      id = R.id.tvActions;
      TextView tvActions = ViewBindings.findChildViewById(rootView, id);
      if (tvActions == null) {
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
      ProperExpandableTextView tvNoteText = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeed. The nested binding, not the raw
      // include View, is passed for layoutMiniMap.
      return new FragmentAppointmentDetailBinding((LinearLayout) rootView, actionAddNote,
          actionCheckIn, actionDelete, actionQuestions, actionSendConfirmation,
          cellAppointmentPrivate, cellAppointmentStatus, cellCreator, cellLocation, cellStatus,
          cellType, containerAddresses, containerEstates, containerParticipants, containerResources,
          binding_layoutMiniMap, tvActions, tvAddresses, tvEstates, tvNote, tvNoteText,
          tvParticipants, tvResources, tvSubtitle, tvTitle);
    }
    // getResourceName converts the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a binding with a null field, which keeps the NonNull fields
    // truthful.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
