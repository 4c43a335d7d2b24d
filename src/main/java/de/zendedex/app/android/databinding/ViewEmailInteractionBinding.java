/*
 * Binds the email interaction layout, whose views are inflated directly into a parent supplied by
 * the caller. That parent becomes the binding's root, and the divider, information icon and text
 * view are found inside it. inflate rejects a null parent, attaches the views and then delegates
 * to bind.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class ViewEmailInteractionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivInformation;

  @NonNull
  public final TextView tvText;

  private ViewEmailInteractionBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull ImageView ivInformation, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivInformation = ivInformation;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmailInteractionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with a message naming the argument, since the views need somewhere
    // to be attached and bind needs a view to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a non-null root to the two-argument inflate attaches the views to parent. The call's
    // return value is unused because bind searches parent itself.
    inflater.inflate(R.layout.view_email_interaction, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewEmailInteractionBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. For example, if iv_information is missing, divider is found,
    // id is R.id.iv_information at the break, and tv_text is never searched.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_information;
      ImageView ivInformation = ViewBindings.findChildViewById(rootView, id);
      if (ivInformation == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ViewEmailInteractionBinding(rootView, divider, ivInformation, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
