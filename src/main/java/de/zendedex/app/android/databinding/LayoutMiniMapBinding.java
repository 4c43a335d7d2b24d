/*
 * Wraps the mini-map layout: a CardView root holding two FrameLayouts, map_container and
 * map_focus. A caller either inflates the layout through inflate, which hands the new root to
 * bind, or passes an already inflated root straight to bind. In both cases bind looks up the two
 * children and stores their references.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class LayoutMiniMapBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final FrameLayout mapFocus;

  private LayoutMiniMapBinding(@NonNull CardView rootView, @NonNull FrameLayout mapContainer,
      @NonNull FrameLayout mapFocus) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
    this.mapFocus = mapFocus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMiniMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMiniMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_mini_map, parent, false);
    // When attachToParent is true, parent must be non-null because it receives addView. The
    // inflater call above never attaches, so the view is added exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMiniMapBinding bind(@NonNull View rootView) {
    int id;
    // The id variable holds the id currently being searched for, so breaking out of this block
    // reports that view. For example, if map_container is found but map_focus is not, the message
    // names R.id.map_focus.
    missingId: {
      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_focus;
      FrameLayout mapFocus = ViewBindings.findChildViewById(rootView, id);
      if (mapFocus == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView; any other root type raises
      // ClassCastException.
      return new LayoutMiniMapBinding((CardView) rootView, mapContainer, mapFocus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
