/*
 * Concrete, instantiable form of the community item model. It adds fluent setters, optional bind,
 * unbind and visibility hooks, and the equals and hashCode that Epoxy uses to tell whether a model
 * changed between builds. Each setter calls onMutation before writing its field. Validation runs
 * before and after bind, so a model changed after it was added to a controller is reported. In
 * equals and hashCode, picture takes part through its own equals, while the listeners only take
 * part by whether they are set. Because of this, the fresh lambdas created on each controller
 * build do not make items count as changed.
 */
package com.fenlalor.princess.ui.component.main.epoxy;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.fenlalor.princess.room.entity.SharedPictureEntity;

/**
 * Concrete model for CommunityItemEpoxyModel in the style of Epoxy's generated models
 */
public class CommunityItemEpoxyModel_ extends CommunityItemEpoxyModel implements GeneratedModel<CommunityItemEpoxyModel.Holder>, CommunityItemEpoxyModelBuilder {
    /**
     * These four optional hooks are null until set and are cleared by reset. Equality only checks
     * whether each one is present.
     */
    private OnModelBoundListener<CommunityItemEpoxyModel_, CommunityItemEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<CommunityItemEpoxyModel_, CommunityItemEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<CommunityItemEpoxyModel_, CommunityItemEpoxyModel.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<CommunityItemEpoxyModel_, CommunityItemEpoxyModel.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    /**
     * Adds the model through the base class, then registers it for Epoxy's debug validation of
     * later changes.
     */
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        this.addWithDebugValidation(controller);
    }

    public void handlePreBind(final EpoxyViewHolder holder, final CommunityItemEpoxyModel.Holder object, final int position) {
        // Checks that the model's state has not changed since addTo, and reports the given message
        // if it has.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void handlePostBind(final CommunityItemEpoxyModel.Holder object, int position) {
        if (this.onModelBoundListener_epoxyGeneratedModel != null) {
            // The bound hook runs after bind. The validation that follows also catches changes
            // made by bind or by this hook.
            this.onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }

        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public CommunityItemEpoxyModel_ onBind(OnModelBoundListener<CommunityItemEpoxyModel_, CommunityItemEpoxyModel.Holder> listener) {
        // onMutation runs before the field changes, so a change to a model already added to a
        // controller is flagged before it happens.
        this.onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    public void unbind(CommunityItemEpoxyModel.Holder object) {
        // The base unbind runs before the unbound hook, so the hook sees the holder after the base
        // class has finished with it.
        super.unbind(object);
        if (this.onModelUnboundListener_epoxyGeneratedModel != null) {
            this.onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }

    }

    public CommunityItemEpoxyModel_ onUnbind(OnModelUnboundListener<CommunityItemEpoxyModel_, CommunityItemEpoxyModel.Holder> listener) {
        this.onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    public void onVisibilityStateChanged(int visibilityState, final CommunityItemEpoxyModel.Holder object) {
        if (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            // The hook is called before the base class handles the new visibility state.
            this.onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }

        super.onVisibilityStateChanged(visibilityState, object);
    }

    public CommunityItemEpoxyModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CommunityItemEpoxyModel_, CommunityItemEpoxyModel.Holder> listener) {
        this.onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CommunityItemEpoxyModel.Holder object) {
        if (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            this.onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }

        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    public CommunityItemEpoxyModel_ onVisibilityChanged(OnModelVisibilityChangedListener<CommunityItemEpoxyModel_, CommunityItemEpoxyModel.Holder> listener) {
        this.onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * This sets the entity that bind draws from; its equals and hashCode decide whether Epoxy
     * treats the item as changed.
     */
    public CommunityItemEpoxyModel_ picture(SharedPictureEntity picture) {
        this.onMutation();
        this.picture = picture;
        return this;
    }

    /**
     * Plain getter; it has no side effects and does not call onMutation.
     */
    public SharedPictureEntity picture() {
        return this.picture;
    }

    public CommunityItemEpoxyModel_ itemClickListener(OnModelClickListener<CommunityItemEpoxyModel_, CommunityItemEpoxyModel.Holder> itemClickListener) {
        this.onMutation();
        if (itemClickListener == null) {
            this.itemClickListener = null;
        } else {
            // Wrapping turns the model-aware listener into a View.OnClickListener so bind can put
            // it on the card. Null clears the field instead of wrapping it.
            this.itemClickListener = new WrappedEpoxyModelClickListener<>(itemClickListener);
        }

        return this;
    }

    public CommunityItemEpoxyModel_ itemClickListener(View.OnClickListener itemClickListener) {
        this.onMutation();
        // This form is stored unwrapped. The controller passes it a new lambda on each build.
        this.itemClickListener = itemClickListener;
        return this;
    }

    public View.OnClickListener itemClickListener() {
        return this.itemClickListener;
    }

    public CommunityItemEpoxyModel_ likeClickListener(OnModelClickListener<CommunityItemEpoxyModel_, CommunityItemEpoxyModel.Holder> likeClickListener) {
        this.onMutation();
        if (likeClickListener == null) {
            this.likeClickListener = null;
        } else {
            // Wrapped the same way as the item listener, so the like button's own listener can
            // forward to it.
            this.likeClickListener = new WrappedEpoxyModelClickListener<>(likeClickListener);
        }

        return this;
    }

    public CommunityItemEpoxyModel_ likeClickListener(View.OnClickListener likeClickListener) {
        this.onMutation();
        this.likeClickListener = likeClickListener;
        return this;
    }

    public View.OnClickListener likeClickListener() {
        return this.likeClickListener;
    }

    /**
     * The id overloads only pass to the base class and return this for chaining; Epoxy expects ids
     * to be unique within one build.
     */
    public CommunityItemEpoxyModel_ id(long id) {
        super.id(id);
        return this;
    }

    public CommunityItemEpoxyModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    public CommunityItemEpoxyModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    /**
     * This is the form the controller uses, for example "community_item_" followed by the share
     * id.
     */
    public CommunityItemEpoxyModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    public CommunityItemEpoxyModel_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    public CommunityItemEpoxyModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    public CommunityItemEpoxyModel_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    public CommunityItemEpoxyModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    /**
     * show and hide only change whether the base model is shown, returning this for chaining.
     */
    public CommunityItemEpoxyModel_ show() {
        super.show();
        return this;
    }

    public CommunityItemEpoxyModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    public CommunityItemEpoxyModel_ hide() {
        super.hide();
        return this;
    }

    protected CommunityItemEpoxyModel.Holder createNewHolder(ViewParent parent) {
        // A new empty Holder is made per created view; its fields are filled in by bindView.
        return new CommunityItemEpoxyModel.Holder();
    }

    public CommunityItemEpoxyModel_ reset() {
        // Clears every field this class and its parent own, then lets the base class reset its own
        // state.
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.picture = null;
        this.itemClickListener = null;
        this.likeClickListener = null;
        super.reset();
        return this;
    }

    /**
     * Two models are equal when the base state matches, picture is equal, and each listener is
     * either set on both or set on neither. For example, two builds that each pass a new lambda
     * for the same picture give equal models, so the item is not rebound.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof CommunityItemEpoxyModel_)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            CommunityItemEpoxyModel_ that = (CommunityItemEpoxyModel_)o;
            if ((this.onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
                return false;
            } else if ((this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
                return false;
            } else {
                // Null-safe comparison: two null pictures are equal, and a null picture never
                // equals a non-null one.
                if (this.picture != null) {
                    if (!this.picture.equals(that.picture)) {
                        return false;
                    }
                } else if (that.picture != null) {
                    return false;
                }

                if ((this.itemClickListener == null) != (that.itemClickListener == null)) {
                    return false;
                } else {
                    // The last listener check gives the result directly, because every earlier
                    // difference has already returned false.
                    return (this.likeClickListener == null) == (that.likeClickListener == null);
                }
            }
        }
    }

    public int hashCode() {
        // Mirrors equals: each listener adds 1 or 0 for set or unset, and picture adds its own
        // hash, so equal models always hash the same.
        int result = super.hashCode();
        result = 31 * result + (this.onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (this.onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        // Only picture adds a content-based value; a null picture adds 0.
        result = 31 * result + (this.picture != null ? this.picture.hashCode() : 0);
        result = 31 * result + (this.itemClickListener != null ? 1 : 0);
        result = 31 * result + (this.likeClickListener != null ? 1 : 0);
        return result;
    }

    public String toString() {
        // Prints the picture and both click listeners, then the base model's own text.
        return "CommunityItemEpoxyModel_{picture=" + this.picture + ", itemClickListener=" + this.itemClickListener + ", likeClickListener=" + this.likeClickListener + "}" + super.toString();
    }
}
