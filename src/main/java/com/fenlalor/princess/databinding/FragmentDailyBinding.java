/*
 * Wraps the fragment_daily layout: a RelativeLayout root with seven required children, among them
 * a PromoOfferButton, two OutlinedTextViews, a ConstraintLayout and a RecyclerView. Calls flow
 * from inflate to bind, and bind alone reaches the private constructor, so a binding exists only
 * when every view was found. A missing view ends in a NullPointerException carrying its resource
 * name.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;
import com.fenlalor.princess.ui.component.utils.OutlinedTextView;
import com.fenlalor.princess.view.PromoOfferButton;

public final class FragmentDailyBinding implements ViewBinding {
  /**
   * Top of the view tree, handed out by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PromoOfferButton btnSub;

  @NonNull
  public final OutlinedTextView coinText;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Found by id imageView5; the name is kept as the id gives it.
   */
  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ConstraintLayout layoutCoin;

  @NonNull
  public final OutlinedTextView txtTitle;

  @NonNull
  public final RecyclerView unifiedRecyclerView;

  /**
   * Private; bind is the only caller and supplies arguments it has already checked for null.
   */
  private FragmentDailyBinding(@NonNull RelativeLayout rootView, @NonNull PromoOfferButton btnSub,
      @NonNull OutlinedTextView coinText, @NonNull LinearLayout headerLayout,
      @NonNull ImageView imageView5, @NonNull ConstraintLayout layoutCoin,
      @NonNull OutlinedTextView txtTitle, @NonNull RecyclerView unifiedRecyclerView) {
    this.rootView = rootView;
    this.btnSub = btnSub;
    this.coinText = coinText;
    this.headerLayout = headerLayout;
    this.imageView5 = imageView5;
    this.layoutCoin = layoutCoin;
    this.txtTitle = txtTitle;
    this.unifiedRecyclerView = unifiedRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false so the returned view is the layout root that bind casts; parent
    // only guides LayoutParams here.
    View root = inflater.inflate(R.layout.fragment_daily, parent, false);
    // Attaching needs parent to be non-null; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // id is reassigned before each search and left unchanged on a break. For example, a layout
    // without imageView5 stops at the fourth lookup with id equal to R.id.imageView5, and the
    // remaining three are not searched.
    missingId: {
      id = R.id.btn_sub;
      // A view with this id but another class causes a ClassCastException from the generic return
      // type.
      PromoOfferButton btnSub = ViewBindings.findChildViewById(rootView, id);
      if (btnSub == null) {
        break missingId;
      }

      id = R.id.coinText;
      OutlinedTextView coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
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

      id = R.id.txtTitle;
      OutlinedTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.unifiedRecyclerView;
      RecyclerView unifiedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (unifiedRecyclerView == null) {
        break missingId;
      }

      // Cast to RelativeLayout; any other root class throws ClassCastException.
      return new FragmentDailyBinding((RelativeLayout) rootView, btnSub, coinText, headerLayout,
          imageView5, layoutCoin, txtTitle, unifiedRecyclerView);
    }
    // Resolves the stored id to its package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
