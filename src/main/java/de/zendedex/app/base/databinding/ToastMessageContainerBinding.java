/*
 * Binds a toast container layout whose ScrollView root wraps a LinearLayout that holds the
 * individual toast messages. inflate creates the container, attaches it to a parent only on
 * request, and binds the new root. bind looks up the single list layout and throws with its
 * resource name when that view is absent.
 */
package de.zendedex.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.base.R;

public final class ToastMessageContainerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout llToastMessages;

  private ToastMessageContainerBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout llToastMessages) {
    this.rootView = rootView;
    this.llToastMessages = llToastMessages;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastMessageContainerBinding bind(@NonNull View rootView) {
    // A single required child needs no labelled block; the id is checked and reported directly.
    int id = R.id.llToastMessages;
    LinearLayout llToastMessages = ViewBindings.findChildViewById(rootView, id);
    if (llToastMessages == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ScrollView, or the cast throws ClassCastException.
    return new ToastMessageContainerBinding((ScrollView) rootView, llToastMessages);
  }

  @NonNull
  public static ToastMessageContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastMessageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params only; attachment is decided by the flag below.
    View root = inflater.inflate(R.layout.toast_message_container, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }
}
