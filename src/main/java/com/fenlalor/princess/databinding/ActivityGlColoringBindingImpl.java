/*
 * Concrete binding for activity_gl_coloring. The static table assigns each of eighteen view ids a
 * slot, and mapBindings fills a 19-slot array from the inflated tree. The private constructor
 * casts slots into the base constructor's arguments and keeps slot 0, the root RelativeLayout.
 * With no variables or observed fields, binding work reduces to one dirty bit: invalidateAll sets
 * it and requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.fenlalor.princess.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlalor.princess.R;

public class ActivityGlColoringBindingImpl extends ActivityGlColoringBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run from 1 to 18 in listing order. Ids written with underscores still land in
        // camelCase fields; for example, gl_surface_view takes slot 3 and becomes glSurfaceView.
        sViewsWithIds.put(R.id.layoutTouchImage, 1);
        sViewsWithIds.put(R.id.glSurfaceContainer, 2);
        sViewsWithIds.put(R.id.gl_surface_view, 3);
        sViewsWithIds.put(R.id.lottie_click_heart, 4);
        sViewsWithIds.put(R.id.topMenu, 5);
        sViewsWithIds.put(R.id.space, 6);
        sViewsWithIds.put(R.id.auto_fill_container, 7);
        sViewsWithIds.put(R.id.auto_fill, 8);
        sViewsWithIds.put(R.id.auto_fill_count, 9);
        sViewsWithIds.put(R.id.coloringTypeSelector, 10);
        sViewsWithIds.put(R.id.btnColorTypeNormal, 11);
        sViewsWithIds.put(R.id.btnColorTypePen, 12);
        sViewsWithIds.put(R.id.btnColorTypeEraser, 13);
        sViewsWithIds.put(R.id.zoomBtn, 14);
        sViewsWithIds.put(R.id.pal, 15);
        sViewsWithIds.put(R.id.colorPaletteView, 16);
        sViewsWithIds.put(R.id.bannerLayout, 17);
        sViewsWithIds.put(R.id.bannerView, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityGlColoringBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the root slot plus 18 ids. Adding an id to the table needs a new slot and a larger
        // size here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityGlColoringBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor, not slot order: autoFill, first here, comes from
        // bindings[8], and glSurfaceView comes from bindings[3].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[17]
            , (com.ads.nomyek_admob.ads_components.ads_banner.YNMBannerAdView) bindings[18]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (com.fenlalor.princess.view.ColorPaletteView) bindings[16]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.opengl.GLSurfaceView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[14]
            );
        // Slot 0 is the root RelativeLayout, kept privately because no public field exposes it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        synchronized(this) {
            // No expressions exist, so clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
