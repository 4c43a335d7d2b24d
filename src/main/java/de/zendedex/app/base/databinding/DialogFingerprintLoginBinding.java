/*
 * Gives typed access to the root LinearLayout and the checkbox of the dialog_fingerprint_login
 * layout. The inflate overloads produce the view and optionally attach it, and both end in bind.
 * bind looks up the required child by id and throws a NullPointerException naming the id if the
 * child is absent.
 */
package de.zendedex.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.base.R;

public final class DialogFingerprintLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbDisableFingerprintDialog;

  private DialogFingerprintLoginBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbDisableFingerprintDialog) {
    this.rootView = rootView;
    this.cbDisableFingerprintDialog = cbDisableFingerprintDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFingerprintLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFingerprintLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned root is the layout itself; when
    // attachToParent is true, parent must be non-null and the view is added afterwards.
    View root = inflater.inflate(R.layout.dialog_fingerprint_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFingerprintLoginBinding bind(@NonNull View rootView) {
    int id;
    // If the checkbox is not found, the break leaves id holding its resource id for the message
    // below.
    missingId: {
      id = R.id.cbDisableFingerprintDialog;
      CheckBox cbDisableFingerprintDialog = ViewBindings.findChildViewById(rootView, id);
      if (cbDisableFingerprintDialog == null) {
        break missingId;
      }

      // The layout's root view must be a LinearLayout for this cast to succeed.
      return new DialogFingerprintLoginBinding((LinearLayout) rootView, cbDisableFingerprintDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
