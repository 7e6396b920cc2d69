/*
 * Gives typed access to the layout_premium_count layout: two linear containers, a badge title, a
 * counter label, an inner material card and a promo icon, all under a RelativeLayout root. Both
 * inflate overloads build the view tree detached and pass its root to bind. bind searches for the
 * six children one by one in a fixed order, writing each id to a shared variable before its
 * lookup. The first null lookup therefore leaves that id behind for the error message, and only
 * when all six are found does bind construct the holder.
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

public final class LayoutPremiumCountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout badgeContainer;

  @NonNull
  public final TextView badgeTitleTextView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView counterTextView;

  @NonNull
  public final MaterialCardView internalCardView;

  @NonNull
  public final ImageView promoIconImageView;

  private LayoutPremiumCountBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout badgeContainer, @NonNull TextView badgeTitleTextView,
      @NonNull LinearLayout contentContainer, @NonNull TextView counterTextView,
      @NonNull MaterialCardView internalCardView, @NonNull ImageView promoIconImageView) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
    this.badgeTitleTextView = badgeTitleTextView;
    this.contentContainer = contentContainer;
    this.counterTextView = counterTextView;
    this.internalCardView = internalCardView;
    this.promoIconImageView = promoIconImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPremiumCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPremiumCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from it while
    // still returning the layout's root; attaching is the separate step below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_premium_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPremiumCountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.badge_container;
      LinearLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.badge_title_text_view;
      TextView badgeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (badgeTitleTextView == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.counter_text_view;
      TextView counterTextView = ViewBindings.findChildViewById(rootView, id);
      if (counterTextView == null) {
        break missingId;
      }

      id = R.id.internal_card_view;
      MaterialCardView internalCardView = ViewBindings.findChildViewById(rootView, id);
      if (internalCardView == null) {
        break missingId;
      }

      id = R.id.promo_icon_image_view;
      ImageView promoIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (promoIconImageView == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout; a different top-level view throws
      // ClassCastException here even after all lookups succeed.
      return new LayoutPremiumCountBinding((RelativeLayout) rootView, badgeContainer,
          badgeTitleTextView, contentContainer, counterTextView, internalCardView, promoIconImageView);
    }
    // Only reachable by a break, e.g. a layout lacking counter_text_view reports that name after
    // the three earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
