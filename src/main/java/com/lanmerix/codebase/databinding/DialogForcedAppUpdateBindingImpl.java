/*
 * Concrete binding for the forced-update dialog: it maps the inflated views into an array, hands
 * them to the parent's fields and fills three views with text on its first binding pass. A single
 * dirty bit, 0x1, drives the pass. The constructor's invalidateAll sets it and schedules a rebind,
 * and executeBindings clears it under the lock and then applies the strings. No variables or
 * observable fields are tracked, so within this class only another invalidateAll sets the bit
 * again.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmerix.codebase.R;

public class DialogForcedAppUpdateBindingImpl extends DialogForcedAppUpdateBinding {

    /**
     * No included sub-layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no bound value, mapped to their slot in the bindings array;
        // slots 0 to 3 go to the root and the three views written in executeBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout, 4);
        sViewsWithIds.put(R.id.topBarLayout, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.appUpdateStatusIcon, 7);
        sViewsWithIds.put(R.id.forceReasonTextView, 8);
    }

    public DialogForcedAppUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size, slots 0 to 8, matching the highest index the private constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogForcedAppUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, since nothing observable is watched. Arguments follow the parent's
        // parameter order, not slot order: for example, bindings[7] is appUpdateStatusIcon and
        // bindings[0] is rootLayout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views, leaving the View tags free
        // for other code.
        this.bottomButton.setTag(null);
        this.rootLayout.setTag(null);
        this.sizeWarningTextView.setTag(null);
        this.welcomeTextView.setTag(null);
        // Stores this binding on the root so that a later bind or DataBindingUtil lookup on the
        // same view returns it.
        setRootTag(root);
        // Runs last, so every field is assigned before the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: the field starts as all ones, and this narrows it to
                // the one bit this layout uses.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame instead of running it now.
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
        // No variables exist here, so nothing is stored whatever the id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so that an invalidateAll arriving during the pass sets
        // the bit again and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Each call passes the view, a string key and the view's own resource string for the
            // same text.
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.bottomButton, "force_app_update_button_install_now", this.bottomButton.getResources().getString(R.string.forced_app_update_install_now));
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.sizeWarningTextView, "force_app_update_size_warning", this.sizeWarningTextView.getResources().getString(R.string.forced_app_update_update_big));
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.welcomeTextView, "force_app_update_app_outdated", this.welcomeTextView.getResources().getString(R.string.forced_app_update_oudated));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
