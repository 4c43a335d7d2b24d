/*
 * Binds the item_survey_element_select layout: a FrameLayout root with the plain Views background
 * and uiClickThief and the TextViews tvNoValue, tvTitle and tvValue. Both inflate overloads end in
 * bind, and bind may also be given a root inflated elsewhere; only a binding with all five
 * children resolved is ever returned. Its fields are final, so a binding stays tied to one view
 * tree for its lifetime.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class ItemSurveyElementSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final TextView tvNoValue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final View uiClickThief;

  private ItemSurveyElementSelectBinding(@NonNull FrameLayout rootView, @NonNull View background,
      @NonNull TextView tvNoValue, @NonNull TextView tvTitle, @NonNull TextView tvValue,
      @NonNull View uiClickThief) {
    this.rootView = rootView;
    this.background = background;
    this.tvNoValue = tvNoValue;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.uiClickThief = uiClickThief;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurveyElementSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the result is a detached root without parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurveyElementSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_survey_element_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurveyElementSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id in id, so the throw after the block can name exactly which
    // of the five views was missing.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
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

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.ui_click_thief;
      View uiClickThief = ViewBindings.findChildViewById(rootView, id);
      if (uiClickThief == null) {
        break missingId;
      }

      return new ItemSurveyElementSelectBinding((FrameLayout) rootView, background, tvNoValue,
          tvTitle, tvValue, uiClickThief);
    }
    // Example: with background and tv_no_value present but tv_title absent, the third lookup
    // breaks and the message carries the resource name of tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
