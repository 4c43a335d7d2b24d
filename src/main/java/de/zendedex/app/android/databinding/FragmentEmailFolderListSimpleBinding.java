/*
 * Binds the fragment_email_folder_list_simple layout to typed fields. inflate creates the tree and
 * hands its root to bind. bind finds fullscreen_progress, list and tvNoData by id and wraps the
 * first, an included layout, in a LayoutLoadingFullscreenBinding. The first view missing in that
 * order ends bind with a NullPointerException carrying its resource name.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class FragmentEmailFolderListSimpleBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; bind casts the root, so it must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view found at fullscreen_progress is held as a loading-layout binding, not as a View, so
   * its children are reached through that object.
   */
  @NonNull
  public final LayoutLoadingFullscreenBinding fullscreenProgress;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView tvNoData;

  private FragmentEmailFolderListSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutLoadingFullscreenBinding fullscreenProgress, @NonNull RecyclerView list,
      @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.fullscreenProgress = fullscreenProgress;
    this.list = list;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailFolderListSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailFolderListSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_email_folder_list_simple, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailFolderListSimpleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by its resource name.
    int id;
    // A null lookup breaks out of this block, skipping the return, with id left on the view that
    // failed.
    missingId: {
      id = R.id.fullscreen_progress;
      View fullscreenProgress = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenProgress == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so a missing include is reported by its own
      // id.
      LayoutLoadingFullscreenBinding binding_fullscreenProgress = LayoutLoadingFullscreenBinding.bind(fullscreenProgress);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      return new FragmentEmailFolderListSimpleBinding((ConstraintLayout) rootView,
          binding_fullscreenProgress, list, tvNoData);
    }
    // Example: if list is absent, the fullscreen_progress check has passed, id holds R.id.list,
    // and the message ends with id/list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
