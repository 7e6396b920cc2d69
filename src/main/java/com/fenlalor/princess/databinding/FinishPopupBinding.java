/*
 * Binds the finish_popup layout, whose root is a MaterialCardView holding two ConstraintLayouts, a
 * YNMNativeAdView and three TextViews. inflate creates the tree from the layout resource and
 * passes it to bind, which checks the six children by id in a fixed order. bind returns a binding
 * only when all six are present and throws with the name of the first missing id otherwise.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.nomyek_admob.ads_components.ads_native.YNMNativeAdView;
import com.google.android.material.card.MaterialCardView;
import com.fenlalor.princess.R;

public final class FinishPopupBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout btnDiscard;

  @NonNull
  public final ConstraintLayout btnSave;

  @NonNull
  public final YNMNativeAdView nativeAd;

  @NonNull
  public final TextView popupTitle;

  @NonNull
  public final TextView txtDiscard;

  @NonNull
  public final TextView txtPlay;

  /**
   * bind is the only caller, and it reaches this line only after all six lookups succeed.
   */
  private FinishPopupBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout btnDiscard, @NonNull ConstraintLayout btnSave,
      @NonNull YNMNativeAdView nativeAd, @NonNull TextView popupTitle,
      @NonNull TextView txtDiscard, @NonNull TextView txtPlay) {
    this.rootView = rootView;
    this.btnDiscard = btnDiscard;
    this.btnSave = btnSave;
    this.nativeAd = nativeAd;
    this.popupTitle = popupTitle;
    this.txtDiscard = txtDiscard;
    this.txtPlay = txtPlay;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FinishPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached tree with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinishPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout parameters here; attaching is done separately below and requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.finish_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinishPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnDiscard;
      ConstraintLayout btnDiscard = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscard == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ConstraintLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The YNMNativeAdView is required like any other child; if it is absent, binding fails even
      // though the other views exist, and the message names nativeAd.
      id = R.id.nativeAd;
      YNMNativeAdView nativeAd = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd == null) {
        break missingId;
      }

      id = R.id.popupTitle;
      TextView popupTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupTitle == null) {
        break missingId;
      }

      id = R.id.txtDiscard;
      TextView txtDiscard = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscard == null) {
        break missingId;
      }

      id = R.id.txtPlay;
      TextView txtPlay = ViewBindings.findChildViewById(rootView, id);
      if (txtPlay == null) {
        break missingId;
      }

      // The cast requires a MaterialCardView root; any other root type throws ClassCastException
      // here.
      return new FinishPopupBinding((MaterialCardView) rootView, btnDiscard, btnSave, nativeAd,
          popupTitle, txtDiscard, txtPlay);
    }
    // id is left at the lookup that broke out, so the message names exactly one missing view; with
    // only txtPlay absent it names txtPlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
