/*
 * Finds the eight views of fragment_ofapplogin once, clears their binding tags, and schedules one
 * pass that writes text into five of them. A single dirty bit in mDirtyFlags, guarded by the
 * object's monitor, connects the methods. invalidateAll sets the bit and requests a rebind,
 * hasPendingBindings reports it, and executeBindings takes and clears it. Each pass gives every
 * text view or button a fixed key and the text of its string resource through
 * DataBindingAdapters.setAtlasStringToView. No variable or observed field feeds any binding, so
 * the variable and field-change hooks leave state alone.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;
import com.lanmerix.professional_screen.util.DataBindingAdapters;

public class FragmentOfapploginBindingImpl extends FragmentOfapploginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The container and status icon are looked up by id and stored at array slots 6 and 7.
        // Slots 0 through 5 hold the views whose tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appLoginContainer, 6);
        sViewsWithIds.put(R.id.appLoginStatusIcon, 7);
    }

    public FragmentOfapploginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of eight slots, one per field, before the private constructor
        // reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentOfapploginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            );
        // These tags only served mapBindings in locating the views, so they are cleared.
        // setRootTag then records this binding on the root view so it can be retrieved from that
        // view later.
        this.appLoginAppTextView.setTag(null);
        this.appLoginTitleTextView.setTag(null);
        this.bottomButton.setTag(null);
        this.failedTextView.setTag(null);
        this.linearLayout.setTag(null);
        this.skipTextView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x1 and schedules the first
        // pass, so the strings appear without any data being set.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Every variable id is reported as accepted while nothing is stored, because no
            // binding reads a variable.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False tells ViewDataBinding that no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step keeps an invalidateAll that arrives
            // during the pass: it sets the bit again, so another pass follows instead of the
            // change being lost. For example, right after construction the flags hold 0x1, the
            // test below passes, all five texts are set, and hasPendingBindings then returns
            // false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
        DataBindingAdapters.setAtlasStringToView(appLoginAppTextView, "app_login_text", appLoginAppTextView.getResources().getString(R.string.app_login_text));
        DataBindingAdapters.setAtlasStringToView(appLoginTitleTextView, "app_login_title", appLoginTitleTextView.getResources().getString(R.string.app_login_title));
        DataBindingAdapters.setAtlasStringToView(bottomButton, "app_login_button", bottomButton.getResources().getString(R.string.app_login_button));
        DataBindingAdapters.setAtlasStringToView(failedTextView, "app_login_failed", failedTextView.getResources().getString(R.string.app_login_failed));
        DataBindingAdapters.setAtlasStringToView(skipTextView, "onboarding_skip_for_now", skipTextView.getResources().getString(R.string.onboarding_skip_for_now));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
