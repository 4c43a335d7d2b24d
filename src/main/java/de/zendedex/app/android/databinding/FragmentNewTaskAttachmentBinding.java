/*
 * Gives typed access to the views of the fragment_new_task_attachment layout, so callers need no
 * repeated lookups. Either inflate overload builds the view tree and passes its root to bind. bind
 * finds each required child by id in a fixed order, wraps the included app bar in its own binding,
 * and only then calls the private constructor. If any lookup returns null, bind throws instead of
 * returning a partly filled object, so every public field of a returned instance points at a live
 * view from one tree. The root itself doubles as clAttachmentContainer.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import de.zendedex.app.android.R;
import de.zendedex.app.base.views.CellIconView;

public final class FragmentNewTaskAttachmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; it is the
   * same object that bind also stores as clAttachmentContainer.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SwipeRevealLayout SROriginalAttachmentMail;

  @NonNull
  public final SwipeRevealLayout SROrignalAttachmentsList;

  /**
   * A nested binding for an included layout rather than a view, so the views inside that include
   * are reached through its own fields.
   */
  @NonNull
  public final AppbarBinding appbar;

  @NonNull
  public final RecyclerView attachmentRecyclerView;

  @NonNull
  public final ImageView btnDelOAttachments;

  @NonNull
  public final ImageView btnDelOMail;

  /**
   * Refers to the root CoordinatorLayout itself, not a child, because bind casts rootView here
   * instead of searching for an id.
   */
  @NonNull
  public final CoordinatorLayout clAttachmentContainer;

  @NonNull
  public final LinearLayout containerOriginalAttachments;

  @NonNull
  public final LinearLayout containerOriginalMail;

  @NonNull
  public final CellIconView cvOriginalAttachments;

  @NonNull
  public final CellIconView cvOriginalMail;

  /**
   * Typed as a plain View, so only generic View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * recyclerView, attachmentRecyclerView and rvActivatedAttachments are three fields filled from
   * three different ids, so wiring an adapter to the wrong field targets a different list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvActivatedAttachments;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check; the values are stored as given.
   */
  private FragmentNewTaskAttachmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SwipeRevealLayout SROriginalAttachmentMail,
      @NonNull SwipeRevealLayout SROrignalAttachmentsList, @NonNull AppbarBinding appbar,
      @NonNull RecyclerView attachmentRecyclerView, @NonNull ImageView btnDelOAttachments,
      @NonNull ImageView btnDelOMail, @NonNull CoordinatorLayout clAttachmentContainer,
      @NonNull LinearLayout containerOriginalAttachments,
      @NonNull LinearLayout containerOriginalMail, @NonNull CellIconView cvOriginalAttachments,
      @NonNull CellIconView cvOriginalMail, @NonNull View divider,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView rvActivatedAttachments,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.SROriginalAttachmentMail = SROriginalAttachmentMail;
    this.SROrignalAttachmentsList = SROrignalAttachmentsList;
    this.appbar = appbar;
    this.attachmentRecyclerView = attachmentRecyclerView;
    this.btnDelOAttachments = btnDelOAttachments;
    this.btnDelOMail = btnDelOMail;
    this.clAttachmentContainer = clAttachmentContainer;
    this.containerOriginalAttachments = containerOriginalAttachments;
    this.containerOriginalMail = containerOriginalMail;
    this.cvOriginalAttachments = cvOriginalAttachments;
    this.cvOriginalMail = cvOriginalMail;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.rvActivatedAttachments = rvActivatedAttachments;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same CoordinatorLayout that bind received, for example to hand back from a
   * fragment's onCreateView.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater creates no parent layout params for the root, and nothing is
   * attached; the caller places the returned root itself.
   */
  @NonNull
  public static FragmentNewTaskAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewTaskAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false on purpose: the parent only lets the inflater build matching
    // layout params, and any attaching happens through addView below.
    View root = inflater.inflate(R.layout.fragment_new_task_attachment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required view is missing the exception comes after
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * Looks up every child the layout must contain and builds the binding, or throws a
   * NullPointerException naming the first id it could not find.
   */
  @NonNull
  public static FragmentNewTaskAttachmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Checks run in source order, so the reported id is the first missing one: if both btnDelOMail
    // and divider are absent, the break happens at btnDelOMail and the message never names
    // divider.
    missingId: {
      id = R.id.SROriginalAttachmentMail;
      // findChildViewById searches the views beneath rootView and returns null when none has the
      // id; its generic result is cast to the declared local type.
      SwipeRevealLayout SROriginalAttachmentMail = ViewBindings.findChildViewById(rootView, id);
      if (SROriginalAttachmentMail == null) {
        break missingId;
      }

      id = R.id.SROrignalAttachmentsList;
      SwipeRevealLayout SROrignalAttachmentsList = ViewBindings.findChildViewById(rootView, id);
      if (SROrignalAttachmentsList == null) {
        break missingId;
      }

      id = R.id.appbar;
      // The app bar is fetched as a plain View and null-checked before AppbarBinding.bind is
      // called, so the nested binding is never built from null.
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      AppbarBinding binding_appbar = AppbarBinding.bind(appbar);

      id = R.id.attachment_recycler_view;
      RecyclerView attachmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.btnDelOAttachments;
      ImageView btnDelOAttachments = ViewBindings.findChildViewById(rootView, id);
      if (btnDelOAttachments == null) {
        break missingId;
      }

      id = R.id.btnDelOMail;
      ImageView btnDelOMail = ViewBindings.findChildViewById(rootView, id);
      if (btnDelOMail == null) {
        break missingId;
      }

      // No lookup here: the root is reused as clAttachmentContainer, and a root that is not a
      // CoordinatorLayout fails with a ClassCastException at this cast.
      CoordinatorLayout clAttachmentContainer = (CoordinatorLayout) rootView;

      id = R.id.containerOriginalAttachments;
      LinearLayout containerOriginalAttachments = ViewBindings.findChildViewById(rootView, id);
      if (containerOriginalAttachments == null) {
        break missingId;
      }

      id = R.id.containerOriginalMail;
      LinearLayout containerOriginalMail = ViewBindings.findChildViewById(rootView, id);
      if (containerOriginalMail == null) {
        break missingId;
      }

      id = R.id.cvOriginalAttachments;
      CellIconView cvOriginalAttachments = ViewBindings.findChildViewById(rootView, id);
      if (cvOriginalAttachments == null) {
        break missingId;
      }

      id = R.id.cvOriginalMail;
      CellIconView cvOriginalMail = ViewBindings.findChildViewById(rootView, id);
      if (cvOriginalMail == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rvActivatedAttachments;
      RecyclerView rvActivatedAttachments = ViewBindings.findChildViewById(rootView, id);
      if (rvActivatedAttachments == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and clAttachmentContainer
      // end up as the same object.
      return new FragmentNewTaskAttachmentBinding((CoordinatorLayout) rootView,
          SROriginalAttachmentMail, SROrignalAttachmentsList, binding_appbar, attachmentRecyclerView,
          btnDelOAttachments, btnDelOMail, clAttachmentContainer, containerOriginalAttachments,
          containerOriginalMail, cvOriginalAttachments, cvOriginalMail, divider, recyclerView,
          rvActivatedAttachments, tvTitle);
    }
    // Reached only through a break, so id still holds the failing lookup's value; getResourceName
    // turns it into a readable name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never get a binding with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
