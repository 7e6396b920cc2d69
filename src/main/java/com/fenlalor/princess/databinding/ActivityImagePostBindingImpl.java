/*
 * Connects the image post screen's layout to typed view references and records whether a rebind is
 * pending. The public constructor walks the inflated view tree once through mapBindings, using the
 * id-to-slot table built in the static block. It then passes the resulting slots to the superclass
 * constructor in that constructor's parameter order and marks the binding dirty. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags and touch it only while holding this
 * object's lock.
 */
package com.fenlalor.princess.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlalor.princess.R;

public class ActivityImagePostBindingImpl extends ActivityImagePostBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings returns; slot 0 is the root, so
        // these nine ids take slots 1 through 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerLayout, 1);
        sViewsWithIds.put(R.id.backButton, 2);
        sViewsWithIds.put(R.id.profile_info_layout, 3);
        sViewsWithIds.put(R.id.avatar_card, 4);
        sViewsWithIds.put(R.id.avatar_image, 5);
        sViewsWithIds.put(R.id.username_text, 6);
        sViewsWithIds.put(R.id.frame_content, 7);
        sViewsWithIds.put(R.id.draw_it, 8);
        sViewsWithIds.put(R.id.cta, 9);
    }

    public ActivityImagePostBindingImpl(androidx.databinding.DataBindingComponent bindings, android.view.View root) {
        // Asks for 10 slots: the root plus the nine ids registered in the static block.
        this(bindings, root, mapBindings(bindings, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityImagePostBindingImpl(androidx.databinding.DataBindingComponent bindings, android.view.View root, Object[] bindingComponent) {
        // Slots go in the superclass's parameter order, not slot order; for example, cta maps to
        // slot 9, which is cast to TextView and passed as the fourth view.
        super(bindings, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindingComponent[4]
            , (android.widget.ImageView) bindingComponent[5]
            , (android.widget.ImageView) bindingComponent[2]
            , (android.widget.TextView) bindingComponent[9]
            , (android.widget.ImageView) bindingComponent[8]
            , (android.widget.FrameLayout) bindingComponent[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindingComponent[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindingComponent[3]
            , (android.widget.TextView) bindingComponent[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindingComponent[0];
        // The root is kept only in the private field here, so its tag is cleared directly;
        // setRootTag then records this binding on the root view.
        this.mboundView0.setTag(null);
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
        synchronized(this) {
            // There are no variables or expressions to apply, so a rebind only marks the binding
            // clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
