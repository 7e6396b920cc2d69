/*
 * Binds the dialog_unlock_picture layout, exposing its ConstraintLayout root and eight children:
 * two MaterialCardViews, a CardView, a nested ConstraintLayout, two ImageViews and two TextViews.
 * inflate builds the tree and passes it to bind, which resolves the children by id one after
 * another and stops at the first absent one. Only a tree holding all eight yields a binding;
 * otherwise bind throws with that id's resource name. A binding is read-only once built, since
 * every field is final.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fenlalor.princess.R;

public final class DialogUnlockPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView btnCoin;

  @NonNull
  public final ConstraintLayout btnWatchAd;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CardView layoutpopup;

  @NonNull
  public final MaterialCardView mainCardView;

  @NonNull
  public final TextView txtCoinAmount;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private and only reached from bind after each of the eight lookups returned a view, so every
   * field is non-null.
   */
  private DialogUnlockPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView btnCoin, @NonNull ConstraintLayout btnWatchAd,
      @NonNull ImageView closeButton, @NonNull ImageView imageView, @NonNull CardView layoutpopup,
      @NonNull MaterialCardView mainCardView, @NonNull TextView txtCoinAmount,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnCoin = btnCoin;
    this.btnWatchAd = btnWatchAd;
    this.closeButton = closeButton;
    this.imageView = imageView;
    this.layoutpopup = layoutpopup;
    this.mainCardView = mainCardView;
    this.txtCoinAmount = txtCoinAmount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller places getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater only reads parent for layout parameters; the addView
    // below attaches, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_unlock_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockPictureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so after a break id names the view that was
      // not found; later lookups never run.
      id = R.id.btnCoin;
      MaterialCardView btnCoin = ViewBindings.findChildViewById(rootView, id);
      if (btnCoin == null) {
        break missingId;
      }

      id = R.id.btnWatchAd;
      ConstraintLayout btnWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAd == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // layoutpopup is used as the id name stands; a CardView is expected here, and a view of
      // another class under this id throws ClassCastException at this assignment.
      id = R.id.layoutpopup;
      CardView layoutpopup = ViewBindings.findChildViewById(rootView, id);
      if (layoutpopup == null) {
        break missingId;
      }

      id = R.id.mainCardView;
      MaterialCardView mainCardView = ViewBindings.findChildViewById(rootView, id);
      if (mainCardView == null) {
        break missingId;
      }

      id = R.id.txtCoinAmount;
      TextView txtCoinAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtCoinAmount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; another root type throws ClassCastException even when
      // all eight children exist.
      return new DialogUnlockPictureBinding((ConstraintLayout) rootView, btnCoin, btnWatchAd,
          closeButton, imageView, layoutpopup, mainCardView, txtCoinAmount, txtTitle);
    }
    // Reached only by a break; for example, if txtCoinAmount is missing, every earlier view was
    // found and the message names txtCoinAmount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
