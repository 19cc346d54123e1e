/*
 * Drives the list-page layout from a VFSmartVuListPageFeature. The constructor fills a 15-slot
 * view array and hands it to the parent. setFeature records the model and requests a rebind, and
 * executeBindings copies four feature values onto four views. In mDirtyFlags, read and cleared
 * under the binding's lock, bit 0x1 marks a feature change and bit 0x2 a full rebind. The
 * background image string goes to DataBindingAdapters.bindImage. The three color ints become
 * ColorDrawable backgrounds on the drawer, the header separator and the toolbar.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class ActivitySmartvuListPageBindingImpl extends ActivitySmartvuListPageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 14 come from view ids. Slots 0 to 3 hold the tagged views: drawer, toolbar,
     * header separator and background image.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.drawerRootFrame, 4);
        sViewsWithIds.put(R.id.toolbar_title, 5);
        sViewsWithIds.put(R.id.contentContainer, 6);
        sViewsWithIds.put(R.id.coordinator, 7);
        sViewsWithIds.put(R.id.app_bar_layout, 8);
        sViewsWithIds.put(R.id.collapsing_toolbar, 9);
        sViewsWithIds.put(R.id.searchViewCardviewContainer, 10);
        sViewsWithIds.put(R.id.searchView, 11);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 12);
        sViewsWithIds.put(R.id.recyclerView, 13);
        sViewsWithIds.put(R.id.noItemAvailableTextView, 14);
    }

    public ActivitySmartvuListPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots are the 4 tagged views plus the 11 id entries above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivitySmartvuListPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the DrawerLayout, so the drawer is the layout root. Each cast must match
        // the view type at its slot. Positions must line up with the parent's alphabetical
        // parameter list, not with slot numbers.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[7]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[4]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.appcompat.widget.SearchView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Removes the binding tags from the four tagged views; these are exactly the views the
        // feature writes to.
        this.backgroundImageView.setTag(null);
        this.drawerLayout.setTag(null);
        this.headerSeparator.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // The first pass runs before any feature is set: bindImage gets null, and all three
        // backgrounds get color 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with the full-rebind bit alone. That bit
                // still passes the 0x3 mask that guards every view update here.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while either bit, or the starting value, has not yet been consumed by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than feature returns false. A value of the wrong type for feature throws
        // ClassCastException.
        if (BR.feature == variableId) {
            setFeature((com.lanmerix.smartvu_list.model.VFSmartVuListPageFeature) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeature(@Nullable com.lanmerix.smartvu_list.model.VFSmartVuListPageFeature Feature) {
        // Null is accepted; the next pass then falls back to null and zero defaults.
        this.mFeature = Feature;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.feature);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed field by field, so there is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setFeature that lands during the pass
        // schedules another one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanmerix.smartvu_list.model.VFSmartVuListPageFeature feature = mFeature;
        int featureHeaderHighlightColor = 0;
        java.lang.String featureBackgroundImage = null;
        int featureBackgroundColor = 0;
        int featureHeaderColor = 0;

        // Either bit forces all four values to be read again, because every bound view here
        // depends only on the feature.
        if ((dirtyFlags & 0x3L) != 0) {



                if (feature != null) {
                    // read feature.headerHighlightColor
                    featureHeaderHighlightColor = feature.getHeaderHighlightColor();
                    // read feature.backgroundImage
                    featureBackgroundImage = feature.getBackgroundImage();
                    // read feature.backgroundColor
                    featureBackgroundColor = feature.getBackgroundColor();
                    // read feature.headerColor
                    featureHeaderColor = feature.getHeaderColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // bindImage receives null whenever no feature is set.
            com.lanmerix.professional_screen.util.DataBindingAdapters.bindImage(this.backgroundImageView, featureBackgroundImage);
            // Example: a feature color of 0xFF000000 gives an opaque black drawer, while the
            // default 0 gives a transparent one.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.drawerLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(featureBackgroundColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.headerSeparator, androidx.databinding.adapters.Converters.convertColorToDrawable(featureHeaderHighlightColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.toolbar, androidx.databinding.adapters.Converters.convertColorToDrawable(featureHeaderColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
