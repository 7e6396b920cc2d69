/*
 * Gives typed, final references to the share screen's back and share icons, its RecyclerView, its
 * empty-state layout and its progress overlay. inflate creates the views from
 * R.layout.activity_share_image, and bind wraps an existing tree of that layout. Both go through
 * the default binding component.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlalor.princess.R;

/**
 * Views of activity_share_image: the grid of finished pictures, its empty state and the upload overlay.
 */
public abstract class ActivityShareImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout emptyStateLayout;

  /**
   * The binding only holds the RecyclerView; the caller must set its adapter and layout manager.
   */
  @NonNull
  public final RecyclerView imageRecyclerView;

  @NonNull
  public final FrameLayout progressOverlay;

  @NonNull
  public final ImageView shareButton;

  /**
   * backButton and shareButton are both ImageViews, so their order must match the subclass's call.
   */
  protected ActivityShareImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, LinearLayout emptyStateLayout, RecyclerView imageRecyclerView, FrameLayout progressOverlay, ImageView shareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.emptyStateLayout = emptyStateLayout;
    this.imageRecyclerView = imageRecyclerView;
    this.progressOverlay = progressOverlay;
    this.shareButton = shareButton;
  }

  /**
   * With attachToRoot false, adding getRoot() is left to the caller, and root only lends layout
   * parameters.
   */
  @NonNull
  public static ActivityShareImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityShareImageBinding>inflateInternal(inflater, R.layout.activity_share_image, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityShareImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Only valid for the root of an activity_share_image tree.
   */
  public static ActivityShareImageBinding bind(@NonNull View view) {
    return (ActivityShareImageBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_share_image);
  }
}
