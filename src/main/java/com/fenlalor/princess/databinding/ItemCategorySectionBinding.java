/*
 * Binds a category section layout: a TextView title, two RecyclerViews and a YNMNativeAdView under
 * a LinearLayout root. inflate builds R.layout.item_category_section and passes it to bind. bind
 * resolves nativeAd, rvCategoryItems1, rvCategoryItems2 and tvCategoryTitle in that order,
 * stopping at the first missing one and throwing a NullPointerException with its name. All four
 * views are required, so a layout without the ad view cannot be bound by this class.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.nomyek_admob.ads_components.ads_native.YNMNativeAdView;
import com.fenlalor.princess.R;

public final class ItemCategorySectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final YNMNativeAdView nativeAd;

  @NonNull
  public final RecyclerView rvCategoryItems1;

  @NonNull
  public final RecyclerView rvCategoryItems2;

  @NonNull
  public final TextView tvCategoryTitle;

  /**
   * The two RecyclerView parameters share a type, so only argument order keeps rvCategoryItems1
   * and rvCategoryItems2 apart; swapping them compiles and binds each list to the other field.
   */
  private ItemCategorySectionBinding(@NonNull LinearLayout rootView,
      @NonNull YNMNativeAdView nativeAd, @NonNull RecyclerView rvCategoryItems1,
      @NonNull RecyclerView rvCategoryItems2, @NonNull TextView tvCategoryTitle) {
    this.rootView = rootView;
    this.nativeAd = nativeAd;
    this.rvCategoryItems1 = rvCategoryItems1;
    this.rvCategoryItems2 = rvCategoryItems2;
    this.tvCategoryTitle = tvCategoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategorySectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategorySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; the attach is manual and
    // needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.item_category_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategorySectionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The ad view is checked first; if both it and the title are absent, the message names
    // nativeAd and the later ids are not searched.
    missingId: {
      id = R.id.nativeAd;
      YNMNativeAdView nativeAd = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd == null) {
        break missingId;
      }

      id = R.id.rvCategoryItems1;
      RecyclerView rvCategoryItems1 = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryItems1 == null) {
        break missingId;
      }

      id = R.id.rvCategoryItems2;
      RecyclerView rvCategoryItems2 = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryItems2 == null) {
        break missingId;
      }

      id = R.id.tvCategoryTitle;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ItemCategorySectionBinding((LinearLayout) rootView, nativeAd, rvCategoryItems1,
          rvCategoryItems2, tvCategoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
