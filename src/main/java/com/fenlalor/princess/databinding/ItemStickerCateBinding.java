/*
 * Wraps the item_sticker_cate layout so callers reach its card root, a LinearLayout and an
 * ImageView through typed fields instead of repeated id lookups. Both inflate overloads funnel
 * into bind, which resolves each child by id in a fixed order. It then either builds the holder or
 * throws, naming the first id it could not find.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fenlalor.princess.R;

public final class ItemStickerCateBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout stickerCateBound;

  @NonNull
  public final ImageView stickerCateThumb;

  private ItemStickerCateBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout stickerCateBound, @NonNull ImageView stickerCateThumb) {
    this.rootView = rootView;
    this.stickerCateBound = stickerCateBound;
    this.stickerCateThumb = stickerCateThumb;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickerCateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickerCateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; attaching is left
    // to the flag below, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_sticker_cate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStickerCateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.sticker_cate_bound;
      LinearLayout stickerCateBound = ViewBindings.findChildViewById(rootView, id);
      if (stickerCateBound == null) {
        break missingId;
      }

      id = R.id.sticker_cate_thumb;
      ImageView stickerCateThumb = ViewBindings.findChildViewById(rootView, id);
      if (stickerCateThumb == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a MaterialCardView; any other root throws
      // ClassCastException here.
      return new ItemStickerCateBinding((MaterialCardView) rootView, stickerCateBound,
          stickerCateThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
