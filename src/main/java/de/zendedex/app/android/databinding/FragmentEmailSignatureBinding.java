/*
 * Exposes the two children of the fragment_email_signature layout, a text view and a frame
 * container, plus its LinearLayout root. inflate inflates and optionally attaches the layout. bind
 * then finds both views by id and either builds the binding or throws naming the one not found.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class FragmentEmailSignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSignature;

  /**
   * A FrameLayout container; this binding only holds it and adds nothing to it.
   */
  @NonNull
  public final FrameLayout wvParent;

  private FragmentEmailSignatureBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSignature, @NonNull FrameLayout wvParent) {
    this.rootView = rootView;
    this.tvSignature = tvSignature;
    this.wvParent = wvParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_email_signature, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailSignatureBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvSignature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.wvParent;
      FrameLayout wvParent = ViewBindings.findChildViewById(rootView, id);
      if (wvParent == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a wrong root type throws ClassCastException, not the
      // missing-view error.
      return new FragmentEmailSignatureBinding((LinearLayout) rootView, tvSignature, wvParent);
    }
    // With tvSignature present but wvParent absent, id is R.id.wvParent and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
