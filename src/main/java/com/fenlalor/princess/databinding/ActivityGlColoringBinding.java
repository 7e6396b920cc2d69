/*
 * Data binding base type for the activity_gl_coloring layout. It holds eighteen views as public
 * final fields: image buttons, layouts, a GL surface, a Lottie animation, a color palette view and
 * an ad banner view. Static inflate overloads build the layout through
 * ViewDataBinding.inflateInternal with this layout id. Static bind overloads wrap a view already
 * inflated from it through ViewDataBinding.bind. Overloads that take no component argument fall
 * back to DataBindingUtil's default component. The constructor only stores the views handed to it,
 * so all field values come from the subclass that maps view ids to arguments.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ads.nomyek_admob.ads_components.ads_banner.YNMBannerAdView;
import com.airbnb.lottie.LottieAnimationView;
import com.fenlalor.princess.R;
import com.fenlalor.princess.view.ColorPaletteView;

public abstract class ActivityGlColoringBinding extends ViewDataBinding {
  @NonNull
  public final ImageView autoFill;

  @NonNull
  public final FrameLayout autoFillContainer;

  @NonNull
  public final TextView autoFillCount;

  @NonNull
  public final LinearLayout bannerLayout;

  /**
   * Typed as the ad library's banner view, so the layout must declare that class at this id or the
   * cast fails when bindings are mapped.
   */
  @NonNull
  public final YNMBannerAdView bannerView;

  @NonNull
  public final ImageView btnColorTypeEraser;

  @NonNull
  public final ImageView btnColorTypeNormal;

  @NonNull
  public final ImageView btnColorTypePen;

  @NonNull
  public final ColorPaletteView colorPaletteView;

  @NonNull
  public final LinearLayout coloringTypeSelector;

  @NonNull
  public final RelativeLayout glSurfaceContainer;

  /**
   * The binding reads and writes nothing on this surface; callers configure it themselves.
   */
  @NonNull
  public final GLSurfaceView glSurfaceView;

  @NonNull
  public final RelativeLayout layoutTouchImage;

  @NonNull
  public final LottieAnimationView lottieClickHeart;

  @NonNull
  public final RelativeLayout pal;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View space;

  @NonNull
  public final LinearLayout topMenu;

  @NonNull
  public final ImageView zoomBtn;

  /**
   * The eighteen views arrive in alphabetical order of field name. A subclass must pass them in
   * exactly this order, because many share a type and a swapped pair would still compile.
   */
  protected ActivityGlColoringBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView autoFill, FrameLayout autoFillContainer, TextView autoFillCount,
      LinearLayout bannerLayout, YNMBannerAdView bannerView, ImageView btnColorTypeEraser,
      ImageView btnColorTypeNormal, ImageView btnColorTypePen, ColorPaletteView colorPaletteView,
      LinearLayout coloringTypeSelector, RelativeLayout glSurfaceContainer,
      GLSurfaceView glSurfaceView, RelativeLayout layoutTouchImage,
      LottieAnimationView lottieClickHeart, RelativeLayout pal, View space, LinearLayout topMenu,
      ImageView zoomBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoFill = autoFill;
    this.autoFillContainer = autoFillContainer;
    this.autoFillCount = autoFillCount;
    this.bannerLayout = bannerLayout;
    this.bannerView = bannerView;
    this.btnColorTypeEraser = btnColorTypeEraser;
    this.btnColorTypeNormal = btnColorTypeNormal;
    this.btnColorTypePen = btnColorTypePen;
    this.colorPaletteView = colorPaletteView;
    this.coloringTypeSelector = coloringTypeSelector;
    this.glSurfaceContainer = glSurfaceContainer;
    this.glSurfaceView = glSurfaceView;
    this.layoutTouchImage = layoutTouchImage;
    this.lottieClickHeart = lottieClickHeart;
    this.pal = pal;
    this.space = space;
    this.topMenu = topMenu;
    this.zoomBtn = zoomBtn;
  }

  @NonNull
  public static ActivityGlColoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, @NonNull boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGlColoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, @NonNull boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_gl_coloring, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGlColoringBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGlColoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGlColoringBinding>inflateInternal(inflater, R.layout.activity_gl_coloring, null, false, component);
  }

  public static ActivityGlColoringBinding bind(@NonNull View view) {
    // Wraps an existing view, which is expected to be the root of activity_gl_coloring.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGlColoringBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGlColoringBinding)bind(component, view, R.layout.activity_gl_coloring);
  }
}
