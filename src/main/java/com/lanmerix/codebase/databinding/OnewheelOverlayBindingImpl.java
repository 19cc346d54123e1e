/*
 * Concrete binding for onewheel_overlay. It finds every view once through mapBindings and hands
 * them to the abstract parent, then sets two button labels through the dirty-flag cycle of
 * ViewDataBinding. The constructor calls invalidateAll, which sets flag 0x1 and requests a rebind.
 * executeBindings later takes and clears the flags under the same lock and, seeing 0x1, sets the
 * save and share labels. No variables or observed fields exist, so after the first pass only
 * another invalidateAll sets the labels again.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public class OnewheelOverlayBindingImpl extends OnewheelOverlayBinding  {

    /**
     * Null because the layout has no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, slots 3 to 38. Slots 0 to 2 are
        // absent because those views are found by tag. The numbers must match the indices read in
        // the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerFrame, 3);
        sViewsWithIds.put(R.id.tv_titleView, 4);
        sViewsWithIds.put(R.id.tv_productTitleView, 5);
        sViewsWithIds.put(R.id.drawerLayout, 6);
        sViewsWithIds.put(R.id.oneWheellayoutconainer, 7);
        sViewsWithIds.put(R.id.action_button_container, 8);
        sViewsWithIds.put(R.id.pickerRecycler, 9);
        sViewsWithIds.put(R.id.screenShotButtonContainer, 10);
        sViewsWithIds.put(R.id.screenShotButton, 11);
        sViewsWithIds.put(R.id.topRightButtonsContainer, 12);
        sViewsWithIds.put(R.id.openDrawer, 13);
        sViewsWithIds.put(R.id.enableScreenshotButton, 14);
        sViewsWithIds.put(R.id.resetArButton, 15);
        sViewsWithIds.put(R.id.showArTutorialButton, 16);
        sViewsWithIds.put(R.id.ib_marker_settings, 17);
        sViewsWithIds.put(R.id.rightNavBarIconContainer, 18);
        sViewsWithIds.put(R.id.logo_view, 19);
        sViewsWithIds.put(R.id.viewModeContainer, 20);
        sViewsWithIds.put(R.id.ar_view_frame, 21);
        sViewsWithIds.put(R.id.action_button_start_3D, 22);
        sViewsWithIds.put(R.id.mini_holo_frame, 23);
        sViewsWithIds.put(R.id.to1_holo_frame, 24);
        sViewsWithIds.put(R.id.action_button_start_ego, 25);
        sViewsWithIds.put(R.id.center_progress, 26);
        sViewsWithIds.put(R.id.ar_control_container, 27);
        sViewsWithIds.put(R.id.arResetButton, 28);
        sViewsWithIds.put(R.id.arPauseButton, 29);
        sViewsWithIds.put(R.id.onetoone_radio, 30);
        sViewsWithIds.put(R.id.categoryScrollView, 31);
        sViewsWithIds.put(R.id.categoryContainer, 32);
        sViewsWithIds.put(R.id.screenShowPreviewContainer, 33);
        sViewsWithIds.put(R.id.screenShowPreviewView, 34);
        sViewsWithIds.put(R.id.screenShotButtonOutlineReset, 35);
        sViewsWithIds.put(R.id.deleteScreenShotButton, 36);
        sViewsWithIds.put(R.id.closeScreenshotModeButton, 37);
        sViewsWithIds.put(R.id.flashView, 38);
    }

    /**
     * 39 is the size of the bindings array: slots 0 through 38, with flashView in the last slot.
     */
    public OnewheelOverlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private OnewheelOverlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange never has work
        // to do.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageButton) bindings[22]
            , (android.widget.ImageButton) bindings[25]
            , (android.widget.FrameLayout) bindings[27]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[29]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[28]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.HorizontalScrollView) bindings[31]
            , (android.widget.ProgressBar) bindings[26]
            , (android.widget.ImageButton) bindings[37]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[36]
            , (com.lanmerix.panic3dkit.view.P3DKDrawerLayout) bindings[6]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.FrameLayout) bindings[38]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[30]
            , (android.widget.ImageButton) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (android.widget.FrameLayout) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[20]
            );
        // Clears the tags through which mapBindings found the three expression-bound views in
        // slots 0 to 2.
        this.rootLayout.setTag(null);
        this.saveScreenShotButton.setTag(null);
        this.shareScreenShotButton.setTag(null);
        // Links the root view to this binding, so a later bind on the same view returns this
        // object instead of building another.
        setRootTag(root);
        // Schedules the first pass, which sets both labels; until it runs they show only what
        // inflation gave them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This lock pairs with the one in executeBindings, so this reset cannot interleave with
        // that method's read-and-clear.
        synchronized(this) {
                // Plain assignment: 0x1 is the only flag used here, so this also drops the
                // all-ones start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones start value, so this reports pending work
            // from construction until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, and every id, known or not, gets true.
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
        // Copying and clearing in one locked step means a flag set while the views are being
        // updated survives for the next pass instead of being erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                // Passes the view, a string key and the localized onewheel_save text, read from
                // the button's own resources.
                com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.saveScreenShotButton, "smartview_one_wheel_screenshot_save", saveScreenShotButton.getResources().getString(R.string.onewheel_save));
                com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.shareScreenShotButton, "smartview_one_wheel_screenshot_share", shareScreenShotButton.getResources().getString(R.string.onewheel_share));
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
