/*
 * Binds the messenger cell layout: a LinearLayout root holding an online-status image and labels
 * for the name and the message count. inflate creates the layout with the parent supplying layout
 * params, adds it to the parent only when attachToParent is true, and hands the root to bind. bind
 * looks up the three views by id in a fixed order. It throws a NullPointerException naming the
 * first one that is absent, so any binding it returns holds all three.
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

public final class LayoutMessengerCellViewBinding implements ViewBinding {
  /**
   * Kept private; callers reach the LinearLayout through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOnlineStatus;

  @NonNull
  public final TextView tvMessageCount;

  @NonNull
  public final TextView tvName;

  private LayoutMessengerCellViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOnlineStatus, @NonNull TextView tvMessageCount,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivOnlineStatus = ivOnlineStatus;
    this.tvMessageCount = tvMessageCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessengerCellViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessengerCellViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so adding the view to parent is done only by the branch
    // below.
    View root = inflater.inflate(R.layout.layout_messenger_cell_view, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessengerCellViewBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    // If both tvMessageCount and tvName are missing, the message names tvMessageCount, since the
    // lookups stop at the first null.
    missingId: {
      id = R.id.ivOnlineStatus;
      ImageView ivOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineStatus == null) {
        break missingId;
      }

      id = R.id.tvMessageCount;
      TextView tvMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a LinearLayout.
      return new LayoutMessengerCellViewBinding((LinearLayout) rootView, ivOnlineStatus,
          tvMessageCount, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
