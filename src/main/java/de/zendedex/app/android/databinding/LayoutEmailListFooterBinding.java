/*
 * Binds the email list footer layout. inflate creates the layout under an optional parent,
 * attaches it only when asked, and passes the new root to bind. bind resolves the status and
 * unread-count text views by id. Binding fails with a NullPointerException that names the first id
 * it cannot find.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class LayoutEmailListFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUnreadCount;

  private LayoutEmailListFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvStatus, @NonNull TextView tvUnreadCount) {
    this.rootView = rootView;
    this.tvStatus = tvStatus;
    this.tvUnreadCount = tvUnreadCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmailListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent layout params and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmailListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and the addView below does any attaching. A null
    // parent is therefore allowed as long as attachToParent is false.
    View root = inflater.inflate(R.layout.layout_email_list_footer, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmailListFooterBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    // tvStatus is checked first, so if both views are missing the message names tvStatus.
    missingId: {
      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvUnreadCount;
      TextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root throws
      // ClassCastException here, after both lookups have passed.
      return new LayoutEmailListFooterBinding((ConstraintLayout) rootView, tvStatus,
          tvUnreadCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
