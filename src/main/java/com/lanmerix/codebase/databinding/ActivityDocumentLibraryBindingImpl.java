/*
 * Concrete binding for the document library layout. It fills six view fields and one activity
 * variable, and binds no expressions. All six named views are found by id, and only the root
 * FrameLayout is found by tag and kept privately. setVariable routes BR.activity to setActivity,
 * which only stores the reference. invalidateAll sets a flag that executeBindings simply clears,
 * so hasPendingBindings turns false after each pass.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class ActivityDocumentLibraryBindingImpl extends ActivityDocumentLibraryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // None of these views has a binding expression, so all six are located by id, into slots 1
        // to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerFrame, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.searchView, 3);
        sViewsWithIds.put(R.id.button_container_right, 4);
        sViewsWithIds.put(R.id.button_container_left, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }
    /**
     * The root view. It is held here because the base class exposes no field for it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * All bits set, so the binding reports pending work until the first pass.
     */
    private long mDirtyFlags = -1L;
    public ActivityDocumentLibraryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the tagged root at 0 and the six id-mapped views at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityDocumentLibraryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the base constructor's order, not the slot order. For example, slot
        // 5 (button_container_left) comes first.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.SearchView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // executeBindings never tests this bit; it only clears the flags.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.activity is accepted. Any other id returns false.
        if (BR.activity == variableId) {
            setActivity((com.lanmerix.documentlibrary.activities.VFDocumentLibraryActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // The activity is not used by any binding expression, so no rebind is requested
    public void setActivity(@Nullable com.lanmerix.documentlibrary.activities.VFDocumentLibraryActivity Activity) {
        this.mActivity = Activity;
    }

    @Override
    protected void executeBindings() {
        // Nothing is written to the views; clearing the flags is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
