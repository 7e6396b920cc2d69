/*
 * Binds the fragment_explore layout, whose LinearLayout root holds eight required children,
 * including a ViewPager, a HorizontalScrollView, a LinearLayout named categoryContainer and a coin
 * area built from ConstraintLayout, ImageView and OutlinedTextView. inflate creates the view tree
 * and hands its top view to bind. bind checks each id in turn and refuses to build a binding while
 * any view is absent. The fields are public and final, so callers read views straight from them
 * after one lookup pass.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.fenlalor.princess.R;
import com.fenlalor.princess.ui.component.utils.OutlinedTextView;
import com.fenlalor.princess.view.PromoOfferButton;

public final class FragmentExploreBinding implements ViewBinding {
  /**
   * Layout root; getRoot returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PromoOfferButton btnSub;

  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final HorizontalScrollView categoryScrollView;

  @NonNull
  public final OutlinedTextView coinText;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ConstraintLayout layoutCoin;

  /**
   * ViewPager found by id pager; it is required, like every other field.
   */
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final OutlinedTextView txtTitle;

  /**
   * Only bind calls this, with non-null views it has already found.
   */
  private FragmentExploreBinding(@NonNull LinearLayout rootView, @NonNull PromoOfferButton btnSub,
      @NonNull LinearLayout categoryContainer,
      @NonNull HorizontalScrollView categoryScrollView, @NonNull OutlinedTextView coinText,
      @NonNull ImageView imageView5, @NonNull ConstraintLayout layoutCoin,
      @NonNull ViewPager pager, @NonNull OutlinedTextView txtTitle) {
    this.rootView = rootView;
    this.btnSub = btnSub;
    this.categoryContainer = categoryContainer;
    this.categoryScrollView = categoryScrollView;
    this.coinText = coinText;
    this.imageView5 = imageView5;
    this.layoutCoin = layoutCoin;
    this.pager = pager;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's top view rather than parent, so bind receives the view it
    // expects to cast.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // Runs eight lookups in a fixed order; id is updated before each one, so on a break it still
    // names the view that was absent. For example, if categoryScrollView is missing, btnSub and
    // categoryContainer are found, id becomes R.id.categoryScrollView, and the last five lookups
    // are skipped.
    missingId: {
      id = R.id.btn_sub;
      PromoOfferButton btnSub = ViewBindings.findChildViewById(rootView, id);
      if (btnSub == null) {
        break missingId;
      }

      id = R.id.categoryContainer;
      // Assigning the generic result to LinearLayout throws ClassCastException if the view with
      // this id has another type.
      LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.categoryScrollView;
      HorizontalScrollView categoryScrollView = ViewBindings.findChildViewById(rootView, id);
      if (categoryScrollView == null) {
        break missingId;
      }

      id = R.id.coinText;
      OutlinedTextView coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.layout_coin;
      ConstraintLayout layoutCoin = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoin == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      OutlinedTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FragmentExploreBinding((LinearLayout) rootView, btnSub, categoryContainer,
          categoryScrollView, coinText, imageView5, layoutCoin, pager, txtTitle);
    }
    // Reached only through a break; the message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
