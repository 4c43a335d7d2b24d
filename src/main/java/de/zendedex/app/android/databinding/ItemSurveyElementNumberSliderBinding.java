/*
 * Binds the item_survey_element_number_slider layout: a FrameLayout root holding a SeekBar, four
 * TextViews and a plain View, uiClickThief. The inflate overloads inflate the layout and pass the
 * root to bind, which looks up six children by id and stores them, with the root, in final fields.
 * The binding only holds references and registers no listeners of its own; wiring seekBar and
 * writing the text views is left to callers.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class ItemSurveyElementNumberSliderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final View uiClickThief;

  private ItemSurveyElementNumberSliderBinding(@NonNull FrameLayout rootView,
      @NonNull SeekBar seekBar, @NonNull TextView tvMax, @NonNull TextView tvMin,
      @NonNull TextView tvTitle, @NonNull TextView tvValue, @NonNull View uiClickThief) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.tvMax = tvMax;
    this.tvMin = tvMin;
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
  public static ItemSurveyElementNumberSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurveyElementNumberSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_survey_element_number_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurveyElementNumberSliderBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is seek_bar, tv_max, tv_min, tv_title, tv_value, ui_click_thief. Each result is
    // checked before the next id is assigned, so a break always leaves id on the absent view.
    missingId: {
      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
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

      // All six children were found here, but the FrameLayout cast can still throw
      // ClassCastException if rootView is some other type.
      return new ItemSurveyElementNumberSliderBinding((FrameLayout) rootView, seekBar, tvMax, tvMin,
          tvTitle, tvValue, uiClickThief);
    }
    // Example: a root lacking only tv_min breaks right after tv_max succeeds, and the message
    // names tv_min.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
