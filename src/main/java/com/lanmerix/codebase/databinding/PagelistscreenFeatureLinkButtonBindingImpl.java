/*
 * Concrete binding for pagelistscreen_feature_link_button that copies three properties of the
 * current feature link into its views. setFeatureLink, or setVariable with BR.featureLink, stores
 * the link, sets dirty flag 0x1 and requests a rebind; the constructor's invalidateAll sets 0x2.
 * executeBindings takes and clears the flags. When either bit is present, it reads the title,
 * detail_button_enabled and target_id, then sets the link text, the visibility of the image in
 * slot 3 and the ripple layout's content description.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class PagelistscreenFeatureLinkButtonBindingImpl extends PagelistscreenFeatureLinkButtonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only slots 4 to 9 are found by id. Slots 0 to 3 hold the expression-bound views, which
        // are found by tag.
        sViewsWithIds.put(R.id.cardView, 4);
        sViewsWithIds.put(R.id.topContainer, 5);
        sViewsWithIds.put(R.id.imageBlurView, 6);
        sViewsWithIds.put(R.id.bottomContainer, 7);
        sViewsWithIds.put(R.id.titleBlurView, 8);
        sViewsWithIds.put(R.id.itemNotDownloadedContainer, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView3;

    public PagelistscreenFeatureLinkButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots, indices 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PagelistscreenFeatureLinkButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (eightbitlab.com.blurview.BlurView) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (com.balysv.materialripple.MaterialRippleLayout) bindings[1]
            , (eightbitlab.com.blurview.BlurView) bindings[8]
            , (android.widget.FrameLayout) bindings[5]
            );
        this.linkTextView.setTag(null);
        // Slot 0 is the root LinearLayout. It is kept privately here because the parent class has
        // no field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.rippleLayout.setTag(null);
        setRootTag(root);
        // Sets 0x2, so the first pass runs even if setFeatureLink is never called. That pass shows
        // the null-link state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any 0x1 set earlier, which changes nothing because the 0x3 test
                // in executeBindings treats both bits alike.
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
        // Only BR.featureLink is accepted; other ids return false and leave the binding untouched.
        // A value of the wrong type throws ClassCastException in the cast.
        if (BR.featureLink == variableId) {
            setFeatureLink((com.lanmerix.listpagescreen.model.VFListPageScreenFeatureLink) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeatureLink(@Nullable com.lanmerix.listpagescreen.model.VFListPageScreenFeatureLink FeatureLink) {
        // The field is written before the flag, so the pass this call requests reads the new link.
        this.mFeatureLink = FeatureLink;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.featureLink);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String featureLinkTitle = null;
        int featureLinkDetail_button_enabledViewVISIBLEViewGONE = 0;
        // Read once, so one pass uses a single link throughout.
        com.lanmerix.listpagescreen.model.VFListPageScreenFeatureLink featureLink = mFeatureLink;
        java.lang.String featureLinkTarget_id = null;
        boolean featureLinkDetail_button_enabled = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null link the defaults stay: null title and target id, and false for
                // detail_button_enabled.
                if (featureLink != null) {
                    // read featureLink.detail_button_enabled
                    featureLinkDetail_button_enabled = featureLink.isDetail_button_enabled();
                    // read featureLink.title
                    featureLinkTitle = featureLink.getTitle();
                    // read featureLink.target_id
                    featureLinkTarget_id = featureLink.getTarget_id();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(featureLinkDetail_button_enabled) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // Example: detail_button_enabled true gives View.VISIBLE (0). False or a null link
            // gives View.GONE (8), so the image takes no layout space.
            featureLinkDetail_button_enabledViewVISIBLEViewGONE = ((featureLinkDetail_button_enabled) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.linkTextView, featureLinkTitle);
            this.mboundView3.setVisibility(featureLinkDetail_button_enabledViewVISIBLEViewGONE);
            // setContentDescription needs API level 4, so it is called only when getBuildSdkInt
            // reports at least 4.
            if (getBuildSdkInt() >= 4) {
                this.rippleLayout.setContentDescription(featureLinkTarget_id);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): featureLink
        flag 1 (0x2L): null
        flag 2 (0x4L): featureLink.detail_button_enabled ? View.VISIBLE : View.GONE
        flag 3 (0x8L): featureLink.detail_button_enabled ? View.VISIBLE : View.GONE
    flag mapping end*/
}
