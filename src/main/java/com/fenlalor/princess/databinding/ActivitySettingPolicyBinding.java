/*
 * Holds typed references to the back icon and to the term and version texts of the policy screen.
 * inflate builds the views from R.layout.activity_setting_policy, and bind wraps a tree already
 * built from that layout.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlalor.princess.R;

/**
 * Views of activity_setting_policy.
 */
public abstract class ActivitySettingPolicyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTerm;

  @NonNull
  public final TextView tvVersion;

  /**
   * tvTerm and tvVersion share a type, so their order here must match the subclass's call.
   */
  protected ActivitySettingPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, TextView tvTerm, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvTerm = tvTerm;
    this.tvVersion = tvVersion;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivitySettingPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySettingPolicyBinding>inflateInternal(inflater, R.layout.activity_setting_policy, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivitySettingPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Valid only for the root of an activity_setting_policy tree.
   */
  public static ActivitySettingPolicyBinding bind(@NonNull View view) {
    return (ActivitySettingPolicyBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_setting_policy);
  }
}
