/*
 * Gives typed access to the views of the fragment_appointment_list layout, whose root is a
 * ConstraintLayout. The inflate overloads create the layout and pass its root to bind. bind finds
 * each required child and wraps the included appbar and layoutDelayedLoadingFullscreen roots in
 * their own binding classes. It hands all eleven references to the private constructor, and throws
 * on the first missing view, so no instance has an unset field.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mikhaellopez.circularimageview.CircularImageView;

import de.zendedex.app.android.R;

public final class FragmentAppointmentListBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; bind casts it to ConstraintLayout, so the layout's root must be
   * of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * appbar and layoutDelayedLoadingFullscreen hold nested bindings of included layouts, not the
   * included Views.
   */
  @NonNull
  public final AppbarBinding appbar;

  @NonNull
  public final FloatingActionButton btnAdd;

  /**
   * divider is typed as plain View, so the layout may use any view class for it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CircularImageView ivProfile;

  @NonNull
  public final LayoutDelayedLoadingFullscreenBinding layoutDelayedLoadingFullscreen;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvAppointmentsTitle;

  @NonNull
  public final TextView tvChangeProfile;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvUsername;

  /**
   * Only bind calls this constructor, and the argument order must match that call; for example,
   * the four TextView arguments could be swapped without a compile error.
   */
  private FragmentAppointmentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppbarBinding appbar, @NonNull FloatingActionButton btnAdd, @NonNull View divider,
      @NonNull CircularImageView ivProfile,
      @NonNull LayoutDelayedLoadingFullscreenBinding layoutDelayedLoadingFullscreen,
      @NonNull RecyclerView list, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvAppointmentsTitle, @NonNull TextView tvChangeProfile,
      @NonNull TextView tvNoData, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnAdd = btnAdd;
    this.divider = divider;
    this.ivProfile = ivProfile;
    this.layoutDelayedLoadingFullscreen = layoutDelayedLoadingFullscreen;
    this.list = list;
    this.swipeRefresh = swipeRefresh;
    this.tvAppointmentsTitle = tvAppointmentsTitle;
    this.tvChangeProfile = tvChangeProfile;
    this.tvNoData = tvNoData;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppointmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppointmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's own root; a non-null parent
    // is used only for layout parameters.
    View root = inflater.inflate(R.layout.fragment_appointment_list, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppointmentListBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // Each id is set before its lookup, so a break leaves id naming the missing view. If appbar
    // through ivProfile are found but the loading include is absent, the message names
    // layoutDelayedLoadingFullscreen.
    missingId: {
      id = R.id.appbar;
      // The include's root is fetched as a plain View and checked before its nested binding is
      // built.
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Binding the included app bar happens before btnAdd and the later views are looked up.
      AppbarBinding binding_appbar = AppbarBinding.bind(appbar);

      id = R.id.btnAdd;
      FloatingActionButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      CircularImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.layoutDelayedLoadingFullscreen;
      View layoutDelayedLoadingFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelayedLoadingFullscreen == null) {
        break missingId;
      }
      // The second include is wrapped the same way, so the field holds its binding rather than the
      // raw View.
      LayoutDelayedLoadingFullscreenBinding binding_layoutDelayedLoadingFullscreen = LayoutDelayedLoadingFullscreenBinding.bind(layoutDelayedLoadingFullscreen);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The layout ID is swipe_refresh, while the field is named swipeRefresh, so a missing view
      // here is reported under the swipe_refresh name.
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvAppointmentsTitle;
      TextView tvAppointmentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointmentsTitle == null) {
        break missingId;
      }

      id = R.id.tvChangeProfile;
      TextView tvChangeProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeProfile == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed, and the root is cast to ConstraintLayout to
      // match the field.
      return new FragmentAppointmentListBinding((ConstraintLayout) rootView, binding_appbar, btnAdd,
          divider, ivProfile, binding_layoutDelayedLoadingFullscreen, list, swipeRefresh,
          tvAppointmentsTitle, tvChangeProfile, tvNoData, tvUsername);
    }
    // getResourceName turns the failing id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
