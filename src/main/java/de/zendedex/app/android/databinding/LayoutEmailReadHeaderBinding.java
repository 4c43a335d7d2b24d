/*
 * Binds the email read header layout, whose ConstraintLayout root holds containers, click areas,
 * image and text views, a progress bar and two separators. inflate creates the layout with
 * optional parent layout params, attaches it only on request, and calls bind. bind resolves
 * fourteen descendants by id in a fixed order and reuses the root itself as btnEmailHeader. All
 * fields are final and set once, so the binding reflects the view tree at bind time. The first
 * missing id aborts binding with a NullPointerException that names it.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class LayoutEmailReadHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View assignClickArea;

  @NonNull
  public final ConstraintLayout assignProgress;

  /**
   * Same object as the root rather than a separate child, so getRoot and this field return one
   * view.
   */
  @NonNull
  public final ConstraintLayout btnEmailHeader;

  @NonNull
  public final LinearLayout extendedHeader;

  @NonNull
  public final View headerClickArea;

  @NonNull
  public final LinearLayout interactionContainer;

  @NonNull
  public final ImageView ivAddressImage;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivEstateImage;

  @NonNull
  public final TextView loadingtext;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final View separator;

  @NonNull
  public final View separator1;

  @NonNull
  public final TextView tvAddressText;

  @NonNull
  public final TextView tvEstateText;

  /**
   * Arguments follow the field order; the root arrives twice, once as rootView and once as
   * btnEmailHeader.
   */
  private LayoutEmailReadHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View assignClickArea, @NonNull ConstraintLayout assignProgress,
      @NonNull ConstraintLayout btnEmailHeader, @NonNull LinearLayout extendedHeader,
      @NonNull View headerClickArea, @NonNull LinearLayout interactionContainer,
      @NonNull ImageView ivAddressImage, @NonNull ImageView ivArrow,
      @NonNull ImageView ivEstateImage, @NonNull TextView loadingtext,
      @NonNull ProgressBar progressBar2, @NonNull View separator, @NonNull View separator1,
      @NonNull TextView tvAddressText, @NonNull TextView tvEstateText) {
    this.rootView = rootView;
    this.assignClickArea = assignClickArea;
    this.assignProgress = assignProgress;
    this.btnEmailHeader = btnEmailHeader;
    this.extendedHeader = extendedHeader;
    this.headerClickArea = headerClickArea;
    this.interactionContainer = interactionContainer;
    this.ivAddressImage = ivAddressImage;
    this.ivArrow = ivArrow;
    this.ivEstateImage = ivEstateImage;
    this.loadingtext = loadingtext;
    this.progressBar2 = progressBar2;
    this.separator = separator;
    this.separator1 = separator1;
    this.tvAddressText = tvAddressText;
    this.tvEstateText = tvEstateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmailReadHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmailReadHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the root is attached below only if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_email_read_header, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmailReadHeaderBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    // Fourteen lookups run in field order, and the first null exits with id pointing at that view.
    // For example, if iv_arrow is missing, the six lookups before it and the root cast succeed,
    // and the error names iv_arrow.
    missingId: {
      id = R.id.assign_click_area;
      View assignClickArea = ViewBindings.findChildViewById(rootView, id);
      if (assignClickArea == null) {
        break missingId;
      }

      id = R.id.assignProgress;
      ConstraintLayout assignProgress = ViewBindings.findChildViewById(rootView, id);
      if (assignProgress == null) {
        break missingId;
      }

      // The root is cast here, between the second and third lookups. A root that is not a
      // ConstraintLayout therefore throws ClassCastException before extendedHeader is searched.
      ConstraintLayout btnEmailHeader = (ConstraintLayout) rootView;

      id = R.id.extendedHeader;
      LinearLayout extendedHeader = ViewBindings.findChildViewById(rootView, id);
      if (extendedHeader == null) {
        break missingId;
      }

      id = R.id.header_click_area;
      View headerClickArea = ViewBindings.findChildViewById(rootView, id);
      if (headerClickArea == null) {
        break missingId;
      }

      id = R.id.interactionContainer;
      LinearLayout interactionContainer = ViewBindings.findChildViewById(rootView, id);
      if (interactionContainer == null) {
        break missingId;
      }

      id = R.id.iv_address_image;
      ImageView ivAddressImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressImage == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_estate_image;
      ImageView ivEstateImage = ViewBindings.findChildViewById(rootView, id);
      if (ivEstateImage == null) {
        break missingId;
      }

      id = R.id.loadingtext;
      TextView loadingtext = ViewBindings.findChildViewById(rootView, id);
      if (loadingtext == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.tv_address_text;
      TextView tvAddressText = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressText == null) {
        break missingId;
      }

      id = R.id.tvEstateText;
      TextView tvEstateText = ViewBindings.findChildViewById(rootView, id);
      if (tvEstateText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root is cast again to supply the
      // rootView argument.
      return new LayoutEmailReadHeaderBinding((ConstraintLayout) rootView, assignClickArea,
          assignProgress, btnEmailHeader, extendedHeader, headerClickArea, interactionContainer,
          ivAddressImage, ivArrow, ivEstateImage, loadingtext, progressBar2, separator, separator1,
          tvAddressText, tvEstateText);
    }
    // getResourceName yields the package, type and entry name of the id, so the message pinpoints
    // which view of this layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
