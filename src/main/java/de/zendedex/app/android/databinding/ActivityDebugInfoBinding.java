/*
 * Holds typed references to the views of the activity_debug_info layout, so callers avoid repeated
 * id lookups. Either inflate method builds the view tree from that layout and passes its root to
 * bind. bind looks up each required id in a fixed order and calls the private constructor only
 * when every view is found. The first id that cannot be found stops the lookup and becomes a
 * NullPointerException naming that resource. The nested toast container gets its own binding, so
 * its children are reached through toastMessageContainer.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;
import de.zendedex.app.base.databinding.ToastMessageContainerBinding;

/**
 * Instances are created only through bind, so every public field is set once, is non-null, and
 * points into the same view tree as getRoot.
 */
public final class ActivityDebugInfoBinding implements ViewBinding {
  /**
   * The top view of the layout; bind casts the given view to ScrollView, so a root of another type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * A ConstraintLayout found below the root by its activity_root id; it is not the root itself.
   */
  @NonNull
  public final ConstraintLayout activityRoot;

  @NonNull
  public final Button btnApplyUrl;

  @NonNull
  public final Button btnRestoreUrl;

  @NonNull
  public final Button btnWebFromApi;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText etStable;

  @NonNull
  public final EditText etUrlDomain;

  @NonNull
  public final EditText etWebUrl;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView textView3;

  /**
   * Wraps the view with id toast_message_container, built inside bind once that view is found; its
   * inner views are reached through this object.
   */
  @NonNull
  public final ToastMessageContainerBinding toastMessageContainer;

  @NonNull
  public final TextView tvApiServer;

  @NonNull
  public final TextView tvApiServerUrl;

  @NonNull
  public final TextView tvApiUrl;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvAppVersionTitle;

  @NonNull
  public final TextView tvBuildNumber;

  @NonNull
  public final TextView tvBuildNumberTitle;

  @NonNull
  public final TextView tvBuildTime;

  @NonNull
  public final TextView tvBuildTimeTitle;

  @NonNull
  public final TextView tvFirebaseToken;

  @NonNull
  public final TextView tvFirebaseTokenTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvWebServer;

  @NonNull
  public final TextView tvWebServerUrl;

  @NonNull
  public final TextView tvWebUrl;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null here. Many
   * parameters share a type, so the argument order must match the call in bind exactly, because a
   * swap would still compile.
   */
  private ActivityDebugInfoBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout activityRoot, @NonNull Button btnApplyUrl,
      @NonNull Button btnRestoreUrl, @NonNull Button btnWebFromApi, @NonNull Button button,
      @NonNull EditText etStable, @NonNull EditText etUrlDomain, @NonNull EditText etWebUrl,
      @NonNull ImageView ivClose, @NonNull TextView textView3,
      @NonNull ToastMessageContainerBinding toastMessageContainer, @NonNull TextView tvApiServer,
      @NonNull TextView tvApiServerUrl, @NonNull TextView tvApiUrl, @NonNull TextView tvAppVersion,
      @NonNull TextView tvAppVersionTitle, @NonNull TextView tvBuildNumber,
      @NonNull TextView tvBuildNumberTitle, @NonNull TextView tvBuildTime,
      @NonNull TextView tvBuildTimeTitle, @NonNull TextView tvFirebaseToken,
      @NonNull TextView tvFirebaseTokenTitle, @NonNull TextView tvType,
      @NonNull TextView tvWebServer, @NonNull TextView tvWebServerUrl,
      @NonNull TextView tvWebUrl) {
    this.rootView = rootView;
    this.activityRoot = activityRoot;
    this.btnApplyUrl = btnApplyUrl;
    this.btnRestoreUrl = btnRestoreUrl;
    this.btnWebFromApi = btnWebFromApi;
    this.button = button;
    this.etStable = etStable;
    this.etUrlDomain = etUrlDomain;
    this.etWebUrl = etWebUrl;
    this.ivClose = ivClose;
    this.textView3 = textView3;
    this.toastMessageContainer = toastMessageContainer;
    this.tvApiServer = tvApiServer;
    this.tvApiServerUrl = tvApiServerUrl;
    this.tvApiUrl = tvApiUrl;
    this.tvAppVersion = tvAppVersion;
    this.tvAppVersionTitle = tvAppVersionTitle;
    this.tvBuildNumber = tvBuildNumber;
    this.tvBuildNumberTitle = tvBuildNumberTitle;
    this.tvBuildTime = tvBuildTime;
    this.tvBuildTimeTitle = tvBuildTimeTitle;
    this.tvFirebaseToken = tvFirebaseToken;
    this.tvFirebaseTokenTitle = tvFirebaseTokenTitle;
    this.tvType = tvType;
    this.tvWebServer = tvWebServer;
    this.tvWebServerUrl = tvWebServerUrl;
    this.tvWebUrl = tvWebUrl;
  }

  /**
   * Returns the ScrollView that was handed to bind, the top of the bound tree.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching, so no parent supplies
   * layout params for the inflated root.
   */
  @NonNull
  public static ActivityDebugInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_debug_info and binds it; attachToParent true needs a non-null parent, since
   * addView is then called on it.
   */
  @NonNull
  public static ActivityDebugInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so the returned view is
    // the layout's own root rather than parent; a given parent still supplies layout params for
    // that root.
    View root = inflater.inflate(R.layout.activity_debug_info, parent, false);
    // Attaching by hand after inflating keeps root pointing at the new tree, which is what bind
    // needs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing required view makes bind throw, so a layout edited without one of these ids
    // fails here, at inflation time.
    return bind(root);
  }

  /**
   * Looks up the views in field order and returns only on full success. The labelled block lets
   * each failed check jump past the constructor call to the error path, with id holding the
   * missing view's resource id.
   */
  @NonNull
  public static ActivityDebugInfoBinding bind(@NonNull View rootView) {
    // Assigned only on a failed lookup, just before break, so the error path always reads the id
    // of the view that was absent.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. For example, if btn_restore_url is
      // absent, activity_root and btn_apply_url were already found, id becomes
      // R.id.btn_restore_url, and none of the later ids are checked.
      ConstraintLayout activityRoot = ViewBindings.findChildViewById(rootView, R.id.activity_root);
      if (activityRoot == null) {
        id = R.id.activity_root;
        break missingId;
      }
      Button btnApplyUrl = ViewBindings.findChildViewById(rootView, R.id.btn_apply_url);
      if (btnApplyUrl == null) {
        id = R.id.btn_apply_url;
        break missingId;
      }
      Button btnRestoreUrl = ViewBindings.findChildViewById(rootView, R.id.btn_restore_url);
      if (btnRestoreUrl == null) {
        id = R.id.btn_restore_url;
        break missingId;
      }
      Button btnWebFromApi = ViewBindings.findChildViewById(rootView, R.id.btn_web_from_api);
      if (btnWebFromApi == null) {
        id = R.id.btn_web_from_api;
        break missingId;
      }
      Button button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        id = R.id.button;
        break missingId;
      }
      EditText etStable = ViewBindings.findChildViewById(rootView, R.id.et_stable);
      if (etStable == null) {
        id = R.id.et_stable;
        break missingId;
      }
      EditText etUrlDomain = ViewBindings.findChildViewById(rootView, R.id.et_url_domain);
      if (etUrlDomain == null) {
        id = R.id.et_url_domain;
        break missingId;
      }
      EditText etWebUrl = ViewBindings.findChildViewById(rootView, R.id.et_web_url);
      if (etWebUrl == null) {
        id = R.id.et_web_url;
        break missingId;
      }
      ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (ivClose == null) {
        id = R.id.iv_close;
        break missingId;
      }
      TextView textView3 = ViewBindings.findChildViewById(rootView, R.id.textView3);
      if (textView3 == null) {
        id = R.id.textView3;
        break missingId;
      }
      // Looked up as a plain View, because its inner structure is handled by its own binding
      // class.
      View toastMessageContainer = ViewBindings.findChildViewById(rootView, R.id.toast_message_container);
      if (toastMessageContainer == null) {
        id = R.id.toast_message_container;
        break missingId;
      }
      // The nested container is wrapped here, between the lookups of toast_message_container and
      // tv_api_server, so it is bound before the remaining views are checked.
      ToastMessageContainerBinding binding_toastMessageContainer = ToastMessageContainerBinding.bind(toastMessageContainer);
      TextView tvApiServer = ViewBindings.findChildViewById(rootView, R.id.tv_api_server);
      if (tvApiServer == null) {
        id = R.id.tv_api_server;
        break missingId;
      }
      TextView tvApiServerUrl = ViewBindings.findChildViewById(rootView, R.id.tv_api_server_url);
      if (tvApiServerUrl == null) {
        id = R.id.tv_api_server_url;
        break missingId;
      }
      TextView tvApiUrl = ViewBindings.findChildViewById(rootView, R.id.tv_api_url);
      if (tvApiUrl == null) {
        id = R.id.tv_api_url;
        break missingId;
      }
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, R.id.tv_app_version);
      if (tvAppVersion == null) {
        id = R.id.tv_app_version;
        break missingId;
      }
      TextView tvAppVersionTitle = ViewBindings.findChildViewById(rootView, R.id.tv_app_version_title);
      if (tvAppVersionTitle == null) {
        id = R.id.tv_app_version_title;
        break missingId;
      }
      TextView tvBuildNumber = ViewBindings.findChildViewById(rootView, R.id.tv_build_number);
      if (tvBuildNumber == null) {
        id = R.id.tv_build_number;
        break missingId;
      }
      TextView tvBuildNumberTitle = ViewBindings.findChildViewById(rootView, R.id.tv_build_number_title);
      if (tvBuildNumberTitle == null) {
        id = R.id.tv_build_number_title;
        break missingId;
      }
      TextView tvBuildTime = ViewBindings.findChildViewById(rootView, R.id.tv_build_time);
      if (tvBuildTime == null) {
        id = R.id.tv_build_time;
        break missingId;
      }
      TextView tvBuildTimeTitle = ViewBindings.findChildViewById(rootView, R.id.tv_build_time_title);
      if (tvBuildTimeTitle == null) {
        id = R.id.tv_build_time_title;
        break missingId;
      }
      TextView tvFirebaseToken = ViewBindings.findChildViewById(rootView, R.id.tv_firebase_token);
      if (tvFirebaseToken == null) {
        id = R.id.tv_firebase_token;
        break missingId;
      }
      TextView tvFirebaseTokenTitle = ViewBindings.findChildViewById(rootView, R.id.tv_firebase_token_title);
      if (tvFirebaseTokenTitle == null) {
        id = R.id.tv_firebase_token_title;
        break missingId;
      }
      TextView tvType = ViewBindings.findChildViewById(rootView, R.id.tv_type);
      if (tvType == null) {
        id = R.id.tv_type;
        break missingId;
      }
      TextView tvWebServer = ViewBindings.findChildViewById(rootView, R.id.tv_web_server);
      if (tvWebServer == null) {
        id = R.id.tv_web_server;
        break missingId;
      }
      TextView tvWebServerUrl = ViewBindings.findChildViewById(rootView, R.id.tv_web_server_url);
      if (tvWebServerUrl == null) {
        id = R.id.tv_web_server_url;
        break missingId;
      }
      TextView tvWebUrl = ViewBindings.findChildViewById(rootView, R.id.tv_web_url);
      if (tvWebUrl == null) {
        id = R.id.tv_web_url;
        break missingId;
      }
      // Reached only when all lookups succeeded. The cast to ScrollView happens here, after the
      // lookups, so a wrong root type shows up as a ClassCastException only once every child id
      // has been found.
      return new ActivityDebugInfoBinding((ScrollView) rootView, activityRoot, btnApplyUrl,
          btnRestoreUrl, btnWebFromApi, button, etStable, etUrlDomain, etWebUrl, ivClose, textView3,
          binding_toastMessageContainer, tvApiServer, tvApiServerUrl, tvApiUrl, tvAppVersion,
          tvAppVersionTitle, tvBuildNumber, tvBuildNumberTitle, tvBuildTime, tvBuildTimeTitle,
          tvFirebaseToken, tvFirebaseTokenTitle, tvType, tvWebServer, tvWebServerUrl, tvWebUrl);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // something like id/tv_web_url rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding means callers never receive a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
