/*
 * Gives typed access to the views of the fragment_email_read_item layout: an attachment view, a
 * web view for the message body, the header as a nested binding and a progress bar. The inflate
 * overloads inflate the layout detached and call bind. bind finds the four children in order and
 * wraps the header through ItemEmailReadHeaderBinding. It then either returns a new instance
 * rooted at the LinearLayout or throws naming the first absent id.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;
import de.zendedex.app.android.views.EmailAttachmentsView;
import de.zendedex.app.android.views.EmailWebView;

public final class FragmentEmailReadItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmailAttachmentsView emailAttachments;

  @NonNull
  public final EmailWebView emailContent;

  /**
   * Nested binding of the header layout, not a view; the header's own views sit behind it.
   */
  @NonNull
  public final ItemEmailReadHeaderBinding mailHeaderView;

  @NonNull
  public final ProgressBar pbLoadMail;

  private FragmentEmailReadItemBinding(@NonNull LinearLayout rootView,
      @NonNull EmailAttachmentsView emailAttachments, @NonNull EmailWebView emailContent,
      @NonNull ItemEmailReadHeaderBinding mailHeaderView, @NonNull ProgressBar pbLoadMail) {
    this.rootView = rootView;
    this.emailAttachments = emailAttachments;
    this.emailContent = emailContent;
    this.mailHeaderView = mailHeaderView;
    this.pbLoadMail = pbLoadMail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailReadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailReadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_email_read_item, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailReadItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.emailAttachments;
      EmailAttachmentsView emailAttachments = ViewBindings.findChildViewById(rootView, id);
      if (emailAttachments == null) {
        break missingId;
      }

      id = R.id.email_content;
      EmailWebView emailContent = ViewBindings.findChildViewById(rootView, id);
      if (emailContent == null) {
        break missingId;
      }

      id = R.id.mailHeaderView;
      View mailHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (mailHeaderView == null) {
        break missingId;
      }
      // Binds the header before checking pbLoadMail, so a failure from the nested bind surfaces
      // first.
      ItemEmailReadHeaderBinding binding_mailHeaderView = ItemEmailReadHeaderBinding.bind(mailHeaderView);

      id = R.id.pbLoadMail;
      ProgressBar pbLoadMail = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadMail == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only at this point; a different root type throws
      // ClassCastException after all lookups pass.
      return new FragmentEmailReadItemBinding((LinearLayout) rootView, emailAttachments,
          emailContent, binding_mailHeaderView, pbLoadMail);
    }
    // Example: with email_content missing, id is R.id.email_content and the exception message
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
