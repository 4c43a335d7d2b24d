/*
 * Binds the fullscreen loading layout rooted at a FrameLayout, exposing a retry button, a progress
 * bar and an inner FrameLayout. inflate builds the layout with optional parent layout params,
 * attaches it only when asked, and passes the root to bind. bind looks up all three views by id.
 * It fails with a NullPointerException naming the first id that is not found.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class LayoutLoadingFullscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ProgressBar loading;

  /**
   * Found by id among the root's descendants, so it is a child view and not the root itself.
   */
  @NonNull
  public final FrameLayout progress;

  private LayoutLoadingFullscreenBinding(@NonNull FrameLayout rootView, @NonNull Button btnRetry,
      @NonNull ProgressBar loading, @NonNull FrameLayout progress) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.loading = loading;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater never attaches the view; parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.layout_loading_fullscreen, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingFullscreenBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // findChildViewById searches below the root, so this id must sit on a descendant; an id
      // placed on the root FrameLayout itself would not match.
      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level view to be a FrameLayout.
      return new LayoutLoadingFullscreenBinding((FrameLayout) rootView, btnRetry, loading,
          progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
