/*
 * Wraps the add email attachment screen layout, made up of an app bar, a RecyclerView and the
 * LinearLayout root. The root also serves as the attachment container. bind looks up the app bar
 * and wraps it in its own binding, takes the container from the root, then finds the list. It
 * throws naming the first required child that is missing.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import de.zendedex.app.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAddEmailAttachmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppbarBinding appbar;

  @NonNull
  public final LinearLayout clAttachmentContainer;

  @NonNull
  public final RecyclerView recView;

  private FragmentAddEmailAttachmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppbarBinding appbar, @NonNull LinearLayout clAttachmentContainer,
      @NonNull RecyclerView recView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.clAttachmentContainer = clAttachmentContainer;
    this.recView = recView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddEmailAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddEmailAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root itself comes back while the parent still sets its layout
    // params. attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_add_email_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddEmailAttachmentBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The app bar is found as a plain View first so its absence is caught here. Once found, it
      // is wrapped so its children are reached through the appbar field.
      AppbarBinding appbarBinding = AppbarBinding.bind(appbar);

      // No ID lookup happens for the container because it is the root itself. A root that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout clAttachmentContainer = (LinearLayout) rootView;

      id = R.id.recView;
      RecyclerView recView = ViewBindings.findChildViewById(rootView, id);
      if (recView == null) {
        break missingId;
      }

      // The root is passed twice, so getRoot and clAttachmentContainer return the same
      // LinearLayout.
      return new FragmentAddEmailAttachmentBinding((LinearLayout) rootView, appbarBinding,
          clAttachmentContainer, recView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
