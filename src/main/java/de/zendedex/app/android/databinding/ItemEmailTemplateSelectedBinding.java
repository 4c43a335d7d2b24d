/*
 * Binds a layout whose LinearLayout root holds an ImageView and a CellIconView. bind, reached from
 * either inflate overload or called directly on an existing root, finds the two children by ID and
 * throws if either is missing.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;
import de.zendedex.app.base.views.CellIconView;

public final class ItemEmailTemplateSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final CellIconView cvTemplate;

  /**
   * Refers to the same LinearLayout as the root rather than a separate child, so changes through
   * either reference affect one view.
   */
  @NonNull
  public final LinearLayout swipeReveal;

  private ItemEmailTemplateSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnDelete, @NonNull CellIconView cvTemplate,
      @NonNull LinearLayout swipeReveal) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.cvTemplate = cvTemplate;
    this.swipeReveal = swipeReveal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmailTemplateSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmailTemplateSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; when attachToParent is true it must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_email_template_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmailTemplateSelectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnDelete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.cv_template;
      CellIconView cvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (cvTemplate == null) {
        break missingId;
      }

      // No lookup is made for swipeReveal: the root itself is cast and used, so the root must be a
      // LinearLayout for both this cast and the one passed as rootView.
      LinearLayout swipeReveal = (LinearLayout) rootView;

      return new ItemEmailTemplateSelectedBinding((LinearLayout) rootView, btnDelete, cvTemplate,
          swipeReveal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
