/*
 * Gives typed access to the views of the dialog_select layout: a root ConstraintLayout, a search
 * EditText and icon, a NestedScrollView, a LinearLayoutCompat container and a title. Both inflate
 * overloads inflate the layout unattached, optionally add it to the parent, and then call bind.
 * bind finds the five required children by id in a fixed order. If one is absent, it throws a
 * NullPointerException carrying that view's resource name.
 */
package de.zendedex.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.base.R;

public final class DialogSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayoutCompat selectionContainer;

  @NonNull
  public final TextView tvTitle;

  private DialogSelectBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearchInput,
      @NonNull ImageView ivSearchIcon, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayoutCompat selectionContainer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSearchInput = etSearchInput;
    this.ivSearchIcon = ivSearchIcon;
    this.scrollView = scrollView;
    this.selectionContainer = selectionContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned root is the layout itself; when attaching
    // is requested, parent must be non-null and the view is added afterwards.
    View root = inflater.inflate(R.layout.dialog_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block while id still holds the id just tried,
    // which is then turned into a resource name for the message.
    missingId: {
      id = R.id.etSearchInput;
      EditText etSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.ivSearchIcon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      // The lookup finds the view by id anywhere below the root, not only among direct children;
      // if the search input and icon exist but this view does not, the message names scrollView.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectionContainer;
      LinearLayoutCompat selectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectionContainer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the layout's root view to
      // be a ConstraintLayout.
      return new DialogSelectBinding((ConstraintLayout) rootView, etSearchInput, ivSearchIcon,
          scrollView, selectionContainer, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
