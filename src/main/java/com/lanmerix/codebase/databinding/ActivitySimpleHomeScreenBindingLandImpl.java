/*
 * Binds the activity_simple_home_screen layout through the same base class, resolving the root and
 * seven id'd views into typed fields. Construction maps the view hierarchy, clears the root's tag,
 * registers this binding on the root and then invalidates everything. The activity variable is
 * only stored; setting it does not mark anything dirty or request a rebind. A binding pass just
 * resets the dirty flags to zero, and those flags decide what hasPendingBindings reports.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class ActivitySimpleHomeScreenBindingLandImpl extends ActivitySimpleHomeScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-to-slot table read by mapBindings. Slot 0 is left for the root view, giving the
        // eight-entry array the constructor asks for.
        sViewsWithIds.put(R.id.backgroundImageSwitcher, 1);
        sViewsWithIds.put(R.id.backgroundImageViewOne, 2);
        sViewsWithIds.put(R.id.backgroundImageViewTwo, 3);
        sViewsWithIds.put(R.id.logo_container, 4);
        sViewsWithIds.put(R.id.leftMenuButtonContainer, 5);
        sViewsWithIds.put(R.id.centerMenuDivider, 6);
        sViewsWithIds.put(R.id.rightMenuButtonContainer, 7);
    }

    public ActivitySimpleHomeScreenBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySimpleHomeScreenBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the base constructor's field order. For example, the divider in slot 6
        // is passed before the logo container in slot 4.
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
        // Clears the root's tag after mapping, then setRootTag stores this binding on the root so
        // later lookups from that view find it.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit; requestRebind then asks the library to
                // schedule executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero flags, such as the all-ones start value or 0x2 from invalidateAll, mean a
            // pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids other than the activity variable. A non-matching object type
        // throws at the cast.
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
        // Always false, because the binding registers no observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only work done here is resetting the flags under the lock.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
