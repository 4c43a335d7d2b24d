/*
 * Binds a value-cell layout made of an action container, background, arrow image, separator, title
 * and value text. It follows the same merge-style pattern as the text-edit cell. inflate adds the
 * layout's views directly to the given parent, and bind then uses that parent as the root. bind
 * checks all six children in a fixed order and turns the first missing id into an exception that
 * carries its resource name. A parent that already holds some but not all of these ids still fails
 * on the first absent one.
 */
package de.zendedex.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.base.R;

public final class LayoutCellV2ValueViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  /**
   * The constructor is private, so bind is the only path that creates a binding, and it checks
   * every view first.
   */
  private LayoutCellV2ValueViewBinding(@NonNull View rootView,
      @NonNull LinearLayout actionContainer, @NonNull View background, @NonNull ImageView ivArrow,
      @NonNull View separator, @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.background = background;
    this.ivArrow = ivArrow;
    this.separator = separator;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCellV2ValueViewBinding bind(@NonNull View rootView) {
    // The first child view that is not found breaks out with its id, which is then reported.
    int id;
    // Lookups run in field order, so when several views are missing, the earliest in this sequence
    // decides the message; with both ivArrow and tvValue absent, ivArrow is reported.
    missingId: {
      id = R.id.actionContainer;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // rootView is kept as a plain View, with no cast, because in this binding it is the parent
      // passed to inflate rather than a single layout root.
      return new LayoutCellV2ValueViewBinding((View) rootView, actionContainer, background, ivArrow,
          separator, tvTitle, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This is reached only through a break, so the message always names a child that was actually
    // looked up and not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutCellV2ValueViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejecting null here gives a clear message before any inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating into parent attaches the views at once, so the binding is valid only while those
    // views remain under parent.
    inflater.inflate(R.layout.layout_cell_v2_value_view, parent);
    return bind(parent);
  }
}
