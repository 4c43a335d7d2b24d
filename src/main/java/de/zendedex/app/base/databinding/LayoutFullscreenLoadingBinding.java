/*
 * Binds a fullscreen loading layout whose FrameLayout root holds a retry button, a progress bar
 * and an inner FrameLayout. inflate creates the layout against an optional parent, adds it only
 * when asked, and passes the new root to bind. bind resolves the three children in order and
 * throws with the resource name of the first one that is absent. The same views stay reachable
 * through the fields for as long as the binding is held.
 */
package de.zendedex.app.base.databinding;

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

import de.zendedex.app.base.R;

public final class LayoutFullscreenLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final FrameLayout progress;

  /**
   * The constructor is reachable only from bind, so every field is set once all three lookups have
   * succeeded.
   */
  private LayoutFullscreenLoadingBinding(@NonNull FrameLayout rootView, @NonNull Button btnRetry,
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
  public static LayoutFullscreenLoadingBinding bind(@NonNull View rootView) {
    // The first child view that is not found breaks out with its id, which is then reported.
    int id;
    // The order is btnRetry, loading, progress; with loading and progress both absent, loading is
    // named because it is checked first.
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

      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new LayoutFullscreenLoadingBinding((FrameLayout) rootView, btnRetry, loading,
          progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutFullscreenLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated unattached and without a parent, so adding it to a hierarchy is left to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFullscreenLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params; attaching is done separately so the same
    // root can be bound either way.
    View root = inflater.inflate(R.layout.layout_fullscreen_loading, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
