/*
 * Creates the profile binding by letting mapBindings collect the whole view tree into a
 * nineteen-slot array in one walk, then passing each slot to the matching parent field. The layout
 * has no variables or observed fields, so rebinding state is one dirty bit. invalidateAll sets it
 * and asks for a rebind, hasPendingBindings reports it, and executeBindings clears it without
 * changing any view. These three methods synchronize on the instance, so the UI thread and other
 * threads see one value.
 */
package com.fenlalor.princess.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlalor.princess.R;

/**
 * No variables or expressions: resolves the views and keeps one pending-bind bit.
 */
public class ActivityProfileBindingImpl extends ActivityProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root takes slot 0 and the eighteen ids take slots 1 to 18, hence the size 19 passed
        // to mapBindings below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.layout_coin, 2);
        sViewsWithIds.put(R.id.coinText, 3);
        sViewsWithIds.put(R.id.btn_sub, 4);
        sViewsWithIds.put(R.id.profile_info_layout, 5);
        sViewsWithIds.put(R.id.avatar_image, 6);
        sViewsWithIds.put(R.id.btn_change, 7);
        sViewsWithIds.put(R.id.username_text, 8);
        sViewsWithIds.put(R.id.username_edit, 9);
        sViewsWithIds.put(R.id.edit_button, 10);
        sViewsWithIds.put(R.id.save_button, 11);
        sViewsWithIds.put(R.id.stats_layout, 12);
        sViewsWithIds.put(R.id.img_count, 13);
        sViewsWithIds.put(R.id.likeCount, 14);
        sViewsWithIds.put(R.id.tab_container, 15);
        sViewsWithIds.put(R.id.tab_layout, 16);
        sViewsWithIds.put(R.id.view_pager, 17);
        sViewsWithIds.put(R.id.loadingOverlay, 18);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. Arguments follow the parent's field order,
        // so slot indices jump around: avatarImage is bindings[6] because R.id.avatar_image maps
        // to 6.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (com.fenlalor.princess.view.PromoOfferButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[15]
            , (com.google.android.material.tabs.TabLayout) bindings[16]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.viewpager2.widget.ViewPager2) bindings[17]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Removes the marker tag from the root before setRootTag claims the root for this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind defers the work to a later frame, so several invalidations before it runs
        // lead to a single executeBindings.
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
        // No fields are observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
