/*
 * Declares the chainable setters that fill in a community item model. Every method returns the
 * builder, so the controller can write id(...).picture(...).itemClickListener(...) in one
 * expression. The @EpoxyBuildScope annotation marks it as a model-building scope.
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

/**
 * Builder interface for CommunityItemEpoxyModel
 */
@EpoxyBuildScope
public interface CommunityItemEpoxyModelBuilder {
    /**
     * These id overloads all set the model's Epoxy id, which matches models between builds; the
     * controller uses the CharSequence form.
     */
    CommunityItemEpoxyModelBuilder id(long id);

    CommunityItemEpoxyModelBuilder id(long id1, long id2);

    CommunityItemEpoxyModelBuilder id(CharSequence key);

    CommunityItemEpoxyModelBuilder id(CharSequence key, long id);

    /**
     * Combines several string keys into one id.
     */
    CommunityItemEpoxyModelBuilder id(CharSequence key, CharSequence... otherKeys);

    CommunityItemEpoxyModelBuilder id(Number... ids);

    CommunityItemEpoxyModelBuilder layout(int layoutRes);

    /**
     * The bound, unbound and visibility hooks receive the concrete model and its Holder.
     */
    CommunityItemEpoxyModelBuilder onBind(OnModelBoundListener<CommunityItemEpoxyModel_, CommunityItemEpoxyModel.Holder> listener);

    CommunityItemEpoxyModelBuilder onUnbind(OnModelUnboundListener<CommunityItemEpoxyModel_, CommunityItemEpoxyModel.Holder> listener);

    CommunityItemEpoxyModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<CommunityItemEpoxyModel_, CommunityItemEpoxyModel.Holder> listener);

    CommunityItemEpoxyModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CommunityItemEpoxyModel_, CommunityItemEpoxyModel.Holder> listener);

    CommunityItemEpoxyModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    CommunityItemEpoxyModelBuilder picture(SharedPictureEntity picture);

    /**
     * Each listener comes in two forms: this one also hands the handler the clicked model, and the
     * View.OnClickListener form below is stored as is.
     */
    CommunityItemEpoxyModelBuilder itemClickListener(OnModelClickListener<CommunityItemEpoxyModel_, CommunityItemEpoxyModel.Holder> listener);

    CommunityItemEpoxyModelBuilder itemClickListener(View.OnClickListener listener);

    CommunityItemEpoxyModelBuilder likeClickListener(OnModelClickListener<CommunityItemEpoxyModel_, CommunityItemEpoxyModel.Holder> listener);

    CommunityItemEpoxyModelBuilder likeClickListener(View.OnClickListener listener);
}
