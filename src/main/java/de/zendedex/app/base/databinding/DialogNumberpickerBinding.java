/*
 * Gives typed access to the root ConstraintLayout of the dialog_numberpicker layout, its EditText
 * input and four text views for the minimum and maximum labels and values. Both inflate overloads
 * inflate the layout without attaching, optionally add it to the parent, and then pass it to bind.
 * bind resolves the five required children in a fixed order and throws a NullPointerException
 * naming the first id it cannot find.
 */
package de.zendedex.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.base.R;

public final class DialogNumberpickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText numberPicker;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMaxValue;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvMinValue;

  private DialogNumberpickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText numberPicker, @NonNull TextView tvMax, @NonNull TextView tvMaxValue,
      @NonNull TextView tvMin, @NonNull TextView tvMinValue) {
    this.rootView = rootView;
    this.numberPicker = numberPicker;
    this.tvMax = tvMax;
    this.tvMaxValue = tvMaxValue;
    this.tvMin = tvMin;
    this.tvMinValue = tvMinValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNumberpickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNumberpickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout itself is the root; when attachToParent is true, parent
    // must be non-null because the view is added manually.
    View root = inflater.inflate(R.layout.dialog_numberpicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNumberpickerBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup assigns id first, so a break leaves id pointing at the view that
    // was missing when the exception message is built.
    missingId: {
      id = R.id.numberPicker;
      EditText numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      // Lookups run in this order, so if both tvMax and tvMin are missing, only tvMax is reported.
      id = R.id.tvMax;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tvMaxValue;
      TextView tvMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxValue == null) {
        break missingId;
      }

      id = R.id.tvMin;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tvMinValue;
      TextView tvMinValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMinValue == null) {
        break missingId;
      }

      // Reached only when all five children were found; the cast requires the layout's root view
      // to be a ConstraintLayout.
      return new DialogNumberpickerBinding((ConstraintLayout) rootView, numberPicker, tvMax,
          tvMaxValue, tvMin, tvMinValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
