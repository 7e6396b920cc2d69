/*
 * Holds the close button, buy button and price text of the activity_subscription layout. Its
 * inflate and bind factories route through ViewDataBinding, which builds the concrete subclass
 * that fills these fields.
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
 * Views of activity_subscription, the one-time purchase offer.
 */
public abstract class ActivitySubscriptionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView buyNow;

  @NonNull
  public final TextView textPrice;

  /**
   * Views are stored as given, and the observable field count goes to ViewDataBinding first.
   */
  protected ActivitySubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, TextView buyNow, TextView textPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.buyNow = buyNow;
    this.textPrice = textPrice;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. root takes the tree only if attachToRoot is true.
    return ViewDataBinding.<ActivitySubscriptionBinding>inflateInternal(inflater, R.layout.activity_subscription, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated detached.
    return inflate(inflater, null, false);
  }

  public static ActivitySubscriptionBinding bind(@NonNull View view) {
    // The cast relies on the layout id selecting this binding type for the given root.
    return (ActivitySubscriptionBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_subscription);
  }
}
