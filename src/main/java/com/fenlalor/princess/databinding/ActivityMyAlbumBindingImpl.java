/*
 * Connects the album screen's layout to typed view references and records whether a rebind is
 * pending. The constructor maps the inflated tree once through mapBindings with the id table from
 * the static block. It then hands the slots to ActivityMyAlbumBinding in that class's parameter
 * order and marks the binding dirty. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags under this object's lock.
 */
package com.fenlalor.princess.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlalor.princess.R;

public class ActivityMyAlbumBindingImpl extends ActivityMyAlbumBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids take slots 1 through 6; slot 0 is the root, so mapBindings is asked for 7 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout, 1);
        sViewsWithIds.put(R.id.btnHome, 2);
        sViewsWithIds.put(R.id.cateListRecyclerView, 3);
        sViewsWithIds.put(R.id.itemRecyclerView, 4);
        sViewsWithIds.put(R.id.itemRecyclerView2, 5);
        sViewsWithIds.put(R.id.bannerView, 6);
    }

    public ActivityMyAlbumBindingImpl(androidx.databinding.DataBindingComponent bindings, android.view.View root) {
        this(bindings, root, mapBindings(bindings, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMyAlbumBindingImpl(androidx.databinding.DataBindingComponent bindings, android.view.View root, Object[] bindingComponent) {
        // For example, bannerView maps to slot 6 and is passed first, and the root in slot 0 is
        // passed last as main.
        super(bindings, root, 0
            , (com.ads.nomyek_admob.ads_components.ads_banner.YNMBannerAdView) bindingComponent[6]
            , (android.widget.ImageView) bindingComponent[2]
            , (android.widget.TextView) bindingComponent[3]
            , (androidx.recyclerview.widget.RecyclerView) bindingComponent[4]
            , (androidx.recyclerview.widget.RecyclerView) bindingComponent[5]
            , (android.widget.LinearLayout) bindingComponent[1]
            , (android.widget.LinearLayout) bindingComponent[0]
            );
        // Clears the root's tag once mapping is done; setRootTag then records this binding on the
        // root view.
        this.main.setTag(null);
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
