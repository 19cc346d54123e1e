/*
 * Binds the eight views of fragment_ofcheckcontentupdate and fills five of them with text in a
 * single rebind pass. The constructor maps the views, drops their binding tags, marks the root,
 * and calls invalidateAll, which sets bit 0x1 of mDirtyFlags and asks for a rebind.
 * executeBindings later clears that bit under the monitor and, while the bit was set, calls
 * DataBindingAdapters.setAtlasStringToView with each view, a fixed key, and its resource string.
 * hasPendingBindings reads the same flags under the same lock. No variable or observed field takes
 * part, so those hooks have no effect on state.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;
import com.lanmerix.professional_screen.util.DataBindingAdapters;

public class FragmentOfcheckcontentupdateBindingImpl extends FragmentOfcheckcontentupdateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The content-update container and status icon are reached through their ids and stored at
        // array slots 6 and 7. The other six views come from their binding tags.
        sViewsWithIds.put(R.id.checkContentUpdateContainer, 6);
        sViewsWithIds.put(R.id.checkContentUpdateStatusIcon, 7);
    }

    public FragmentOfcheckcontentupdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The eight slots filled here line up with the eight view fields; any slot the constructor
        // reads must exist in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentOfcheckcontentupdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is the button, slots 1 to 3 and 5 are the text views, and slot 0 is the root
        // LinearLayout, each cast to its field type.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            );
        // The tags existed only so mapBindings could find the views, so clearing them leaves the
        // views' tags free. The root then records this binding, and the first pass is queued.
        this.bottomButton.setTag(null);
        this.checkContentUpdateTextView.setTag(null);
        this.checkContentUpdateTitleTextView.setTag(null);
        this.failedTextView.setTag(null);
        this.linearLayout.setTag(null);
        this.skipTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag executeBindings tests, so it alone stands for all five
                // text bindings.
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
        // No variable is stored or read, so every id reports true without any effect.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field exists, so a change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means a later invalidateAll sets the bit afresh
            // and causes another pass. Trace: the constructor leaves 0x1, this pass copies it and
            // leaves 0, the bit test below passes, and hasPendingBindings returns false until the
            // next invalidation.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
        DataBindingAdapters.setAtlasStringToView(bottomButton, "onboarding_check_content_button", bottomButton.getResources().getString(R.string.onboarding_check_content_button));
        DataBindingAdapters.setAtlasStringToView(checkContentUpdateTextView, "onboarding_check_content_text", checkContentUpdateTextView.getResources().getString(R.string.onboarding_check_content_text));
        DataBindingAdapters.setAtlasStringToView(checkContentUpdateTitleTextView, "onboarding_check_content_title", checkContentUpdateTitleTextView.getResources().getString(R.string.onboarding_check_content_title));
        DataBindingAdapters.setAtlasStringToView(failedTextView, "onboarding_check_content_failed", failedTextView.getResources().getString(R.string.onboarding_check_content_failed));
        DataBindingAdapters.setAtlasStringToView(skipTextView, "onboarding_skip_for_now", skipTextView.getResources().getString(R.string.onboarding_skip_for_now));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
