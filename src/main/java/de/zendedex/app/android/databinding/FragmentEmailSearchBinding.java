/*
 * Holds typed references to the fragment_email_search layout: a result list, the loading overlay
 * as a nested binding, and a bottom container with four image actions. inflate builds the layout
 * detached, attaches it when asked, and delegates to bind. bind resolves seven children in a fixed
 * order and binds the loading layout through LayoutLoadingFullscreenBinding. It constructs the
 * instance with the root cast to ConstraintLayout, or throws naming the first missing id.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class FragmentEmailSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomSelectionContainer;

  /**
   * Binding of the included loading layout; the same binding type appears in
   * FragmentEmailReadBinding.
   */
  @NonNull
  public final LayoutLoadingFullscreenBinding layoutLoadingFullscreen;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * All four action fields are AppCompatImageView, and bind assigns each lookup to that type.
   */
  @NonNull
  public final AppCompatImageView tvDelete;

  @NonNull
  public final AppCompatImageView tvFlag;

  @NonNull
  public final AppCompatImageView tvMove;

  @NonNull
  public final AppCompatImageView tvRead;

  private FragmentEmailSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomSelectionContainer,
      @NonNull LayoutLoadingFullscreenBinding layoutLoadingFullscreen,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView tvDelete,
      @NonNull AppCompatImageView tvFlag, @NonNull AppCompatImageView tvMove,
      @NonNull AppCompatImageView tvRead) {
    this.rootView = rootView;
    this.bottomSelectionContainer = bottomSelectionContainer;
    this.layoutLoadingFullscreen = layoutLoadingFullscreen;
    this.recyclerView = recyclerView;
    this.tvDelete = tvDelete;
    this.tvFlag = tvFlag;
    this.tvMove = tvMove;
    this.tvRead = tvRead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root stands alone until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honored by addView below, not by the inflater; a true flag with a null
    // parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_email_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomSelectionContainer;
      LinearLayout bottomSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSelectionContainer == null) {
        break missingId;
      }

      id = R.id.layout_loading_fullscreen;
      View layoutLoadingFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingFullscreen == null) {
        break missingId;
      }
      // Runs before recyclerView and the actions are checked, so the nested bind can fail first.
      LayoutLoadingFullscreenBinding binding_layoutLoadingFullscreen = LayoutLoadingFullscreenBinding.bind(layoutLoadingFullscreen);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      AppCompatImageView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvFlag;
      AppCompatImageView tvFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFlag == null) {
        break missingId;
      }

      id = R.id.tvMove;
      AppCompatImageView tvMove = ViewBindings.findChildViewById(rootView, id);
      if (tvMove == null) {
        break missingId;
      }

      id = R.id.tvRead;
      AppCompatImageView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null.
      return new FragmentEmailSearchBinding((ConstraintLayout) rootView, bottomSelectionContainer,
          binding_layoutLoadingFullscreen, recyclerView, tvDelete, tvFlag, tvMove, tvRead);
    }
    // For example, a layout without tvMove exits with id equal to R.id.tvMove after tvDelete and
    // tvFlag were found, and getResourceName turns it into the readable name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
