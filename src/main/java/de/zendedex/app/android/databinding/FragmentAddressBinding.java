/*
 * Holds typed references to the views of the fragment_address layout, so callers do not have to
 * look them up again. Either inflate overload creates the layout and hands its root to bind. bind
 * finds each of the nineteen required child views by ID and passes them, with the root, to the
 * private constructor. An instance exists only when every child was found, because bind throws
 * otherwise. After construction nothing changes, and callers only read the public final fields or
 * call getRoot.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;
import de.zendedex.app.base.views.CellValueView;
import de.zendedex.app.base.views.WebImageView;

public final class FragmentAddressBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot. bind casts the root view to
   * LinearLayout, so a layout with any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is assigned once in the constructor from a view that bind has already
   * checked for null, so readers need no null checks.
   */
  @NonNull
  public final CellValueView cellAddress;

  @NonNull
  public final CellValueView cellCompany;

  @NonNull
  public final CellValueView cellCompanyAddon;

  @NonNull
  public final CellValueView cellFirstname;

  @NonNull
  public final CellValueView cellKdNr;

  @NonNull
  public final CellValueView cellMoreInformation;

  @NonNull
  public final CellValueView cellName;

  @NonNull
  public final CellValueView cellSalutation;

  @NonNull
  public final CellValueView cellTitle;

  @NonNull
  public final CellValueView cellWebsite;

  @NonNull
  public final FrameLayout containerImage;

  /**
   * emailList, faxList and phoneList are LinearLayout containers, unlike the CellValueView fields
   * above, so the layout must declare them as LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout emailList;

  @NonNull
  public final LinearLayout faxList;

  @NonNull
  public final WebImageView ivBackgroundImage;

  @NonNull
  public final LinearLayout phoneList;

  @NonNull
  public final TextView tvEmails;

  @NonNull
  public final TextView tvFaxNumbers;

  @NonNull
  public final TextView tvGeneral;

  @NonNull
  public final TextView tvPhoneNumbers;

  /**
   * Only bind calls this constructor, after every lookup has succeeded. Many parameters share a
   * type, so swapping two arguments in the call at the end of bind would still compile but wire
   * the wrong view to a field.
   */
  private FragmentAddressBinding(@NonNull LinearLayout rootView, @NonNull CellValueView cellAddress,
      @NonNull CellValueView cellCompany, @NonNull CellValueView cellCompanyAddon,
      @NonNull CellValueView cellFirstname, @NonNull CellValueView cellKdNr,
      @NonNull CellValueView cellMoreInformation, @NonNull CellValueView cellName,
      @NonNull CellValueView cellSalutation, @NonNull CellValueView cellTitle,
      @NonNull CellValueView cellWebsite, @NonNull FrameLayout containerImage,
      @NonNull LinearLayout emailList, @NonNull LinearLayout faxList,
      @NonNull WebImageView ivBackgroundImage, @NonNull LinearLayout phoneList,
      @NonNull TextView tvEmails, @NonNull TextView tvFaxNumbers, @NonNull TextView tvGeneral,
      @NonNull TextView tvPhoneNumbers) {
    this.rootView = rootView;
    this.cellAddress = cellAddress;
    this.cellCompany = cellCompany;
    this.cellCompanyAddon = cellCompanyAddon;
    this.cellFirstname = cellFirstname;
    this.cellKdNr = cellKdNr;
    this.cellMoreInformation = cellMoreInformation;
    this.cellName = cellName;
    this.cellSalutation = cellSalutation;
    this.cellTitle = cellTitle;
    this.cellWebsite = cellWebsite;
    this.containerImage = containerImage;
    this.emailList = emailList;
    this.faxList = faxList;
    this.ivBackgroundImage = ivBackgroundImage;
    this.phoneList = phoneList;
    this.tvEmails = tvEmails;
    this.tvFaxNumbers = tvFaxNumbers;
    this.tvGeneral = tvGeneral;
    this.tvPhoneNumbers = tvPhoneNumbers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view passed to bind, typed as LinearLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout parameters are not resolved against any container,
    // and the view stays detached until the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent, while a non-null parent is still used to build layout parameters.
    View root = inflater.inflate(R.layout.fragment_address, parent, false);
    // Attaching is done by hand with addView, so parent must be non-null whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAddressBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // Breaking out of the labeled block skips the return and reaches the throw below. id is set
    // before each lookup, so after a break it names the view that was not found. For example, if
    // cellAddress is found but cellCompany is not, id holds R.id.cellCompany and the message
    // reports that name.
    missingId: {
      id = R.id.cellAddress;
      // findChildViewById searches beneath rootView for this id and returns null when nothing
      // matches; the result is cast to the local's declared type, so a view of another type throws
      // ClassCastException.
      CellValueView cellAddress = ViewBindings.findChildViewById(rootView, id);
      if (cellAddress == null) {
        break missingId;
      }

      id = R.id.cellCompany;
      CellValueView cellCompany = ViewBindings.findChildViewById(rootView, id);
      if (cellCompany == null) {
        break missingId;
      }

      id = R.id.cellCompanyAddon;
      CellValueView cellCompanyAddon = ViewBindings.findChildViewById(rootView, id);
      if (cellCompanyAddon == null) {
        break missingId;
      }

      id = R.id.cellFirstname;
      CellValueView cellFirstname = ViewBindings.findChildViewById(rootView, id);
      if (cellFirstname == null) {
        break missingId;
      }

      id = R.id.cellKdNr;
      CellValueView cellKdNr = ViewBindings.findChildViewById(rootView, id);
      if (cellKdNr == null) {
        break missingId;
      }

      id = R.id.cellMoreInformation;
      CellValueView cellMoreInformation = ViewBindings.findChildViewById(rootView, id);
      if (cellMoreInformation == null) {
        break missingId;
      }

      id = R.id.cellName;
      CellValueView cellName = ViewBindings.findChildViewById(rootView, id);
      if (cellName == null) {
        break missingId;
      }

      id = R.id.cellSalutation;
      CellValueView cellSalutation = ViewBindings.findChildViewById(rootView, id);
      if (cellSalutation == null) {
        break missingId;
      }

      id = R.id.cellTitle;
      CellValueView cellTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellTitle == null) {
        break missingId;
      }

      id = R.id.cellWebsite;
      CellValueView cellWebsite = ViewBindings.findChildViewById(rootView, id);
      if (cellWebsite == null) {
        break missingId;
      }

      id = R.id.containerImage;
      FrameLayout containerImage = ViewBindings.findChildViewById(rootView, id);
      if (containerImage == null) {
        break missingId;
      }

      id = R.id.emailList;
      LinearLayout emailList = ViewBindings.findChildViewById(rootView, id);
      if (emailList == null) {
        break missingId;
      }

      id = R.id.faxList;
      LinearLayout faxList = ViewBindings.findChildViewById(rootView, id);
      if (faxList == null) {
        break missingId;
      }

      id = R.id.ivBackgroundImage;
      WebImageView ivBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundImage == null) {
        break missingId;
      }

      id = R.id.phoneList;
      LinearLayout phoneList = ViewBindings.findChildViewById(rootView, id);
      if (phoneList == null) {
        break missingId;
      }

      id = R.id.tvEmails;
      TextView tvEmails = ViewBindings.findChildViewById(rootView, id);
      if (tvEmails == null) {
        break missingId;
      }

      id = R.id.tvFaxNumbers;
      TextView tvFaxNumbers = ViewBindings.findChildViewById(rootView, id);
      if (tvFaxNumbers == null) {
        break missingId;
      }

      id = R.id.tvGeneral;
      TextView tvGeneral = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneral == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumbers;
      TextView tvPhoneNumbers = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumbers == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null views.
      return new FragmentAddressBinding((LinearLayout) rootView, cellAddress, cellCompany,
          cellCompanyAddon, cellFirstname, cellKdNr, cellMoreInformation, cellName, cellSalutation,
          cellTitle, cellWebsite, containerImage, emailList, faxList, ivBackgroundImage, phoneList,
          tvEmails, tvFaxNumbers, tvGeneral, tvPhoneNumbers);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, which
    // makes the failure readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, and no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
