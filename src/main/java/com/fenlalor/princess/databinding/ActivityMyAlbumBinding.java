/*
 * Holds typed references to the album screen's views, among them a banner ad view, a home button
 * and two RecyclerViews. It offers static entry points that inflate the activity_my_album layout
 * or attach to a view already inflated from it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). Because the class is abstract and its constructor
 * protected, those factories return a concrete subclass such as ActivityMyAlbumBindingImpl, which
 * supplies the seven views.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.nomyek_admob.ads_components.ads_banner.YNMBannerAdView;
import com.fenlalor.princess.R;

public abstract class ActivityMyAlbumBinding extends ViewDataBinding {
  @NonNull
  public final YNMBannerAdView bannerView;

  @NonNull
  public final ImageView btnHome;

  @NonNull
  public final TextView cateListRecyclerView;

  @NonNull
  public final RecyclerView itemRecyclerView;

  @NonNull
  public final RecyclerView itemRecyclerView2;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Receives the layout's root view, which ActivityMyAlbumBindingImpl takes from slot 0 of the
   * mapped array.
   */
  @NonNull
  public final LinearLayout main;

  protected ActivityMyAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YNMBannerAdView bannerView, ImageView btnHome, TextView cateListRecyclerView,
      RecyclerView itemRecyclerView, RecyclerView itemRecyclerView2, LinearLayout linearLayout,
      LinearLayout main) {
    // _localFieldCount sizes the superclass's tracking of observed fields; the views are stored
    // unchanged after it.
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
    this.btnHome = btnHome;
    this.cateListRecyclerView = cateListRecyclerView;
    this.itemRecyclerView = itemRecyclerView;
    this.itemRecyclerView2 = itemRecyclerView2;
    this.linearLayout = linearLayout;
    this.main = main;
  }

  @NonNull
  public static ActivityMyAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers only choose the parent and whether to
    // attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyAlbumBinding>inflateInternal(inflater, R.layout.activity_my_album, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attaching leave the caller to add the returned root to a
    // container itself.
    return ViewDataBinding.<ActivityMyAlbumBinding>inflateInternal(inflater, R.layout.activity_my_album, null, false, component);
  }

  public static ActivityMyAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view against the activity_my_album layout id and casts
    // the result to this class.
    return (ActivityMyAlbumBinding)bind(component, view, R.layout.activity_my_album);
  }
}
