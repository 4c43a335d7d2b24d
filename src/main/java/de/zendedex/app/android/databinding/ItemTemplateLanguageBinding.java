/*
 * Binds the item_template_language layout: a LinearLayout root with two TextViews for a language's
 * icon and title. inflate creates the tree and always ends in bind, which finds both TextViews by
 * their camel-case ids and throws if either is absent, so a returned holder never lacks a view.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class ItemTemplateLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLanguageIcon;

  @NonNull
  public final TextView tvLanguageTitle;

  private ItemTemplateLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLanguageIcon, @NonNull TextView tvLanguageTitle) {
    this.rootView = rootView;
    this.tvLanguageIcon = tvLanguageIcon;
    this.tvLanguageTitle = tvLanguageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and only added to parent when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_template_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateLanguageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id holding that view's id, which the code after the
    // block reports.
    missingId: {
      id = R.id.tvLanguageIcon;
      TextView tvLanguageIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageIcon == null) {
        break missingId;
      }

      id = R.id.tvLanguageTitle;
      TextView tvLanguageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemTemplateLanguageBinding((LinearLayout) rootView, tvLanguageIcon,
          tvLanguageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
