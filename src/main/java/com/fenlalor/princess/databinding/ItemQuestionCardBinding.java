/*
 * Binds a card layout, holding typed references to its background, flag image, code and name text
 * views and radio button. inflate builds the tree from the card layout and passes the root to
 * bind, which finds each required child in a fixed order and fails on the first one absent. The
 * root MaterialCardView is also the buttonBound field, so getRoot and buttonBound return the same
 * object.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fenlalor.princess.R;

public final class ItemQuestionCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RelativeLayout buttonBackground;

  @NonNull
  public final MaterialCardView buttonBound;

  @NonNull
  public final TextView langCode;

  @NonNull
  public final ImageView langFlag;

  @NonNull
  public final TextView langName;

  @NonNull
  public final RadioButton langRdo;

  /**
   * Private; only bind calls it, after every lookup has succeeded, so no field is ever null.
   */
  private ItemQuestionCardBinding(@NonNull MaterialCardView rootView,
      @NonNull RelativeLayout buttonBackground, @NonNull MaterialCardView buttonBound,
      @NonNull TextView langCode, @NonNull ImageView langFlag, @NonNull TextView langName,
      @NonNull RadioButton langRdo) {
    this.rootView = rootView;
    this.buttonBackground = buttonBackground;
    this.buttonBound = buttonBound;
    this.langCode = langCode;
    this.langFlag = langFlag;
    this.langName = langName;
    this.langRdo = langRdo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when the caller asks to, so the parent's layout
    // parameters are applied without adding the view twice; addView below does the attaching, and
    // throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_question_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource ID.
    int id;
    missingId: {
      id = R.id.button_background;
      RelativeLayout buttonBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackground == null) {
        break missingId;
      }

      // The root itself is this card, and the child lookup searches only below the root, so it is
      // taken by cast; a root of another type throws ClassCastException here, after
      // button_background has already been found.
      MaterialCardView buttonBound = (MaterialCardView) rootView;

      id = R.id.lang_code;
      TextView langCode = ViewBindings.findChildViewById(rootView, id);
      if (langCode == null) {
        break missingId;
      }

      id = R.id.lang_flag;
      ImageView langFlag = ViewBindings.findChildViewById(rootView, id);
      if (langFlag == null) {
        break missingId;
      }

      id = R.id.lang_name;
      TextView langName = ViewBindings.findChildViewById(rootView, id);
      if (langName == null) {
        break missingId;
      }

      id = R.id.lang_rdo;
      RadioButton langRdo = ViewBindings.findChildViewById(rootView, id);
      if (langRdo == null) {
        break missingId;
      }

      return new ItemQuestionCardBinding((MaterialCardView) rootView, buttonBackground,
          buttonBound, langCode, langFlag, langName, langRdo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
