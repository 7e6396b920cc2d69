/*
 * Binds the item_language_button layout, rooted at a MaterialCardView, to typed fields for its
 * background, code, flag, name and radio button views. The inflate overloads hand the inflated
 * root to bind. bind looks up the children in order and stops with a NullPointerException at the
 * first absent ID. The buttonBound field is not a lookup but the root itself, so it and getRoot
 * return the same object.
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

public final class ItemLanguageButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RelativeLayout buttonBackground;

  /**
   * The same instance as rootView; see bind.
   */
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

  private ItemLanguageButtonBinding(@NonNull MaterialCardView rootView,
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
  public static ItemLanguageButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_language_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Resource IDs here are snake_case, such as button_background, while the fields are
      // camelCase. Renaming an ID in the layout means changing the matching constant in this
      // method.
      id = R.id.button_background;
      RelativeLayout buttonBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackground == null) {
        break missingId;
      }

      // findChildViewById never returns the root itself, so this field is taken by casting
      // rootView. The cast runs before the later lookups, so a root of another type throws
      // ClassCastException even if children are also missing.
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

      return new ItemLanguageButtonBinding((MaterialCardView) rootView, buttonBackground,
          buttonBound, langCode, langFlag, langName, langRdo);
    }
    // id is never set for buttonBound, so the reported name is always one of the five looked-up
    // IDs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
