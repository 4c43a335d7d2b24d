/*
 * Binds the item_dashboard_appointment layout: a LinearLayout root with a checked-in icon, a plain
 * View used as separator, and three TextViews for subtitle, time and title. Both inflate overloads
 * route through bind, which looks up the five children in declaration order and throws on the
 * first one missing. Every public field is therefore non-null once construction succeeds.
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

public final class ItemDashboardAppointmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheckedIn;

  /**
   * Typed as View rather than a subclass, so any widget with the separator ID satisfies the
   * lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemDashboardAppointmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCheckedIn, @NonNull View separator, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCheckedIn = ivCheckedIn;
    this.separator = separator;
    this.tvSubtitle = tvSubtitle;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point. Attachment is done by addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dashboard_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardAppointmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_checked_in;
      ImageView ivCheckedIn = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedIn == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a LinearLayout; any other type throws
      // ClassCastException here.
      return new ItemDashboardAppointmentBinding((LinearLayout) rootView, ivCheckedIn, separator,
          tvSubtitle, tvTime, tvTitle);
    }
    // id holds the ID that failed. With iv_checked_in and separator found but tv_subtitle absent,
    // the lookups stop there: tv_time and tv_title are never checked, and the message names
    // tv_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
