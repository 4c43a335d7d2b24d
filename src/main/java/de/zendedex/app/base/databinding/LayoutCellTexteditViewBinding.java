/*
 * Keeps typed references to the edit field, separator, hint and title views of one text-edit cell
 * layout, so callers can reach them through fields instead of repeated lookups. bind searches
 * below a given root for each required child in turn and throws with the resource name of the
 * first one it cannot find. inflate works differently from the single-root bindings: it inflates
 * the layout straight into a caller-supplied parent and then binds that parent. As a result the
 * parent itself becomes the root that getRoot returns.
 */
package de.zendedex.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.base.R;

public final class LayoutCellTexteditViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etValue;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind can construct an instance, so every field is non-null once an instance exists.
   */
  private LayoutCellTexteditViewBinding(@NonNull View rootView, @NonNull EditText etValue,
      @NonNull View separator, @NonNull TextView tvHint, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etValue = etValue;
    this.separator = separator;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCellTexteditViewBinding bind(@NonNull View rootView) {
    // The first child view that is not found breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.etValue;
      // findChildViewById searches the views below rootView, not rootView itself, and yields null
      // when none carries the id.
      EditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutCellTexteditViewBinding((View) rootView, etValue, separator, tvHint,
          tvTitle);
    }
    // The id still holds the lookup that failed; for example, with tvHint absent, etValue and
    // separator resolve, id becomes R.id.tvHint, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutCellTexteditViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a parent without an attach flag adds the inflated views to that parent, which is why
    // bind searches parent rather than a separate root.
    inflater.inflate(R.layout.layout_cell_textedit_view, parent);
    return bind(parent);
  }
}
