/*
 * Binds the activity_login layout, giving typed access to its three text inputs, three images,
 * four text views and two included layouts. bind casts the root to ConstraintLayout, which doubles
 * as activityRoot. It then looks up twelve child ids in nested ifs, where each level runs only if
 * the one before found its view. The two included views are wrapped in their own binding classes
 * as soon as each is found. Success returns from the innermost level; any null falls out to one
 * error path that throws a NullPointerException naming the id.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;
import de.zendedex.app.base.databinding.ToastMessageContainerBinding;

/**
 * Every field is assigned once in the private constructor called from bind, so none is null on a
 * built instance.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root, kept as a separate field.
   */
  @NonNull
  public final ConstraintLayout activityRoot;

  @NonNull
  public final EditText etCustomer;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUser;

  @NonNull
  public final ImageView ivLoginFingerprint;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivShowPassword;

  /**
   * Wraps the view with id layout_loading_fullscreen; its inner views are reached through this
   * binding.
   */
  @NonNull
  public final LayoutLoadingFullscreenBinding layoutLoadingFullscreen;

  @NonNull
  public final ToastMessageContainerBinding toastMessageContainer;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginDebug0;

  @NonNull
  public final TextView tvLoginDebug1;

  @NonNull
  public final TextView tvTestNow;

  /**
   * Only bind calls this, after all twelve lookups succeed. Several parameters share a type, so
   * their order must match the call in bind.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityRoot, @NonNull EditText etCustomer,
      @NonNull EditText etPassword, @NonNull EditText etUser,
      @NonNull ImageView ivLoginFingerprint, @NonNull ImageView ivLogo,
      @NonNull ImageView ivShowPassword, @NonNull LayoutLoadingFullscreenBinding layoutLoadingFullscreen,
      @NonNull ToastMessageContainerBinding toastMessageContainer, @NonNull TextView tvLogin,
      @NonNull TextView tvLoginDebug0, @NonNull TextView tvLoginDebug1,
      @NonNull TextView tvTestNow) {
    this.rootView = rootView;
    this.activityRoot = activityRoot;
    this.etCustomer = etCustomer;
    this.etPassword = etPassword;
    this.etUser = etUser;
    this.ivLoginFingerprint = ivLoginFingerprint;
    this.ivLogo = ivLogo;
    this.ivShowPassword = ivShowPassword;
    this.layoutLoadingFullscreen = layoutLoadingFullscreen;
    this.toastMessageContainer = toastMessageContainer;
    this.tvLogin = tvLogin;
    this.tvLoginDebug0 = tvLoginDebug0;
    this.tvLoginDebug1 = tvLoginDebug1;
    this.tvTestNow = tvTestNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root is returned and bound rather than parent;
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with a
      // ClassCastException before any id is checked.
      ConstraintLayout activityRoot = (ConstraintLayout) rootView;

      // id is updated just before each lookup, so at the break it names the lookup that returned
      // null. For example, if et_user is missing, id is R.id.et_user and the nine later ids are
      // never looked up.
      id = R.id.et_customer;
      EditText etCustomer = ViewBindings.findChildViewById(rootView, R.id.et_customer);
      if (etCustomer != null) {
        id = R.id.et_password;
        EditText etPassword = ViewBindings.findChildViewById(rootView, R.id.et_password);
        if (etPassword != null) {
          id = R.id.et_user;
          EditText etUser = ViewBindings.findChildViewById(rootView, R.id.et_user);
          if (etUser != null) {
            id = R.id.iv_login_fingerprint;
            ImageView ivLoginFingerprint = ViewBindings.findChildViewById(rootView, R.id.iv_login_fingerprint);
            if (ivLoginFingerprint != null) {
              id = R.id.iv_logo;
              ImageView ivLogo = ViewBindings.findChildViewById(rootView, R.id.iv_logo);
              if (ivLogo != null) {
                id = R.id.iv_show_password;
                ImageView ivShowPassword = ViewBindings.findChildViewById(rootView, R.id.iv_show_password);
                if (ivShowPassword != null) {
                  id = R.id.layout_loading_fullscreen;
                  View layoutLoadingFullscreen = ViewBindings.findChildViewById(rootView, R.id.layout_loading_fullscreen);
                  if (layoutLoadingFullscreen != null) {
                    // Wrapped as soon as it is found, before toast_message_container is looked up.
                    LayoutLoadingFullscreenBinding binding_layoutLoadingFullscreen = LayoutLoadingFullscreenBinding.bind(layoutLoadingFullscreen);
                    id = R.id.toast_message_container;
                    View toastMessageContainer = ViewBindings.findChildViewById(rootView, R.id.toast_message_container);
                    if (toastMessageContainer != null) {
                      ToastMessageContainerBinding binding_toastMessageContainer = ToastMessageContainerBinding.bind(toastMessageContainer);
                      id = R.id.tv_login;
                      TextView tvLogin = ViewBindings.findChildViewById(rootView, R.id.tv_login);
                      if (tvLogin != null) {
                        id = R.id.tv_login_debug_0;
                        TextView tvLoginDebug0 = ViewBindings.findChildViewById(rootView, R.id.tv_login_debug_0);
                        if (tvLoginDebug0 != null) {
                          id = R.id.tv_login_debug_1;
                          TextView tvLoginDebug1 = ViewBindings.findChildViewById(rootView, R.id.tv_login_debug_1);
                          if (tvLoginDebug1 != null) {
                            id = R.id.tv_test_now;
                            TextView tvTestNow = ViewBindings.findChildViewById(rootView, R.id.tv_test_now);
                            if (tvTestNow != null) {
                              // The only return, reached only when every nested check passed.
                              return new ActivityLoginBinding((ConstraintLayout) rootView,
                                  activityRoot, etCustomer, etPassword, etUser, ivLoginFingerprint,
                                  ivLogo, ivShowPassword, binding_layoutLoadingFullscreen,
                                  binding_toastMessageContainer, tvLogin, tvLoginDebug0,
                                  tvLoginDebug1, tvTestNow);
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Reached only after some lookup returned null, since success returns from inside the
      // nesting.
      break missingId;
    }
    // getResourceName gives the id's package:type/name form, so the message names something like
    // id/tv_test_now rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
