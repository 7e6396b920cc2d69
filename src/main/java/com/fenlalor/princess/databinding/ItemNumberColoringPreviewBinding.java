/*
 * Binds the item_number_coloring_preview layout to a FrameLayout root, two ImageViews and a
 * MaterialCardView. bind exposes the root twice, as the private rootView and as the public
 * container field. It looks up the other three children by ID and throws a NullPointerException
 * naming the first one missing.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fenlalor.princess.R;

public final class ItemNumberColoringPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView and getRoot.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView contentImageView;

  @NonNull
  public final ImageView decorationImageView;

  @NonNull
  public final MaterialCardView mainCardView;

  private ItemNumberColoringPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView contentImageView,
      @NonNull ImageView decorationImageView, @NonNull MaterialCardView mainCardView) {
    this.rootView = rootView;
    this.container = container;
    this.contentImageView = contentImageView;
    this.decorationImageView = decorationImageView;
    this.mainCardView = mainCardView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNumberColoringPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNumberColoringPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. addView attaches it when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_number_coloring_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNumberColoringPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException first. findChildViewById skips the root, which is why container is not
      // looked up.
      FrameLayout container = (FrameLayout) rootView;

      // id is first assigned here, before the first possible break, so the exception code always
      // reads an ID that was actually tried.
      id = R.id.contentImageView;
      ImageView contentImageView = ViewBindings.findChildViewById(rootView, id);
      if (contentImageView == null) {
        break missingId;
      }

      id = R.id.decorationImageView;
      ImageView decorationImageView = ViewBindings.findChildViewById(rootView, id);
      if (decorationImageView == null) {
        break missingId;
      }

      id = R.id.mainCardView;
      MaterialCardView mainCardView = ViewBindings.findChildViewById(rootView, id);
      if (mainCardView == null) {
        break missingId;
      }

      return new ItemNumberColoringPreviewBinding((FrameLayout) rootView, container,
          contentImageView, decorationImageView, mainCardView);
    }
    // Only the three looked-up IDs can appear in this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
