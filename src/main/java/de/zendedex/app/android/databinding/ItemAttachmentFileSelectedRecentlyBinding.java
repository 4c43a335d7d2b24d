/*
 * Exposes the two text views of the item_attachment_file_selected_recently row, tvFileName and
 * tvFileOrigin, under a LinearLayout root. bind resolves tv_file_name and then tv_file_origin
 * before building the holder. Callers can therefore use both fields without null checks.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class ItemAttachmentFileSelectedRecentlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileOrigin;

  private ItemAttachmentFileSelectedRecentlyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFileName, @NonNull TextView tvFileOrigin) {
    this.rootView = rootView;
    this.tvFileName = tvFileName;
    this.tvFileOrigin = tvFileOrigin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachmentFileSelectedRecentlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachmentFileSelectedRecentlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The caller's flag is honoured by the explicit
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_attachment_file_selected_recently, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachmentFileSelectedRecentlyBinding bind(@NonNull View rootView) {
    int id;
    // The break target lies after the return, so the throw below runs only when a lookup found
    // nothing.
    missingId: {
      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_origin;
      TextView tvFileOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvFileOrigin == null) {
        break missingId;
      }

      return new ItemAttachmentFileSelectedRecentlyBinding((LinearLayout) rootView, tvFileName,
          tvFileOrigin);
    }
    // Turns the missing id into its resource name, such as package:id/tv_file_origin, for the
    // exception text. An id unknown to the resources would make getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
