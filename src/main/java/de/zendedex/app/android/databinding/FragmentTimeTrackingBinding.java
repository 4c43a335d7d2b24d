/*
 * Gives typed access to the time tracking layout, rooted at a LinearLayout: an app bar, a
 * LinearLayout used as a button, a progress view, a timer image and several text views for date,
 * work time, break and target hours. Both inflate methods end in bind, which looks up each child
 * by id in field order. The first missing required child raises a NullPointerException naming its
 * id. dataContainer is the one child that may be absent; it is stored as found and never checked.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;
import de.zendedex.app.base.views.IntermediateProgressView;

public final class FragmentTimeTrackingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding of the included app bar, built in bind from the view found under the appbar
   * id.
   */
  @NonNull
  public final AppbarBinding appbar;

  /**
   * Typed as LinearLayout, so bind's cast throws ClassCastException unless the view under
   * btn_time_tracking is a LinearLayout.
   */
  @NonNull
  public final LinearLayout btnTimeTracking;

  /**
   * Typed as the app's own IntermediateProgressView, so the view under circular_progress_bar must
   * be of that class for bind's cast to succeed.
   */
  @NonNull
  public final IntermediateProgressView circularProgressBar;

  /**
   * The only nullable field: it stays null when the inflated layout has no view with the
   * data_container id, so every use must check for null.
   */
  @Nullable
  public final LinearLayout dataContainer;

  @NonNull
  public final ImageView ivTimerButton;

  @NonNull
  public final TextView tvBreakText;

  @NonNull
  public final TextView tvBreakTime;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTargetHours;

  @NonNull
  public final TextView tvToggleTimer;

  @NonNull
  public final TextView tvWorkTime;

  /**
   * dataContainer is the only argument that may be null; every other view was found before this
   * runs.
   */
  private FragmentTimeTrackingBinding(@NonNull LinearLayout rootView, @NonNull AppbarBinding appbar,
      @NonNull LinearLayout btnTimeTracking, @NonNull IntermediateProgressView circularProgressBar,
      @Nullable LinearLayout dataContainer, @NonNull ImageView ivTimerButton,
      @NonNull TextView tvBreakText, @NonNull TextView tvBreakTime, @NonNull TextView tvDate,
      @NonNull TextView tvTargetHours, @NonNull TextView tvToggleTimer,
      @NonNull TextView tvWorkTime) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnTimeTracking = btnTimeTracking;
    this.circularProgressBar = circularProgressBar;
    this.dataContainer = dataContainer;
    this.ivTimerButton = ivTimerButton;
    this.tvBreakText = tvBreakText;
    this.tvBreakTime = tvBreakTime;
    this.tvDate = tvDate;
    this.tvTargetHours = tvTargetHours;
    this.tvToggleTimer = tvToggleTimer;
    this.tvWorkTime = tvWorkTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false and attaching is done by hand, so attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_time_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeTrackingBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup sets id before searching, and a miss breaks out to the throw; the
    // optional data_container lookup does not write id, so it can never be the id named in the
    // error.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      AppbarBinding binding_appbar = AppbarBinding.bind(appbar);

      id = R.id.btn_time_tracking;
      LinearLayout btnTimeTracking = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnTimeTracking == null) {
        break missingId;
      }

      id = R.id.circular_progress_bar;
      // The cast throws ClassCastException unless the view under this id is an
      // IntermediateProgressView.
      IntermediateProgressView circularProgressBar = (IntermediateProgressView) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) {
        break missingId;
      }

      // Optional view: may be null, so it is not checked.
      LinearLayout dataContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.data_container);

      id = R.id.iv_timer_button;
      ImageView ivTimerButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTimerButton == null) {
        break missingId;
      }

      id = R.id.tv_break_text;
      TextView tvBreakText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBreakText == null) {
        break missingId;
      }

      id = R.id.tv_break_time;
      TextView tvBreakTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBreakTime == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_target_hours;
      TextView tvTargetHours = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTargetHours == null) {
        break missingId;
      }

      id = R.id.tv_toggle_timer;
      TextView tvToggleTimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvToggleTimer == null) {
        break missingId;
      }

      id = R.id.tv_work_time;
      TextView tvWorkTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTime == null) {
        break missingId;
      }

      // Reached only when all ten required children were found; dataContainer is passed on
      // unchanged, null or not, and the root must be a LinearLayout or the cast throws.
      return new FragmentTimeTrackingBinding((LinearLayout) rootView, binding_appbar,
          btnTimeTracking, circularProgressBar, dataContainer, ivTimerButton, tvBreakText,
          tvBreakTime, tvDate, tvTargetHours, tvToggleTimer, tvWorkTime);
    }
    // If everything up to tv_toggle_timer is present but tv_work_time is missing, id holds
    // R.id.tv_work_time and the message ends with "<package>:id/tv_work_time".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
