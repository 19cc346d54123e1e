/*
 * Turns a grid entry and its hosting page activity into view state for one cell. setObj and
 * setActivity store their value, set a dirty bit and request a rebind. executeBindings later takes
 * and clears the bits under the lock, reads both variables, and updates only the view groups whose
 * bits are set. The obj bit drives colors, images, text, alignment and disclosure visibility, the
 * activity bit drives the disclosure image, and the all-bit set by invalidateAll drives both
 * groups plus the click listener. Taps reach _internalCallbackOnClick through mCallback1, which
 * reads the variables at the moment of the tap.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

/**
 * Slot 0 is the root, 1 to 6 are tagged views (background image, overlay, icon and title
 * container, icon, title, disclosure image) and 7 is the not-downloaded overlay found by id. The
 * entry's enum values go through the gridnavigationpage DataBindingUtils adapters.
 */
public class ViewholderGridItemBindingImpl extends ViewholderGridItemBinding implements com.lanmerix.codebase.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 7 is not updated in executeBindings, so it is found by its id rather than by a
        // binding tag, and its tag is never reset.
        sViewsWithIds.put(R.id.notDownloadedOverlay, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    // values
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ViewholderGridItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree and fills an array of 8 slots: the tagged views go at their
        // tag numbers, and slot 7 is filled through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewholderGridItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Once a tagged view has been mapped, its marker tag is reset to null; the same is done
        // for each of slots 0 to 6 below.
        this.iconImageView.setTag(null);
        this.iconTitleLinearContainer.setTag(null);
        this.ivItemBackgroundImage.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.viewholderRoot.setTag(null);
        // setRootTag stores this binding on the root, which is how bind and
        // DataBindingUtil.getBinding find it again.
        setRootTag(root);
        // listeners
        mCallback1 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 1);
        // The first executeBindings after this applies both variable groups, even while they are
        // null, and installs the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the all-bit and matches each of the masks 0x5, 0x6 and 0x4 in
                // executeBindings. That is why it can replace the flags instead of being OR-ed
                // into them.
                mDirtyFlags = 0x4L;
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
        // Unknown ids return false. A value of the wrong type for obj or activity throws
        // ClassCastException at the cast.
        if (BR.obj == variableId) {
            setObj((com.lanmerix.gridnavigationpage.models.VFGridNavigationEntry) variable);
        }
        else if (BR.activity == variableId) {
            setActivity((com.lanmerix.gridnavigationpage.activities.VFGridNavigationPageActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObj(@Nullable com.lanmerix.gridnavigationpage.models.VFGridNavigationEntry Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Bit 0x1 matches only mask 0x5. For example, a new entry repaints the cell but
            // neither reloads the disclosure image nor resets the listener.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that BR.obj changed; the rebind request that follows
        // is what updates the views.
        notifyPropertyChanged(BR.obj);
        super.requestRebind();
    }

    @Override
    public void setActivity(@Nullable com.lanmerix.gridnavigationpage.activities.VFGridNavigationPageActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x2 matches only mask 0x6, so a new activity reloads just the disclosure image.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen together under the lock. A setter that runs while
            // the views below are being updated sets new bits and requests another pass, so its
            // change is not dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanmerix.gridnavigationpage.models.VFGridNavigationEntry obj = mObj;
        com.lanmerix.gridnavigationpage.activities.VFGridNavigationPageActivity activity = mActivity;
        // These defaults apply when obj is null. Color 0 is fully transparent, the paths and the
        // title stay null, and the false indicator leads to GONE.
        int objBackgroundColor = 0;
        java.lang.String objBackgroundImagePath = null;
        com.lanmerix.gridnavigationpage.models.VFGridNavigationEntry.VFOverlayMode objOverlayMode = null;
        int objOverlayColorARGB = 0;
        com.lanmerix.gridnavigationpage.models.VFGridNavigationEntry.VFTitleAlignment objTitleAlignment = null;
        java.lang.String objIconImagePath = null;
        java.lang.String objTitle = null;
        int objTitleColor = 0;
        boolean objDisclosureIndicator = false;
        int objDisclosureIndicatorViewVISIBLEViewGONE = 0;
        java.lang.String activityFeatureGridNavigationPageDisclosureImagePath = null;

        // Mask 0x5 means obj or the all-bit. Worked through: flags 0x1 after setObj give 0x1 & 0x5
        // = 1 here but 0x1 & 0x6 = 0 at the activity check.
        if ((dirtyFlags & 0x5L) != 0) {



                if (obj != null) {
                    // read obj.backgroundColor
                    objBackgroundColor = obj.getBackgroundColor();
                    // read obj.backgroundImagePath
                    objBackgroundImagePath = obj.getBackgroundImagePath();
                    // read obj.overlayMode
                    objOverlayMode = obj.getOverlayMode();
                    // read obj.overlayColorARGB
                    objOverlayColorARGB = obj.getOverlayColorARGB();
                    // read obj.titleAlignment
                    objTitleAlignment = obj.getTitleAlignment();
                    // read obj.iconImagePath
                    objIconImagePath = obj.getIconImagePath();
                    // read obj.title
                    objTitle = obj.getTitle();
                    // read obj.titleColor
                    objTitleColor = obj.getTitleColor();
                    // read obj.disclosureIndicator
                    objDisclosureIndicator = obj.isDisclosureIndicator();
                }

            // An entry whose indicator is false, or no entry at all, makes the disclosure image
            // GONE, so it takes up no space in the cell.
            objDisclosureIndicatorViewVISIBLEViewGONE = ((objDisclosureIndicator) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Mask 0x6 means activity or the all-bit. Each link of the feature chain is checked, so
        // any null leaves the path null.
        if ((dirtyFlags & 0x6L) != 0) {

                // The page's disclosure image is shared by every cell.
                if (activity != null && activity.getFeature() != null && activity.getFeature().getGridNavigationPage() != null) {
                    // read activity.feature.gridNavigationPage.disclosureImagePath
                    activityFeatureGridNavigationPageDisclosureImagePath = activity.getFeature().getGridNavigationPage().getDisclosureImagePath();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // convertColorToDrawable wraps the int in a ColorDrawable, so the alpha byte of the
            // entry's color takes effect.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewholderRoot, androidx.databinding.adapters.Converters.convertColorToDrawable(objBackgroundColor));
            com.lanmerix.gridnavigationpage.utils.DataBindingUtils.loadImage(this.ivItemBackgroundImage, objBackgroundImagePath);
            // The overlay view in slot 2 gets the entry's separate overlay color, not its
            // background color.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidx.databinding.adapters.Converters.convertColorToDrawable(objOverlayColorARGB));
            // The mode and alignment adapters do not accept null, so a cell without entry keeps
            // the layout's values.
            if (objOverlayMode != null) {
                com.lanmerix.gridnavigationpage.utils.DataBindingUtils.bindOverlayMode(this.mboundView2, objOverlayMode);
            }
            if (objTitleAlignment != null) {
                com.lanmerix.gridnavigationpage.utils.DataBindingUtils.bindTitleAlignment(this.mboundView2, objTitleAlignment);
                // The same alignment value goes to both the overlay and the icon-and-title
                // container.
                com.lanmerix.gridnavigationpage.utils.DataBindingUtils.bindTitleAlignment(this.iconTitleLinearContainer, objTitleAlignment);
            }
            com.lanmerix.gridnavigationpage.utils.DataBindingUtils.loadImageFit(this.iconImageView, objIconImagePath);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, objTitle);
            // setTextColor reads the int as ARGB, so the default of 0 for a missing entry gives a
            // transparent title.
            this.mboundView5.setTextColor(objTitleColor);
            this.mboundView6.setVisibility(objDisclosureIndicatorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null path, which occurs when the activity or any link of its feature chain is
            // missing, is handed to loadImageFit unchanged.
            com.lanmerix.gridnavigationpage.utils.DataBindingUtils.loadImageFit(this.mboundView6, activityFeatureGridNavigationPageDisclosureImagePath);
        }
        // Only the all-bit reaches here, and mCallback1 never changes, so the listener is set on
        // the first pass and after each invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            // A tap on the cell opens its entry's link, as the nav bar items do.
            this.viewholderRoot.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.lanmerix.gridnavigationpage.models.VFGridNavigationEntry obj = mObj;
        com.lanmerix.gridnavigationpage.activities.VFGridNavigationPageActivity activity = mActivity;
        // Both values are read when the tap happens, so a tap on a cell that still lacks an entry
        // or an activity does nothing.
        if (obj != null && activity != null) {
            // callbackArg_0 is the clicked view, the cell root. sourceId is not checked because
            // mCallback1, with id 1, is the only callback.
            com.lanmerix.gridnavigationpage.utils.DataBindingUtils.onFeatureOrActionClicked(callbackArg_0, obj.getFeatureLinkToken(), activity.getFeature());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): obj
        flag 1 (0x2L): activity
        flag 2 (0x4L): null
    flag mapping end*/
}
