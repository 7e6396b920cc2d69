/*
 * Holds typed references to three views of the number coloring page: a RecyclerView, a back button
 * image and an outlined title text view. Static entry points either inflate the
 * activity_number_coloring_page layout or attach to a view already inflated from it. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with that layout id. The overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent(). The constructor is protected,
 * so instances come from these factories as a concrete subclass.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlalor.princess.R;
import com.fenlalor.princess.ui.component.utils.OutlinedTextView;

public abstract class ActivityNumberColoringPageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final OutlinedTextView txtTitle;

  protected ActivityNumberColoringPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, ImageView toolbarBack,
      OutlinedTextView txtTitle) {
    // _localFieldCount sizes the superclass's tracking of observed fields; the three views are
    // then stored unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbarBack = toolbarBack;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static ActivityNumberColoringPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers only choose the parent and whether to
    // attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNumberColoringPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNumberColoringPageBinding>inflateInternal(inflater, R.layout.activity_number_coloring_page, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNumberColoringPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNumberColoringPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attaching leave the caller to add the returned root to a
    // container itself.
    return ViewDataBinding.<ActivityNumberColoringPageBinding>inflateInternal(inflater, R.layout.activity_number_coloring_page, null, false, component);
  }

  public static ActivityNumberColoringPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNumberColoringPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for view against the activity_number_coloring_page layout id
    // and casts the result to this class.
    return (ActivityNumberColoringPageBinding)bind(component, view, R.layout.activity_number_coloring_page);
  }
}
