/*
 * Data binding base type for the activity_finish_coloring layout. It exposes ten of that layout's
 * views as public final fields and has static factories that either inflate the layout or wrap a
 * view already inflated from it. Each inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout id, and each bind overload ends in ViewDataBinding.bind. Overloads without a
 * component argument pass DataBindingUtil's default component. The constructor only stores the
 * views a subclass passes in, so which view lands in which field depends on that subclass's
 * mapping.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.fenlalor.princess.R;

public abstract class ActivityFinishColoringBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bg1;

  @NonNull
  public final ImageView boxText;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final LottieAnimationView guide;

  @NonNull
  public final ImageView imageFinish;

  @NonNull
  public final ImageView imgFinish;

  @NonNull
  public final FrameLayout progressOverlay;

  @NonNull
  public final TextView textGuide;

  /**
   * Each view is assigned once here, so a field keeps the same view for the life of the binding.
   * _localFieldCount goes to ViewDataBinding, which uses it to size its tracking of observed
   * fields.
   */
  protected ActivityFinishColoringBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bg1, ImageView boxText, ImageView btnNext, ImageView btnSave, ImageView btnShare,
      LottieAnimationView guide, ImageView imageFinish, ImageView imgFinish,
      FrameLayout progressOverlay, TextView textGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg1 = bg1;
    this.boxText = boxText;
    this.btnNext = btnNext;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.guide = guide;
    this.imageFinish = imageFinish;
    this.imgFinish = imgFinish;
    this.progressOverlay = progressOverlay;
    this.textGuide = textGuide;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityFinishColoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, @NonNull boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFinishColoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, @NonNull boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_finish_coloring, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFinishColoringBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the root view to a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFinishColoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFinishColoringBinding>inflateInternal(inflater, R.layout.activity_finish_coloring, null, false, component);
  }

  public static ActivityFinishColoringBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFinishColoringBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding made for this layout id is of this type, and the view is
    // expected to be the root of that layout.
    return (ActivityFinishColoringBinding)bind(component, view, R.layout.activity_finish_coloring);
  }
}
