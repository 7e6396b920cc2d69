/*
 * Binds a detailed shared picture card: a CardView root with the picture, a like button and count,
 * a bottom section, and three avatar images avt1 to avt3. inflate loads the detail layout and bind
 * resolves seven children and the root, failing on the first child missing. The cast to CardView
 * sits between the bottom_section and like_button lookups, so a wrongly typed root is reported
 * only after the first four children are found.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;

public final class ItemSharedPictureDetailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView avt1;

  @NonNull
  public final ImageView avt2;

  @NonNull
  public final ImageView avt3;

  @NonNull
  public final LinearLayout bottomSection;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageView pictureImage;

  /**
   * Private, built only by bind, so each field holds a found, non-null view.
   */
  private ItemSharedPictureDetailBinding(@NonNull CardView rootView, @NonNull ImageView avt1,
      @NonNull ImageView avt2, @NonNull ImageView avt3, @NonNull LinearLayout bottomSection,
      @NonNull CardView cardView, @NonNull ImageView likeButton, @NonNull TextView likeCount,
      @NonNull ImageView pictureImage) {
    this.rootView = rootView;
    this.avt1 = avt1;
    this.avt2 = avt2;
    this.avt3 = avt3;
    this.bottomSection = bottomSection;
    this.cardView = cardView;
    this.likeButton = likeButton;
    this.likeCount = likeCount;
    this.pictureImage = pictureImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharedPictureDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: null parent and no attaching, leaving the caller to add getRoot() to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharedPictureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, and needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_shared_picture_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharedPictureDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource ID.
    int id;
    missingId: {
      // The three avatar lookups are separate, so each can fail alone; with avt2 missing but avt1
      // present, id equals R.id.avt2 at the break and avt2 is the name in the message.
      id = R.id.avt1;
      ImageView avt1 = ViewBindings.findChildViewById(rootView, id);
      if (avt1 == null) {
        break missingId;
      }

      id = R.id.avt2;
      ImageView avt2 = ViewBindings.findChildViewById(rootView, id);
      if (avt2 == null) {
        break missingId;
      }

      id = R.id.avt3;
      ImageView avt3 = ViewBindings.findChildViewById(rootView, id);
      if (avt3 == null) {
        break missingId;
      }

      id = R.id.bottom_section;
      LinearLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }

      // The root is the card itself, taken by cast rather than by lookup, so cardView and
      // getRoot() return the same object.
      CardView cardView = (CardView) rootView;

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

      return new ItemSharedPictureDetailBinding((CardView) rootView, avt1, avt2, avt3, bottomSection,
          cardView, likeButton, likeCount, pictureImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
