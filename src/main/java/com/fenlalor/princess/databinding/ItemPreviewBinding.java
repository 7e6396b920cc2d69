/*
 * Binds the item_preview layout, a FrameLayout root holding a TextView and an ImageView, and also
 * exposes the root as the public frame field. bind looks up the two children by ID and throws a
 * NullPointerException naming the first one missing.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;

public final class ItemPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adIndicator;

  /**
   * The same FrameLayout as rootView and getRoot.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView imgInside;

  private ItemPreviewBinding(@NonNull FrameLayout rootView, @NonNull TextView adIndicator,
      @NonNull FrameLayout frame, @NonNull ImageView imgInside) {
    this.rootView = rootView;
    this.adIndicator = adIndicator;
    this.frame = frame;
    this.imgInside = imgInside;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached. If attachToParent is true and parent is null, addView
    // throws.
    View root = inflater.inflate(R.layout.item_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_indicator;
      TextView adIndicator = ViewBindings.findChildViewById(rootView, id);
      if (adIndicator == null) {
        break missingId;
      }

      // Taken from the root because findChildViewById skips the root itself. The cast runs after
      // the ad_indicator lookup, so a missing ad_indicator is reported before a wrong root type.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.img_inside;
      ImageView imgInside = ViewBindings.findChildViewById(rootView, id);
      if (imgInside == null) {
        break missingId;
      }

      return new ItemPreviewBinding((FrameLayout) rootView, adIndicator, frame, imgInside);
    }
    // Names ad_indicator or img_inside, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
