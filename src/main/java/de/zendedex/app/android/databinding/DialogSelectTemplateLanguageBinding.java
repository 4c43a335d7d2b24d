/*
 * Wraps a layout whose binding exposes only its LinearLayout root, with no child views to resolve.
 * inflate loads the layout and bind just casts the root.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zendedex.app.android.R;

import androidx.viewbinding.ViewBinding;

public final class DialogSelectTemplateLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogSelectTemplateLanguageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectTemplateLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectTemplateLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_template_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectTemplateLanguageBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, a null root is the only error checked here. Its
    // message is simply the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout fails this cast with ClassCastException.
    return new DialogSelectTemplateLanguageBinding((LinearLayout) rootView);
  }
}
