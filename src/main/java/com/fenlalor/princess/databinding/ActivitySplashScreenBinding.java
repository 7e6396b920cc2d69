/*
 * Exposes typed, final references to the splash screen's loading text and progress bar, the
 * progress container with its indicator view and pen icon, and a separate FrameLayout container.
 * inflate builds the views from R.layout.activity_splash_screen, and bind wraps an existing tree
 * of that layout.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlalor.princess.R;

/**
 * Views of activity_splash_screen: the loading bar (indicator and pen), its text and the Spine container.
 */
public abstract class ActivitySplashScreenBinding extends ViewDataBinding {
  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ImageView penIndicator;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressContainer;

  /**
   * Typed as a plain View, so only generic View methods are available without a cast.
   */
  @NonNull
  public final View progressIndicator;

  @NonNull
  public final FrameLayout spineContainer;

  /**
   * progressContainer and spineContainer are both FrameLayouts, so the subclass must pass them in
   * this order.
   */
  protected ActivitySplashScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView loadingText, ImageView penIndicator, ProgressBar progressBar, FrameLayout progressContainer, View progressIndicator, FrameLayout spineContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingText = loadingText;
    this.penIndicator = penIndicator;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.progressIndicator = progressIndicator;
    this.spineContainer = spineContainer;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySplashScreenBinding>inflateInternal(inflater, R.layout.activity_splash_screen, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent, so the caller attaches getRoot() itself, for example through setContentView.
   */
  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Valid only for the root of an activity_splash_screen tree.
   */
  public static ActivitySplashScreenBinding bind(@NonNull View view) {
    return (ActivitySplashScreenBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_splash_screen);
  }
}
