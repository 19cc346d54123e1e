/*
 * Binds a collection-screen model to its layout. The constructor collects the inflated views into
 * an array, hands them to the parent binding and asks for a first full rebind. setFeature stores
 * the model and flags it as changed. executeBindings later runs the pending work: it pushes the
 * feature's background color onto the root layout and its title onto the title text, and sets a
 * label string on the no-items text. The work waiting between these calls lives in mDirtyFlags,
 * read and written while holding the binding's lock: bit 0x1 means the feature changed, and bit
 * 0x2 means everything must be rebound.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class ActivitySmartviewCollectionBindingImpl extends ActivitySmartviewCollectionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 3 to 16 are found by id. Slots 0
     * to 2 belong to the root, title and no-items views, which the layout marks with binding tags
     * instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.backgroundImageView, 3);
        sViewsWithIds.put(R.id.coordinator, 4);
        sViewsWithIds.put(R.id.app_bar_layout, 5);
        sViewsWithIds.put(R.id.collapsing_toolbar, 6);
        sViewsWithIds.put(R.id.searchViewCardviewContainer, 7);
        sViewsWithIds.put(R.id.searchView, 8);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 9);
        sViewsWithIds.put(R.id.nestedScrollView, 10);
        sViewsWithIds.put(R.id.topButtonContainer, 11);
        sViewsWithIds.put(R.id.bookmarkButton, 12);
        sViewsWithIds.put(R.id.shareButton, 13);
        sViewsWithIds.put(R.id.logoImageView, 14);
        sViewsWithIds.put(R.id.actionButtonContainer, 15);
        sViewsWithIds.put(R.id.recycler, 16);
    }

    public ActivitySmartviewCollectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots are the 3 tagged views plus the 14 id entries above. mapBindings walks the
        // root's view tree once and fills each slot with the matching view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivitySmartviewCollectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot, or it throws ClassCastException.
        // Arguments follow the parent's parameter order, not slot order. The 0 is the number of
        // watched observable fields, and this binding watches none.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[15]
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[12]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.SearchView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[13]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            );
        // Clears the binding tags from the three tagged views once they are captured. After this,
        // only the root is linked to the binding, through setRootTag.
        this.noItemAvailableTextView.setTag(null);
        this.rootLayout.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(root);
        // Schedules the first pass. No feature is set yet, so that pass binds color 0 and a null
        // title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with just the full-rebind bit. 0x2 also
                // passes the 0x3 mask, so feature-driven views are rebound as well.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a full rebind requested by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the feature variable belongs to this layout; any other id returns false and changes
        // nothing. A feature of the wrong type throws ClassCastException at the cast.
        if (BR.feature == variableId) {
            setFeature((com.lanmerix.smartview_collection.model.VFSMartviewCollectionFeature) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeature(@Nullable com.lanmerix.smartview_collection.model.VFSMartviewCollectionFeature Feature) {
        // The field is written outside the lock. The bit set inside the lock is what makes the
        // next executeBindings read it again.
        this.mFeature = Feature;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of the @Bindable feature property first, then schedules the view update.
        notifyPropertyChanged(BR.feature);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A setFeature that arrives mid-pass then sets
        // new bits and gets its own pass, instead of being wiped out by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int featureBackgroundColor = 0;
        com.lanmerix.smartview_collection.model.VFSMartviewCollectionFeature feature = mFeature;
        java.lang.String featureCollectionTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null feature the defaults stay: color 0 and a null title.
                if (feature != null) {
                    // read feature.backgroundColor
                    featureBackgroundColor = feature.getBackgroundColor();
                    // read feature.collectionTitle
                    featureCollectionTitle = feature.getCollectionTitle();
                }
        }
        // The no-items label reads no variable, so it is bound only on a full rebind. For example,
        // after setFeature alone the flags are 0x1, 0x1 & 0x2 is 0, and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.noItemAvailableTextView, "professional_view_no_items_found_label", this.noItemAvailableTextView.getResources().getString(R.string.prof_list_no_item_available));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // convertColorToDrawable wraps the int color in a ColorDrawable. The default 0 gives a
            // fully transparent background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(featureBackgroundColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, featureCollectionTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
