/*
 * Gives typed access to the views of the item_colored_picture layout: a FrameLayout root holding
 * an avatar, main image, info frame, like count and icon, share frame and text, and user name.
 * Both inflate overloads inflate the layout and pass its root to bind. Code that already holds an
 * inflated view can call bind directly. bind looks up each child by id in a fixed order and then
 * either builds the binding or throws. Because the constructor is private and bind calls it only
 * after every check passes, each public field is non-null on a returned instance.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;

public final class ItemColoredPictureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avt;

  /**
   * Refers to the same object as the root view, because bind casts the root into this field
   * instead of searching for it.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout infoFrame;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageView likeImage;

  @NonNull
  public final FrameLayout shareFrame;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView userName;

  private ItemColoredPictureBinding(@NonNull FrameLayout rootView, @NonNull ImageView avt,
      @NonNull FrameLayout container, @NonNull ImageView imageView,
      @NonNull ConstraintLayout infoFrame, @NonNull TextView likeCount,
      @NonNull ImageView likeImage, @NonNull FrameLayout shareFrame,
      @NonNull TextView shareText, @NonNull TextView userName) {
    this.rootView = rootView;
    this.avt = avt;
    this.container = container;
    this.imageView = imageView;
    this.infoFrame = infoFrame;
    this.likeCount = likeCount;
    this.likeImage = likeImage;
    this.shareFrame = shareFrame;
    this.shareText = shareText;
    this.userName = userName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no parent-derived layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemColoredPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColoredPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from it
    // without adding the view. Attaching is done separately below so that bind receives the
    // layout's own root: with attachToRoot true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.item_colored_picture, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColoredPictureBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.avt;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // so a view is found only if it sits inside the root.
      ImageView avt = ViewBindings.findChildViewById(rootView, id);
      if (avt == null) {
        break missingId;
      }

      // The root serves as the container, so it is cast rather than looked up; if the root is not
      // a FrameLayout, the cast throws ClassCastException before any further lookup.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.infoFrame;
      ConstraintLayout infoFrame = ViewBindings.findChildViewById(rootView, id);
      if (infoFrame == null) {
        break missingId;
      }

      id = R.id.likeCount;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.like_image;
      ImageView likeImage = ViewBindings.findChildViewById(rootView, id);
      if (likeImage == null) {
        break missingId;
      }

      id = R.id.shareFrame;
      FrameLayout shareFrame = ViewBindings.findChildViewById(rootView, id);
      if (shareFrame == null) {
        break missingId;
      }

      id = R.id.shareText;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new ItemColoredPictureBinding((FrameLayout) rootView, avt, container, imageView,
          infoFrame, likeCount, likeImage, shareFrame, shareText, userName);
    }
    // Lookups run in a fixed order, so only the first absent view is named. For example, if
    // infoFrame and likeCount are both missing, the message names infoFrame. getResourceName turns
    // the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
