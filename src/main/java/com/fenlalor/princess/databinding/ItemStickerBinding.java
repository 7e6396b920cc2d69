/*
 * Binds a sticker tile: a MaterialCardView root containing a nested card, a SquareImageView, and
 * two ImageViews named sticker and rewardAds. inflate loads the sticker layout and bind looks up
 * the four children in field order, throwing for the first absent one. brandCardView is a separate
 * child card found by ID, distinct from the root returned by getRoot.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fenlalor.princess.R;
import com.fenlalor.princess.ui.component.utils.SquareImageView;

public final class ItemStickerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView brandCardView;

  @NonNull
  public final SquareImageView imageView;

  @NonNull
  public final ImageView rewardAds;

  @NonNull
  public final ImageView sticker;

  /**
   * Private; only bind constructs it, once every child is known to be present.
   */
  private ItemStickerBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView brandCardView, @NonNull SquareImageView imageView,
      @NonNull ImageView rewardAds, @NonNull ImageView sticker) {
    this.rootView = rootView;
    this.brandCardView = brandCardView;
    this.imageView = imageView;
    this.rewardAds = rewardAds;
    this.sticker = sticker;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView below attaches, and throws a NullPointerException if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource ID.
    int id;
    missingId: {
      id = R.id.brandCardView;
      MaterialCardView brandCardView = ViewBindings.findChildViewById(rootView, id);
      if (brandCardView == null) {
        break missingId;
      }

      id = R.id.imageView;
      // The lookup is typed to SquareImageView, so the view with this ID must be that class or a
      // subclass, or the assignment throws ClassCastException.
      SquareImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.rewardAds;
      ImageView rewardAds = ViewBindings.findChildViewById(rootView, id);
      if (rewardAds == null) {
        break missingId;
      }

      id = R.id.sticker;
      ImageView sticker = ViewBindings.findChildViewById(rootView, id);
      if (sticker == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; another type throws ClassCastException here after all
      // four children are found.
      return new ItemStickerBinding((MaterialCardView) rootView, brandCardView, imageView, rewardAds,
          sticker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
