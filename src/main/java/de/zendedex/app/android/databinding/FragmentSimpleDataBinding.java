/*
 * Gives typed access to a general data screen layout: an app bar, an add button, a content frame,
 * a full-screen loading layout, a nested scroll view and a swipe-to-refresh container, all under a
 * LinearLayout root. inflate builds the layout and calls bind. bind looks up six children in a
 * fixed order, and the two included layouts are wrapped in their own bindings, AppbarBinding and
 * LayoutLoadingFullscreenBinding. A lookup that finds nothing ends binding with an exception
 * naming that id, so an instance always has every field set.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.zendedex.app.android.R;

public final class FragmentSimpleDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included app bar, not the raw view.
   */
  @NonNull
  public final AppbarBinding appbar;

  @NonNull
  public final FloatingActionButton btnAdd;

  /**
   * The content FrameLayout, a separate child from scrollView and swipeRefresh, each found under
   * its own id.
   */
  @NonNull
  public final FrameLayout content;

  /**
   * Nested binding for the loading layout; its getRoot is the view found under the
   * layoutLoadingFullscreen id.
   */
  @NonNull
  public final LayoutLoadingFullscreenBinding layoutLoadingFullscreen;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentSimpleDataBinding(@NonNull LinearLayout rootView, @NonNull AppbarBinding appbar,
      @NonNull FloatingActionButton btnAdd, @NonNull FrameLayout content,
      @NonNull LayoutLoadingFullscreenBinding layoutLoadingFullscreen,
      @NonNull NestedScrollView scrollView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnAdd = btnAdd;
    this.content = content;
    this.layoutLoadingFullscreen = layoutLoadingFullscreen;
    this.scrollView = scrollView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimpleDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root and not the parent. The
    // parent, if given, only lends layout params, and addView then attaches it when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_simple_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimpleDataBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child, with its id still in id.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Wrapped before the other children are searched, so the nested app bar binding is created
      // even if a later lookup fails.
      AppbarBinding binding_appbar = AppbarBinding.bind(appbar);

      id = R.id.btnAdd;
      FloatingActionButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.layoutLoadingFullscreen;
      View layoutLoadingFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingFullscreen == null) {
        break missingId;
      }
      // Second nested binding, built right after its include is found. Between the two wraps,
      // btnAdd and content must also be present.
      LayoutLoadingFullscreenBinding binding_layoutLoadingFullscreen = LayoutLoadingFullscreenBinding.bind(layoutLoadingFullscreen);

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout.
      return new FragmentSimpleDataBinding((LinearLayout) rootView, binding_appbar, btnAdd, content,
          binding_layoutLoadingFullscreen, scrollView, swipeRefresh);
    }
    // Example: if btnAdd is absent, the block is left at btnAdd, so content and the later ids are
    // never checked and only btnAdd is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
