/*
 * Binds the magazine screen's header to a VFMagazineFeature: logo, nav bar icons and texts with
 * their colors and visibility, header height and title. It also sets the screen background from
 * VFAppStyle. The constructor maps a 10-slot view array, builds four click callbacks with source
 * ids 1 to 4, and calls invalidateAll. setFeature sets dirty bit 0x1 and invalidateAll sets 0x4.
 * executeBindings refreshes the feature-driven views for either bit, but reads the background and
 * attaches click listeners only when 0x4 is set. A click on a nav bar icon or text reaches
 * _internalCallbackOnClick, which reads the current feature's left or right item and passes its
 * link token to VFDataBindingUtil.onFeatureOrActionClicked.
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

public class ActivityMagazineBindingImpl extends ActivityMagazineBinding implements com.lanmerix.codebase.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the background image (slot 8) and the recycler view (slot 9) are found by id. Slots
        // 0 to 7 are the tagged views handed to the base constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background_image, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
    }
    // click listeners of the nav bar buttons and texts
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;
    /**
     * mCallback3 to mCallback6 carry source ids 1 to 4 in that order: left icon, left text, right
     * icon, right text.
     */
    private final android.view.View.OnClickListener mCallback3;

    public ActivityMagazineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size, covering slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMagazineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not the slot numbers. For
        // example, headerFrame is slot 1 while rootLayout is slot 0.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // The eight tag-located views, that is all but the background image and recycler view,
        // have their binding tags cleared once held in fields.
        this.headerFrame.setTag(null);
        this.ibNavBarLeft.setTag(null);
        this.ibNavBarRight.setTag(null);
        this.ivLogo.setTag(null);
        this.rootLayout.setTag(null);
        this.tvNavBarLeft.setTag(null);
        this.tvNavBarRight.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Each callback is built with this binding as its listener and the source id that
        // _internalCallbackOnClick switches on. They exist before invalidateAll so the first pass
        // can attach them.
        mCallback6 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 4);
        mCallback4 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 3);
        mCallback3 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full refresh, and it alone triggers the background and click
                // listener setup.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, so this turns false only after executeBindings
            // has cleared the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Both feature and activity are accepted; any other id returns false.
            if (BR.feature == variableId) {
                setFeature((com.lanmerix.magazinepage.config.VFMagazineFeature) variable);
            }
            else if (BR.activity == variableId) {
                setActivity((com.lanmerix.magazinepage.activities.VFMagazineActivity) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setFeature(@Nullable com.lanmerix.magazinepage.config.VFMagazineFeature Feature) {
        this.mFeature = Feature;
        synchronized(this) {
            // Bit 0x1 is set before requestRebind so the scheduled pass sees it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.feature);
        super.requestRebind();
    }
    public void setActivity(@Nullable com.lanmerix.magazinepage.activities.VFMagazineActivity Activity) {
        // Only stores the reference: no dirty bit, notification or rebind. executeBindings never
        // reads mActivity, so no view changes from this call.
        this.mActivity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched (local field count 0), so there is nothing here to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets a setFeature during this pass set new bits
            // and trigger another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int leftIconVisibility = 0;
        int rightTextVisibility = 0;
        java.lang.String rightIconPath = null;
        int bindNavBarTitleTextVisible = 0;
        int leftTextColor = 0;
        java.lang.String leftIconPath = null;
        java.lang.String rightText = null;
        int navBarTitleTextLayoutHeight = 0;
        int leftTextVisibility = 0;
        java.lang.String leftText = null;
        int backgroundColor = 0;
        // Reading mFeature once keeps every value in this pass from the same feature object, even
        // if setFeature runs meanwhile.
        com.lanmerix.magazinepage.config.VFMagazineFeature feature = mFeature;
        int rightIconVisibility = 0;
        java.lang.String logoPath = null;
        int rightTextColor = 0;

        // Mask 0x5 means bit 0x1 or bit 0x4. After only setFeature the flags are 0x1: 0x1 & 0x5 =
        // 1, so the header is refreshed, while 0x1 & 0x4 = 0 skips the background and listeners.
        if ((dirtyFlags & 0x5L) != 0) {
                boolean navBarTitleVisible = false;
                com.lanmerix.atlasclient.model.VFNavBarItem rightNavBarItem = null;
                com.lanmerix.atlasclient.model.VFNavBarItem leftNavBarItem = null;

                // With a null feature every value keeps its default: null paths and texts, height
                // 0, text colors 0, and visibilities 0, which is View.VISIBLE. The title still
                // ends up GONE because navBarTitleVisible stays false.
                if (feature != null) {
                    // read feature.navBarLogoPath
                    logoPath = feature.getNavBarLogoPath();
                    // read feature.isNavBarTitleVisible()
                    navBarTitleVisible = feature.isNavBarTitleVisible();
                    // read feature.titleBarHeight
                    navBarTitleTextLayoutHeight = feature.getTitleBarHeight();
                    // read feature.rightNavBarItem
                    rightNavBarItem = feature.getRightNavBarItem();
                    // read feature.leftNavBarItem
                    leftNavBarItem = feature.getLeftNavBarItem();
                }


                if((dirtyFlags & 0x5L) != 0) {
                    if(navBarTitleVisible) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // Maps the boolean to VISIBLE or GONE, so a hidden title takes no space in the
                // header.
                bindNavBarTitleTextVisible = ((navBarTitleVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // A missing item leaves its values at the defaults above. Its icon and text
                // therefore stay visible but empty, with text color 0.
                if (rightNavBarItem != null) {
                    // read feature.rightNavBarItem.title
                    rightText = rightNavBarItem.getTitle();
                    // read feature.rightNavBarItem.iconVisibility
                    rightIconVisibility = rightNavBarItem.getIconVisibility();
                    // read feature.rightNavBarItem.iconPath
                    rightIconPath = rightNavBarItem.getIconPath();
                    // read feature.rightNavBarItem.titleVisibility
                    rightTextVisibility = rightNavBarItem.getTitleVisibility();
                    // read feature.rightNavBarItem.tintColor
                    rightTextColor = rightNavBarItem.getTintColor();
                }
                if (leftNavBarItem != null) {
                    // read feature.leftNavBarItem.iconPath
                    leftIconPath = leftNavBarItem.getIconPath();
                    // read feature.leftNavBarItem.title
                    leftText = leftNavBarItem.getTitle();
                    // read feature.leftNavBarItem.tintColor
                    leftTextColor = leftNavBarItem.getTintColor();
                    // read feature.leftNavBarItem.iconVisibility
                    leftIconVisibility = leftNavBarItem.getIconVisibility();
                    // read feature.leftNavBarItem.titleVisibility
                    leftTextVisibility = leftNavBarItem.getTitleVisibility();
                }
        }

        // The app style background is read only on a full refresh, so a later setFeature alone
        // does not pick up a changed style color.
        if ((dirtyFlags & 0x4L) != 0) {
                // read VFAppStyle.backgroundColor
                backgroundColor = com.lanmerix.appstyle_feature.VFAppStyle.getBackgroundColor();
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The header frame's height follows the feature's title bar height, which is 0 when no
            // feature is set.
            com.lanmerix.magazinepage.VFMagazineDataBindingUtil.bindNavBarHeight(this.headerFrame, navBarTitleTextLayoutHeight);
            com.lanmerix.magazinepage.VFMagazineDataBindingUtil.loadImageFit(this.ibNavBarLeft, leftIconPath);
            // Icon visibility comes from the nav bar item itself, separately from the image path
            // given to loadImageFit.
            this.ibNavBarLeft.setVisibility(leftIconVisibility);
            com.lanmerix.magazinepage.VFMagazineDataBindingUtil.loadImageFit(this.ibNavBarRight, rightIconPath);
            this.ibNavBarRight.setVisibility(rightIconVisibility);
            com.lanmerix.magazinepage.VFMagazineDataBindingUtil.loadImageFit(this.ivLogo, logoPath);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNavBarLeft, leftText);
            this.tvNavBarLeft.setTextColor(leftTextColor);
            this.tvNavBarLeft.setVisibility(leftTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNavBarRight, rightText);
            this.tvNavBarRight.setTextColor(rightTextColor);
            this.tvNavBarRight.setVisibility(rightTextVisibility);
            // Receives the whole feature, possibly null, rather than one value read from it.
            com.lanmerix.magazinepage.VFMagazineDataBindingUtil.bindMagazineTitleText(this.tvTitle, feature);
            this.tvTitle.setVisibility(bindNavBarTitleTextVisible);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Listeners are attached on each full refresh. They look up mFeature at click time, so
            // a later feature change needs no reattachment.
            this.ibNavBarLeft.setOnClickListener(mCallback3);
            this.ibNavBarRight.setOnClickListener(mCallback5);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
            this.tvNavBarLeft.setOnClickListener(mCallback4);
            this.tvNavBarRight.setOnClickListener(mCallback6);
        }
    }
    /**
     * Entry point for clicks from the four callbacks. sourceId picks the nav bar item and
     * callbackArg_0 is the clicked view; cases 1 and 2 use the left item, cases 3 and 4 the right
     * item.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Left icon. With no feature or no left item the click does nothing. Otherwise the
            // item's link token and the feature go to onFeatureOrActionClicked.
            case 1: {
                // localize variables for thread safety
                // feature != null
                boolean featureJavaLangObjectNull = false;
                // feature
                com.lanmerix.magazinepage.config.VFMagazineFeature feature = mFeature;
                // feature.leftNavBarItem.featureLinkToken
                java.lang.String featureLeftNavBarItemFeatureLinkToken = null;
                // feature != null
                featureJavaLangObjectNull = (feature) != (null);
                // feature.leftNavBarItem != null
                boolean featureLeftNavBarItemJavaLangObjectNull = false;
                // feature.leftNavBarItem
                com.lanmerix.atlasclient.model.VFNavBarItem featureLeftNavBarItem = null;



                featureJavaLangObjectNull = (feature) != (null);
                if (featureJavaLangObjectNull) {



                    featureLeftNavBarItem = feature.getLeftNavBarItem();

                    featureLeftNavBarItemJavaLangObjectNull = (featureLeftNavBarItem) != (null);
                    if (featureLeftNavBarItemJavaLangObjectNull) {


                        // read feature.leftNavBarItem.featureLinkToken
                        featureLeftNavBarItemFeatureLinkToken = featureLeftNavBarItem.getFeatureLinkToken();


                        com.lanmerix.atlasclient.utils.VFDataBindingUtil.onFeatureOrActionClicked(callbackArg_0, featureLeftNavBarItemFeatureLinkToken, feature);
                    }
                }
                break;
            }
            // Left text uses the same lookup and action as the left icon, so both trigger the same
            // link.
            case 2: {
                // localize variables for thread safety
                // feature != null
                boolean featureJavaLangObjectNull = false;
                // feature.leftNavBarItem.featureLinkToken
                java.lang.String featureLeftNavBarItemFeatureLinkToken = null;
                // feature
                com.lanmerix.magazinepage.config.VFMagazineFeature feature = mFeature;
                // feature.leftNavBarItem != null
                boolean featureLeftNavBarItemJavaLangObjectNull = false;
                // feature.leftNavBarItem
                com.lanmerix.atlasclient.model.VFNavBarItem featureLeftNavBarItem = null;



                featureJavaLangObjectNull = (feature) != (null);
                if (featureJavaLangObjectNull) {



                    featureLeftNavBarItem = feature.getLeftNavBarItem();

                    featureLeftNavBarItemJavaLangObjectNull = (featureLeftNavBarItem) != (null);
                    if (featureLeftNavBarItemJavaLangObjectNull) {


                        // read feature.leftNavBarItem.featureLinkToken
                        featureLeftNavBarItemFeatureLinkToken = featureLeftNavBarItem.getFeatureLinkToken();


                        com.lanmerix.atlasclient.utils.VFDataBindingUtil.onFeatureOrActionClicked(callbackArg_0, featureLeftNavBarItemFeatureLinkToken, feature);
                    }
                }
                break;
            }
            // Right icon follows the same steps using the right nav bar item.
            case 3: {
                // localize variables for thread safety
                // feature != null
                boolean featureJavaLangObjectNull = false;
                // feature
                com.lanmerix.magazinepage.config.VFMagazineFeature feature = mFeature;
                // feature.rightNavBarItem.featureLinkToken
                java.lang.String featureRightNavBarItemFeatureLinkToken = null;
                // feature.rightNavBarItem != null
                boolean featureRightNavBarItemJavaLangObjectNull = false;
                // feature.rightNavBarItem
                com.lanmerix.atlasclient.model.VFNavBarItem featureRightNavBarItem = null;


                // feature != null
                featureJavaLangObjectNull = (feature) != (null);
                if (featureJavaLangObjectNull) {



                    featureRightNavBarItem = feature.getRightNavBarItem();

                    featureRightNavBarItemJavaLangObjectNull = (featureRightNavBarItem) != (null);
                    if (featureRightNavBarItemJavaLangObjectNull) {


                        // read feature.rightNavBarItem.featureLinkToken
                        featureRightNavBarItemFeatureLinkToken = featureRightNavBarItem.getFeatureLinkToken();


                        com.lanmerix.atlasclient.utils.VFDataBindingUtil.onFeatureOrActionClicked(callbackArg_0, featureRightNavBarItemFeatureLinkToken, feature);
                    }
                }
                break;
            }
            // Right text uses the same lookup and action as the right icon.
            case 4: {
                // localize variables for thread safety
                // feature.rightNavBarItem != null
                boolean featureRightNavBarItemJavaLangObjectNull = false;
                // feature.rightNavBarItem.featureLinkToken
                java.lang.String featureRightNavBarItemFeatureLinkToken = null;
                // feature.rightNavBarItem
                com.lanmerix.atlasclient.model.VFNavBarItem featureRightNavBarItem = null;
                // feature != null
                boolean featureJavaLangObjectNull = false;
                // feature
                com.lanmerix.magazinepage.config.VFMagazineFeature feature = mFeature;


                // feature != null
                featureJavaLangObjectNull = (feature) != (null);
                if (featureJavaLangObjectNull) {



                    featureRightNavBarItem = feature.getRightNavBarItem();

                    featureRightNavBarItemJavaLangObjectNull = (featureRightNavBarItem) != (null);
                    if (featureRightNavBarItemJavaLangObjectNull) {


                        // read feature.rightNavBarItem.featureLinkToken
                        featureRightNavBarItemFeatureLinkToken = featureRightNavBarItem.getFeatureLinkToken();


                        com.lanmerix.atlasclient.utils.VFDataBindingUtil.onFeatureOrActionClicked(callbackArg_0, featureRightNavBarItemFeatureLinkToken, feature);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
