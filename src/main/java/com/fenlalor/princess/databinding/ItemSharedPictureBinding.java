/*
 * Binds a shared picture card: a CardView root holding the picture, a like button with its count,
 * and a user avatar and name. inflate loads the layout and bind resolves the root plus five
 * children in field order, throwing for the first one missing. cardView and the private root are
 * the same object, returned by both getRoot and the cardView field.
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

public final class ItemSharedPictureBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageView pictureImage;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userName;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private ItemSharedPictureBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView likeButton, @NonNull TextView likeCount, @NonNull ImageView pictureImage,
      @NonNull ImageView userAvatar, @NonNull TextView userName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.likeButton = likeButton;
    this.likeCount = likeCount;
    this.pictureImage = pictureImage;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharedPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharedPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by addView below, which throws a
    // NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.item_shared_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharedPictureBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource ID.
    int id;
    missingId: {
      // The root is the card itself, taken by cast since the child lookup does not check the root;
      // a non-CardView root fails here with ClassCastException before any lookup.
      CardView cardView = (CardView) rootView;

      // If both like_button and user_name are absent, id still holds like_button when the block is
      // left, so that is the name reported.
      id = R.id.like_button;
      ImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.picture_image;
      ImageView pictureImage = ViewBindings.findChildViewById(rootView, id);
      if (pictureImage == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new ItemSharedPictureBinding((CardView) rootView, cardView, likeButton, likeCount,
          pictureImage, userAvatar, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
