/*
 * Exposes the views of the item_survey_element_photo layout: a FrameLayout root with a
 * RecyclerView photoList, a TextView tvTitle and a plain View uiClickThief. inflate builds the
 * tree and bind resolves the three children, returning a binding only when all of them exist. The
 * binding sets no adapter or layout manager on photoList; that is left to its users.
 */
package de.zendedex.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zendedex.app.android.R;

public final class ItemSurveyElementPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View uiClickThief;

  private ItemSurveyElementPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView photoList, @NonNull TextView tvTitle, @NonNull View uiClickThief) {
    this.rootView = rootView;
    this.photoList = photoList;
    this.tvTitle = tvTitle;
    this.uiClickThief = uiClickThief;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurveyElementPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurveyElementPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false at inflation. The later addView honours attachToParent and
    // throws on a null parent when it is true.
    View root = inflater.inflate(R.layout.item_survey_element_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurveyElementPhotoBinding bind(@NonNull View rootView) {
    int id;
    // photo_list is looked up first, then tv_title, then ui_click_thief. A missing view stops the
    // sequence and jumps past the return.
    missingId: {
      id = R.id.photo_list;
      RecyclerView photoList = ViewBindings.findChildViewById(rootView, id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ui_click_thief;
      View uiClickThief = ViewBindings.findChildViewById(rootView, id);
      if (uiClickThief == null) {
        break missingId;
      }

      // The cast of the root to FrameLayout fails with ClassCastException for a root of a
      // different type.
      return new ItemSurveyElementPhotoBinding((FrameLayout) rootView, photoList, tvTitle,
          uiClickThief);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
