/*
 * Gives typed access to the item_survey_element_signature layout: a FrameLayout root with the
 * plain Views background and uiClickThief, the ImageView ivSignature and the TextViews tvNoValue
 * and tvTitle. The inflate overloads inflate that layout and route the root through bind. bind
 * resolves the five children in order and either builds the binding or throws for the first one
 * not found. The binding only stores references; filling the views is done by its users.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class ItemSurveyElementSignatureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView ivSignature;

  @NonNull
  public final TextView tvNoValue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View uiClickThief;

  private ItemSurveyElementSignatureBinding(@NonNull FrameLayout rootView, @NonNull View background,
      @NonNull ImageView ivSignature, @NonNull TextView tvNoValue, @NonNull TextView tvTitle,
      @NonNull View uiClickThief) {
    this.rootView = rootView;
    this.background = background;
    this.ivSignature = ivSignature;
    this.tvNoValue = tvNoValue;
    this.tvTitle = tvTitle;
    this.uiClickThief = uiClickThief;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurveyElementSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurveyElementSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout parameters. The view is attached by addView
    // afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_survey_element_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurveyElementSignatureBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order background, iv_signature, tv_no_value, tv_title, ui_click_thief. No
    // binding is created until the last one succeeds.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.iv_signature;
      ImageView ivSignature = ViewBindings.findChildViewById(rootView, id);
      if (ivSignature == null) {
        break missingId;
      }

      id = R.id.tv_no_value;
      TextView tvNoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNoValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ui_click_thief;
      View uiClickThief = ViewBindings.findChildViewById(rootView, id);
      if (uiClickThief == null) {
        break missingId;
      }

      return new ItemSurveyElementSignatureBinding((FrameLayout) rootView, background, ivSignature,
          tvNoValue, tvTitle, uiClickThief);
    }
    // Only a break reaches this point, with id naming the missing view; a root with every child
    // present never gets here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
