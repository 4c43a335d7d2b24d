/*
 * Binds a layout with a ConstraintLayout root holding an ImageView, a CircularImageView, two
 * TextViews and a plain View. inflate builds the layout and passes its root to bind, which
 * resolves the five children by ID and throws on the first one missing, so a binding exists only
 * when all five were found.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularimageview.CircularImageView;

import de.zendedex.app.android.R;

public final class ItemEventParticipantEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final CircularImageView ivProfile;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubText;

  /**
   * Held as a plain View; it is looked up like the other children and must exist for bind to
   * succeed.
   */
  @NonNull
  public final View view2;

  private ItemEventParticipantEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull CircularImageView ivProfile, @NonNull TextView tvName,
      @NonNull TextView tvSubText, @NonNull View view2) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivProfile = ivProfile;
    this.tvName = tvName;
    this.tvSubText = tvSubText;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventParticipantEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventParticipantEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater just takes layout params from parent; attachToParent
    // true then attaches by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_event_participant_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventParticipantEntryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as iv_arrow, iv_profile, tv_name, tv_sub_text, view2; id is reassigned before
    // each, so a break leaves it on the first ID whose view was not found.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      CircularImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sub_text;
      TextView tvSubText = ViewBindings.findChildViewById(rootView, id);
      if (tvSubText == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new ItemEventParticipantEntryBinding((ConstraintLayout) rootView, ivArrow, ivProfile,
          tvName, tvSubText, view2);
    }
    // Only a break reaches here; the resolved resource name of id is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
