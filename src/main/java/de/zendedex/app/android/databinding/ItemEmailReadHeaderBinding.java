/*
 * Binds the item_email_read_header layout, whose root is a LinearLayoutCompat, to thirty typed
 * child views. These are two AddButton views, image views including one ShapeableImageView, a
 * FlexboxLayout, two LinearLayoutCompat containers, plain views and many text views. inflate
 * builds the view tree and passes its root to bind. bind looks each child up by id in the fields'
 * declared order and stops at the first one absent, so a binding exists only when all thirty were
 * found. After construction every reference is final and points into the one tree under rootView.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;

import de.zendedex.app.android.R;
import de.zendedex.app.base.views.AddButton;

public final class ItemEmailReadHeaderBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; bind casts the inflated root to LinearLayoutCompat to
   * fill it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * AddButton is a view class from the base.views package; the lookup result is cast to it at
   * assignment, as for every typed field here.
   */
  @NonNull
  public final AddButton btnAddAddress;

  @NonNull
  public final AddButton btnAddEstate;

  /**
   * Declared as TextView, so the view under btn_show_more in the layout must be a TextView or a
   * subclass of it.
   */
  @NonNull
  public final TextView btnShowMore;

  /**
   * Plain View references, like expandHelper and expandedBackground, accept a view of any class
   * under their ids.
   */
  @NonNull
  public final View centerGuideline;

  @NonNull
  public final LinearLayoutCompat emailInteractionContainer;

  @NonNull
  public final View expandHelper;

  @NonNull
  public final View expandedBackground;

  @NonNull
  public final LinearLayoutCompat flagContainer;

  @NonNull
  public final ImageView ivAttachment;

  /**
   * The only ShapeableImageView here; the other image fields are plain ImageView.
   */
  @NonNull
  public final ShapeableImageView ivEstate;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivFlagged;

  @NonNull
  public final ImageView ivForwarded;

  @NonNull
  public final ImageView ivIndicatorAddress;

  @NonNull
  public final ImageView ivIndicatorEstate;

  @NonNull
  public final ImageView ivPortalRequests;

  @NonNull
  public final ImageView ivReplied;

  @NonNull
  public final ImageView ivUnlink;

  @NonNull
  public final FlexboxLayout llAddress;

  /**
   * The field name and its id tv_c_c differ in form, so a text search for one does not find the
   * other.
   */
  @NonNull
  public final TextView tvCC;

  @NonNull
  public final TextView tvCCMail;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEstateLocation;

  @NonNull
  public final TextView tvEstateName;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvReceipentMail;

  @NonNull
  public final TextView tvSenderMail;

  @NonNull
  public final TextView tvShowAll;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvTo;

  /**
   * Private; bind is its only caller and passes a found, non-null view for each parameter, so
   * every field is set once and is never null.
   */
  private ItemEmailReadHeaderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AddButton btnAddAddress, @NonNull AddButton btnAddEstate, @NonNull TextView btnShowMore,
      @NonNull View centerGuideline, @NonNull LinearLayoutCompat emailInteractionContainer,
      @NonNull View expandHelper, @NonNull View expandedBackground,
      @NonNull LinearLayoutCompat flagContainer, @NonNull ImageView ivAttachment,
      @NonNull ShapeableImageView ivEstate, @NonNull ImageView ivExpand, @NonNull ImageView ivFlagged,
      @NonNull ImageView ivForwarded, @NonNull ImageView ivIndicatorAddress,
      @NonNull ImageView ivIndicatorEstate, @NonNull ImageView ivPortalRequests,
      @NonNull ImageView ivReplied, @NonNull ImageView ivUnlink, @NonNull FlexboxLayout llAddress,
      @NonNull TextView tvCC, @NonNull TextView tvCCMail, @NonNull TextView tvDate,
      @NonNull TextView tvEstateLocation, @NonNull TextView tvEstateName, @NonNull TextView tvFrom,
      @NonNull TextView tvReceipentMail, @NonNull TextView tvSenderMail, @NonNull TextView tvShowAll,
      @NonNull TextView tvSubject, @NonNull TextView tvTo) {
    this.rootView = rootView;
    this.btnAddAddress = btnAddAddress;
    this.btnAddEstate = btnAddEstate;
    this.btnShowMore = btnShowMore;
    this.centerGuideline = centerGuideline;
    this.emailInteractionContainer = emailInteractionContainer;
    this.expandHelper = expandHelper;
    this.expandedBackground = expandedBackground;
    this.flagContainer = flagContainer;
    this.ivAttachment = ivAttachment;
    this.ivEstate = ivEstate;
    this.ivExpand = ivExpand;
    this.ivFlagged = ivFlagged;
    this.ivForwarded = ivForwarded;
    this.ivIndicatorAddress = ivIndicatorAddress;
    this.ivIndicatorEstate = ivIndicatorEstate;
    this.ivPortalRequests = ivPortalRequests;
    this.ivReplied = ivReplied;
    this.ivUnlink = ivUnlink;
    this.llAddress = llAddress;
    this.tvCC = tvCC;
    this.tvCCMail = tvCCMail;
    this.tvDate = tvDate;
    this.tvEstateLocation = tvEstateLocation;
    this.tvEstateName = tvEstateName;
    this.tvFrom = tvFrom;
    this.tvReceipentMail = tvReceipentMail;
    this.tvSenderMail = tvSenderMail;
    this.tvShowAll = tvShowAll;
    this.tvSubject = tvSubject;
    this.tvTo = tvTo;
  }

  /**
   * Returns the same root that was passed to bind, typed as LinearLayoutCompat.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmailReadHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root's layout attributes are not resolved against a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmailReadHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new view itself; with true, LayoutInflater
    // would return the parent, and bind would search that instead.
    View root = inflater.inflate(R.layout.item_email_read_header, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmailReadHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // id is overwritten before each lookup so that, after a break, it still holds the id that was
    // not found.
    missingId: {
      // findChildViewById searches the root's descendants, and its generic result is cast at
      // assignment, so a view of the wrong class throws ClassCastException rather than breaking
      // out.
      id = R.id.btn_add_address;
      AddButton btnAddAddress = ViewBindings.findChildViewById(rootView, id);
      // Each null check stops the whole sequence, and the later ids are not looked up.
      if (btnAddAddress == null) {
        break missingId;
      }

      id = R.id.btn_add_estate;
      AddButton btnAddEstate = ViewBindings.findChildViewById(rootView, id);
      if (btnAddEstate == null) {
        break missingId;
      }

      id = R.id.btn_show_more;
      TextView btnShowMore = ViewBindings.findChildViewById(rootView, id);
      if (btnShowMore == null) {
        break missingId;
      }

      id = R.id.center_guideline;
      View centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.email_interaction_container;
      LinearLayoutCompat emailInteractionContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailInteractionContainer == null) {
        break missingId;
      }

      id = R.id.expand_helper;
      View expandHelper = ViewBindings.findChildViewById(rootView, id);
      if (expandHelper == null) {
        break missingId;
      }

      id = R.id.expanded_background;
      View expandedBackground = ViewBindings.findChildViewById(rootView, id);
      if (expandedBackground == null) {
        break missingId;
      }

      id = R.id.flag_container;
      LinearLayoutCompat flagContainer = ViewBindings.findChildViewById(rootView, id);
      if (flagContainer == null) {
        break missingId;
      }

      id = R.id.iv_attachment;
      ImageView ivAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      // ShapeableImageView extends ImageView, but the result is cast to the narrower class, so a
      // plain ImageView under iv_estate fails.
      id = R.id.iv_estate;
      ShapeableImageView ivEstate = ViewBindings.findChildViewById(rootView, id);
      if (ivEstate == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.iv_flagged;
      ImageView ivFlagged = ViewBindings.findChildViewById(rootView, id);
      if (ivFlagged == null) {
        break missingId;
      }

      id = R.id.iv_forwarded;
      ImageView ivForwarded = ViewBindings.findChildViewById(rootView, id);
      if (ivForwarded == null) {
        break missingId;
      }

      id = R.id.iv_indicator_address;
      ImageView ivIndicatorAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorAddress == null) {
        break missingId;
      }

      id = R.id.iv_indicator_estate;
      ImageView ivIndicatorEstate = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorEstate == null) {
        break missingId;
      }

      id = R.id.iv_portal_requests;
      ImageView ivPortalRequests = ViewBindings.findChildViewById(rootView, id);
      if (ivPortalRequests == null) {
        break missingId;
      }

      id = R.id.iv_replied;
      ImageView ivReplied = ViewBindings.findChildViewById(rootView, id);
      if (ivReplied == null) {
        break missingId;
      }

      id = R.id.iv_unlink;
      ImageView ivUnlink = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlink == null) {
        break missingId;
      }

      id = R.id.ll_address;
      FlexboxLayout llAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.tv_c_c;
      TextView tvCC = ViewBindings.findChildViewById(rootView, id);
      if (tvCC == null) {
        break missingId;
      }

      id = R.id.tv_cc_mail;
      TextView tvCCMail = ViewBindings.findChildViewById(rootView, id);
      if (tvCCMail == null) {
        break missingId;
      }

      // If tv_date and tv_to were both absent, the twenty-one lookups before this one succeed,
      // this one breaks out, and only tv_date is reported.
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_estate_location;
      TextView tvEstateLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvEstateLocation == null) {
        break missingId;
      }

      id = R.id.tv_estate_name;
      TextView tvEstateName = ViewBindings.findChildViewById(rootView, id);
      if (tvEstateName == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_receipent_mail;
      TextView tvReceipentMail = ViewBindings.findChildViewById(rootView, id);
      if (tvReceipentMail == null) {
        break missingId;
      }

      id = R.id.tv_sender_mail;
      TextView tvSenderMail = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderMail == null) {
        break missingId;
      }

      id = R.id.tv_show_all;
      TextView tvShowAll = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAll == null) {
        break missingId;
      }

      id = R.id.tv_subject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameters; many share the type TextView or
      // ImageView, so a swapped pair still compiles and binds the wrong view.
      return new ItemEmailReadHeaderBinding((LinearLayoutCompat) rootView, btnAddAddress,
          btnAddEstate, btnShowMore, centerGuideline, emailInteractionContainer, expandHelper,
          expandedBackground, flagContainer, ivAttachment, ivEstate, ivExpand, ivFlagged,
          ivForwarded, ivIndicatorAddress, ivIndicatorEstate, ivPortalRequests, ivReplied, ivUnlink,
          llAddress, tvCC, tvCCMail, tvDate, tvEstateLocation, tvEstateName, tvFrom,
          tvReceipentMail, tvSenderMail, tvShowAll, tvSubject, tvTo);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name; e.g. it names tv_date in the
    // case traced above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
