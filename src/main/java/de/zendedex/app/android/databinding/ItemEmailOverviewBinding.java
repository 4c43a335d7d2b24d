/*
 * Binds the item_email_overview layout, a LinearLayout root that holds a CellIconView with the id
 * action_folder. inflate builds the tree and passes its root to bind. bind casts the root and
 * looks up the one child. actionContainer and rootView are the same object.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import de.zendedex.app.android.R;
import de.zendedex.app.base.views.CellIconView;

public final class ItemEmailOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final CellIconView actionFolder;

  private ItemEmailOverviewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionContainer,
      @NonNull CellIconView actionFolder) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.actionFolder = actionFolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmailOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmailOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_email_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmailOverviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // The root doubles as actionContainer, so it is cast rather than searched for among the
      // children.
      LinearLayout actionContainer = (LinearLayout) rootView;

      id = R.id.action_folder;
      // The generic result is cast to CellIconView at assignment, so a view of another class under
      // this id throws ClassCastException instead of being reported as missing.
      CellIconView actionFolder = ViewBindings.findChildViewById(rootView, id);
      if (actionFolder == null) {
        break missingId;
      }

      return new ItemEmailOverviewBinding((LinearLayout) rootView, actionContainer, actionFolder);
    }
    // Reached only when action_folder is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
