/*
 * Exposes the six id-bearing views of the sticker screen as public final fields, and provides
 * static factories that either inflate R.layout.activity_sticker or attach to an already inflated
 * tree. Both factories go through ViewDataBinding, which picks the concrete subclass for that
 * layout id. The fields are filled in by that subclass's constructor, not here.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlalor.princess.R;

/**
 * Views of activity_sticker: the picture bound that stickers are added to, and the category and sticker lists.
 */
public abstract class ActivityStickerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnFinish;

  @NonNull
  public final RecyclerView cateListRecyclerView;

  @NonNull
  public final ConstraintLayout imageBound;

  @NonNull
  public final ImageView imageFinish;

  @NonNull
  public final RecyclerView stickerGrid;

  /**
   * The views are stored exactly as passed, with no null check. _localFieldCount is the number of
   * observable fields the subclass watches, and it is handed to ViewDataBinding before any view is
   * kept.
   */
  protected ActivityStickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, ImageView btnFinish, RecyclerView cateListRecyclerView, ConstraintLayout imageBound, ImageView imageFinish, RecyclerView stickerGrid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnFinish = btnFinish;
    this.cateListRecyclerView = cateListRecyclerView;
    this.imageBound = imageBound;
    this.imageFinish = imageFinish;
    this.stickerGrid = stickerGrid;
  }

  @NonNull
  public static ActivityStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. root supplies layout params for the inflated tree and
    // receives it as a child only when attachToRoot is true.
    return ViewDataBinding.<ActivityStickerBinding>inflateInternal(inflater, R.layout.activity_sticker, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the layout's root params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * The cast holds because the layout id selects this binding type. The view passed in must be the
   * root of an activity_sticker tree.
   */
  public static ActivityStickerBinding bind(@NonNull View view) {
    return (ActivityStickerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_sticker);
  }
}
