/*
 * Gives typed access to the item_top_like layout: four images, a card container, a name label, a
 * like button and a like count, all under a ConstraintLayout root. Both inflate overloads create
 * the view tree detached and hand it to bind. bind looks the children up one at a time, recording
 * the current id before each lookup. On the first null, the error message can therefore name
 * exactly that id; when every lookup succeeds, bind returns a holder whose fields are all
 * non-null.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fenlalor.princess.R;

public final class ItemTopLikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avt;

  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView khung;

  @NonNull
  public final MaterialCardView likeContainer;

  @NonNull
  public final TextView name;

  /**
   * Aliases rootView: bind fills it by casting the root rather than by searching for a child.
   */
  @NonNull
  public final ConstraintLayout topLike;

  @NonNull
  public final ImageView topLikeButton;

  @NonNull
  public final TextView topLikeCount;

  private ItemTopLikeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avt,
      @NonNull ImageView imageTop, @NonNull ImageView imageView5, @NonNull ImageView khung,
      @NonNull MaterialCardView likeContainer, @NonNull TextView name,
      @NonNull ConstraintLayout topLike, @NonNull ImageView topLikeButton,
      @NonNull TextView topLikeCount) {
    this.rootView = rootView;
    this.avt = avt;
    this.imageTop = imageTop;
    this.imageView5 = imageView5;
    this.khung = khung;
    this.likeContainer = likeContainer;
    this.name = name;
    this.topLike = topLike;
    this.topLikeButton = topLikeButton;
    this.topLikeCount = topLikeCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater size the root with the parent's
    // layout params yet still return the root itself for bind.
    View root = inflater.inflate(R.layout.item_top_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopLikeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.avt;
      ImageView avt = ViewBindings.findChildViewById(rootView, id);
      if (avt == null) {
        break missingId;
      }

      id = R.id.imageTop;
      ImageView imageTop = ViewBindings.findChildViewById(rootView, id);
      if (imageTop == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.khung;
      ImageView khung = ViewBindings.findChildViewById(rootView, id);
      if (khung == null) {
        break missingId;
      }

      id = R.id.likeContainer;
      MaterialCardView likeContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is used directly, so no lookup or null check is needed and id is left as it was;
      // the next step reassigns id before it could be reported.
      ConstraintLayout topLike = (ConstraintLayout) rootView;

      id = R.id.topLikeButton;
      ImageView topLikeButton = ViewBindings.findChildViewById(rootView, id);
      if (topLikeButton == null) {
        break missingId;
      }

      id = R.id.topLikeCount;
      TextView topLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (topLikeCount == null) {
        break missingId;
      }

      return new ItemTopLikeBinding((ConstraintLayout) rootView, avt, imageTop, imageView5, khung,
          likeContainer, name, topLike, topLikeButton, topLikeCount);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing
    // likeContainer is reported by that resource name; it throws Resources.NotFoundException if
    // the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
