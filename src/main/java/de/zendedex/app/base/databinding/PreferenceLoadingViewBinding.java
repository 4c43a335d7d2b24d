/*
 * Binds a loading row layout whose ConstraintLayout root holds a progress bar and a title text.
 * inflate builds the row, attaches it to a parent only on request, and passes the root to bind.
 * bind checks both children in order and throws with the first missing id's resource name.
 */
package de.zendedex.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.base.R;

public final class PreferenceLoadingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so a binding exists only after both lookups have succeeded.
   */
  private PreferenceLoadingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceLoadingViewBinding bind(@NonNull View rootView) {
    // The first child view that is not found breaks out with its id, which is then reported.
    int id;
    // progressBar is checked before tvTitle, so when both are absent the message names
    // progressBar.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new PreferenceLoadingViewBinding((ConstraintLayout) rootView, progressBar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PreferenceLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only informs layout params; attaching waits for the explicit addView.
    View root = inflater.inflate(R.layout.preference_loading_view, parent, false);
    if (attachToParent) {
      // attachToParent set to true without a parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
