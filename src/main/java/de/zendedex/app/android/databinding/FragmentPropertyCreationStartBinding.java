/*
 * Wraps the inflated property creation start layout in one object with typed, non-null references
 * to its intro text, four CellSelectView cells and continue button. An instance comes from
 * inflate, which inflates the layout and hands it to bind, or from bind on a view that already
 * exists. bind looks up each child by id in a fixed order. It either returns a fully filled
 * instance or throws naming the first id it could not find, so a field is never left null.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;
import de.zendedex.app.base.views.CellSelectView;

public final class FragmentPropertyCreationStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final CellSelectView cellCommercializationType;

  @NonNull
  public final CellSelectView cellKind;

  @NonNull
  public final CellSelectView cellType;

  @NonNull
  public final CellSelectView cellUsageType;

  @NonNull
  public final TextView tvIntro;

  /**
   * Private, so instances come only from bind after all six children were found.
   */
  private FragmentPropertyCreationStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnContinue, @NonNull CellSelectView cellCommercializationType,
      @NonNull CellSelectView cellKind, @NonNull CellSelectView cellType,
      @NonNull CellSelectView cellUsageType, @NonNull TextView tvIntro) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cellCommercializationType = cellCommercializationType;
    this.cellKind = cellKind;
    this.cellType = cellType;
    this.cellUsageType = cellUsageType;
    this.tvIntro = tvIntro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same ConstraintLayout whose descendants the public fields were found under.
    return rootView;
  }

  @NonNull
  public static FragmentPropertyCreationStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPropertyCreationStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. The parent only supplies
    // layout params, and the returned view stays the layout's own top view rather than the parent,
    // which bind then casts. If attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_property_creation_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPropertyCreationStartBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child, with its id still in id.
    int id;
    missingId: {
      id = R.id.btnContinue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cellCommercializationType;
      CellSelectView cellCommercializationType = ViewBindings.findChildViewById(rootView, id);
      if (cellCommercializationType == null) {
        break missingId;
      }

      id = R.id.cellKind;
      CellSelectView cellKind = ViewBindings.findChildViewById(rootView, id);
      if (cellKind == null) {
        break missingId;
      }

      id = R.id.cellType;
      CellSelectView cellType = ViewBindings.findChildViewById(rootView, id);
      if (cellType == null) {
        break missingId;
      }

      id = R.id.cellUsageType;
      CellSelectView cellUsageType = ViewBindings.findChildViewById(rootView, id);
      if (cellUsageType == null) {
        break missingId;
      }

      id = R.id.tvIntro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other view type fails this cast only after
      // all six lookups succeeded.
      return new FragmentPropertyCreationStartBinding((ConstraintLayout) rootView, btnContinue,
          cellCommercializationType, cellKind, cellType, cellUsageType, tvIntro);
    }
    // Example: if cellKind and tvIntro are both absent, the search stops at cellKind, so only its
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
