/*
 * Exposes typed, final references to the settings screen's close icon, sound switch and five row
 * layouts, so activity code can attach listeners without findViewById. Instances come from
 * inflate, which builds R.layout.activity_setting, or from bind, which wraps a tree already built
 * from that layout.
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

import com.fenlalor.princess.R;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Views of activity_setting: the sound switch and one row per setting.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout loChangePrivacy;

  @NonNull
  public final LinearLayout loLanguage;

  @NonNull
  public final LinearLayout loPolicy;

  @NonNull
  public final LinearLayout loRate;

  @NonNull
  public final LinearLayout loShare;

  /**
   * The switch's checked state lives in the view itself, not in this binding.
   */
  @NonNull
  public final MaterialSwitch switchSound;

  /**
   * Five parameters share the LinearLayout type, so swapping two of them in a positional call
   * compiles but wires the wrong rows.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, LinearLayout loChangePrivacy, LinearLayout loLanguage, LinearLayout loPolicy, LinearLayout loRate, LinearLayout loShare, MaterialSwitch switchSound) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.loChangePrivacy = loChangePrivacy;
    this.loLanguage = loLanguage;
    this.loPolicy = loPolicy;
    this.loRate = loRate;
    this.loShare = loShare;
    this.switchSound = switchSound;
  }

  /**
   * With attachToRoot false, root only lends layout parameters.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Valid only for the root view of an activity_setting tree.
   */
  public static ActivitySettingBinding bind(@NonNull View view) {
    return (ActivitySettingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_setting);
  }
}
