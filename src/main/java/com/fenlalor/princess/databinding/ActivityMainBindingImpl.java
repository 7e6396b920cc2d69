/*
 * Connects the main screen's layout to typed view references and records whether a rebind is
 * pending. Construction maps the inflated tree once through mapBindings with the id table from the
 * static block. It then passes the slots to the superclass in its parameter order and marks
 * everything dirty. mDirtyFlags is shared by invalidateAll, hasPendingBindings and executeBindings
 * and is changed only while holding this object's lock.
 */
package com.fenlalor.princess.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlalor.princess.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids take slots 1 through 7; slot 0 is the root, which is why mapBindings is asked for 8
        // slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragmentContainer, 1);
        sViewsWithIds.put(R.id.guideOverlay, 2);
        sViewsWithIds.put(R.id.view2, 3);
        sViewsWithIds.put(R.id.guideline, 4);
        sViewsWithIds.put(R.id.share_button, 5);
        sViewsWithIds.put(R.id.profile_button, 6);
        sViewsWithIds.put(R.id.bottomNavigate, 7);
    }

    public ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindings, android.view.View root) {
        this(bindings, root, mapBindings(bindings, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindings, android.view.View root, Object[] bindingComponent) {
        // The root in slot 0 is passed as the fifth view and is reached below through main; for
        // example, bottomNavigate maps to slot 7 and becomes the first argument.
        super(bindings, root, 0
            , (com.nafis.bottomnavigation.NafisBottomNavigation) bindingComponent[7]
            , (android.widget.FrameLayout) bindingComponent[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindingComponent[2]
            , (androidx.constraintlayout.widget.Guideline) bindingComponent[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindingComponent[0]
            , (android.widget.ImageView) bindingComponent[6]
            , (android.widget.ImageView) bindingComponent[5]
            , (android.view.View) bindingComponent[3]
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
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction, where invalidateAll sets the flag, until executeBindings
        // resets it.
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
            // With nothing to evaluate, executing bindings only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
