/*
 * Binds the fullscreen loading layout whose root is a DelayedProgressLayout. inflate builds the
 * layout, adds it to a parent only on request, and hands the new root to bind. bind finds the
 * retry button and the progress bar by id. The progress field is not looked up; it is the root
 * itself, so rootView and progress refer to the same object.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;
import de.zendedex.app.android.views.DelayedProgressLayout;

public final class LayoutDelayedLoadingFullscreenBinding implements ViewBinding {
  @NonNull
  private final DelayedProgressLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ProgressBar loading;

  /**
   * Same object as rootView, taken by casting the root rather than by an id lookup.
   */
  @NonNull
  public final DelayedProgressLayout progress;

  private LayoutDelayedLoadingFullscreenBinding(@NonNull DelayedProgressLayout rootView,
      @NonNull Button btnRetry, @NonNull ProgressBar loading,
      @NonNull DelayedProgressLayout progress) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.loading = loading;
    this.progress = progress;
  }

  @Override
  @NonNull
  public DelayedProgressLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDelayedLoadingFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDelayedLoadingFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view,
    // so attachment is decided only by attachToParent below.
    View root = inflater.inflate(R.layout.layout_delayed_loading_fullscreen, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDelayedLoadingFullscreenBinding bind(@NonNull View rootView) {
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

      // Not a lookup: this cast throws ClassCastException if rootView is not a
      // DelayedProgressLayout.
      DelayedProgressLayout progress = (DelayedProgressLayout) rootView;

      return new LayoutDelayedLoadingFullscreenBinding((DelayedProgressLayout) rootView, btnRetry,
          loading, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
