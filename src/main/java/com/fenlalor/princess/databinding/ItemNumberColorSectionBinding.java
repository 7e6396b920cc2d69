/*
 * Binds the item_number_color_section layout, rooted at a LinearLayout, to six children: its title
 * text, two card views, a horizontal scroll view and two ItemNumberColorPreview views. Either
 * inflate overload inflates the layout and delegates to bind. bind resolves the six children by ID
 * in a fixed order and builds the binding. The first missing ID aborts with a NullPointerException
 * naming it.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fenlalor.princess.R;
import com.fenlalor.princess.view.ItemNumberColorPreview;

public final class ItemNumberColorSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView brandCardView;

  /**
   * item1 and item2 share a type, so they are told apart only by their IDs, R.id.item1 and
   * R.id.item2.
   */
  @NonNull
  public final ItemNumberColorPreview item1;

  @NonNull
  public final ItemNumberColorPreview item2;

  @NonNull
  public final MaterialCardView mainBtn;

  @NonNull
  public final HorizontalScrollView mainScroll;

  @NonNull
  public final TextView tvDailyTitle;

  private ItemNumberColorSectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView brandCardView, @NonNull ItemNumberColorPreview item1,
      @NonNull ItemNumberColorPreview item2, @NonNull MaterialCardView mainBtn,
      @NonNull HorizontalScrollView mainScroll, @NonNull TextView tvDailyTitle) {
    this.rootView = rootView;
    this.brandCardView = brandCardView;
    this.item1 = item1;
    this.item2 = item2;
    this.mainBtn = mainBtn;
    this.mainScroll = mainScroll;
    this.tvDailyTitle = tvDailyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNumberColorSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNumberColorSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater: the root is always inflated detached. It is
    // attached afterwards by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_number_color_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNumberColorSectionBinding bind(@NonNull View rootView) {
    int id;
    // On any break, id still holds the constant just tried. For example, if main_scroll is absent,
    // the four earlier lookups have passed and the message names main_scroll.
    missingId: {
      id = R.id.brandCardView;
      MaterialCardView brandCardView = ViewBindings.findChildViewById(rootView, id);
      if (brandCardView == null) {
        break missingId;
      }

      id = R.id.item1;
      ItemNumberColorPreview item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      ItemNumberColorPreview item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      // The IDs main_btn and main_scroll are snake_case, while their fields are mainBtn and
      // mainScroll.
      id = R.id.main_btn;
      MaterialCardView mainBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainBtn == null) {
        break missingId;
      }

      id = R.id.main_scroll;
      HorizontalScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }

      id = R.id.tvDailyTitle;
      TextView tvDailyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, and it runs only after all six
      // lookups succeed.
      return new ItemNumberColorSectionBinding((LinearLayout) rootView, brandCardView, item1, item2,
          mainBtn, mainScroll, tvDailyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
