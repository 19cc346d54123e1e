/*
 * Concrete binding for the image map layout. It locates four views by id plus the root. It stores
 * its two variables without scheduling any view update, so executeBindings only clears the pending
 * bits. invalidateAll sets a bit and requests a rebind, and hasPendingBindings reports whether any
 * bit is still set.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class ActivityImagemapBindingImpl extends ActivityImagemapBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the root
        // RelativeLayout, so mapBindings is asked for 5 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.rootPercentageRelativeLayout, 2);
        sViewsWithIds.put(R.id.backgroundImage, 3);
        sViewsWithIds.put(R.id.toolbarTrans, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // pending change bits, all set until the first binding pass
    private long mDirtyFlags = -1L;

    public ActivityImagemapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityImagemapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base class's parameter order, not slot order: 3, 2, 1, then 4.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.percentlayout.widget.PercentRelativeLayout) bindings[2]
            , (com.lanmerix.common_tools.utils.CustomToolbar) bindings[1]
            , (com.lanmerix.common_tools.utils.CustomToolbar) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit set here and no code reads it; the pass it schedules just
                // clears the flags.
                mDirtyFlags = 0x4L;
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
        if (BR.activity == variableId) {
            setActivity((com.lanmerix.imagemap.activities.VFImageMapActivity) variable);
        }
        else if (BR.page == variableId) {
            setPage((com.lanmerix.imagemap.config.VFImageMapFeature) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.lanmerix.imagemap.activities.VFImageMapActivity Activity) {
        // Neither setter marks a dirty bit or requests a rebind, and no view reads either
        // variable.
        this.mActivity = Activity;
    }
    public void setPage(@Nullable com.lanmerix.imagemap.config.VFImageMapFeature Page) {
        this.mPage = Page;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the same lock the other methods use, so hasPendingBindings
        // reports false once this pass has run.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
