/*
 * Builds the purchase-screen binding from an inflated tree. mapBindings fills a 12-slot array
 * whose positions come from sViewsWithIds. The private constructor then casts each slot into the
 * superclass field it belongs to, and keeps the FrameLayout root. Rebinding is a single dirty bit
 * that invalidateAll sets and executeBindings clears, since no view values are computed.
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
public class ActivitySubcriptionNewBindingImpl extends ActivitySubcriptionNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 11 follow the order listed here, from scroll_view to btnClose. Slot 0 is the
        // root, which makes 12 slots.
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.titleIap, 2);
        sViewsWithIds.put(R.id.yearly_card, 3);
        sViewsWithIds.put(R.id.monthly_card, 4);
        sViewsWithIds.put(R.id.weekly_card, 5);
        sViewsWithIds.put(R.id.no_pay_container, 6);
        sViewsWithIds.put(R.id.buyButton, 7);
        sViewsWithIds.put(R.id.restore, 8);
        sViewsWithIds.put(R.id.policy, 9);
        sViewsWithIds.put(R.id.term, 10);
        sViewsWithIds.put(R.id.btnClose, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivitySubcriptionNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 must equal the highest slot plus one. Adding an id means both a new map entry and a
        // larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivitySubcriptionNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order. For example, btnClose is
        // slot 11 but the first view argument, and yearlyCard is slot 3 but the last. Reordering
        // them would give a field the wrong view or throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (com.fenlalor.princess.view.BlurSelectCard) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.fenlalor.princess.view.LockableScrollView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (com.fenlalor.princess.view.BlurSelectCard) bindings[5]
            , (com.fenlalor.princess.view.BlurSelectCard) bindings[3]
            );
        // Slot 0 is always the root of the tree passed to mapBindings, here a FrameLayout.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After the root's own tag is cleared, this stores the binding on root so it can later be
        // found from the view.
        setRootTag(root);
        // Starts with a pending bind, so the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The layout has no variables, so bit 0 is the only flag. This replaces the
                // field's all-ones initial value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that invalidateAll and executeBindings use to write.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is all a bind does, because no expression writes to a view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
