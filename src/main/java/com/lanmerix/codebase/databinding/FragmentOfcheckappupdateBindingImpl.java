/*
 * Maps eight views of fragment_ofcheckappupdate, clears the tags used to find them, and queues one
 * pass that writes localized text into five of them. The long mDirtyFlags is shared under the
 * object's monitor: invalidateAll writes bit 0x1 and requests a rebind, hasPendingBindings checks
 * for any set bit, and executeBindings swaps the value for zero before acting. Each pass hands the
 * title, body, failure text, button and skip text a fixed key plus the text of the matching string
 * resource via DataBindingAdapters.setAtlasStringToView. Variables and observed fields play no
 * part, so the hooks for them change nothing.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;
import com.lanmerix.professional_screen.util.DataBindingAdapters;

public class FragmentOfcheckappupdateBindingImpl extends FragmentOfcheckappupdateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The update container and status icon carry ids but no binding tags, so they are found by
        // id and placed at array slots 6 and 7.
        sViewsWithIds.put(R.id.checkNewAppContainer, 6);
        sViewsWithIds.put(R.id.appUpdateStatusIcon, 7);
    }

    public FragmentOfcheckappupdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 8 gives slots 0 through 7, the highest index used by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentOfcheckappupdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each array slot is cast to the type its field expects. Slot 0 is the LinearLayout, and
        // slots 1 through 5 are the tagged text views and button.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            );
        // Clearing the binding tags frees these views' tag slot. setRootTag attaches this binding
        // to the root, and invalidateAll queues the first pass, so text shows without further
        // calls.
        this.appupdateTextView.setTag(null);
        this.bottomButton.setTag(null);
        this.checkForUpdateTitleTextView.setTag(null);
        this.failedTextView.setTag(null);
        this.linearLayout.setTag(null);
        this.skipTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever tested, so setting it is enough to make the next pass
                // rewrite all five texts.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts any id without storing anything, since none of the bindings depend on a
            // variable.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen together under the lock, so a concurrent invalidateAll
            // is not lost: its bit survives into a later pass. For example, the first pass reads
            // 0x1, (0x1 & 0x1) is nonzero, the five views get their texts, and mDirtyFlags is left
            // at 0.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
        DataBindingAdapters.setAtlasStringToView(appupdateTextView, "onboarding_check_app_update_text", appupdateTextView.getResources().getString(R.string.onboarding_check_app_update_text));
        DataBindingAdapters.setAtlasStringToView(bottomButton, "onboarding_check_app_update_button", bottomButton.getResources().getString(R.string.onboarding_check_app_update_button));
        DataBindingAdapters.setAtlasStringToView(checkForUpdateTitleTextView, "onboarding_check_app_update_title", checkForUpdateTitleTextView.getResources().getString(R.string.onboarding_check_app_update_title));
        DataBindingAdapters.setAtlasStringToView(failedTextView, "onboarding_check_app_update_failed", failedTextView.getResources().getString(R.string.onboarding_check_app_update_failed));
        DataBindingAdapters.setAtlasStringToView(skipTextView, "onboarding_skip_for_now", skipTextView.getResources().getString(R.string.onboarding_skip_for_now));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
