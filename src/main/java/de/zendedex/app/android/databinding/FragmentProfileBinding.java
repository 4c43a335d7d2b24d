/*
 * Gives typed access to the fragment_profile layout, whose root is a LinearLayout. Its fields
 * cover an app bar, logout and settings controls, location, mail and phone icons with their texts,
 * a circular profile image, name and company texts, and a loading overlay. inflate builds the tree
 * and hands the root to bind, which finds each child by id in order and wraps the two included
 * layouts in nested bindings. It throws a NullPointerException naming the first missing id. No
 * public field refers to the root, so it is reachable only through getRoot.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularimageview.CircularImageView;

import de.zendedex.app.android.R;
import de.zendedex.app.base.databinding.LayoutFullscreenLoadingBinding;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The only reference to the root LinearLayout; getRoot is the sole way to reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppbarBinding appbar;

  @NonNull
  public final ImageView btnLogout;

  /**
   * btnSettings is typed as a TextView while btnLogout is an ImageView, so code using them must
   * match these types.
   */
  @NonNull
  public final TextView btnSettings;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivMail;

  @NonNull
  public final ImageView ivPhone;

  /**
   * findChildViewById's result is cast to CircularImageView, so the view under this id in the
   * layout must be of that class.
   */
  @NonNull
  public final CircularImageView ivProfile;

  /**
   * Uses LayoutFullscreenLoadingBinding from a separate databinding package, not the
   * LayoutLoadingFullscreenBinding used by the new-task screen.
   */
  @NonNull
  public final LayoutFullscreenLoadingBinding logoutProgress;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMail;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvUserCompany;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so instances exist only after bind has checked every view; arguments are stored
   * unchanged.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull AppbarBinding appbar,
      @NonNull ImageView btnLogout, @NonNull TextView btnSettings, @NonNull ImageView ivLocation,
      @NonNull ImageView ivMail, @NonNull ImageView ivPhone, @NonNull CircularImageView ivProfile,
      @NonNull LayoutFullscreenLoadingBinding logoutProgress, @NonNull TextView tvLocation,
      @NonNull TextView tvMail, @NonNull TextView tvPhone, @NonNull TextView tvUserCompany,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnLogout = btnLogout;
    this.btnSettings = btnSettings;
    this.ivLocation = ivLocation;
    this.ivMail = ivMail;
    this.ivPhone = ivPhone;
    this.ivProfile = ivProfile;
    this.logoutProgress = logoutProgress;
    this.tvLocation = tvLocation;
    this.tvMail = tvMail;
    this.tvPhone = tvPhone;
    this.tvUserCompany = tvUserCompany;
    this.tvUserName = tvUserName;
  }

  /**
   * Returns the LinearLayout passed to bind, for example to return from onCreateView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: no parent layout params are created and the caller must attach the
   * root.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false only shapes the root's layout params; attaching
    // happens through addView.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Checks run top to bottom: if both ivMail and tvMail are missing, the break happens at ivMail
    // and the message names it.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      AppbarBinding binding_appbar = AppbarBinding.bind(appbar);

      id = R.id.btnLogout;
      ImageView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      TextView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ivMail;
      ImageView ivMail = ViewBindings.findChildViewById(rootView, id);
      if (ivMail == null) {
        break missingId;
      }

      id = R.id.ivPhone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      CircularImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.logout_progress;
      // The layout id is logout_progress while the field is logoutProgress; renaming either side
      // requires changing this lookup.
      View logoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (logoutProgress == null) {
        break missingId;
      }
      // Built only after the null check, wrapping the included layout's root view.
      LayoutFullscreenLoadingBinding binding_logoutProgress = LayoutFullscreenLoadingBinding.bind(logoutProgress);

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvMail;
      TextView tvMail = ViewBindings.findChildViewById(rootView, id);
      if (tvMail == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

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

      // The root is cast only after every lookup succeeds, so a root that is not a LinearLayout
      // fails with a ClassCastException at this point.
      return new FragmentProfileBinding((LinearLayout) rootView, binding_appbar, btnLogout,
          btnSettings, ivLocation, ivMail, ivPhone, ivProfile, binding_logoutProgress, tvLocation,
          tvMail, tvPhone, tvUserCompany, tvUserName);
    }
    // Reached only through a break; id holds the failing value, and getResourceName turns it into
    // a package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
