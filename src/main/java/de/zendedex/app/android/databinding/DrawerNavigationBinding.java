/*
 * Wraps the navigation drawer layout, whose LinearLayout root doubles as the drawer pane. It holds
 * the user header views, a debug icon, the navigation list and a nested binding for the time
 * tracker block. bind takes the pane from the root and looks up the remaining children in order.
 * It wraps the tracker container in its own binding and throws naming the first child it cannot
 * find. Callers reach the tracker's views only through that nested binding.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.zendedex.app.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * A binding for the navigation drawer.
 */
public final class DrawerNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind takes it from the root itself rather than
   * by ID lookup.
   */
  @NonNull
  public final LinearLayout drawerPane;

  @NonNull
  public final ImageView ivDebugInfo;

  @NonNull
  public final CircularImageView ivUserIcon;

  @NonNull
  public final RecyclerView navList;

  /**
   * Holds a binding rather than a plain View, so the tracker's own children are reached as fields
   * of this object.
   */
  @NonNull
  public final LayoutNavigationTimeTrackerBinding timeTrackingContainer;

  /**
   * The user's company.
   */
  @NonNull
  public final TextView tvUserCompany;

  /**
   * The user's name.
   */
  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ConstraintLayout userContainer;

  private DrawerNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout drawerPane, @NonNull ImageView ivDebugInfo,
      @NonNull CircularImageView ivUserIcon, @NonNull RecyclerView navList,
      @NonNull LayoutNavigationTimeTrackerBinding timeTrackingContainer,
      @NonNull TextView tvUserCompany, @NonNull TextView tvUserName,
      @NonNull ConstraintLayout userContainer) {
    this.rootView = rootView;
    this.drawerPane = drawerPane;
    this.ivDebugInfo = ivDebugInfo;
    this.ivUserIcon = ivUserIcon;
    this.navList = navList;
    this.timeTrackingContainer = timeTrackingContainer;
    this.tvUserCompany = tvUserCompany;
    this.tvUserName = tvUserName;
    this.userContainer = userContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the returned view is the drawer's root. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.drawer_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerNavigationBinding bind(@NonNull View rootView) {
    // The root view itself is the drawer pane; every other required child view must be present.
    int id;
    missingId: {
      // The pane is the root itself, so no lookup can fail for it and id is not set before this
      // cast. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout drawerPane = (LinearLayout) rootView;

      id = R.id.ivDebugInfo;
      ImageView ivDebugInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivDebugInfo == null) {
        break missingId;
      }

      id = R.id.ivUserIcon;
      CircularImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.navList;
      RecyclerView navList = ViewBindings.findChildViewById(rootView, id);
      if (navList == null) {
        break missingId;
      }

      id = R.id.timeTrackingContainer;
      // The container is fetched as a plain View first so a missing container is reported by this
      // block's own message. Only a found view is wrapped by the nested bind.
      View timeTrackingContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeTrackingContainer == null) {
        break missingId;
      }
      LayoutNavigationTimeTrackerBinding timeTrackingContainerBinding = LayoutNavigationTimeTrackerBinding.bind(timeTrackingContainer);

      id = R.id.tvUserCompany;
      TextView tvUserCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCompany == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.userContainer;
      ConstraintLayout userContainer = ViewBindings.findChildViewById(rootView, id);
      if (userContainer == null) {
        break missingId;
      }

      // rootView and drawerPane are passed as the same LinearLayout, so getRoot and the drawerPane
      // field return one object.
      return new DrawerNavigationBinding((LinearLayout) rootView, drawerPane, ivDebugInfo,
          ivUserIcon, navList, timeTrackingContainerBinding, tvUserCompany, tvUserName, userContainer);
    }
    // id holds the last ID that was looked up, which is the one that failed. The resource name
    // ends in id/ plus that child's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
