/*
 * Binds the views of a selectable card layout, which holds a blur view, a card, titles, a price, a
 * badge and a radio image, to typed final fields. Both inflate methods build the view tree and
 * pass it to bind. bind looks up each required child by id in a fixed order. It either builds the
 * binding through the private constructor or throws, naming the first id it could not find.
 * Because bind casts the root, the layout's top view must be a RelativeLayout.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fenlalor.princess.R;

import eightbitlab.com.blurview.BlurView;

/** This class wraps the {@code view_blur_select_card_internal} view layout file. */
public final class ViewBlurSelectCardInternalBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers reach the top of the tree without a
   * separate lookup.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final LinearLayout badgeContainer;

  @NonNull public final TextView badgeTitle;

  @NonNull public final LinearLayout contentContainer;

  @NonNull public final BlurView internalBlurView;

  @NonNull public final MaterialCardView internalCardView;

  @NonNull public final TextView mainTitleTextView;

  @NonNull public final TextView priceTextView;

  @NonNull public final ImageView radioImageView;

  @NonNull public final TextView subTitleTextView;

  private ViewBlurSelectCardInternalBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout badgeContainer, @NonNull TextView badgeTitle,
      @NonNull LinearLayout contentContainer, @NonNull BlurView internalBlurView,
      @NonNull MaterialCardView internalCardView, @NonNull TextView mainTitleTextView,
      @NonNull TextView priceTextView, @NonNull ImageView radioImageView,
      @NonNull TextView subTitleTextView) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
    this.badgeTitle = badgeTitle;
    this.contentContainer = contentContainer;
    this.internalBlurView = internalBlurView;
    this.internalCardView = internalCardView;
    this.mainTitleTextView = mainTitleTextView;
    this.priceTextView = priceTextView;
    this.radioImageView = radioImageView;
    this.subTitleTextView = subTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBlurSelectCardInternalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout params, so the
    // root's own layout_ attributes are not applied until someone adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBlurSelectCardInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachToRoot is false, so that the root's layout params
    // come from the parent. The view is added afterwards only when asked. If attachToParent is
    // true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_blur_select_card_internal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBlurSelectCardInternalBinding bind(@NonNull View rootView) {
    // On the first missing child view, the loop breaks out with its id for the error message.
    int id;
    // Each lookup searches the views under rootView, not rootView itself. id always holds the last
    // id tried, so after a break it names exactly the view that was missing.
    missingId: {
      id = R.id.badge_container;
      LinearLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.badge_title;
      TextView badgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (badgeTitle == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.internal_blur_view;
      BlurView internalBlurView = ViewBindings.findChildViewById(rootView, id);
      if (internalBlurView == null) {
        break missingId;
      }

      id = R.id.internal_card_view;
      MaterialCardView internalCardView = ViewBindings.findChildViewById(rootView, id);
      if (internalCardView == null) {
        break missingId;
      }

      id = R.id.main_title_text_view;
      TextView mainTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleTextView == null) {
        break missingId;
      }

      id = R.id.price_text_view;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.radio_image_view;
      ImageView radioImageView = ViewBindings.findChildViewById(rootView, id);
      if (radioImageView == null) {
        break missingId;
      }

      id = R.id.sub_title_text_view;
      TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. A root that is not a RelativeLayout fails here
      // with a ClassCastException rather than the missing-view error below.
      return new ViewBlurSelectCardInternalBinding((RelativeLayout) rootView, badgeContainer,
          badgeTitle, contentContainer, internalBlurView, internalCardView, mainTitleTextView,
          priceTextView, radioImageView, subTitleTextView);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns null; every caller gets either a complete binding or
    // an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
