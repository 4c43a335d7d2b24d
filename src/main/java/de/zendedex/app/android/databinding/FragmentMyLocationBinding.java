/*
 * Binds the my-location layout, a ConstraintLayout root with a single SimpleButton, to typed
 * fields. Instances come from the inflate overloads, which inflate and then call bind, or from
 * bind on an existing tree.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;
import de.zendedex.app.base.views.SimpleButton;

public final class FragmentMyLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleButton btnUseMyLocation;

  private FragmentMyLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleButton btnUseMyLocation) {
    this.rootView = rootView;
    this.btnUseMyLocation = btnUseMyLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root is neither attached nor given container layout parameters.
   */
  @NonNull
  public static FragmentMyLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true, addView is called on the parent
    // directly, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_my_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyLocationBinding bind(@NonNull View rootView) {
    int id;
    // A missing button breaks to the throw with id still on R.id.btn_use_my_location.
    missingId: {
      id = R.id.btn_use_my_location;
      SimpleButton btnUseMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnUseMyLocation == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentMyLocationBinding((ConstraintLayout) rootView, btnUseMyLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
