/*
 * Applies a VFLaunchScreenFeature to the launch-screen layout. The constructor maps a 7-slot view
 * array onto the parent's fields and triggers a first full rebind. setFeature stores the model and
 * sets bit 0x1. executeBindings then sends the background image token to
 * DataBindingUtils.bindImageTokenCenterCrop and turns the navbar color into the custom nav bar's
 * background. mDirtyFlags holds the pending work between these calls under the binding's lock; bit
 * 0x2 means a full rebind.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class ActivityVflaunchScreenBindingImpl extends ActivityVflaunchScreenBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 6 are found by view id. Slots 0 to 2 are the root frame, background image and
     * custom nav bar, found by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.navBarTitle, 3);
        sViewsWithIds.put(R.id.blurView, 4);
        sViewsWithIds.put(R.id.featurePager, 5);
        sViewsWithIds.put(R.id.sliderDots, 6);
    }

    public ActivityVflaunchScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots are the 3 tagged views plus the 4 id entries above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityVflaunchScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent's parameters, not slot order: the image comes from
        // slot 1 and the root frame from slot 0. Each cast must match the view type at its slot.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (eightbitlab.com.blurview.BlurView) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (com.lanmerix.launchscreen.model.WrapContentHeightViewPager) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            );
        // Clears the binding tags on the three tagged views once they are held in fields.
        this.backgroundImageView.setTag(null);
        this.customNavBar.setTag(null);
        this.rootFrameLayout.setTag(null);
        setRootTag(root);
        // The first pass sees no feature, so it binds a null token and a transparent nav bar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with the full-rebind bit only.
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
        // Only feature is accepted; other ids return false and leave the flags untouched.
        if (BR.feature == variableId) {
            setFeature((com.lanmerix.launchscreen.feature.VFLaunchScreenFeature) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeature(@Nullable com.lanmerix.launchscreen.feature.VFLaunchScreenFeature Feature) {
        // Assigned outside the lock; the bit set below is what makes the next pass reread it.
        this.mFeature = Feature;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.feature);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so updates arriving mid-pass set new bits
        // for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanmerix.launchscreen.feature.VFLaunchScreenFeature feature = mFeature;
        int featureNavbar_background_color = 0;
        java.lang.String featureBackgroundImageToken = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null feature leaves color 0 and a null token.
                if (feature != null) {
                    // read feature.navbar_background_color
                    featureNavbar_background_color = feature.getNavbar_background_color();
                    // read feature.backgroundImageToken
                    featureBackgroundImageToken = feature.getBackgroundImageToken();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Receives null whenever no feature is set.
            com.lanmerix.launchscreen.utils.DataBindingUtils.bindImageTokenCenterCrop(this.backgroundImageView, featureBackgroundImageToken);
            // Color 0 becomes a transparent ColorDrawable. For example, 0xFF0000FF gives an opaque
            // blue nav bar.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.customNavBar, androidx.databinding.adapters.Converters.convertColorToDrawable(featureNavbar_background_color));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
