/*
 * Declares the chained setters used to configure a top-liked picture model inside an Epoxy
 * controller; each method returns the builder, and TopLikeEpoxyModel_ implements all of them. The
 * id overloads give the model its identity for list diffing, and the data setters fill the fields
 * that bind reads. The listener setters accept either a plain View.OnClickListener or a
 * model-aware listener.
 */
package com.fenlalor.princess.ui.component.main.epoxy;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.fenlalor.princess.room.entity.SharedPictureEntity;

@EpoxyBuildScope
public interface TopLikeEpoxyModelBuilder {

  /**
   * Each model needs a distinct id so Epoxy can tell items apart across rebuilds. The overloads
   * build that id from numbers, strings or a mix of both.
   */
  TopLikeEpoxyModelBuilder id(long id);

  TopLikeEpoxyModelBuilder id(long id1, long id2);

  TopLikeEpoxyModelBuilder id(CharSequence key);

  TopLikeEpoxyModelBuilder id(CharSequence key1, long id2);

  TopLikeEpoxyModelBuilder id(CharSequence key1, CharSequence... otherKeys);

  TopLikeEpoxyModelBuilder id(Number... ids);

  TopLikeEpoxyModelBuilder layout(int layoutRes);

  TopLikeEpoxyModelBuilder onBind(
      OnModelBoundListener<TopLikeEpoxyModel_, TopLikeEpoxyModel.Holder> listener);

  TopLikeEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<TopLikeEpoxyModel_, TopLikeEpoxyModel.Holder> listener);

  TopLikeEpoxyModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TopLikeEpoxyModel_, TopLikeEpoxyModel.Holder> listener);

  TopLikeEpoxyModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<TopLikeEpoxyModel_, TopLikeEpoxyModel.Holder> listener);

  /**
   * These four values feed bind directly. Changing any of them makes the model unequal to its
   * previous version, so Epoxy rebinds the row.
   */
  TopLikeEpoxyModelBuilder topPicture(SharedPictureEntity topPicture);

  TopLikeEpoxyModelBuilder displayName(String displayName);

  TopLikeEpoxyModelBuilder likesCount(int likesCount);

  TopLikeEpoxyModelBuilder isLiked(boolean isLiked);

  /**
   * The model-aware form receives the model, its holder, the clicked view and the adapter
   * position. The View.OnClickListener form receives only the view.
   */
  TopLikeEpoxyModelBuilder imageClickListener(
      OnModelClickListener<TopLikeEpoxyModel_, TopLikeEpoxyModel.Holder> imageClickListener);

  TopLikeEpoxyModelBuilder imageClickListener(View.OnClickListener imageClickListener);

  TopLikeEpoxyModelBuilder likeClickListener(
      OnModelClickListener<TopLikeEpoxyModel_, TopLikeEpoxyModel.Holder> likeClickListener);

  TopLikeEpoxyModelBuilder likeClickListener(View.OnClickListener likeClickListener);

  /**
   * Lets a grid layout ask the model how many spans it takes.
   */
  TopLikeEpoxyModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
