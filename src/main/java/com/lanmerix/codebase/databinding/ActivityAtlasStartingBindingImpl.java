/*
 * Binds the atlas-starting layout, which has no variables; its only binding writes an installing
 * message into the text view. The constructor gathers four views, the overlay and progress bar by
 * id and the text view and root by tag, then calls invalidateAll to set the single dirty bit.
 * executeBindings clears the flags and, when that bit was set, passes a key and a string resource
 * to DataBindingAdapters.setAtlasStringToView.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public class ActivityAtlasStartingBindingImpl extends ActivityAtlasStartingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These two views carry no binding tag, so they are located by id into slots 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.overlayContainer, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
    }

    private long mDirtyFlags = -1L;

    public ActivityAtlasStartingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indexes 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityAtlasStartingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Only the views located by tag need their tags cleared.
        this.atlasInstallingTextView.setTag(null);
        this.rootFrameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout uses.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a concurrent invalidateAll is kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The string resource is read at bind time from the text view's own Resources.
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.atlasInstallingTextView, "activity_atlas_starting_installing", this.atlasInstallingTextView.getResources().getString(R.string.cms_update_dialog_postprocessing));
        }
    }

    // This layout has no variables, so every id is accepted
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

}
