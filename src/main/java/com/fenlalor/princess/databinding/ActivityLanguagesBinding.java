/*
 * Holds typed references to the views of the languages screen and offers static entry points that
 * either inflate the activity_languages layout or attach to a view already inflated from it. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with that layout id. The overloads
 * without a component argument fill in DataBindingUtil.getDefaultComponent() and delegate to the
 * deprecated ones. The class is abstract with a protected constructor, so a factory always returns
 * a concrete subclass that supplies the five views.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ads.nomyek_admob.ads_components.ads_native.YNMNativeAdView;
import com.fenlalor.princess.R;
import com.fenlalor.princess.ui.component.utils.OutlinedTextView;

public abstract class ActivityLanguagesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnConfirmChange;

  @NonNull
  public final ListView listview;

  @NonNull
  public final YNMNativeAdView nativeAd;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final OutlinedTextView txtTitle;

  protected ActivityLanguagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnConfirmChange, ListView listview, YNMNativeAdView nativeAd,
      RelativeLayout topBar, OutlinedTextView txtTitle) {
    // _localFieldCount sizes the superclass's tracking of observed fields; the views are then
    // stored unchanged in the public final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirmChange = btnConfirmChange;
    this.listview = listview;
    this.nativeAd = nativeAd;
    this.topBar = topBar;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static ActivityLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers only choose the parent and whether to
    // attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLanguagesBinding>inflateInternal(inflater, R.layout.activity_languages, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the layout is inflated on its own and the
    // caller must add the returned root to a window or container.
    return ViewDataBinding.<ActivityLanguagesBinding>inflateInternal(inflater, R.layout.activity_languages, null, false, component);
  }

  public static ActivityLanguagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLanguagesBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view against the activity_languages layout id and casts
    // the result to this class.
    return (ActivityLanguagesBinding)bind(component, view, R.layout.activity_languages);
  }
}
