/*
 * Binds the new-activity form layout to typed fields. These cover an app bar, select cells for
 * action type and activity kind, a text cell for the task description, three attachment cells, a
 * button container, a divider and a fullscreen loading overlay. An instance comes from an inflate
 * overload, which inflates and then binds, or from bind on an existing tree. bind looks up each
 * child in a fixed order and throws naming the first one absent. The two included layouts are
 * wrapped in their own bindings.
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
import de.zendedex.app.base.views.CellTextEditView;

public final class FragmentNewActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The included app bar, exposed as its own binding so its inner views are reached through this
   * field.
   */
  @NonNull
  public final AppbarBinding appbar;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final CellSelectView cellActionType;

  @NonNull
  public final CellSelectView cellActivityKind;

  @NonNull
  public final CellTextEditView cellTaskDescription;

  /**
   * This and the next two fields share one type, so only the IDs in bind tell them apart. Swapping
   * two of those IDs would bind each field to the other's view without any error.
   */
  @NonNull
  public final CellIconAttachmentView cvAddAttachment;

  @NonNull
  public final CellIconAttachmentView cvAddEstate;

  @NonNull
  public final CellIconAttachmentView cvAddReceiver;

  @NonNull
  public final View divider;

  @NonNull
  public final LayoutLoadingFullscreenBinding layoutLoadingFullscreen;

  /**
   * Holds the same ConstraintLayout as rootView, filled by casting the root in bind rather than by
   * an ID lookup.
   */
  @NonNull
  public final ConstraintLayout linearLayoutTask;

  private FragmentNewActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppbarBinding appbar, @NonNull LinearLayout buttonContainer,
      @NonNull CellSelectView cellActionType, @NonNull CellSelectView cellActivityKind,
      @NonNull CellTextEditView cellTaskDescription,
      @NonNull CellIconAttachmentView cvAddAttachment, @NonNull CellIconAttachmentView cvAddEstate,
      @NonNull CellIconAttachmentView cvAddReceiver, @NonNull View divider,
      @NonNull LayoutLoadingFullscreenBinding layoutLoadingFullscreen,
      @NonNull ConstraintLayout linearLayoutTask) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonContainer = buttonContainer;
    this.cellActionType = cellActionType;
    this.cellActivityKind = cellActivityKind;
    this.cellTaskDescription = cellTaskDescription;
    this.cvAddAttachment = cvAddAttachment;
    this.cvAddEstate = cvAddEstate;
    this.cvAddReceiver = cvAddReceiver;
    this.divider = divider;
    this.layoutLoadingFullscreen = layoutLoadingFullscreen;
    this.linearLayoutTask = linearLayoutTask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is not attached and gets no container layout parameters.
   */
  @NonNull
  public static FragmentNewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout parameters, since the inflater is told not to attach.
   * attachToParent true then calls addView on the parent directly, which needs a non-null parent.
   */
  @NonNull
  public static FragmentNewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewActivityBinding bind(@NonNull View rootView) {
    int id;
    // Example: if cvAddEstate and divider are both absent, the break after the cvAddEstate lookup
    // leaves id at R.id.cvAddEstate, so only that name is reported.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The app bar is found as a plain View first and only then wrapped, so a missing app bar is
      // caught by the null check above.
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

      id = R.id.cellActivityKind;
      CellSelectView cellActivityKind = ViewBindings.findChildViewById(rootView, id);
      if (cellActivityKind == null) {
        break missingId;
      }

      id = R.id.cellTaskDescription;
      CellTextEditView cellTaskDescription = ViewBindings.findChildViewById(rootView, id);
      if (cellTaskDescription == null) {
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

      id = R.id.layout_loading_fullscreen;
      View layoutLoadingFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingFullscreen == null) {
        break missingId;
      }
      // The loading overlay is wrapped the same way as the app bar, after its own null check.
      LayoutLoadingFullscreenBinding binding_layoutLoadingFullscreen = LayoutLoadingFullscreenBinding.bind(layoutLoadingFullscreen);

      // No search happens here, so id keeps R.id.layout_loading_fullscreen. A root that is not a
      // ConstraintLayout fails with ClassCastException.
      ConstraintLayout linearLayoutTask = (ConstraintLayout) rootView;

      return new FragmentNewActivityBinding((ConstraintLayout) rootView, binding_appbar,
          buttonContainer, cellActionType, cellActivityKind, cellTaskDescription, cvAddAttachment,
          cvAddEstate, cvAddReceiver, divider, binding_layoutLoadingFullscreen, linearLayoutTask);
    }
    // Reached only through a break. getResourceName turns the stored int ID into its full
    // package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
