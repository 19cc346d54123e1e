/*
 * Implements the onboarding binding, which has no variables or expressions of its own. Its only
 * work is managing two child bindings for the no-internet and online-again layouts included inside
 * the overlay container. Invalidation, pending checks, the lifecycle owner and binding execution
 * are all forwarded to both children, so the screen's state is the combined state of the three
 * bindings.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmerix.codebase.R;

public class ActivityOnboardingBindingImpl extends ActivityOnboardingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The includes table is sized for the 11 mapped slots. Slot 1, the overlay container,
        // holds the two included layouts, whose bindings land in slots 2 and 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"onboarding_no_internet", "onboarding_online_again"},
            new int[] {2, 3},
            new int[] {R.layout.onboarding_no_internet,
                R.layout.onboarding_online_again});
        // Views with ids but no expressions are placed in slots 4 to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout, 4);
        sViewsWithIds.put(R.id.topBarLayout, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.fragmentContainer, 7);
        sViewsWithIds.put(R.id.welcomeTextView, 8);
        sViewsWithIds.put(R.id.companytextView, 9);
        sViewsWithIds.put(R.id.bottomIndicatorContainer, 10);
    }
    // views
    @NonNull
    private final com.lanmerix.codebase.databinding.OnboardingNoInternetBinding mboundView1;
    @NonNull
    private final com.lanmerix.codebase.databinding.OnboardingOnlineAgainBinding mboundView11;

    public ActivityOnboardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityOnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        // The child bindings come from slots 2 and 3. Registering them as contained bindings makes
        // their rebind requests go through this binding.
        this.mboundView1 = (com.lanmerix.codebase.databinding.OnboardingNoInternetBinding) bindings[2];
        setContainedBinding(this.mboundView1);
        this.mboundView11 = (com.lanmerix.codebase.databinding.OnboardingOnlineAgainBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        this.overlayContainer.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag. The children are invalidated as well, so the whole
                // tree rebinds together.
                mDirtyFlags = 0x1L;
        }
        mboundView1.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending if this binding or either child has work left.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the included bindings follow the same lifecycle as the parent.
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // There is nothing of its own to bind, so a pass just clears the flag and runs any pending
        // work in the two children.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
