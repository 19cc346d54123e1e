/*
 * Connects the advanced map screen's views to a VFAdvancedMapActivity and to the colours in
 * VFAppStyle. The constructor collects six views into an indexed array, hands them to the
 * superclass and schedules a first full bind. setVariable or setAdvActivity stores the activity,
 * sets bit 0x1 and requests a rebind; invalidateAll sets 0x2 instead. executeBindings later takes
 * the flags and clears them, reads the feature title and static map image when either bit is set,
 * reads the style colours only on 0x2, then writes the values into the views. mDirtyFlags is the
 * only state shared by the setters and the bind pass, and every access to it holds the object's
 * lock.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class ActivityAdvancedMapBindingImpl extends ActivityAdvancedMapBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id rather than by binding tag; adv_topFrame goes into slot 5 of the array the
     * constructor reads.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adv_topFrame, 5);
    }

    // 0x1: advActivity changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ActivityAdvancedMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 6 slots, indexes 0 to 5, so the count must stay one above the highest
        // index used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityAdvancedMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order: slot 0 is the root
        // RelativeLayout and slot 5 is the id-mapped top frame.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        // The tags used to find these views are cleared once the views are captured.
        this.advHeaderFrame.setTag(null);
        this.advRootFrame.setTag(null);
        this.advTvTitle.setTag(null);
        this.mapPageFrame.setTag(null);
        this.staticMapImage.setTag(null);
        // Tags the root so that a later bind call on the same view tree finds this object.
        setRootTag(root);
        // The first full bind applies the style colours even if no activity is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1. Nothing is lost, because executeBindings tests the
                // 0x3 mask, and 0x2 & 0x3 = 0x2 is non-zero, so the title and image are reread
                // too.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts at -1L, so this reports pending work even before the first
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // advActivity is the only variable this layout knows. Any other id returns false.
        if (BR.advActivity == variableId) {
            setAdvActivity((com.lanmerix.map_contact_feature.activities.VFAdvancedMapActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdvActivity(@Nullable com.lanmerix.map_contact_feature.activities.VFAdvancedMapActivity AdvActivity) {
        this.mAdvActivity = AdvActivity;
        synchronized(this) {
            // OR keeps a pending 0x2 from an earlier invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.advActivity);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing inside the lock means a setter that runs during the pass sets bits
        // for the next pass, not bits this pass discards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanmerix.map_contact_feature.activities.VFAdvancedMapActivity AdvActivity = mAdvActivity;
        int dynamicAdvActivityForegroundColor = 0;
        int dynamicAdvActivityBackgroundColor = 0;
        int dynamicAdvActivityTintColor = 0;
        java.lang.String dynamicLocationPageStatic_map_image = null;
        com.lanmerix.map_contact_feature.models.VFAdvancedLocationPage LocationPage = null;
        java.lang.String stringValAdvActivityFeatureTitle = null;
        com.lanmerix.map_contact_feature.config.VFMapContactFeature FeatureName=null;


        // Example: after setAdvActivity alone, dirtyFlags = 0x1. 0x1 & 0x3 is non-zero, so the
        // title and image are read. 0x1 & 0x2 is zero, so the colours keep their earlier values.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null activity, the title and image stay null, and the null values are still
            // written to the views below.
            if(AdvActivity!= null ){
                // read AdvActivity.LocationPage
                LocationPage = AdvActivity.getLocationPage();
                // read AdvActivity.getFeature()
                FeatureName= AdvActivity.getFeature();
            }
            if(LocationPage!= null ){
                dynamicLocationPageStatic_map_image = LocationPage.getStatic_map_image();
            }
            if(FeatureName!= null )
            {
                stringValAdvActivityFeatureTitle = FeatureName.getTitle();
            }
        }
        // The colours come from static VFAppStyle getters, so a style change shows only after
        // invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            // read VFAppStyle.getForegroundColor()
            dynamicAdvActivityForegroundColor = VFAppStyle.getForegroundColor();
            // read VFAppStyle.getBackgroundColor()
            dynamicAdvActivityBackgroundColor = VFAppStyle.getBackgroundColor();
            // read VFAppStyle.getTintColor()
            dynamicAdvActivityTintColor = VFAppStyle.getTintColor();
        }

        // The header frame gets the foreground colour as a ColorDrawable, the title text gets the
        // tint colour, and the page frame gets the background colour.
        if ((dirtyFlags & 0x2L) != 0) {
            // read androidx.databinding.adapters.Converters.convertColorToDrawable(int)
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.advHeaderFrame, androidx.databinding.adapters.Converters.convertColorToDrawable(dynamicAdvActivityForegroundColor));
            this.advTvTitle.setTextColor(dynamicAdvActivityTintColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mapPageFrame, androidx.databinding.adapters.Converters.convertColorToDrawable(dynamicAdvActivityBackgroundColor));
        }

        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.advTvTitle, stringValAdvActivityFeatureTitle);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.staticMapImage, dynamicLocationPageStatic_map_image);
        }
    }
}
