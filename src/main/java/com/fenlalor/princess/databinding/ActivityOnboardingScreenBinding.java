/*
 * Gives typed, final references to the six named views of the onboarding layout, so activity code
 * reaches them without findViewById. A binding comes from one of the inflate methods, which create
 * the views from R.layout.activity_onboarding_screen, or from bind, which wraps a view tree
 * already inflated from that layout. All three use the default binding component.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ads.nomyek_admob.ads_components.ads_banner.YNMBannerAdView;
import com.fenlalor.princess.R;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

/**
 * Views of activity_onboarding_screen: the slide pager, its dots, the next / get-started buttons and the banner.
 */
public abstract class ActivityOnboardingScreenBinding extends ViewDataBinding {
  @NonNull
  public final YNMBannerAdView bannerView;

  @NonNull
  public final TextView btnGettingStart;

  @NonNull
  public final TextView guide;

  @NonNull
  public final SpringDotsIndicator indicatorView;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final ViewPager2 viewpagerOnboard;

  /**
   * Each view is assigned once here and never reassigned, so the references stay valid for the
   * binding's whole lifetime.
   */
  protected ActivityOnboardingScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YNMBannerAdView bannerView, TextView btnGettingStart, TextView guide, SpringDotsIndicator indicatorView, TextView nextBtn, ViewPager2 viewpagerOnboard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
    this.btnGettingStart = btnGettingStart;
    this.guide = guide;
    this.indicatorView = indicatorView;
    this.nextBtn = nextBtn;
    this.viewpagerOnboard = viewpagerOnboard;
  }

  /**
   * With attachToRoot false, root only lends layout parameters, and the caller adds getRoot() to
   * the screen itself.
   */
  @NonNull
  public static ActivityOnboardingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityOnboardingScreenBinding>inflateInternal(inflater, R.layout.activity_onboarding_screen, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent, so the caller must place getRoot(), for example with setContentView.
   */
  @NonNull
  public static ActivityOnboardingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view must be the root of an activity_onboarding_screen tree.
   */
  public static ActivityOnboardingScreenBinding bind(@NonNull View view) {
    return (ActivityOnboardingScreenBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_onboarding_screen);
  }
}
