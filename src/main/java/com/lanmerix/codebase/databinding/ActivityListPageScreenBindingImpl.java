/*
 * Binds the list-page screen to a VFListPageScreenFeature by coloring the drawer, header separator
 * and toolbar and setting the toolbar title. The constructor maps the inflated tree into a 14-slot
 * view array, hands the views to the base class and queues a first pass with invalidateAll.
 * setFeature and invalidateAll set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings later takes and clears those bits and, when any is set, reads the four feature
 * values and applies them to the views.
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

public class ActivityListPageScreenBindingImpl extends ActivityListPageScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by id rather than by binding tag, each with its slot in the
        // bindings array. Slots 0 to 2 hold the tagged drawer, toolbar and header separator, so
        // this table fills slots 3 to 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drawerRootFrame, 3);
        sViewsWithIds.put(R.id.contentContainer, 4);
        sViewsWithIds.put(R.id.backgroundImageView, 5);
        sViewsWithIds.put(R.id.coordinator, 6);
        sViewsWithIds.put(R.id.app_bar_layout, 7);
        sViewsWithIds.put(R.id.collapsing_toolbar, 8);
        sViewsWithIds.put(R.id.searchViewCardviewContainer, 9);
        sViewsWithIds.put(R.id.searchView, 10);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 11);
        sViewsWithIds.put(R.id.recyclerView, 12);
        sViewsWithIds.put(R.id.noItemAvailableTextView, 13);
    }

    public ActivityListPageScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size, one slot for each index from 0 through 13 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityListPageScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[6]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.appcompat.widget.SearchView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // The three views located by tag have their binding tags cleared once they are held in
        // fields.
        this.drawerLayout.setTag(null);
        this.headerSeparator.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Queues the first binding so the views get their values even before any feature is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh. executeBindings treats it the same as a feature
                // change because it tests the mask 0x3.
                mDirtyFlags = 0x2L;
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
            // Only the feature variable is known here. Any other id returns false so the caller
            // can tell the value was not applied.
            if (BR.feature == variableId) {
                setFeature((com.lanmerix.listpagescreen.feature.VFListPageScreenFeature) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setFeature(@Nullable com.lanmerix.listpagescreen.feature.VFListPageScreenFeature Feature) {
        this.mFeature = Feature;
        synchronized(this) {
            // Bit 0x1 marks the feature as changed. It is set before requestRebind so the pass
            // scheduled there sees it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.feature);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setFeature that runs during this
        // pass sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int backgroundColor = 0;
        int headerHighlightColor = 0;
        com.lanmerix.listpagescreen.feature.VFListPageScreenFeature feature = mFeature;
        java.lang.String titleText = null;
        int headerColorColor = 0;

        // Runs for either bit. After construction the flags are 0x2, and 0x2 & 0x3 = 2, so the
        // views are bound even with no feature.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null feature the colors stay 0 and the title stays null. The three
                // backgrounds then become fully transparent color drawables and the toolbar gets a
                // null title.
                if (feature != null) {
                    // read feature.backgroundColor
                    backgroundColor = feature.getBackgroundColor();
                    // read feature.headerHighlightColor
                    headerHighlightColor = feature.getHeaderHighlightColor();
                    // read feature.title
                    titleText = feature.getTitle();
                    // read feature.headerColor
                    headerColorColor = feature.getHeaderColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.drawerLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.headerSeparator, androidx.databinding.adapters.Converters.convertColorToDrawable(headerHighlightColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.toolbar, androidx.databinding.adapters.Converters.convertColorToDrawable(headerColorColor));
            this.toolbar.setTitle(titleText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
