/*
 * Binds the map screen's layout to a VFGenericMapActivity: the header and root frames take
 * background colors from VFAppStyle, and the title text comes from
 * activity.getFeature().getTitle(). Pending work is kept as bits in mDirtyFlags, where 0x1 means
 * the activity was replaced and 0x2 means a full refresh. setActivity and invalidateAll set these
 * bits and request a rebind, and executeBindings later takes and clears them under the object lock
 * and updates only the views those bits cover. The map view and the bottom-bar buttons are found
 * and handed to the base class, with no values bound to them.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class ActivityMapBindingImpl extends ActivityMapBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; slots 0–2 hold the layout's tagged views, so
     * these ids take slots 3–7 and mapBindings is asked for 8 slots in all.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mapview, 3);
        sViewsWithIds.put(R.id.bottomBarContainer, 4);
        sViewsWithIds.put(R.id.findObjectButton, 5);
        sViewsWithIds.put(R.id.findMeButton, 6);
        sViewsWithIds.put(R.id.findRouteButton, 7);
    }

    public ActivityMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow sViewsWithIds: slot 4 is bottomBarContainer, 5 findObjectButton, 6
     * findMeButton and 7 findRouteButton, with slot 0 the root layout, 1 the header and 2 the
     * title.
     */
    private ActivityMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (com.lanmerix.map_contact_feature.VFMapsBottomBarButton) bindings[6]
            , (com.lanmerix.map_contact_feature.VFMapsBottomBarButton) bindings[5]
            , (com.lanmerix.map_contact_feature.VFMapsBottomBarButton) bindings[7]
            , (android.widget.FrameLayout) bindings[1]
            , (com.mapbox.mapboxsdk.maps.MapView) bindings[3]
            , (androidx.percentlayout.widget.PercentRelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags used to find these views during mapping turns them back into plain
        // views; the root then gets the tag that links it to this binding.
        this.headerFrame.setTag(null);
        this.rootFrame.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped; nothing is lost,
                // because the 0x3 checks in executeBindings also fire on 0x2.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Any id other than BR.activity returns false, so the caller learns the variable is not
        // part of this layout; a value of the wrong type fails the cast.
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.lanmerix.map_contact_feature.activities.VFGenericMapActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(com.lanmerix.map_contact_feature.activities.VFGenericMapActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setActivity during binding sets
            // its bit again and schedules another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String activityFeatureTitle = null;
        com.lanmerix.map_contact_feature.activities.VFGenericMapActivity activity = mActivity;
        int colorBackground = 0;
        int colorForeground = 0;
        com.lanmerix.map_contact_feature.config.VFMapContactFeature activityFeature = null;

        // Example: after only setActivity the flags are 0x1, so 0x1 & 0x2 is 0 and the colors are
        // skipped, while 0x1 & 0x3 is 1 and the title is read again.
        if ((dirtyFlags & 0x2L) != 0) {

                // read the app style colors
                colorForeground = VFAppStyle.getForegroundColor();
                colorBackground = VFAppStyle.getBackgroundColor();
        }
        if ((dirtyFlags & 0x3L) != 0) {



                // A null activity or feature leaves the title null, and that null is still passed
                // to setText below.
                if (activity != null) {
                    // read activity.feature
                    activityFeature = activity.getFeature();
                }


                if (activityFeature != null) {
                    // read activity.feature.title
                    activityFeatureTitle = activityFeature.getTitle();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.headerFrame, androidx.databinding.adapters.Converters.convertColorToDrawable(colorForeground));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootFrame, androidx.databinding.adapters.Converters.convertColorToDrawable(colorBackground));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, activityFeatureTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero local fields, so there is never an observed field to
        // react to.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
