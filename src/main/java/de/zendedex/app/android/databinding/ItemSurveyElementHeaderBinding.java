/*
 * Binds the item_survey_element_header layout: a FrameLayout root holding the TextView tvTitle and
 * a plain View, uiClickThief. bind resolves both children by id, tvTitle first, and builds the
 * binding only when both are present. The inflate overloads inflate the layout and route the
 * result through bind.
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

public final class ItemSurveyElementHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class under ui_click_thief satisfies the lookup.
   */
  @NonNull
  public final View uiClickThief;

  private ItemSurveyElementHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle,
      @NonNull View uiClickThief) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.uiClickThief = uiClickThief;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurveyElementHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurveyElementHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attachToRoot false. Attachment, if requested, happens separately
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_survey_element_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurveyElementHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      return new ItemSurveyElementHeaderBinding((FrameLayout) rootView, tvTitle, uiClickThief);
    }
    // id here is R.id.tv_title or R.id.ui_click_thief, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
