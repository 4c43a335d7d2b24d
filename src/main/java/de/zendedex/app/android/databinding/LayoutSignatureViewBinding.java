/*
 * Binds the signature view layout, whose views are inflated directly into a parent supplied by the
 * caller instead of under a root of their own. inflate therefore attaches the views at once and
 * binds against the parent. As a result, getRoot returns that parent and every field is a view
 * found inside it. bind checks eight required views in a fixed order and throws on the first
 * missing one, naming its resource.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import de.zendedex.app.android.R;

public final class LayoutSignatureViewBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given. After inflate, this is the caller's parent ViewGroup, not
   * a view created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivExpandSignatures;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final View signatureDividerBottom;

  @NonNull
  public final View signatureDividerTop;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvSelectedSignature;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final View viewSignature;

  private LayoutSignatureViewBinding(@NonNull View rootView, @NonNull ImageView ivExpandSignatures,
      @NonNull ViewPager2 pager, @NonNull View signatureDividerBottom,
      @NonNull View signatureDividerTop, @NonNull TabLayout tabLayout,
      @NonNull TextView tvSelectedSignature, @NonNull TextView tvSignature,
      @NonNull View viewSignature) {
    this.rootView = rootView;
    this.ivExpandSignatures = ivExpandSignatures;
    this.pager = pager;
    this.signatureDividerBottom = signatureDividerBottom;
    this.signatureDividerTop = signatureDividerTop;
    this.tabLayout = tabLayout;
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
  public static LayoutSignatureViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would leave nothing to attach the views to and nothing to search, so it is
    // rejected up front with a message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root adds the inflated views to parent. Its return
    // value is not kept, because bind searches parent directly.
    inflater.inflate(R.layout.layout_signature_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSignatureViewBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the current lookup, so the exception names the view that stopped binding.
    // For example, if tab_layout is missing, the four views before it are found, id is
    // R.id.tab_layout at the break, and the two text views and view_signature are never searched.
    missingId: {
      id = R.id.iv_expand_signatures;
      ImageView ivExpandSignatures = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandSignatures == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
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

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_selected_signature;
      TextView tvSelectedSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedSignature == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.view_signature;
      View viewSignature = ViewBindings.findChildViewById(rootView, id);
      if (viewSignature == null) {
        break missingId;
      }

      // The root is passed uncast, so bind accepts a root of any View type.
      return new LayoutSignatureViewBinding(rootView, ivExpandSignatures, pager,
          signatureDividerBottom, signatureDividerTop, tabLayout, tvSelectedSignature, tvSignature,
          viewSignature);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
