/*
 * Binds the views of the attachments layout. inflate puts the layout's views straight into a
 * parent the caller supplies, then binds against that same parent. bind can also be called on its
 * own to resolve eight required descendants by id under an existing root. Each view found is
 * stored in a final public field, so the instance holds the view tree as it was at bind time.
 * Binding stops at the first absent id and throws a NullPointerException that names that id's
 * resource.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class LayoutAttachmentsViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout containerAttachments;

  @NonNull
  public final ImageView ivExpandSignatures;

  @NonNull
  public final ScrollView scrollViewAttachments;

  @NonNull
  public final View signatureDividerBottom;

  @NonNull
  public final View signatureDividerTop;

  @NonNull
  public final TextView tvSelectedSignature;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final View viewSignature;

  private LayoutAttachmentsViewBinding(@NonNull View rootView,
      @NonNull LinearLayout containerAttachments, @NonNull ImageView ivExpandSignatures,
      @NonNull ScrollView scrollViewAttachments, @NonNull View signatureDividerBottom,
      @NonNull View signatureDividerTop, @NonNull TextView tvSelectedSignature,
      @NonNull TextView tvSignature, @NonNull View viewSignature) {
    this.rootView = rootView;
    this.containerAttachments = containerAttachments;
    this.ivExpandSignatures = ivExpandSignatures;
    this.scrollViewAttachments = scrollViewAttachments;
    this.signatureDividerBottom = signatureDividerBottom;
    this.signatureDividerTop = signatureDividerTop;
    this.tvSelectedSignature = tvSelectedSignature;
    this.tvSignature = tvSignature;
    this.viewSignature = viewSignature;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttachmentsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the layout's views are added directly into it and
    // it then serves as the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the inflated views to parent itself, so no separate addView
    // step follows and the returned view is not needed.
    inflater.inflate(R.layout.layout_attachments_view, parent);
    // Binding against parent rather than a freshly inflated root means getRoot hands back the
    // caller's own ViewGroup.
    return bind(parent);
  }

  @NonNull
  public static LayoutAttachmentsViewBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    // Lookups run in this fixed order, and the first null breaks out with id still holding the
    // missing view's id. For example, if only tvSignature is absent, the first six lookups succeed
    // and the error names tvSignature's resource.
    missingId: {
      id = R.id.container_attachments;
      LinearLayout containerAttachments = ViewBindings.findChildViewById(rootView, id);
      if (containerAttachments == null) {
        break missingId;
      }

      id = R.id.ivExpandSignatures;
      ImageView ivExpandSignatures = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandSignatures == null) {
        break missingId;
      }

      id = R.id.scroll_view_attachments;
      ScrollView scrollViewAttachments = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewAttachments == null) {
        break missingId;
      }

      id = R.id.signature_divider_bottom;
      View signatureDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (signatureDividerBottom == null) {
        break missingId;
      }

      id = R.id.signature_divider_top;
      View signatureDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (signatureDividerTop == null) {
        break missingId;
      }

      id = R.id.tvSelectedSignature;
      TextView tvSelectedSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedSignature == null) {
        break missingId;
      }

      id = R.id.tvSignature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.viewSignature;
      View viewSignature = ViewBindings.findChildViewById(rootView, id);
      if (viewSignature == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view, so every field of the new binding is
      // non-null.
      return new LayoutAttachmentsViewBinding(rootView, containerAttachments, ivExpandSignatures,
          scrollViewAttachments, signatureDividerBottom, signatureDividerTop, tvSelectedSignature,
          tvSignature, viewSignature);
    }
    // Turns the numeric id into its full resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
