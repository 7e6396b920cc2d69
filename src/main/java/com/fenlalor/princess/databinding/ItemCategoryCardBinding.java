/*
 * Binds a card item layout whose LinearLayout root also serves as its cateButton, alongside an
 * ImageView thumbnail and an AppCompatTextView title. inflate builds R.layout.item_category_card.
 * bind takes the root as cateButton without any lookup, then resolves cate_thumb and cate_title in
 * turn, throwing with the first missing name.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;

public final class ItemCategoryCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object getRoot returns, so listeners or state set through one are seen
   * through the other.
   */
  @NonNull
  public final LinearLayout cateButton;

  @NonNull
  public final ImageView cateThumb;

  @NonNull
  public final AppCompatTextView cateTitle;

  private ItemCategoryCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cateButton, @NonNull ImageView cateThumb,
      @NonNull AppCompatTextView cateTitle) {
    this.rootView = rootView;
    this.cateButton = cateButton;
    this.cateThumb = cateThumb;
    this.cateTitle = cateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens by hand and requires a non-null
    // parent if attachToParent is true.
    View root = inflater.inflate(R.layout.item_category_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryCardBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is taken directly because findChildViewById searches only below rootView and
      // would not return it; this step cannot fail except by ClassCastException when the root is
      // not a LinearLayout.
      LinearLayout cateButton = (LinearLayout) rootView;

      // id is set only from here on, so a break can report only cate_thumb or cate_title,
      // whichever is missing first.
      id = R.id.cate_thumb;
      ImageView cateThumb = ViewBindings.findChildViewById(rootView, id);
      if (cateThumb == null) {
        break missingId;
      }

      id = R.id.cate_title;
      AppCompatTextView cateTitle = ViewBindings.findChildViewById(rootView, id);
      if (cateTitle == null) {
        break missingId;
      }

      // rootView and cateButton are passed as the same view, filling both the private root and the
      // public button field.
      return new ItemCategoryCardBinding((LinearLayout) rootView, cateButton, cateThumb, cateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
