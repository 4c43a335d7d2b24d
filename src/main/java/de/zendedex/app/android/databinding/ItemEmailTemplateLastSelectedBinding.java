/*
 * Binds a layout whose FrameLayout root holds one CellIconView. Both inflate overloads end in
 * bind, which looks the child up by ID on the new root and throws if it is absent, so a returned
 * binding always holds non-null views.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;
import de.zendedex.app.base.views.CellIconView;

public final class ItemEmailTemplateLastSelectedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CellIconView cvTemplate;

  private ItemEmailTemplateLastSelectedBinding(@NonNull FrameLayout rootView,
      @NonNull CellIconView cvTemplate) {
    this.rootView = rootView;
    this.cvTemplate = cvTemplate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmailTemplateLastSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmailTemplateLastSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_email_template_last_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmailTemplateLastSelectedBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it naming the missing view for the
    // message below.
    missingId: {
      id = R.id.cv_template;
      CellIconView cvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (cvTemplate == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout.
      return new ItemEmailTemplateLastSelectedBinding((FrameLayout) rootView, cvTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
