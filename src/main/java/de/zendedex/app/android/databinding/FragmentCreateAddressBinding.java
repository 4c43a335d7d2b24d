/*
 * Binds the create-address form, a FrameLayout root holding an app bar, a loading layout and
 * fifteen required cells of two view types: nine CellTextEditInlineView and six CellValueView.
 * Both inflate overloads build the layout and hand its root to bind. bind looks up all seventeen
 * children by id in a fixed order and wraps the two included sub-layouts in their own binding
 * classes. A binding is returned only if every lookup finds a view; the first miss stops the
 * search and throws a NullPointerException naming that id.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;
import de.zendedex.app.base.views.CellTextEditInlineView;
import de.zendedex.app.base.views.CellValueView;

public final class FragmentCreateAddressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the included app bar; its views are reached through it, not looked up
   * again.
   */
  @NonNull
  public final AppbarBinding appbar;

  @NonNull
  public final CellTextEditInlineView cellCompany;

  @NonNull
  public final CellValueView cellContactOrigin;

  @NonNull
  public final CellValueView cellContactType;

  @NonNull
  public final CellValueView cellCountry;

  @NonNull
  public final CellTextEditInlineView cellEmail;

  @NonNull
  public final CellTextEditInlineView cellFirstname;

  @NonNull
  public final CellValueView cellLanguage;

  @NonNull
  public final CellTextEditInlineView cellLocation;

  @NonNull
  public final CellTextEditInlineView cellName;

  @NonNull
  public final CellTextEditInlineView cellPLZ;

  @NonNull
  public final CellTextEditInlineView cellPhoneNumbers;

  @NonNull
  public final CellValueView cellSalutation;

  @NonNull
  public final CellTextEditInlineView cellStreet;

  @NonNull
  public final CellValueView cellSupervisor;

  @NonNull
  public final CellTextEditInlineView cellTitle;

  /**
   * Nested binding for the included loading layout, built in bind from the view found under this
   * id.
   */
  @NonNull
  public final LayoutLoadingFullscreenBinding loadingFullScreen;

  /**
   * Arguments are positional and many share a type. Swapping two CellTextEditInlineView or two
   * CellValueView arguments, here or at the call in bind, still compiles but attaches a field to
   * the wrong cell.
   */
  private FragmentCreateAddressBinding(@NonNull FrameLayout rootView,
      @NonNull AppbarBinding appbar, @NonNull CellTextEditInlineView cellCompany,
      @NonNull CellValueView cellContactOrigin, @NonNull CellValueView cellContactType,
      @NonNull CellValueView cellCountry, @NonNull CellTextEditInlineView cellEmail,
      @NonNull CellTextEditInlineView cellFirstname, @NonNull CellValueView cellLanguage,
      @NonNull CellTextEditInlineView cellLocation, @NonNull CellTextEditInlineView cellName,
      @NonNull CellTextEditInlineView cellPLZ, @NonNull CellTextEditInlineView cellPhoneNumbers,
      @NonNull CellValueView cellSalutation, @NonNull CellTextEditInlineView cellStreet,
      @NonNull CellValueView cellSupervisor, @NonNull CellTextEditInlineView cellTitle,
      @NonNull LayoutLoadingFullscreenBinding loadingFullScreen) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.cellCompany = cellCompany;
    this.cellContactOrigin = cellContactOrigin;
    this.cellContactType = cellContactType;
    this.cellCountry = cellCountry;
    this.cellEmail = cellEmail;
    this.cellFirstname = cellFirstname;
    this.cellLanguage = cellLanguage;
    this.cellLocation = cellLocation;
    this.cellName = cellName;
    this.cellPLZ = cellPLZ;
    this.cellPhoneNumbers = cellPhoneNumbers;
    this.cellSalutation = cellSalutation;
    this.cellStreet = cellStreet;
    this.cellSupervisor = cellSupervisor;
    this.cellTitle = cellTitle;
    this.loadingFullScreen = loadingFullScreen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns FrameLayout, a narrower type than the View declared by ViewBinding, so callers need
    // no cast.
    return rootView;
  }

  @NonNull
  public static FragmentCreateAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the form's root is left detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, which keeps the result as the form's own root for bind. A
    // true attachToParent adds it to parent afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAddressBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message below.
    int id;
    // Lookups run in this order, so the error names the earliest missing view. If both cellEmail
    // and cellTitle were absent, cellEmail is reported because it is checked first.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Wraps the found app bar view immediately, before any cell is checked.
      AppbarBinding binding_appbar = AppbarBinding.bind(appbar);

      id = R.id.cellCompany;
      CellTextEditInlineView cellCompany = ViewBindings.findChildViewById(rootView, id);
      if (cellCompany == null) {
        break missingId;
      }

      id = R.id.cellContactOrigin;
      CellValueView cellContactOrigin = ViewBindings.findChildViewById(rootView, id);
      if (cellContactOrigin == null) {
        break missingId;
      }

      id = R.id.cellContactType;
      CellValueView cellContactType = ViewBindings.findChildViewById(rootView, id);
      if (cellContactType == null) {
        break missingId;
      }

      id = R.id.cellCountry;
      CellValueView cellCountry = ViewBindings.findChildViewById(rootView, id);
      if (cellCountry == null) {
        break missingId;
      }

      id = R.id.cellEmail;
      CellTextEditInlineView cellEmail = ViewBindings.findChildViewById(rootView, id);
      if (cellEmail == null) {
        break missingId;
      }

      id = R.id.cellFirstname;
      CellTextEditInlineView cellFirstname = ViewBindings.findChildViewById(rootView, id);
      if (cellFirstname == null) {
        break missingId;
      }

      id = R.id.cellLanguage;
      CellValueView cellLanguage = ViewBindings.findChildViewById(rootView, id);
      if (cellLanguage == null) {
        break missingId;
      }

      id = R.id.cellLocation;
      CellTextEditInlineView cellLocation = ViewBindings.findChildViewById(rootView, id);
      if (cellLocation == null) {
        break missingId;
      }

      id = R.id.cellName;
      CellTextEditInlineView cellName = ViewBindings.findChildViewById(rootView, id);
      if (cellName == null) {
        break missingId;
      }

      id = R.id.cellPLZ;
      CellTextEditInlineView cellPLZ = ViewBindings.findChildViewById(rootView, id);
      if (cellPLZ == null) {
        break missingId;
      }

      id = R.id.cellPhoneNumbers;
      CellTextEditInlineView cellPhoneNumbers = ViewBindings.findChildViewById(rootView, id);
      if (cellPhoneNumbers == null) {
        break missingId;
      }

      id = R.id.cellSalutation;
      CellValueView cellSalutation = ViewBindings.findChildViewById(rootView, id);
      if (cellSalutation == null) {
        break missingId;
      }

      id = R.id.cellStreet;
      CellTextEditInlineView cellStreet = ViewBindings.findChildViewById(rootView, id);
      if (cellStreet == null) {
        break missingId;
      }

      id = R.id.cellSupervisor;
      CellValueView cellSupervisor = ViewBindings.findChildViewById(rootView, id);
      if (cellSupervisor == null) {
        break missingId;
      }

      id = R.id.cellTitle;
      CellTextEditInlineView cellTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellTitle == null) {
        break missingId;
      }

      // Checked last, so the loading layout's binding is built only after all fifteen cells have
      // been found.
      id = R.id.loadingFullScreen;
      View loadingFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (loadingFullScreen == null) {
        break missingId;
      }
      LayoutLoadingFullscreenBinding binding_loadingFullScreen = LayoutLoadingFullscreenBinding.bind(loadingFullScreen);

      // The cast requires the bound root to be a FrameLayout, matching the field type, and the
      // argument order mirrors the constructor's.
      return new FragmentCreateAddressBinding((FrameLayout) rootView, binding_appbar, cellCompany,
          cellContactOrigin, cellContactType, cellCountry, cellEmail, cellFirstname, cellLanguage,
          cellLocation, cellName, cellPLZ, cellPhoneNumbers, cellSalutation, cellStreet,
          cellSupervisor, cellTitle, binding_loadingFullScreen);
    }
    // Turns the numeric id left by the failed lookup into its resource name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
