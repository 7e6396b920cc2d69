/*
 * Binds the settings screen layout to typed fields: a PromoOfferButton, an upgrade frame with its
 * text, a coin area, seven LinearLayout rows, two MaterialSwitch toggles, titles and a top
 * RelativeLayout. inflate builds the tree from R.layout.fragment_setting, optionally attaches it,
 * and passes it to bind. bind resolves all eighteen children in a fixed order and aborts on the
 * first missing one, reporting its resource name. Nothing here reads switch state or sets
 * listeners. The fields only expose the views to whatever code wires them up.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.fenlalor.princess.R;
import com.fenlalor.princess.ui.component.utils.OutlinedTextView;
import com.fenlalor.princess.view.PromoOfferButton;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * The root is private and reachable only through getRoot, while every child view is a public
   * final field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PromoOfferButton btnSub;

  @NonNull
  public final FrameLayout btnUpgrade;

  @NonNull
  public final ImageView coinFrame;

  @NonNull
  public final OutlinedTextView coinText;

  @NonNull
  public final ConstraintLayout layoutCoin;

  @NonNull
  public final LinearLayout loChangePrivacy;

  @NonNull
  public final LinearLayout loLanguage;

  @NonNull
  public final LinearLayout loNotification;

  @NonNull
  public final LinearLayout loPolicy;

  @NonNull
  public final LinearLayout loRate;

  @NonNull
  public final LinearLayout loShare;

  @NonNull
  public final LinearLayout loSound;

  @NonNull
  public final MaterialSwitch switchNotification;

  @NonNull
  public final MaterialSwitch switchSound;

  @NonNull
  public final TextView textUpgrade;

  @NonNull
  public final TextView titleIap;

  @NonNull
  public final RelativeLayout topContent;

  @NonNull
  public final OutlinedTextView txtTitle;

  /**
   * Parameters are positional and include seven LinearLayouts, two MaterialSwitches, two TextViews
   * and two OutlinedTextViews, so swapping two of the same type compiles and silently binds the
   * wrong view; this order must match the call in bind.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull PromoOfferButton btnSub,
      @NonNull FrameLayout btnUpgrade, @NonNull ImageView coinFrame,
      @NonNull OutlinedTextView coinText, @NonNull ConstraintLayout layoutCoin,
      @NonNull LinearLayout loChangePrivacy, @NonNull LinearLayout loLanguage,
      @NonNull LinearLayout loNotification, @NonNull LinearLayout loPolicy,
      @NonNull LinearLayout loRate, @NonNull LinearLayout loShare, @NonNull LinearLayout loSound,
      @NonNull MaterialSwitch switchNotification, @NonNull MaterialSwitch switchSound,
      @NonNull TextView textUpgrade, @NonNull TextView titleIap, @NonNull RelativeLayout topContent,
      @NonNull OutlinedTextView txtTitle) {
    this.rootView = rootView;
    this.btnSub = btnSub;
    this.btnUpgrade = btnUpgrade;
    this.coinFrame = coinFrame;
    this.coinText = coinText;
    this.layoutCoin = layoutCoin;
    this.loChangePrivacy = loChangePrivacy;
    this.loLanguage = loLanguage;
    this.loNotification = loNotification;
    this.loPolicy = loPolicy;
    this.loRate = loRate;
    this.loShare = loShare;
    this.loSound = loSound;
    this.switchNotification = switchNotification;
    this.switchSound = switchSound;
    this.textUpgrade = textUpgrade;
    this.titleIap = titleIap;
    this.topContent = topContent;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params, and the caller must add it to
    // a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false sizes the root's layout params for that
    // parent; the manual addView below requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each step assigns id before searching, so a break leaves it at the failed lookup; if btn_sub
    // through loRate all resolve but loShare does not, id is R.id.loShare, the message names it,
    // and the six later ids are never searched.
    missingId: {
      // Ids are matched exactly as declared in the layout, mixing forms such as btn_sub,
      // btnUpgrade and top_content, so renaming an id in the layout requires changing the matching
      // R.id reference here.
      id = R.id.btn_sub;
      PromoOfferButton btnSub = ViewBindings.findChildViewById(rootView, id);
      if (btnSub == null) {
        break missingId;
      }

      id = R.id.btnUpgrade;
      FrameLayout btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.coinFrame;
      ImageView coinFrame = ViewBindings.findChildViewById(rootView, id);
      if (coinFrame == null) {
        break missingId;
      }

      id = R.id.coinText;
      OutlinedTextView coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }

      id = R.id.layout_coin;
      ConstraintLayout layoutCoin = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoin == null) {
        break missingId;
      }

      id = R.id.loChangePrivacy;
      LinearLayout loChangePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (loChangePrivacy == null) {
        break missingId;
      }

      id = R.id.loLanguage;
      LinearLayout loLanguage = ViewBindings.findChildViewById(rootView, id);
      if (loLanguage == null) {
        break missingId;
      }

      id = R.id.loNotification;
      LinearLayout loNotification = ViewBindings.findChildViewById(rootView, id);
      if (loNotification == null) {
        break missingId;
      }

      id = R.id.loPolicy;
      LinearLayout loPolicy = ViewBindings.findChildViewById(rootView, id);
      if (loPolicy == null) {
        break missingId;
      }

      id = R.id.loRate;
      LinearLayout loRate = ViewBindings.findChildViewById(rootView, id);
      if (loRate == null) {
        break missingId;
      }

      id = R.id.loShare;
      LinearLayout loShare = ViewBindings.findChildViewById(rootView, id);
      if (loShare == null) {
        break missingId;
      }

      id = R.id.loSound;
      LinearLayout loSound = ViewBindings.findChildViewById(rootView, id);
      if (loSound == null) {
        break missingId;
      }

      id = R.id.switchNotification;
      MaterialSwitch switchNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchNotification == null) {
        break missingId;
      }

      id = R.id.switchSound;
      MaterialSwitch switchSound = ViewBindings.findChildViewById(rootView, id);
      if (switchSound == null) {
        break missingId;
      }

      id = R.id.textUpgrade;
      TextView textUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (textUpgrade == null) {
        break missingId;
      }

      id = R.id.titleIap;
      TextView titleIap = ViewBindings.findChildViewById(rootView, id);
      if (titleIap == null) {
        break missingId;
      }

      id = R.id.top_content;
      RelativeLayout topContent = ViewBindings.findChildViewById(rootView, id);
      if (topContent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      OutlinedTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException; arguments follow
      // the constructor's positional order, which matters for the repeated LinearLayout,
      // MaterialSwitch, TextView and OutlinedTextView types.
      return new FragmentSettingBinding((LinearLayout) rootView, btnSub, btnUpgrade, coinFrame,
          coinText, layoutCoin, loChangePrivacy, loLanguage, loNotification, loPolicy, loRate,
          loShare, loSound, switchNotification, switchSound, textUpgrade, titleIap, topContent,
          txtTitle);
    }
    // Reached only by a break; getResourceName converts the integer id into its full resource
    // name, which is clearer in a crash report than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
