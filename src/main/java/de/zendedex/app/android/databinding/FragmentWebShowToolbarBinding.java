/*
 * Gives typed access to a web layout, rooted at a LinearLayout, that shows an app bar, a divider,
 * a small loading layout and a WebView. Both inflate methods end in bind, which looks up the four
 * children in field order. The two included layouts are wrapped in their own binding objects, and
 * the first missing child is reported by id in a NullPointerException.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class FragmentWebShowToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding of the included app bar, built in bind from the view found under the appbar
   * id.
   */
  @NonNull
  public final AppbarBinding appbar;

  @NonNull
  public final View divider;

  /**
   * Holds the binding of the included small loading layout, built in bind from the view found
   * under layout_loading_small.
   */
  @NonNull
  public final LayoutLoadingSmallBinding layoutLoadingSmall;

  @NonNull
  public final WebView webView;

  private FragmentWebShowToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull AppbarBinding appbar, @NonNull View divider,
      @NonNull LayoutLoadingSmallBinding layoutLoadingSmall, @NonNull WebView webView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.divider = divider;
    this.layoutLoadingSmall = layoutLoadingSmall;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebShowToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebShowToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false and attaching is done by hand, so attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_web_show_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebShowToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, and a miss breaks out with that id set; later
    // children are then not looked up.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      AppbarBinding binding_appbar = AppbarBinding.bind(appbar);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout_loading_small;
      View layoutLoadingSmall = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingSmall == null) {
        break missingId;
      }
      // The included layout is wrapped only after its root view was found, so this call never
      // receives null.
      LayoutLoadingSmallBinding binding_layoutLoadingSmall = LayoutLoadingSmallBinding.bind(layoutLoadingSmall);

      id = R.id.web_view;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all four children were found; the root must be a LinearLayout or the
      // cast throws.
      return new FragmentWebShowToolbarBinding((LinearLayout) rootView, binding_appbar, divider,
          binding_layoutLoadingSmall, webView);
    }
    // With the divider missing, id holds R.id.divider, so the message names divider and
    // layout_loading_small and web_view are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
