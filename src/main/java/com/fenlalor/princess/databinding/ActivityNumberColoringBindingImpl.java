/*
 * Connects the number coloring screen's layout to typed view references and records whether a
 * rebind is pending. The constructor maps the inflated tree once through mapBindings with the id
 * table from the static block. It passes twelve slots to ActivityNumberColoringBinding in that
 * class's parameter order and keeps the root RelativeLayout itself, because the superclass has no
 * field for it. mDirtyFlags is shared by invalidateAll, hasPendingBindings and executeBindings and
 * is changed only under this object's lock.
 */
package com.fenlalor.princess.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlalor.princess.R;

public class ActivityNumberColoringBindingImpl extends ActivityNumberColoringBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.RelativeLayout mboundView0;

    static {
        sIncludes = null;
        // Ids take slots 1 through 12; slot 0 is the root, so mapBindings is asked for 13 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topMenu, 1);
        sViewsWithIds.put(R.id.space, 2);
        sViewsWithIds.put(R.id.layoutTouchImage, 3);
        sViewsWithIds.put(R.id.gl_surface_view, 4);
        sViewsWithIds.put(R.id.lottie_click_heart, 5);
        sViewsWithIds.put(R.id.number_labels_container, 6);
        sViewsWithIds.put(R.id.action_bound, 7);
        sViewsWithIds.put(R.id.look_up_container, 8);
        sViewsWithIds.put(R.id.look_up, 9);
        sViewsWithIds.put(R.id.number_palette_recycler_view, 10);
        sViewsWithIds.put(R.id.bannerLayout, 11);
        sViewsWithIds.put(R.id.bannerView, 12);
    }

    public ActivityNumberColoringBindingImpl(androidx.databinding.DataBindingComponent bindings, android.view.View root) {
        this(bindings, root, mapBindings(bindings, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityNumberColoringBindingImpl(androidx.databinding.DataBindingComponent bindings, android.view.View root, Object[] bindingComponent) {
        // Slots follow the superclass's parameter order, not slot order; for example,
        // gl_surface_view maps to slot 4 and is passed fourth as a GLSurfaceView, while
        // action_bound, in slot 7, comes first.
        super(bindings, root, 0
            , (android.widget.LinearLayout) bindingComponent[7]
            , (android.widget.LinearLayout) bindingComponent[11]
            , (com.ads.nomyek_admob.ads_components.ads_banner.YNMBannerAdView) bindingComponent[12]
            , (android.opengl.GLSurfaceView) bindingComponent[4]
            , (android.widget.RelativeLayout) bindingComponent[3]
            , (android.widget.ImageView) bindingComponent[9]
            , (android.widget.FrameLayout) bindingComponent[8]
            , (com.airbnb.lottie.LottieAnimationView) bindingComponent[5]
            , (android.widget.FrameLayout) bindingComponent[6]
            , (androidx.recyclerview.widget.RecyclerView) bindingComponent[10]
            , (android.view.View) bindingComponent[2]
            , (android.widget.LinearLayout) bindingComponent[1]
            );
        // Slot 0 is the root, which no superclass parameter takes, so it is held here for clearing
        // its tag.
        this.mboundView0 = (android.widget.RelativeLayout) bindingComponent[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view once the root's tag has been cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; requestRebind schedules executeBindings,
                // which resets the flags to zero.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no variables or expressions to apply, a rebind only marks the binding clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
