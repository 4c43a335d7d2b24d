/*
 * Gives typed access to the fragment_property_creation_file_attachment layout. Its root
 * LinearLayout is exposed both through getRoot and as clAttachmentContainer, and its only
 * looked-up child is the RecyclerView recView. inflate builds the tree and calls bind, which casts
 * the root, finds recView, and throws a NullPointerException naming recView's id if it is absent.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class FragmentPropertyCreationFileAttachmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the private root, since bind casts rootView here rather than looking it up.
   */
  @NonNull
  public final LinearLayout clAttachmentContainer;

  @NonNull
  public final RecyclerView recView;

  private FragmentPropertyCreationFileAttachmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clAttachmentContainer, @NonNull RecyclerView recView) {
    this.rootView = rootView;
    this.clAttachmentContainer = clAttachmentContainer;
    this.recView = recView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPropertyCreationFileAttachmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPropertyCreationFileAttachmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens through addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_property_creation_file_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPropertyCreationFileAttachmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws a ClassCastException
      // even when recView exists.
      LinearLayout clAttachmentContainer = (LinearLayout) rootView;

      id = R.id.recView;
      RecyclerView recView = ViewBindings.findChildViewById(rootView, id);
      if (recView == null) {
        break missingId;
      }

      return new FragmentPropertyCreationFileAttachmentBinding((LinearLayout) rootView,
          clAttachmentContainer, recView);
    }
    // recView is the only lookup, so any message built here names its id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
