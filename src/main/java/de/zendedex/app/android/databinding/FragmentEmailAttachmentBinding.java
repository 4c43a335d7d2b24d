/*
 * Gives typed access to the views of the email attachment screen layout: an app bar, three image
 * views, a loading overlay, a media PlayerView and a share button. inflate creates the tree from
 * the layout resource and passes its root to bind. bind looks up each view by id in turn and
 * either builds the binding with all of them or throws, naming the first id it could not find.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class FragmentEmailAttachmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppbarBinding appbar;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivMail;

  @NonNull
  public final ImageView ivPaperClip;

  @NonNull
  public final LayoutLoadingFullscreenBinding layoutLoadingFullscreen;

  /**
   * A media3 PlayerView; this binding only holds the reference, so attaching a player to it is
   * left to the caller.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageButton shareButton;

  private FragmentEmailAttachmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppbarBinding appbar, @NonNull ImageView ivBackground, @NonNull ImageView ivMail,
      @NonNull ImageView ivPaperClip, @NonNull LayoutLoadingFullscreenBinding layoutLoadingFullscreen,
      @NonNull PlayerView playerView, @NonNull ImageButton shareButton) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ivBackground = ivBackground;
    this.ivMail = ivMail;
    this.ivPaperClip = ivPaperClip;
    this.layoutLoadingFullscreen = layoutLoadingFullscreen;
    this.playerView = playerView;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies layout params, and when
    // attachToParent is true the root is added below, before bind checks its views, so parent must
    // not be null in that case.
    View root = inflater.inflate(R.layout.fragment_email_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailAttachmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The app bar view is wrapped in its own binding straight away, and that binding is what the
      // appbar field keeps.
      AppbarBinding binding_appbar = AppbarBinding.bind(appbar);

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivMail;
      ImageView ivMail = ViewBindings.findChildViewById(rootView, id);
      if (ivMail == null) {
        break missingId;
      }

      id = R.id.ivPaperClip;
      ImageView ivPaperClip = ViewBindings.findChildViewById(rootView, id);
      if (ivPaperClip == null) {
        break missingId;
      }

      id = R.id.layout_loading_fullscreen;
      View layoutLoadingFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingFullscreen == null) {
        break missingId;
      }
      // Same for the loading overlay: the field holds a LayoutLoadingFullscreenBinding, not the
      // view found under layout_loading_fullscreen.
      LayoutLoadingFullscreenBinding binding_layoutLoadingFullscreen = LayoutLoadingFullscreenBinding.bind(layoutLoadingFullscreen);

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // Only reached when all lookups found a view; rootView is cast to LinearLayout here, so a
      // different root type fails with ClassCastException instead of the missing-view error.
      return new FragmentEmailAttachmentBinding((LinearLayout) rootView, binding_appbar,
          ivBackground, ivMail, ivPaperClip, binding_layoutLoadingFullscreen, playerView,
          shareButton);
    }
    // id holds whichever id was assigned last before the break, for example R.id.playerView when
    // no view with that id exists, and its resource name goes into the message thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
