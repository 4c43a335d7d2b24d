/*
 * Gives typed access to the fragment_new_task layout, whose root is a ConstraintLayout. The fields
 * cover an app bar, a button row, selection, switch and text-entry cells, three attachment cells,
 * a divider and a loading overlay. inflate builds the view tree and passes its root to bind, which
 * finds each child by id in a fixed order and builds nested bindings for the two included layouts.
 * Only when all lookups succeed does bind call the private constructor. On the first null lookup
 * it throws a NullPointerException naming that id, so a returned instance never holds a missing
 * view.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;
import de.zendedex.app.base.views.CellIconAttachmentView;
import de.zendedex.app.base.views.CellSelectView;
import de.zendedex.app.base.views.CellSwitchView;
import de.zendedex.app.base.views.CellTextEditInlineView;
import de.zendedex.app.base.views.CellTextEditView;

public final class FragmentNewTaskBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind passes the same object as linearLayoutTask.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for an included layout, so the views inside the include are reached through
   * its fields, not through this class.
   */
  @NonNull
  public final AppbarBinding appbar;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final CellSelectView cellActionType;

  @NonNull
  public final CellSelectView cellEditor;

  @NonNull
  public final CellSwitchView cellLinkMailSwitch;

  @NonNull
  public final CellSwitchView cellPrivate;

  @NonNull
  public final CellSelectView cellResponsiblePerson;

  @NonNull
  public final CellTextEditView cellTaskDescription;

  @NonNull
  public final CellTextEditInlineView cellTaskSubject;

  @NonNull
  public final CellIconAttachmentView cvAddAttachment;

  @NonNull
  public final CellIconAttachmentView cvAddEstate;

  @NonNull
  public final CellIconAttachmentView cvAddReceiver;

  @NonNull
  public final View divider;

  /**
   * Also a nested binding: bind wraps the view found under the layoutLoadingFullscreen id rather
   * than storing that view directly.
   */
  @NonNull
  public final LayoutLoadingFullscreenBinding layoutLoadingFullscreen;

  /**
   * Holds the root view itself, which bind casts instead of looking up by id.
   */
  @NonNull
  public final ConstraintLayout linearLayoutTask;

  /**
   * Private, so only bind creates instances, and only after every null check has passed; the
   * arguments are stored as given.
   */
  private FragmentNewTaskBinding(@NonNull ConstraintLayout rootView, @NonNull AppbarBinding appbar,
      @NonNull LinearLayout buttonContainer, @NonNull CellSelectView cellActionType,
      @NonNull CellSelectView cellEditor, @NonNull CellSwitchView cellLinkMailSwitch,
      @NonNull CellSwitchView cellPrivate, @NonNull CellSelectView cellResponsiblePerson,
      @NonNull CellTextEditView cellTaskDescription, @NonNull CellTextEditInlineView cellTaskSubject,
      @NonNull CellIconAttachmentView cvAddAttachment, @NonNull CellIconAttachmentView cvAddEstate,
      @NonNull CellIconAttachmentView cvAddReceiver, @NonNull View divider,
      @NonNull LayoutLoadingFullscreenBinding layoutLoadingFullscreen,
      @NonNull ConstraintLayout linearLayoutTask) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonContainer = buttonContainer;
    this.cellActionType = cellActionType;
    this.cellEditor = cellEditor;
    this.cellLinkMailSwitch = cellLinkMailSwitch;
    this.cellPrivate = cellPrivate;
    this.cellResponsiblePerson = cellResponsiblePerson;
    this.cellTaskDescription = cellTaskDescription;
    this.cellTaskSubject = cellTaskSubject;
    this.cvAddAttachment = cvAddAttachment;
    this.cvAddEstate = cvAddEstate;
    this.cvAddReceiver = cvAddReceiver;
    this.divider = divider;
    this.layoutLoadingFullscreen = layoutLoadingFullscreen;
    this.linearLayoutTask = linearLayoutTask;
  }

  /**
   * Returns the ConstraintLayout that bind received, for example to return from a fragment's
   * onCreateView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the inflated root gets no parent layout params and is not attached; the
   * caller places it.
   */
  @NonNull
  public static FragmentNewTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater here; parent only supplies layout params, and
    // addView does the attaching when asked.
    View root = inflater.inflate(R.layout.fragment_new_task, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws after the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentNewTaskBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The lookup order decides which id is reported: with both cellEditor and cvAddReceiver
    // missing, the break happens at cellEditor.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the views beneath rootView and returns null when none has the
      // id; the app bar stays a plain View because its binding is built separately below.
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Built only after the null check, from the root view of the included app bar layout.
      AppbarBinding binding_appbar = AppbarBinding.bind(appbar);

      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.cellActionType;
      CellSelectView cellActionType = ViewBindings.findChildViewById(rootView, id);
      if (cellActionType == null) {
        break missingId;
      }

      id = R.id.cellEditor;
      CellSelectView cellEditor = ViewBindings.findChildViewById(rootView, id);
      if (cellEditor == null) {
        break missingId;
      }

      id = R.id.cellLinkMailSwitch;
      CellSwitchView cellLinkMailSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cellLinkMailSwitch == null) {
        break missingId;
      }

      id = R.id.cellPrivate;
      CellSwitchView cellPrivate = ViewBindings.findChildViewById(rootView, id);
      if (cellPrivate == null) {
        break missingId;
      }

      id = R.id.cellResponsiblePerson;
      CellSelectView cellResponsiblePerson = ViewBindings.findChildViewById(rootView, id);
      if (cellResponsiblePerson == null) {
        break missingId;
      }

      id = R.id.cellTaskDescription;
      CellTextEditView cellTaskDescription = ViewBindings.findChildViewById(rootView, id);
      if (cellTaskDescription == null) {
        break missingId;
      }

      id = R.id.cellTaskSubject;
      CellTextEditInlineView cellTaskSubject = ViewBindings.findChildViewById(rootView, id);
      if (cellTaskSubject == null) {
        break missingId;
      }

      id = R.id.cvAddAttachment;
      CellIconAttachmentView cvAddAttachment = ViewBindings.findChildViewById(rootView, id);
      if (cvAddAttachment == null) {
        break missingId;
      }

      id = R.id.cvAddEstate;
      CellIconAttachmentView cvAddEstate = ViewBindings.findChildViewById(rootView, id);
      if (cvAddEstate == null) {
        break missingId;
      }

      id = R.id.cvAddReceiver;
      CellIconAttachmentView cvAddReceiver = ViewBindings.findChildViewById(rootView, id);
      if (cvAddReceiver == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layoutLoadingFullscreen;
      View layoutLoadingFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingFullscreen == null) {
        break missingId;
      }
      // Same pattern as the app bar: the include's root is found as a View, checked for null, then
      // wrapped in its own binding.
      LayoutLoadingFullscreenBinding binding_layoutLoadingFullscreen = LayoutLoadingFullscreenBinding.bind(layoutLoadingFullscreen);

      // No lookup, just a cast of the root; it comes after every child lookup, so a missing child
      // is reported before a root of the wrong type raises a ClassCastException.
      ConstraintLayout linearLayoutTask = (ConstraintLayout) rootView;

      // The root is cast a second time for the rootView parameter, so rootView and
      // linearLayoutTask are the same object.
      return new FragmentNewTaskBinding((ConstraintLayout) rootView, binding_appbar, buttonContainer,
          cellActionType, cellEditor, cellLinkMailSwitch, cellPrivate, cellResponsiblePerson,
          cellTaskDescription, cellTaskSubject, cvAddAttachment, cvAddEstate, cvAddReceiver,
          divider, binding_layoutLoadingFullscreen, linearLayoutTask);
    }
    // Reached only through a break, with id still holding the failing lookup's value;
    // getResourceName gives a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps a partly bound screen from reaching callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
