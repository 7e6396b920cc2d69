/*
 * Holds typed references into the item_sticker_controller layout: a card, remove and scale
 * buttons, the sticker image and two bounding containers. Callers either inflate the layout or
 * hand an existing root to bind, and both paths end in bind. bind looks up each child by id in a
 * fixed order and stops at the first one absent, throwing with that id's resource name. Otherwise
 * it returns a holder whose fields are all non-null.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fenlalor.princess.R;

public final class ItemStickerControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView materialCard;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final ImageView scaleButton;

  @NonNull
  public final ImageView sticker;

  /**
   * Refers to the same object as rootView, since bind assigns it from the root cast rather than
   * from a child lookup.
   */
  @NonNull
  public final ConstraintLayout stickerBound;

  @NonNull
  public final RelativeLayout stickerInnerBound;

  private ItemStickerControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView materialCard, @NonNull ImageView removeButton,
      @NonNull ImageView scaleButton, @NonNull ImageView sticker,
      @NonNull ConstraintLayout stickerBound, @NonNull RelativeLayout stickerInnerBound) {
    this.rootView = rootView;
    this.materialCard = materialCard;
    this.removeButton = removeButton;
    this.scaleButton = scaleButton;
    this.sticker = sticker;
    this.stickerBound = stickerBound;
    this.stickerInnerBound = stickerInnerBound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind always receives the layout's own root rather than the
    // parent; when attachToParent is true the parent must be non-null, else addView throws.
    View root = inflater.inflate(R.layout.item_sticker_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStickerControllerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.material_card;
      MaterialCardView materialCard = ViewBindings.findChildViewById(rootView, id);
      if (materialCard == null) {
        break missingId;
      }

      id = R.id.remove_button;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.scale_button;
      ImageView scaleButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleButton == null) {
        break missingId;
      }

      id = R.id.sticker;
      ImageView sticker = ViewBindings.findChildViewById(rootView, id);
      if (sticker == null) {
        break missingId;
      }

      // The root itself fills this slot, so no lookup or null check is needed; findChildViewById
      // searches beneath the root, not the root itself.
      ConstraintLayout stickerBound = (ConstraintLayout) rootView;

      id = R.id.sticker_inner_bound;
      RelativeLayout stickerInnerBound = ViewBindings.findChildViewById(rootView, id);
      if (stickerInnerBound == null) {
        break missingId;
      }

      return new ItemStickerControllerBinding((ConstraintLayout) rootView, materialCard,
          removeButton, scaleButton, sticker, stickerBound, stickerInnerBound);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null, e.g.
    // remove_button when the card was found but the remove button was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
