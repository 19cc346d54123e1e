/*
 * Keeps one VFLaunchScreenFeatureLink and copies its fields onto the tile's views. setVariable
 * with BR.featureLink or a direct setFeatureLink stores the link, raises dirty bit 0x1 and queues
 * a rebind; invalidateAll raises bit 0x2 instead. executeBindings takes and clears the bits under
 * the lock, reads every field of the link once, and if either bit was set writes all views in one
 * pass. The link object itself is not observed, so changes made inside it reach the views only
 * after setFeatureLink or invalidateAll runs again.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

/**
 * The views bound by tag are slot 1 (ripple), 2 (image container), 3 (image), 4 (title container),
 * 5 (link text) and 6 (detail image). Slot 0 is the root FrameLayout.
 */
public class LaunchscreenFeatureLinkButtonBindingImpl extends LaunchscreenFeatureLinkButtonBinding  {

    /**
     * Null since the tile has no include tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids but no expressions take slots 7 to 10, after the six tagged slots, so the
        // two numberings never share an index.
        sViewsWithIds.put(R.id.cardView, 7);
        sViewsWithIds.put(R.id.imageBlurView, 8);
        sViewsWithIds.put(R.id.titleBlurView, 9);
        sViewsWithIds.put(R.id.itemNotDownloadedContainer, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * The image and the detail icon have no ids, so the parent has no field for them; these
     * private references exist for executeBindings to write to.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView6;

    public LaunchscreenFeatureLinkButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots, indices 0 to 10, one more than the highest id index in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LaunchscreenFeatureLinkButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order is the parent's field order, not slot order; for example bottomContainer
        // is slot 4 and topContainer slot 2.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (eightbitlab.com.blurview.BlurView) bindings[8]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (com.balysv.materialripple.MaterialRippleLayout) bindings[1]
            , (eightbitlab.com.blurview.BlurView) bindings[9]
            , (android.widget.FrameLayout) bindings[2]
            );
        // Each view that held a binding tag for mapBindings has it cleared; the id-mapped views in
        // slots 7 to 10 are not touched here.
        this.bottomContainer.setTag(null);
        this.linkTextView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.rippleLayout.setTag(null);
        this.topContainer.setTag(null);
        // Stores this binding on the root so bind() can find it later.
        setRootTag(root);
        // Queues the first pass; if no link is set before it runs, the tile shows the null-link
        // defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything and is separate from the featureLink bit 0x1;
                // both fall in the 0x3 mask executeBindings tests. Assigning also discards the
                // all-ones start value.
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
        // Any id other than BR.featureLink returns false, telling the caller the variable does not
        // belong to this layout.
        if (BR.featureLink == variableId) {
            // The cast throws ClassCastException if a non-null value of another type is passed;
            // null goes through.
            setFeatureLink((com.lanmerix.launchscreen.model.VFLaunchScreenFeatureLink) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeatureLink(@Nullable com.lanmerix.launchscreen.model.VFLaunchScreenFeatureLink FeatureLink) {
        // Stored before the flag is raised, so a pass that sees bit 0x1 reads the new link.
        this.mFeatureLink = FeatureLink;
        synchronized(this) {
            // ORed in, so a pending full invalidation 0x2 is kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this observable binding that featureLink changed; it does not itself
        // update any view.
        notifyPropertyChanged(BR.featureLink);
        // Schedules executeBindings; several setter calls before it runs are handled by one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0 and the link is not observed, so there is no field to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot then clear under the lock: a setter call during the rest of this pass
            // raises a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String featureLinkTitle = null;
        int featureLinkDetail_button_enabledViewVISIBLEViewGONE = 0;
        // Read once into a local, so every view in this pass uses the same link even if the field
        // is replaced meanwhile.
        com.lanmerix.launchscreen.model.VFLaunchScreenFeatureLink featureLink = mFeatureLink;
        java.lang.String featureLinkTarget_id = null;
        boolean featureLinkDetail_button_enabled = false;
        java.lang.String featureLinkImage_token = null;
        boolean featureLinkImage_filled = false;
        int featureLinkImage_background_color = 0;
        int featureLinkTitle_background_color = 0;
        int featureLinkTint_color = 0;

        // 0x3 covers bit 0x1 (new link) and bit 0x2 (full invalidation). Right after construction
        // the flags are 0x2, and 0x2 & 0x3 = 0x2, so every view is written; after only
        // setFeatureLink they are 0x1, with the same result.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null link keeps the defaults: no image, null title, transparent containers,
                // GONE detail icon and null content description.
                if (featureLink != null) {
                    // read featureLink.detail_button_enabled
                    featureLinkDetail_button_enabled = featureLink.isDetail_button_enabled();
                    // read featureLink.title
                    featureLinkTitle = featureLink.getTitle();
                    // read featureLink.target_id
                    featureLinkTarget_id = featureLink.getTarget_id();
                    // read featureLink.image_token
                    featureLinkImage_token = featureLink.getImage_token();
                    // read featureLink.image_filled
                    featureLinkImage_filled = featureLink.isImage_filled();
                    // read featureLink.image_background_color
                    featureLinkImage_background_color = featureLink.getImage_background_color();
                    // read featureLink.title_background_color
                    featureLinkTitle_background_color = featureLink.getTitle_background_color();
                    // read featureLink.tint_color
                    featureLinkTint_color = featureLink.getTint_color();
                }
            // Marks in the local copy which side of the visibility choice applies, 0x8 for enabled
            // and 0x4 for disabled, as in the flag mapping at the end.
            if((dirtyFlags & 0x3L) != 0) {
                if(featureLinkDetail_button_enabled) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // Enabled shows the detail image in slot 6; disabled or a null link gives GONE, which
            // also frees its space in the layout.
            featureLinkDetail_button_enabledViewVISIBLEViewGONE = ((featureLinkDetail_button_enabled) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Converters turns the colour int into a ColorDrawable; a null link gives 0, a fully
            // transparent colour.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.bottomContainer, androidx.databinding.adapters.Converters.convertColorToDrawable(featureLinkTitle_background_color));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.linkTextView, featureLinkTitle);
            // Uses tint_color, so with a null link the text colour is 0, fully transparent.
            this.linkTextView.setTextColor(featureLinkTint_color);
            // The center-fit variant: the tile shows the whole image.
            com.lanmerix.launchscreen.utils.DataBindingUtils.bindImageTokenCenterFit(this.mboundView3, featureLinkImage_token);
            // The scale type follows image_filled, which is false for a null link.
            com.lanmerix.launchscreen.utils.DataBindingUtils.bindImageScaleType(this.mboundView3, featureLinkImage_filled);
            this.mboundView6.setVisibility(featureLinkDetail_button_enabledViewVISIBLEViewGONE);
            // The content description is written only when the build SDK level is 4 or higher, and
            // it carries target_id, not the title.
            if (getBuildSdkInt() >= 4) {
                this.rippleLayout.setContentDescription(featureLinkTarget_id);
            }
            // The image part takes image_background_color, while bottomContainer above takes
            // title_background_color.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.topContainer, androidx.databinding.adapters.Converters.convertColorToDrawable(featureLinkImage_background_color));
            // Without an image token the image part is removed and the tile shows only its title.
            com.lanmerix.launchscreen.utils.DataBindingUtils.bindVisibilityIfImage(this.topContainer, featureLinkImage_token);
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
