/*
 * Implements the home screen binding by locating seven views by id plus the root, then tracking
 * pending work in one dirty-flag word guarded by the instance lock. The public constructor maps
 * the view tree into an array and hands the typed slots to the base constructor. It then marks
 * everything invalid and requests a rebind. setActivity only stores the reference and
 * executeBindings only clears the flags, so this class writes no view properties.
 * hasPendingBindings reports true from construction until a binding pass has run.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class ActivitySimpleHomeScreenBindingImpl extends ActivitySimpleHomeScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets a fixed slot in the array that mapBindings fills. Slot 0 is taken by the
        // root, which is why the array has eight slots.
        sViewsWithIds.put(R.id.backgroundImageSwitcher, 1);
        sViewsWithIds.put(R.id.backgroundImageViewOne, 2);
        sViewsWithIds.put(R.id.backgroundImageViewTwo, 3);
        sViewsWithIds.put(R.id.logo_container, 4);
        sViewsWithIds.put(R.id.leftMenuButtonContainer, 5);
        sViewsWithIds.put(R.id.centerMenuDivider, 6);
        sViewsWithIds.put(R.id.rightMenuButtonContainer, 7);
    }

    public ActivitySimpleHomeScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySimpleHomeScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. So slot 6, the
        // divider, is passed before slot 5, the left container, and slot 4, the logo.
        super(bindingComponent, root, 0
            , (android.widget.ViewFlipper) bindings[1]
            , (com.lanmerix.parallax_imageview.ParallaxImageView) bindings[2]
            , (com.lanmerix.parallax_imageview.ParallaxImageView) bindings[3]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // The root's tag is cleared once mapping is done. setRootTag then attaches this binding to
        // the root so it can be looked up from that view.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. Assigning it replaces any other bits instead of
                // adding to them.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that executeBindings uses to clear the flags, so the answer
            // is never based on a half-written value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller the variable is not part of this
        // layout. A value of the wrong type fails at the cast with ClassCastException.
        if (BR.activity == variableId) {
            setActivity((com.lanmerix.simplehomescreen.activities.VFSimpleHomeScreenActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.lanmerix.simplehomescreen.activities.VFSimpleHomeScreenActivity Activity) {
        this.mActivity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observables are registered, so there is never a change
        // to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every pending bit, including the initial all-ones value, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
