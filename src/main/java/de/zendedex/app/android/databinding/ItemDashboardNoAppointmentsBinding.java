/*
 * Inflates or wraps the item_dashboard_no_appointments layout; it declares no bound children, so
 * the binding carries just its FrameLayout root.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.zendedex.app.android.R;

public final class ItemDashboardNoAppointmentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemDashboardNoAppointmentsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardNoAppointmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardNoAppointmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only. When attachToParent is true, addView attaches the
    // root, and a null parent throws there.
    View root = inflater.inflate(R.layout.item_dashboard_no_appointments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardNoAppointmentsBinding bind(@NonNull View rootView) {
    // This is the only check performed, since there is nothing to look up. A non-FrameLayout root
    // passes it and then fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemDashboardNoAppointmentsBinding((FrameLayout) rootView);
  }
}
