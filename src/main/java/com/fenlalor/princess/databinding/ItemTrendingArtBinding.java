/*
 * Binds the item_trending_art card layout: an ad badge, a badge container, the main image and a
 * new-item badge, under a CardView root. inflate creates the tree without attaching it and passes
 * the root to bind. bind finds each child by id in declaration order and fails with the first
 * missing id's resource name, so callers either get a complete holder or an exception.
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

public final class ItemTrendingArtBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView adBadge;

  @NonNull
  public final LinearLayout badgeContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView newBadge;

  private ItemTrendingArtBinding(@NonNull CardView rootView, @NonNull TextView adBadge,
      @NonNull LinearLayout badgeContainer, @NonNull ImageView imageView,
      @NonNull TextView newBadge) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.badgeContainer = badgeContainer;
    this.imageView = imageView;
    this.newBadge = newBadge;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrendingArtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrendingArtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this call returns the card itself, not the parent; when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_trending_art, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrendingArtBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The four lookups run adBadge, badgeContainer, imageView, newBadge; if both badges were
    // absent only adBadge would be reported, since the block exits at the first null.
    missingId: {
      id = R.id.adBadge;
      TextView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.badgeContainer;
      LinearLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.newBadge;
      TextView newBadge = ViewBindings.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a CardView or a subclass of it.
      return new ItemTrendingArtBinding((CardView) rootView, adBadge, badgeContainer, imageView,
          newBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
