/*
 * Holds typed references to the number coloring screen's views and offers static ways to inflate
 * or attach to the activity_number_coloring layout. The views include a GLSurfaceView, a Lottie
 * animation view, a container for number labels, a palette RecyclerView and a banner ad view
 * inside its own layout. Every inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout id. The overloads without a component fill in DataBindingUtil.getDefaultComponent(). The
 * abstract class has no field for the root view; ActivityNumberColoringBindingImpl keeps the root
 * privately and supplies the twelve views held here.
 */
package com.fenlalor.princess.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.nomyek_admob.ads_components.ads_banner.YNMBannerAdView;
import com.airbnb.lottie.LottieAnimationView;
import com.fenlalor.princess.R;

public abstract class ActivityNumberColoringBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionBound;

  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final YNMBannerAdView bannerView;

  @NonNull
  public final GLSurfaceView glSurfaceView;

  @NonNull
  public final RelativeLayout layoutTouchImage;

  @NonNull
  public final ImageView lookUp;

  @NonNull
  public final FrameLayout lookUpContainer;

  @NonNull
  public final LottieAnimationView lottieClickHeart;

  @NonNull
  public final FrameLayout numberLabelsContainer;

  @NonNull
  public final RecyclerView numberPaletteRecyclerView;

  @NonNull
  public final View space;

  @NonNull
  public final LinearLayout topMenu;

  protected ActivityNumberColoringBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout actionBound, LinearLayout bannerLayout,
      YNMBannerAdView bannerView, GLSurfaceView glSurfaceView, RelativeLayout layoutTouchImage,
      ImageView lookUp, FrameLayout lookUpContainer, LottieAnimationView lottieClickHeart,
      FrameLayout numberLabelsContainer, RecyclerView numberPaletteRecyclerView, View space,
      LinearLayout topMenu) {
    // _localFieldCount sizes the superclass's tracking of observed fields; the twelve views are
    // then stored unchanged, in parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBound = actionBound;
    this.bannerLayout = bannerLayout;
    this.bannerView = bannerView;
    this.glSurfaceView = glSurfaceView;
    this.layoutTouchImage = layoutTouchImage;
    this.lookUp = lookUp;
    this.lookUpContainer = lookUpContainer;
    this.lottieClickHeart = lottieClickHeart;
    this.numberLabelsContainer = numberLabelsContainer;
    this.numberPaletteRecyclerView = numberPaletteRecyclerView;
    this.space = space;
    this.topMenu = topMenu;
  }

  @NonNull
  public static ActivityNumberColoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers only choose the parent and whether to
    // attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNumberColoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNumberColoringBinding>inflateInternal(inflater, R.layout.activity_number_coloring, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNumberColoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNumberColoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attaching leave the caller to add the returned root to a
    // container itself.
    return ViewDataBinding.<ActivityNumberColoringBinding>inflateInternal(inflater, R.layout.activity_number_coloring, null, false, component);
  }

  public static ActivityNumberColoringBinding bind(@NonNull View view) {
    // Uses the default component; the view must come from the activity_number_coloring layout for
    // the cast in the overload below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNumberColoringBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view against the activity_number_coloring layout id and
    // casts the result to this class.
    return (ActivityNumberColoringBinding)bind(component, view, R.layout.activity_number_coloring);
  }
}
