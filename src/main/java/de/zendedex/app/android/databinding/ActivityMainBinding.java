/*
 * Binds the activity_main layout, whose root is a DrawerLayout that also fills the drawerLayout
 * field. bind first checks activity_root with an early break, then casts the root. It then checks
 * drawer_navigation, fragment_container, logout_progress and toast_message_container in nested
 * ifs, wrapping the three included views in their own binding classes. The first id not found
 * becomes a NullPointerException naming it; success returns a binding with every field set.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;
import de.zendedex.app.base.databinding.LayoutFullscreenLoadingBinding;
import de.zendedex.app.base.databinding.ToastMessageContainerBinding;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * A FrameLayout found below the root by id; it is a different view from the root DrawerLayout.
   */
  @NonNull
  public final FrameLayout activityRoot;

  /**
   * The same object as the root, exposed as a typed field.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final DrawerNavigationBinding drawerNavigation;

  @NonNull
  public final CoordinatorLayout fragmentContainer;

  /**
   * Wraps the view with id logout_progress in LayoutFullscreenLoadingBinding, a binding class from
   * the base package.
   */
  @NonNull
  public final LayoutFullscreenLoadingBinding logoutProgress;

  @NonNull
  public final ToastMessageContainerBinding toastMessageContainer;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout activityRoot,
      @NonNull DrawerLayout drawerLayout, @NonNull DrawerNavigationBinding drawerNavigation,
      @NonNull CoordinatorLayout fragmentContainer,
      @NonNull LayoutFullscreenLoadingBinding logoutProgress,
      @NonNull ToastMessageContainerBinding toastMessageContainer) {
    this.rootView = rootView;
    this.activityRoot = activityRoot;
    this.drawerLayout = drawerLayout;
    this.drawerNavigation = drawerNavigation;
    this.fragmentContainer = fragmentContainer;
    this.logoutProgress = logoutProgress;
    this.toastMessageContainer = toastMessageContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // activity_root is checked before the root is cast, so a missing activity_root is reported
      // even when the root is not a DrawerLayout.
      FrameLayout activityRoot = ViewBindings.findChildViewById(rootView, R.id.activity_root);
      if (activityRoot == null) {
        id = R.id.activity_root;
        break missingId;
      }

      // Cast only after activity_root was found; a root of another type fails here with a
      // ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // From here on, id is set before each lookup, so falling out of the nested ifs leaves it
      // naming the lookup that returned null. For example, if logout_progress is absent, id is
      // R.id.logout_progress and toast_message_container is never looked up.
      id = R.id.drawer_navigation;
      View drawerNavigation = ViewBindings.findChildViewById(rootView, R.id.drawer_navigation);
      if (drawerNavigation != null) {
        DrawerNavigationBinding binding_drawerNavigation = DrawerNavigationBinding.bind(drawerNavigation);

        id = R.id.fragment_container;
        CoordinatorLayout fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragment_container);
        if (fragmentContainer != null) {
          id = R.id.logout_progress;
          View logoutProgress = ViewBindings.findChildViewById(rootView, R.id.logout_progress);
          if (logoutProgress != null) {
            LayoutFullscreenLoadingBinding binding_logoutProgress = LayoutFullscreenLoadingBinding.bind(logoutProgress);

            id = R.id.toast_message_container;
            View toastMessageContainer = ViewBindings.findChildViewById(rootView, R.id.toast_message_container);
            if (toastMessageContainer != null) {
              ToastMessageContainerBinding binding_toastMessageContainer = ToastMessageContainerBinding.bind(toastMessageContainer);

              return new ActivityMainBinding((DrawerLayout) rootView, activityRoot, drawerLayout,
                  binding_drawerNavigation, fragmentContainer, binding_logoutProgress,
                  binding_toastMessageContainer);
            }
          }
        }
      }
      // Reached only when a nested lookup failed; a missing activity_root breaks out directly
      // above.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
