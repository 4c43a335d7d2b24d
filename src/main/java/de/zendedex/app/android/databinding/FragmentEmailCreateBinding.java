/*
 * Binds the views of the fragment_email_create layout to typed, final fields, so callers reach
 * each child without doing their own lookups. inflate builds the view tree from that layout and
 * hands its root to bind. bind finds every required child by id, wraps the three included layouts
 * (appbar, layout_loading_fullscreen, text_editor_toolbar) in their own binding objects, and
 * passes everything to the private constructor. If an id is not found, bind stops at that view and
 * throws a NullPointerException naming it, so a returned binding has every field set.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.onegravity.rteditor.RTEditText;

import de.zendedex.app.android.R;
import de.zendedex.app.android.views.EmailSignatureView;
import de.zendedex.app.base.views.CellIconAttachmentView;
import de.zendedex.app.base.views.CellTextEditInlineView;
import de.zendedex.app.base.views.CellValueView;

import jp.wasabeef.richeditor.RichEditor;

/**
 * The constructor is private, so bind is the only way to get an instance, and its final fields
 * never change after that.
 */
public final class FragmentEmailCreateBinding implements ViewBinding {
  /**
   * The root stays private and is reached through getRoot; bind casts it to ConstraintLayout, so
   * any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addReceiversContainer;

  /**
   * Holds the binding of the included appbar layout rather than its root view, so the include's
   * children are reached through that object.
   */
  @NonNull
  public final AppbarBinding appbar;

  @NonNull
  public final FrameLayout blindCopyFragmentContainer;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final CellValueView cellFrom;

  @NonNull
  public final CellTextEditInlineView cellSubject;

  @NonNull
  public final FrameLayout copyFragmentContainer;

  @NonNull
  public final CellIconAttachmentView cvAddAttachment;

  @NonNull
  public final CellIconAttachmentView cvAddEstate;

  @NonNull
  public final CellIconAttachmentView cvAddReceiver;

  @NonNull
  public final CellIconAttachmentView cvAddTemplate;

  @NonNull
  public final LayoutLoadingFullscreenBinding layoutLoadingFullscreen;

  @NonNull
  public final FrameLayout receiverFragmentContainer;

  /**
   * rtBody is an RTEditText, while rtReply and rtTemplate below are RichEditor views, so the body
   * editor is a different widget class from the other two.
   */
  @NonNull
  public final RTEditText rtBody;

  @NonNull
  public final RichEditor rtReply;

  @NonNull
  public final RichEditor rtTemplate;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EmailSignatureView signatureView;

  @NonNull
  public final TextEditorToolbarBinding textEditorToolbar;

  @NonNull
  public final TextView tvOriginalMail;

  /**
   * Only stores references; bind has already checked each argument for null, and bind is its only
   * caller.
   */
  private FragmentEmailCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addReceiversContainer, @NonNull AppbarBinding appbar,
      @NonNull FrameLayout blindCopyFragmentContainer, @NonNull LinearLayout buttonContainer,
      @NonNull CellValueView cellFrom, @NonNull CellTextEditInlineView cellSubject,
      @NonNull FrameLayout copyFragmentContainer, @NonNull CellIconAttachmentView cvAddAttachment,
      @NonNull CellIconAttachmentView cvAddEstate, @NonNull CellIconAttachmentView cvAddReceiver,
      @NonNull CellIconAttachmentView cvAddTemplate,
      @NonNull LayoutLoadingFullscreenBinding layoutLoadingFullscreen,
      @NonNull FrameLayout receiverFragmentContainer, @NonNull RTEditText rtBody,
      @NonNull RichEditor rtReply, @NonNull RichEditor rtTemplate, @NonNull ScrollView scrollView,
      @NonNull EmailSignatureView signatureView, @NonNull TextEditorToolbarBinding textEditorToolbar,
      @NonNull TextView tvOriginalMail) {
    this.rootView = rootView;
    this.addReceiversContainer = addReceiversContainer;
    this.appbar = appbar;
    this.blindCopyFragmentContainer = blindCopyFragmentContainer;
    this.buttonContainer = buttonContainer;
    this.cellFrom = cellFrom;
    this.cellSubject = cellSubject;
    this.copyFragmentContainer = copyFragmentContainer;
    this.cvAddAttachment = cvAddAttachment;
    this.cvAddEstate = cvAddEstate;
    this.cvAddReceiver = cvAddReceiver;
    this.cvAddTemplate = cvAddTemplate;
    this.layoutLoadingFullscreen = layoutLoadingFullscreen;
    this.receiverFragmentContainer = receiverFragmentContainer;
    this.rtBody = rtBody;
    this.rtReply = rtReply;
    this.rtTemplate = rtTemplate;
    this.scrollView = scrollView;
    this.signatureView = signatureView;
    this.textEditorToolbar = textEditorToolbar;
    this.tvOriginalMail = tvOriginalMail;
  }

  /**
   * Returns the root that bind received, typed as ConstraintLayout, and the same instance on every
   * call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout attributes have no parent
   * to build LayoutParams from.
   */
  @NonNull
  public static FragmentEmailCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the method
   * dereferences it to add the root.
   */
  @NonNull
  public static FragmentEmailCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; passing parent still lets it build LayoutParams
    // for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_email_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order; if several are missing, only the first one in
   * that order is reported.
   */
  @NonNull
  public static FragmentEmailCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by its resource name.
    int id;
    // A failed check breaks out of this labelled block and skips the return, so control reaches
    // the error code below with id still holding the view that was not found.
    missingId: {
      id = R.id.add_receivers_container;
      LinearLayout addReceiversContainer = ViewBindings.findChildViewById(rootView, id);
      if (addReceiversContainer == null) {
        break missingId;
      }

      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The include's root is null-checked as a plain View before it is wrapped, so a missing
      // include is reported by its own id before AppbarBinding.bind is reached; the loading and
      // toolbar includes below follow the same pattern.
      AppbarBinding binding_appbar = AppbarBinding.bind(appbar);

      id = R.id.blind_copy_fragment_container;
      FrameLayout blindCopyFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (blindCopyFragmentContainer == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.cell_from;
      CellValueView cellFrom = ViewBindings.findChildViewById(rootView, id);
      if (cellFrom == null) {
        break missingId;
      }

      id = R.id.cell_subject;
      CellTextEditInlineView cellSubject = ViewBindings.findChildViewById(rootView, id);
      if (cellSubject == null) {
        break missingId;
      }

      id = R.id.copy_fragment_container;
      FrameLayout copyFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (copyFragmentContainer == null) {
        break missingId;
      }

      id = R.id.cvAddAttachment;
      CellIconAttachmentView cvAddAttachment = ViewBindings.findChildViewById(rootView, id);
      if (cvAddAttachment == null) {
        break missingId;
      }

      id = R.id.cvAddEstate;
      CellIconAttachmentView cvAddEstate = ViewBindings.findChildViewById(rootView, id);
      if (cvAddEstate == null) {
        break missingId;
      }

      id = R.id.cvAddReceiver;
      CellIconAttachmentView cvAddReceiver = ViewBindings.findChildViewById(rootView, id);
      if (cvAddReceiver == null) {
        break missingId;
      }

      id = R.id.cvAddTemplate;
      CellIconAttachmentView cvAddTemplate = ViewBindings.findChildViewById(rootView, id);
      if (cvAddTemplate == null) {
        break missingId;
      }

      id = R.id.layout_loading_fullscreen;
      View layoutLoadingFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingFullscreen == null) {
        break missingId;
      }
      LayoutLoadingFullscreenBinding binding_layoutLoadingFullscreen = LayoutLoadingFullscreenBinding.bind(layoutLoadingFullscreen);

      id = R.id.receiver_fragment_container;
      FrameLayout receiverFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (receiverFragmentContainer == null) {
        break missingId;
      }

      id = R.id.rtBody;
      RTEditText rtBody = ViewBindings.findChildViewById(rootView, id);
      if (rtBody == null) {
        break missingId;
      }

      id = R.id.rtReply;
      RichEditor rtReply = ViewBindings.findChildViewById(rootView, id);
      if (rtReply == null) {
        break missingId;
      }

      id = R.id.rtTemplate;
      RichEditor rtTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rtTemplate == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.signatureView;
      EmailSignatureView signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.text_editor_toolbar;
      View textEditorToolbar = ViewBindings.findChildViewById(rootView, id);
      if (textEditorToolbar == null) {
        break missingId;
      }
      TextEditorToolbarBinding binding_textEditorToolbar = TextEditorToolbarBinding.bind(textEditorToolbar);

      id = R.id.tvOriginalMail;
      TextView tvOriginalMail = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalMail == null) {
        break missingId;
      }

      // Reached only when no check broke out. The argument order must match the constructor
      // exactly, since neighbours share a type (four CellIconAttachmentView, two RichEditor) and a
      // swap would still compile.
      return new FragmentEmailCreateBinding((ConstraintLayout) rootView, addReceiversContainer,
          binding_appbar, blindCopyFragmentContainer, buttonContainer, cellFrom, cellSubject,
          copyFragmentContainer, cvAddAttachment, cvAddEstate, cvAddReceiver, cvAddTemplate,
          binding_layoutLoadingFullscreen, receiverFragmentContainer, rtBody, rtReply, rtTemplate,
          scrollView, signatureView, binding_textEditorToolbar, tvOriginalMail);
    }
    // Example: if rtReply was not found, id is still R.id.rtReply here, and getResourceName
    // returns a name of the form package:id/rtReply for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
