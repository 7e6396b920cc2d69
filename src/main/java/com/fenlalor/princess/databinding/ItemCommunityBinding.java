/*
 * Gives typed access to the views of the item_community layout, whose root is a CardView
 * containing an avatar, image, like button, like count and user name. The inflate overloads
 * inflate the layout and hand its root to bind. bind checks each required child in turn and
 * returns a binding only when all are present; otherwise it throws, naming the first missing id.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;

public final class ItemCommunityBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same object as the root, because bind fills it by casting the root.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView communityItemAvatar;

  @NonNull
  public final ImageView communityItemImage;

  @NonNull
  public final ImageView communityItemLikeButton;

  @NonNull
  public final TextView communityItemLikeCount;

  @NonNull
  public final TextView communityItemUserName;

  private ItemCommunityBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView communityItemAvatar, @NonNull ImageView communityItemImage,
      @NonNull ImageView communityItemLikeButton, @NonNull TextView communityItemLikeCount,
      @NonNull TextView communityItemUserName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.communityItemAvatar = communityItemAvatar;
    this.communityItemImage = communityItemImage;
    this.communityItemLikeButton = communityItemLikeButton;
    this.communityItemLikeCount = communityItemLikeCount;
    this.communityItemUserName = communityItemUserName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the card itself and not the parent; attaching
    // happens in the next step.
    View root = inflater.inflate(R.layout.item_community, parent, false);
    // A true attachToParent with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The root is cast rather than searched for, because findChildViewById looks only below the
      // root. A root that is not a CardView throws ClassCastException here.
      CardView cardView = (CardView) rootView;

      id = R.id.communityItemAvatar;
      ImageView communityItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (communityItemAvatar == null) {
        break missingId;
      }

      id = R.id.communityItemImage;
      ImageView communityItemImage = ViewBindings.findChildViewById(rootView, id);
      if (communityItemImage == null) {
        break missingId;
      }

      id = R.id.communityItemLikeButton;
      ImageView communityItemLikeButton = ViewBindings.findChildViewById(rootView, id);
      if (communityItemLikeButton == null) {
        break missingId;
      }

      id = R.id.communityItemLikeCount;
      TextView communityItemLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (communityItemLikeCount == null) {
        break missingId;
      }

      id = R.id.communityItemUserName;
      TextView communityItemUserName = ViewBindings.findChildViewById(rootView, id);
      if (communityItemUserName == null) {
        break missingId;
      }

      return new ItemCommunityBinding((CardView) rootView, cardView, communityItemAvatar,
          communityItemImage, communityItemLikeButton, communityItemLikeCount,
          communityItemUserName);
    }
    // Because of the lookup order, if the avatar and user name are both absent, the message names
    // the avatar only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
