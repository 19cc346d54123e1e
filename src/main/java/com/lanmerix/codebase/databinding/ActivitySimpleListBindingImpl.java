/*
 * Binds the simple list layout and pushes two values from the feature object into the toolbar:
 * header color as its background, title text as its title. Setting a feature sets dirty bit 0x1,
 * notifies listeners and requests a rebind, while invalidateAll sets bit 0x2. executeBindings
 * takes a snapshot of the flags under the lock and clears them. If either bit was set, it reads
 * the feature and updates the toolbar. The root and toolbar are not in the id table, so they are
 * located by their tags during mapping.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class ActivitySimpleListBindingImpl extends ActivitySimpleListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 and 1 are absent here. The root and toolbar occupy them and are found from their
        // tags rather than their ids, for seven slots in total.
        sViewsWithIds.put(R.id.contentContainer, 2);
        sViewsWithIds.put(R.id.coordinator, 3);
        sViewsWithIds.put(R.id.app_bar_layout, 4);
        sViewsWithIds.put(R.id.groupRecyclerView, 5);
        sViewsWithIds.put(R.id.noItemAvailableTextView, 6);
    }

    public ActivitySimpleListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySimpleListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Both tag-located views have their tags cleared once mapping is done. setRootTag then
        // registers this binding on the root view.
        this.simpleListRoot.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks all bindings invalid, so the next pass refreshes the toolbar even if
                // no feature was ever set.
                mDirtyFlags = 0x2L;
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
        // Other ids return false. An object that is not a VFSimpleListFeature throws at the cast.
        if (BR.feature == variableId) {
            setFeature((com.lanmerix.simple_list.VFSimpleListFeature) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Order matters: the field is stored before the dirty bit is set and the rebind is requested,
     * so the scheduled pass reads the new value.
     */
    public void setFeature(@Nullable com.lanmerix.simple_list.VFSimpleListFeature Feature) {
        this.mFeature = Feature;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets any observer of the feature property know it changed, separately from the view
        // rebind.
        notifyPropertyChanged(BR.feature);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A setFeature that runs during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int feature3Color = 0;
        java.lang.String feature3ToolbarText = null;
        com.lanmerix.simple_list.VFSimpleListFeature feature = mFeature;

        // 0x3 covers the feature bit and the invalidate-all bit. For example, flags of 0x1 after
        // setFeature, or 0x2 after invalidateAll, both give a non-zero result and refresh the
        // toolbar.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null feature, the color stays 0 and the title stays null, so the toolbar
                // gets a transparent ColorDrawable and an empty title.
                if (feature != null) {
                    feature3Color = feature.getHeaderColor();
                    feature3ToolbarText = feature.getTitleText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // convertColorToDrawable wraps the int color in a ColorDrawable before it is applied
            // as the background.
            ViewBindingAdapter.setBackground(this.toolbar, Converters.convertColorToDrawable(feature3Color));
            this.toolbar.setTitle(feature3ToolbarText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
