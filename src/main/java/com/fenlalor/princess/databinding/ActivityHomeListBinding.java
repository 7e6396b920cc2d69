/*
 * Data binding base type for the activity_home_list layout. It exposes six views as public final
 * fields: a banner ad view, a home button, a RecyclerView, two LinearLayouts and a ViewPager.
 * Static inflate overloads build the layout through ViewDataBinding.inflateInternal with this
 * layout id. Static bind overloads wrap an already inflated root through ViewDataBinding.bind,
 * using DataBindingUtil's default component when none is given.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ads.nomyek_admob.ads_components.ads_banner.YNMBannerAdView;
import com.fenlalor.princess.R;

public abstract class ActivityHomeListBinding extends ViewDataBinding {
  @NonNull
  public final YNMBannerAdView bannerView;

  @NonNull
  public final ImageView btnHome;

  @NonNull
  public final RecyclerView cateListRecyclerView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * In the mapping that fills these fields, main receives slot 0, the layout's root view.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ViewPager pager;

  /**
   * The six views arrive in alphabetical order of field name. linearLayout and main share a type,
   * so swapping them would still compile.
   */
  protected ActivityHomeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YNMBannerAdView bannerView, ImageView btnHome, RecyclerView cateListRecyclerView,
      LinearLayout linearLayout, LinearLayout main, ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
    this.btnHome = btnHome;
    this.cateListRecyclerView = cateListRecyclerView;
    this.linearLayout = linearLayout;
    this.main = main;
    this.pager = pager;
  }

  @NonNull
  public static ActivityHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, @NonNull boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, @NonNull boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_home_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the caller places the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeListBinding>inflateInternal(inflater, R.layout.activity_home_list, null, false, component);
  }

  public static ActivityHomeListBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component to wrap an existing root view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityHomeListBinding)bind(component, view, R.layout.activity_home_list);
  }
}
