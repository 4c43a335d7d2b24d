/*
 * Binds the item_survey_element_yes_no layout: a FrameLayout root with a RadioGroup, two
 * RadioButtons for yes and no, a title TextView and the uiClickThief View. inflate builds the tree
 * and delegates to bind, which looks the five views up in order and throws if any is missing. The
 * public fields then give callers direct access to the choice and the title.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class ItemSurveyElementYesNoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbNo;

  @NonNull
  public final RadioButton rbYes;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View uiClickThief;

  private ItemSurveyElementYesNoBinding(@NonNull FrameLayout rootView,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton rbNo, @NonNull RadioButton rbYes,
      @NonNull TextView tvTitle, @NonNull View uiClickThief) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.rbNo = rbNo;
    this.rbYes = rbYes;
    this.tvTitle = tvTitle;
    this.uiClickThief = uiClickThief;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurveyElementYesNoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurveyElementYesNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only decides the manual addView below; inflating never attaches, and a null
    // parent must come with false.
    View root = inflater.inflate(R.layout.item_survey_element_yes_no, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurveyElementYesNoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that failed.
    missingId: {
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // findChildViewById searches everything below rootView, so the buttons are found wherever
      // they sit in the tree, not only as direct children of radioGroup.
      id = R.id.rb_no;
      RadioButton rbNo = ViewBindings.findChildViewById(rootView, id);
      if (rbNo == null) {
        break missingId;
      }

      id = R.id.rb_yes;
      RadioButton rbYes = ViewBindings.findChildViewById(rootView, id);
      if (rbYes == null) {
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

      // Reached only when all five lookups succeeded; the root is cast to FrameLayout.
      return new ItemSurveyElementYesNoBinding((FrameLayout) rootView, radioGroup, rbNo, rbYes,
          tvTitle, uiClickThief);
    }
    // Turns the failing id into its resource name so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
