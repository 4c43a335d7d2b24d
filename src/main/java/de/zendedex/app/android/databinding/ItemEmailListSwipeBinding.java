/*
 * Binds the item_email_list_swipe layout, whose root is a SwipeRevealLayout, to typed references
 * for three ImageView buttons, a LinearLayout button container and a FrameLayout top container.
 * Callers get an instance in one of two ways. The first is inflate, which builds the view tree and
 * hands its root to bind. The second is calling bind on a root that is already inflated. bind
 * looks up each child by id in a fixed order and fails on the first one that is absent. Both
 * rootView and swipeReveal end up referring to the same root object.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import de.zendedex.app.android.R;

public final class ItemEmailListSwipeBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final ImageView btnMailDelete;

  @NonNull
  public final ImageView btnMailFlag;

  @NonNull
  public final ImageView btnMailRead;

  @NonNull
  public final LinearLayout buttonContainer;

  /**
   * The same object as rootView, exposed publicly under the layout root's own name.
   */
  @NonNull
  public final SwipeRevealLayout swipeReveal;

  @NonNull
  public final FrameLayout topContainer;

  /**
   * Private, so bind is the only way to build an instance, and it passes a found view for every
   * argument.
   */
  private ItemEmailListSwipeBinding(@NonNull SwipeRevealLayout rootView, @NonNull ImageView btnMailDelete,
      @NonNull ImageView btnMailFlag, @NonNull ImageView btnMailRead, @NonNull LinearLayout buttonContainer,
      @NonNull SwipeRevealLayout swipeReveal, @NonNull FrameLayout topContainer) {
    this.rootView = rootView;
    this.btnMailDelete = btnMailDelete;
    this.btnMailFlag = btnMailFlag;
    this.btnMailRead = btnMailRead;
    this.buttonContainer = buttonContainer;
    this.swipeReveal = swipeReveal;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmailListSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmailListSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the inflated view itself rather than the parent,
    // so root can be handed to bind while parent still supplies the layout params.
    View root = inflater.inflate(R.layout.item_email_list_swipe, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmailListSwipeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.btn_mail_delete;
      ImageView btnMailDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnMailDelete == null) {
        break missingId;
      }

      id = R.id.btn_mail_flag;
      ImageView btnMailFlag = ViewBindings.findChildViewById(rootView, id);
      if (btnMailFlag == null) {
        break missingId;
      }

      id = R.id.btn_mail_read;
      ImageView btnMailRead = ViewBindings.findChildViewById(rootView, id);
      if (btnMailRead == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up among its children, so a root of another
      // class fails here with ClassCastException.
      SwipeRevealLayout swipeReveal = (SwipeRevealLayout) rootView;

      id = R.id.top_container;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      return new ItemEmailListSwipeBinding((SwipeRevealLayout) rootView, btnMailDelete, btnMailFlag,
          btnMailRead, buttonContainer, swipeReveal, topContainer);
    }
    // id still holds the lookup that failed; e.g. when btn_mail_flag is absent the break leaves it
    // at R.id.btn_mail_flag, and the later ids are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
