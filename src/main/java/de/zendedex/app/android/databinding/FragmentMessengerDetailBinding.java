/*
 * Holds typed references to the views of the messenger detail screen, so callers don't have to
 * look each one up by ID. A caller either inflates the layout through one of the inflate
 * overloads, which then call bind, or passes an existing view tree straight to bind. bind looks up
 * each required child in a fixed order and stops at the first one that is absent, throwing with
 * that view's resource name. Once built, the object shares the inflated tree with getRoot, and
 * each looked-up field is non-null.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.mikhaellopez.circularimageview.CircularImageView;

import de.zendedex.app.android.R;
import de.zendedex.app.base.views.LoadMoreRecyclerView;

public final class FragmentMessengerDetailBinding implements ViewBinding {
  /**
   * The top view of the tree, returned by getRoot. bind gets it by casting the view passed in, so
   * that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnScrollToBottom;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final AppBarLayout include;

  @NonNull
  public final CircularImageView ivProfile;

  /**
   * The included loading overlay is exposed as its own binding object rather than as a bare View,
   * so its inner views are reached through this field.
   */
  @NonNull
  public final LayoutLoadingFullscreenBinding layoutLoadingFullscreen;

  @NonNull
  public final LoadMoreRecyclerView list;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoMessages;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Private, so instances come only from bind, which has already checked each looked-up view for
   * null.
   */
  private FragmentMessengerDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnScrollToBottom, @NonNull ImageView btnSend, @NonNull View divider,
      @NonNull EditText etMessage, @NonNull AppBarLayout include,
      @NonNull CircularImageView ivProfile,
      @NonNull LayoutLoadingFullscreenBinding layoutLoadingFullscreen,
      @NonNull LoadMoreRecyclerView list, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull Toolbar toolbar, @NonNull TextView tvName, @NonNull TextView tvNoMessages,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnScrollToBottom = btnScrollToBottom;
    this.btnSend = btnSend;
    this.divider = divider;
    this.etMessage = etMessage;
    this.include = include;
    this.ivProfile = ivProfile;
    this.layoutLoadingFullscreen = layoutLoadingFullscreen;
    this.list = list;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvName = tvName;
    this.tvNoMessages = tvNoMessages;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is not attached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static FragmentMessengerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only shapes the root's layout parameters, because the inflater is
   * always told not to attach. Attaching, if asked for, is done here by addView on the parent
   * directly, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static FragmentMessengerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_messenger_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessengerDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break out of this block leaves id on
    // the first missing view. Since the checks run in this order, a later missing view is reported
    // only once all earlier ones are present.
    missingId: {
      id = R.id.btn_scroll_to_bottom;
      ImageView btnScrollToBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnScrollToBottom == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.include;
      AppBarLayout include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      CircularImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.layout_loading_fullscreen;
      // The included loading layout is first found as a plain View and then handed to its own
      // binding's bind.
      View layoutLoadingFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingFullscreen == null) {
        break missingId;
      }
      LayoutLoadingFullscreenBinding binding_layoutLoadingFullscreen = LayoutLoadingFullscreenBinding.bind(layoutLoadingFullscreen);

      id = R.id.list;
      LoadMoreRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNoMessages;
      TextView tvNoMessages = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMessages == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new FragmentMessengerDetailBinding((ConstraintLayout) rootView, btnScrollToBottom,
          btnSend, divider, etMessage, include, ivProfile, binding_layoutLoadingFullscreen, list,
          swipeRefresh, toolbar, tvName, tvNoMessages, tvSubtitle);
    }
    // Example: if only btn_send is absent, id still holds R.id.btn_send, and getResourceName
    // yields its full name in package:id/btn_send form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
