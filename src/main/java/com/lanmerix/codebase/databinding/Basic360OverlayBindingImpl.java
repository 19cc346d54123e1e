/*
 * Concrete binding for basic360_overlay: the public constructor maps the view tree into a 12-slot
 * array, and the private one casts each slot into the parent's fields. A dirty flag, guarded by
 * this object's lock, tracks whether a rebind is pending. With no variables, a rebind sets no view
 * properties and only clears the flag.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public class Basic360OverlayBindingImpl extends Basic360OverlayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 11 because slot 0 holds the root; the 12 passed to mapBindings is
        // those eleven plus the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.actionButtonContainer, 2);
        sViewsWithIds.put(R.id.showArTutorialButton, 3);
        sViewsWithIds.put(R.id.action_button_start_ar, 4);
        sViewsWithIds.put(R.id.action_button_start_cardboard, 5);
        sViewsWithIds.put(R.id.action_button_toggle_gyro, 6);
        sViewsWithIds.put(R.id.titleText, 7);
        sViewsWithIds.put(R.id.nextScene, 8);
        sViewsWithIds.put(R.id.previousScene, 9);
        sViewsWithIds.put(R.id.loadingIndicator, 10);
        sViewsWithIds.put(R.id.closeCB_button, 11);
    }

    public Basic360OverlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private Basic360OverlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, toolbar, at
        // slot 1, is passed last, and closeCBButton takes bindings[11] from the closeCB_button id.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (com.lanmerix.common_tools.utils.CustomToolbar) bindings[1]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules a rebind, so hasPendingBindings is true right after
        // construction.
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
        // Stores nothing and reports true for any id and value.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
