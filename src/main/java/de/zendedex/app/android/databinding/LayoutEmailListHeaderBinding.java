/*
 * Binds the email list header layout, exposing a switch control and the account and folder name
 * labels as TextView fields. inflate builds the layout with optional parent layout params and adds
 * it to parent only when attachToParent is true. It then calls bind on the new root, which finds
 * the three views by id in a fixed order. bind throws a NullPointerException naming the first view
 * that is missing, so any binding it returns holds all three.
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

public final class LayoutEmailListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, not Button, so callers get only TextView's methods on it.
   */
  @NonNull
  public final TextView btnSwitch;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvFolderName;

  private LayoutEmailListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSwitch, @NonNull TextView tvAccountName,
      @NonNull TextView tvFolderName) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.tvAccountName = tvAccountName;
    this.tvFolderName = tvFolderName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmailListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmailListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater never attaches the view; parent, if given, only
    // shapes the layout params.
    View root = inflater.inflate(R.layout.layout_email_list_header, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmailListHeaderBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    // If tvAccountName is missing, for example, btnSwitch has already been found, id holds
    // tvAccountName's value, and the message names that resource.
    missingId: {
      id = R.id.btnSwitch;
      TextView btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.tvAccountName;
      TextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tvFolderName;
      TextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level view to be a ConstraintLayout.
      return new LayoutEmailListHeaderBinding((ConstraintLayout) rootView, btnSwitch,
          tvAccountName, tvFolderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
