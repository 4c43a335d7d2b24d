/*
 * Wraps the item_email_loading_from_server layout, whose root is a LinearLayout with no bound
 * children, so the binding carries only that root. inflate creates the view and passes it to bind,
 * which checks for null and casts.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import de.zendedex.app.android.R;

public final class ItemEmailLoadingFromServerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemEmailLoadingFromServerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmailLoadingFromServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmailLoadingFromServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_email_loading_from_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmailLoadingFromServerBinding bind(@NonNull View rootView) {
    // The annotation is not enforced, so this check is what turns a null root into a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class fails here with ClassCastException.
    return new ItemEmailLoadingFromServerBinding((LinearLayout) rootView);
  }
}
