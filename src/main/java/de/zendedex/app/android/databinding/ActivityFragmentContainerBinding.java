/*
 * Binds activity_fragment_container. The LinearLayout root also serves as activityRoot, the appbar
 * view is wrapped in AppbarBinding, and a FrameLayout is found by id fragment_container. bind
 * checks these two ids in order and throws a NullPointerException naming the first one that is
 * absent.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class ActivityFragmentContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityRoot;

  /**
   * Built from the view with id appbar; its inner views are reached through this binding.
   */
  @NonNull
  public final AppbarBinding appbar;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityFragmentContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityRoot, @NonNull AppbarBinding appbar,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.activityRoot = activityRoot;
    this.appbar = appbar;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // activityRoot is the root itself, cast to LinearLayout before any lookup, so a root of
      // another type fails with a ClassCastException at once.
      LinearLayout activityRoot = (LinearLayout) rootView;

      // id is set before each lookup rather than after a failure, so when the nested ifs fall
      // through to the break it still names the lookup that returned null. For example, if appbar
      // is found but fragment_container is not, id is R.id.fragment_container.
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, R.id.appbar);
      if (appbar != null) {
        AppbarBinding binding_appbar = AppbarBinding.bind(appbar);

        id = R.id.fragment_container;
        FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragment_container);
        if (fragmentContainer != null) {
          return new ActivityFragmentContainerBinding((LinearLayout) rootView, activityRoot,
              binding_appbar, fragmentContainer);
        }
      }
      // Reached only when a lookup failed, since full success returns from inside the nested ifs.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
