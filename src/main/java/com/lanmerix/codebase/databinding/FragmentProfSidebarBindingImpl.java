/*
 * Connects the fragment_prof_sidebar views to the feature variable. The constructor collects the
 * views into an array and hands the named ones to the base class. It keeps three more for itself,
 * the root and two views whose backgrounds it drives, then marks everything dirty. setFeature
 * stores the value, raises a dirty bit and asks for a rebind; executeBindings later takes and
 * clears the bits under the lock and paints the two backgrounds from the feature's header colours.
 * mDirtyFlags is the state shared by setFeature, invalidateAll and the rebind pass, so every
 * access to it is synchronized.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class FragmentProfSidebarBindingImpl extends FragmentProfSidebarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 0 to 2 are the root and the
        // two views with bound backgrounds, so ids start at 3 and end at 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topLinearLayout, 3);
        sViewsWithIds.put(R.id.logoImageView, 4);
        sViewsWithIds.put(R.id.textViewSmartViews, 5);
        sViewsWithIds.put(R.id.textViewBookmarks, 6);
        sViewsWithIds.put(R.id.textViewLogin, 7);
        sViewsWithIds.put(R.id.recycler, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.view.View mboundView2;

    public FragmentProfSidebarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is one more than the highest slot used; adding a view id means raising it and putting
        // the new cast in the right position below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentProfSidebarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: logoImageView
        // comes from slot 4 and recycler from slot 8, so a wrong slot fails the cast at runtime or
        // wires the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find each of these views; the root then
        // carries this binding as its tag through setRootTag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules a first pass so the backgrounds are painted even if setFeature is never
        // called, which leaves both transparent.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for everything; assigning instead of OR-ing is enough because
                // executeBindings treats 0x1 and 0x2 alike.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a scheduled pass has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the feature id is recognised; any other id returns false and changes nothing, while
        // a non-feature object for this id fails the cast.
        if (BR.feature == variableId) {
            setFeature((com.lanmerix.professional_screen.model.VFProfessionalFeature) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Storing before marking dirty means the rebind pass reads the new value; requestRebind defers
     * the view update instead of applying it here.
     */
    public void setFeature(@Nullable com.lanmerix.professional_screen.model.VFProfessionalFeature Feature) {
        this.mFeature = Feature;
        synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the flags in one locked step means a setFeature that arrives
            // during this pass raises a fresh bit and gets its own rebind.
            mDirtyFlags = 0;
        }
        com.lanmerix.professional_screen.model.VFProfessionalFeature feature = mFeature;
        int colorSeed = 0;
        int featureHeaderColor = 0;

        // Mask 0x3 covers both bits: after setFeature the flags are 0x1 and 0x1 & 0x3 = 1, after
        // invalidateAll they are 0x2 and 0x2 & 0x3 = 2, so either path repaints.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null feature both colours stay 0, which is fully transparent in ARGB, so
                // clearing the feature clears both backgrounds.
                if (feature != null) {
                    // read feature.headerColor
                    featureHeaderColor = feature.getHeaderColor();
                    // read feature.headerHighlightColor
                    colorSeed = feature.getHeaderHighlightColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // mboundView1 takes the header colour and mboundView2 the highlight colour, each
            // wrapped in a ColorDrawable before being set as the view background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, androidx.databinding.adapters.Converters.convertColorToDrawable(featureHeaderColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidx.databinding.adapters.Converters.convertColorToDrawable(colorSeed));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feature
        flag 1 (0x2L): null
    flag mapping end*/
}
