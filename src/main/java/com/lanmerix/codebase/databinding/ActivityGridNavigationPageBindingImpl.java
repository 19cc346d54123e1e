/*
 * Binds the grid navigation page layout to a page model and a feature object. The constructor maps
 * thirteen views, creates four click callbacks and schedules a first pass. Setters mark bits in
 * mDirtyFlags and request a rebind. executeBindings then copies and clears those bits under the
 * object lock and pushes page values into the views. Bit 0x2 tracks the page and bit 0x4 the
 * feature. Bit 0x8 is the full invalidation, which also applies the app-style colours and attaches
 * the click listeners. Clicks come back through _internalCallbackOnClick, which forwards the left
 * or right nav bar item's link token together with the current feature.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmerix.codebase.BR;

/**
 * Implements the callback listener interface so each generated OnClickListener can hand its source
 * id back to _internalCallbackOnClick on this same instance.
 */
public class ActivityGridNavigationPageBindingImpl extends ActivityGridNavigationPageBinding implements com.lanmerix.codebase.generated.callback.OnClickListener.Listener {

    /**
     * Neither included layouts nor an id-to-slot table are passed to mapBindings, so every view is
     * placed in its slot without an id lookup.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    // pending change bits, all set until the first binding pass
    private long mDirtyFlags = -1L;

    /**
     * Maps the inflated tree into a 13-slot array, with slot 0 holding the root RelativeLayout,
     * then delegates to the private constructor.
     */
    public ActivityGridNavigationPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityGridNavigationPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are registered, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tag on each mapped view, so the tags used to locate the views during mapping
        // do not stay on them.
        this.centerRecycler.setTag(null);
        this.footerFrame.setTag(null);
        this.footerSeperator.setTag(null);
        this.headerFrame.setTag(null);
        this.ibNavBarLeft.setTag(null);
        this.ibNavBarRight.setTag(null);
        this.ivLogo.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.navbarSeperator.setTag(null);
        this.recyclerBG.setTag(null);
        this.tvNavBarLeft.setTag(null);
        this.tvNavBarRight.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 2);
        // Each callback carries the source id that _internalCallbackOnClick switches on.
        // executeBindings puts ids 1 and 2 on the left icon and left title, and ids 3 and 4 on the
        // right icon and right title.
        mCallback16 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 3);
        mCallback17 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 4);
        mCallback14 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 1);
        // Runs last so the first pass sees all views and callbacks in place. It replaces the
        // initial all-ones flags with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set. executeBindings tests both 0xa and 0x8, so this single bit
                // makes both the page block and the app-style block run.
                mDirtyFlags = 0x8L;
        }
        // Asks the base class to schedule a pass that will run executeBindings, rather than
        // updating views directly here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit counts as pending, including the feature bit 0x4, which no view
            // block reads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a variable id this layout does not declare, so the caller can tell the
        // value was ignored. A value of the wrong type for a known id fails the cast with a
        // ClassCastException.
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.lanmerix.gridnavigationpage.activities.VFGridNavigationPageActivity) variable);
        }
        else if (BR.page == variableId) {
            setPage((com.lanmerix.gridnavigationpage.models.VFGridNavigationPage) variable);
        }
        else if (BR.feature == variableId) {
            setFeature((com.lanmerix.gridnavigationpage.config.VFGridNavigationPageFeature) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.lanmerix.gridnavigationpage.activities.VFGridNavigationPageActivity Activity) {
        // Only stores the activity: no dirty bit is set, no rebind is requested, and
        // executeBindings never reads mActivity.
        this.mActivity = Activity;
    }
    public void setPage(@Nullable com.lanmerix.gridnavigationpage.models.VFGridNavigationPage Page) {
        this.mPage = Page;
        synchronized(this) {
            // Bit 0x2 is part of the mask 0xa, so a new page makes the next pass re-read every
            // page-driven view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.page);
        super.requestRebind();
    }
    public void setFeature(@Nullable com.lanmerix.gridnavigationpage.config.VFGridNavigationPageFeature Feature) {
        this.mFeature = Feature;
        synchronized(this) {
            // No block in executeBindings tests bit 0x4. The feature is read only when a click
            // fires, so the pass requested here leaves the views unchanged.
            mDirtyFlags |= 0x4L;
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
        // Snapshots the bits and clears them under the lock. A setter that runs during this pass
        // therefore sets bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field/local variables
        com.lanmerix.gridnavigationpage.models.VFGridNavigationPage page = mPage;
        // Defaults apply when the page or a nested item is null: ints stay 0, which as a
        // visibility equals View.VISIBLE, and strings stay null.
        int pageNavBarSeparatorHeight = 0;
        int pageFooterItemsSize = 0;
        int pageNavBarTitleVisibility = 0;
        int pageResLeftTitleVisibility = 0;
        com.lanmerix.gridnavigationpage.config.VFGridNavigationPageFeature feature = mFeature;
        java.lang.String pageNavBarLogoPath = null;
        java.lang.String pageResRightTitle1 = null;
        java.lang.String pageNavBarTitle = null;
        int pageResRightTitleVisibility = 0;
        int pageResRightTintColor = 0;
        java.lang.String pageBackgroundImagePath = null;
        com.lanmerix.gridnavigationpage.models.VFGridNavigationPageNavBarItem pageRightNavBarItem = null;
        int pageNavBarSeparatorColor = 0;
        com.lanmerix.gridnavigationpage.models.VFGridNavigationPageNavBarItem pageLeftNavBarItem = null;
        int pageTitleBarHeight = 0;
        java.lang.String pageResRightIconPath1 = null;
        int pageResLeftIconVisibility = 0;
        java.lang.String pageResLeftTitle1 = null;
        int pageResRightIconVisibility = 0;
        java.util.List<com.lanmerix.gridnavigationpage.models.VFGridNavigationPageFooterItem> pageFooterItems = null;
        int pageResLeftTintColor = 0;
        boolean pageFooterItemsIsEmpty = false;
        int pageFooterItemsSizeBigger0Int1 = 0;
        java.lang.String pageResLeftIconPath1 = null;
        int pageFooterItemsVisibility = 0;
        int appStyleForegroundColor = 0;
        int appStyleTintColor = 0;

        // Runs for a new page or a full invalidation. With a null page every value keeps its
        // default, so nav bar icons and titles stay visible with no image or text, and the footer
        // is hidden.
        if ((dirtyFlags & 0xaL) != 0) {



                if (page != null) {
                    // read page.navBarSeparatorHeight
                    pageNavBarSeparatorHeight = page.getNavBarSeparatorHeight();
                    // read page.titleBarHeight
                    pageTitleBarHeight = page.getTitleBarHeight();
                    // read page.navBarLogoPath
                    pageNavBarLogoPath = page.getNavBarLogoPath();
                    // read page.backgroundImagePath
                    pageBackgroundImagePath = page.getBackgroundImagePath();
                    // read page.rightNavBarItem
                    pageRightNavBarItem = page.getRightNavBarItem();
                    // read page.leftNavBarItem
                    pageLeftNavBarItem = page.getLeftNavBarItem();
                    // read page.navBarTitle
                    pageNavBarTitle = page.getNavBarTitle();
                    // read page.footerItems
                    pageFooterItems = page.getFooterItems();
                    // read page.navBarSeparatorColor
                    pageNavBarSeparatorColor = page.getNavBarSeparatorColor();
                    // read page.titleVisibility
                    pageNavBarTitleVisibility = page.getTitleVisibility();
                }


                // A missing right item leaves its icon and title at visibility 0, which is
                // VISIBLE. Its tint stays 0, which as a colour int is fully transparent text.
                if (pageRightNavBarItem != null) {
                    // read page.rightNavBarItem.title
                    pageResRightTitle1 = pageRightNavBarItem.getTitle();
                    // read page.rightNavBarItem.iconPath
                    pageResRightIconPath1 = pageRightNavBarItem.getIconPath();
                    // read page.rightNavBarItem.titleVisibility
                    pageResRightTitleVisibility = pageRightNavBarItem.getTitleVisibility();
                    // read page.rightNavBarItem.tintColor
                    pageResRightTintColor = pageRightNavBarItem.getTintColor();
                    // read page.rightNavBarItem.iconVisibility
                    pageResRightIconVisibility = pageRightNavBarItem.getIconVisibility();
                }


                // The left item follows the same rules as the right item, with a null item leaving
                // all five values at their defaults.
                if (pageLeftNavBarItem != null) {
                    // read page.leftNavBarItem.iconVisibility
                    pageResLeftIconVisibility = pageLeftNavBarItem.getIconVisibility();
                    // read page.leftNavBarItem.title
                    pageResLeftTitle1 = pageLeftNavBarItem.getTitle();
                    // read page.leftNavBarItem.titleVisibility
                    pageResLeftTitleVisibility = pageLeftNavBarItem.getTitleVisibility();
                    // read page.leftNavBarItem.iconPath
                    pageResLeftIconPath1 = pageLeftNavBarItem.getIconPath();
                    // read page.leftNavBarItem.tintColor
                    pageResLeftTintColor = pageLeftNavBarItem.getTintColor();
                }



                // A null list gives size 0 and isEmpty false, while an empty list gives isEmpty
                // true. Both hide the footer, but only the empty list passes true to
                // bindAlignParentBottom for the recycler.
                if (pageFooterItems != null) {
                    // read page.footerItems.size()
                    pageFooterItemsSize = pageFooterItems.size();
                    // read page.footerItems.isEmpty()
                    pageFooterItemsIsEmpty = pageFooterItems.isEmpty();
                }


                // Example: three footer items give size 3, flag 1 and View.VISIBLE; zero items
                // give flag 0 and View.GONE.
                if ((pageFooterItemsSize) > (0)) {
                    pageFooterItemsSizeBigger0Int1 = 1;
                }
                else {
                    pageFooterItemsSizeBigger0Int1 = 0;
                }
            if((dirtyFlags & 0xaL) != 0) {
                if(pageFooterItemsSizeBigger0Int1 != 0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read (page.footerItems.size()) > (0) ? View.VISIBLE : View.GONE
                pageFooterItemsVisibility = ((pageFooterItemsSizeBigger0Int1 != 0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // App-style colours come from static getters and are read only when bit 0x8 is set. A
        // later style change therefore reaches these views only after another invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {



                // read VFAppStyle.getForegroundColor()
                appStyleForegroundColor = com.lanmerix.appstyle_feature.VFAppStyle.getForegroundColor();
                // read VFAppStyle.getTintColor()
                appStyleTintColor = com.lanmerix.appstyle_feature.VFAppStyle.getTintColor();
        }
        // The footer frame and the footer separator share one visibility value. Both separators
        // take the same height and colour from the page.
        if ((dirtyFlags & 0xaL) != 0) {

            com.lanmerix.gridnavigationpage.utils.DataBindingUtils.bindAlignParentBottom(this.centerRecycler, pageFooterItemsIsEmpty);
            this.footerFrame.setVisibility(pageFooterItemsVisibility);
            com.lanmerix.gridnavigationpage.utils.DataBindingUtils.bindLayoutHeightPx(this.footerSeperator, pageNavBarSeparatorHeight);
            // The separator colour int is converted to a drawable before being set as the
            // background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.footerSeperator, androidx.databinding.adapters.Converters.convertColorToDrawable(pageNavBarSeparatorColor));
            this.footerSeperator.setVisibility(pageFooterItemsVisibility);
            com.lanmerix.gridnavigationpage.utils.DataBindingUtils.bindLayoutHeightPx(this.headerFrame, pageTitleBarHeight);
            com.lanmerix.gridnavigationpage.utils.DataBindingUtils.loadImageFit(this.ibNavBarLeft, pageResLeftIconPath1);
            this.ibNavBarLeft.setVisibility(pageResLeftIconVisibility);
            com.lanmerix.gridnavigationpage.utils.DataBindingUtils.loadImageFit(this.ibNavBarRight, pageResRightIconPath1);
            this.ibNavBarRight.setVisibility(pageResRightIconVisibility);
            com.lanmerix.gridnavigationpage.utils.DataBindingUtils.loadImageFit(this.ivLogo, pageNavBarLogoPath);


            com.lanmerix.gridnavigationpage.utils.DataBindingUtils.bindLayoutHeightPx(this.navbarSeperator, pageNavBarSeparatorHeight);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.navbarSeperator, androidx.databinding.adapters.Converters.convertColorToDrawable(pageNavBarSeparatorColor));
            com.lanmerix.gridnavigationpage.utils.DataBindingUtils.loadImage(this.recyclerBG, pageBackgroundImagePath);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNavBarLeft, pageResLeftTitle1);
            this.tvNavBarLeft.setTextColor(pageResLeftTintColor);
            this.tvNavBarLeft.setVisibility(pageResLeftTitleVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNavBarRight, pageResRightTitle1);
            this.tvNavBarRight.setTextColor(pageResRightTintColor);
            this.tvNavBarRight.setVisibility(pageResRightTitleVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, pageNavBarTitle);
            this.tvTitle.setVisibility(pageNavBarTitleVisibility);
        }
        // Listeners are attached here, only on a full invalidation, and the same callback objects
        // are reused each time. Header and footer backgrounds use the style's foreground colour,
        // while the title uses the style's tint rather than a page value.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.footerFrame, androidx.databinding.adapters.Converters.convertColorToDrawable(appStyleForegroundColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.headerFrame, androidx.databinding.adapters.Converters.convertColorToDrawable(appStyleForegroundColor));
            this.ibNavBarLeft.setOnClickListener(mCallback14);
            this.ibNavBarRight.setOnClickListener(mCallback16);
            this.tvNavBarLeft.setOnClickListener(mCallback15);
            this.tvNavBarRight.setOnClickListener(mCallback17);
            this.tvTitle.setTextColor(appStyleTintColor);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Cases 1 and 2 forward the left nav bar item's link token, and cases 3 and 4 forward the
        // right item's. A null page or null item makes the click do nothing, while a null feature
        // is passed on as is.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // feature
                com.lanmerix.gridnavigationpage.config.VFGridNavigationPageFeature feature = mFeature;
                // page.leftNavBarItem
                com.lanmerix.gridnavigationpage.models.VFGridNavigationPageNavBarItem pageLeftNavBarItem = null;
                // page
                com.lanmerix.gridnavigationpage.models.VFGridNavigationPage page = mPage;
                // page != null
                boolean pageJavaLangObjectNull = false;

                pageJavaLangObjectNull = (page) != (null);
            if(pageJavaLangObjectNull) {


                // The item is read at click time, so the current page's item is used even if no
                // binding pass has run since setPage.
                pageLeftNavBarItem = page.getLeftNavBarItem();

                if (pageLeftNavBarItem != null) {
                    com.lanmerix.gridnavigationpage.utils.DataBindingUtils.onFeatureOrActionClicked(callbackArg_0, pageLeftNavBarItem.getFeatureLinkToken(), feature);
                }
            }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // feature
                com.lanmerix.gridnavigationpage.config.VFGridNavigationPageFeature feature = mFeature;
                // page.leftNavBarItem
                com.lanmerix.gridnavigationpage.models.VFGridNavigationPageNavBarItem pageLeftNavBarItem = null;
                // page != null
                boolean pageJavaLangObjectNull = false;
                // page
                com.lanmerix.gridnavigationpage.models.VFGridNavigationPage page = mPage;

                pageJavaLangObjectNull = (page) != (null);
            if(pageJavaLangObjectNull) {


                pageLeftNavBarItem = page.getLeftNavBarItem();

                if (pageLeftNavBarItem != null) {
                    com.lanmerix.gridnavigationpage.utils.DataBindingUtils.onFeatureOrActionClicked(callbackArg_0, pageLeftNavBarItem.getFeatureLinkToken(), feature);
                }
            }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // feature
                com.lanmerix.gridnavigationpage.config.VFGridNavigationPageFeature feature = mFeature;
                // page.rightNavBarItem
                com.lanmerix.gridnavigationpage.models.VFGridNavigationPageNavBarItem pageRightNavBarItem = null;
                // page != null
                boolean pageJavaLangObjectNull = false;
                // page
                com.lanmerix.gridnavigationpage.models.VFGridNavigationPage page = mPage;

                pageJavaLangObjectNull = (page) != (null);
            if(pageJavaLangObjectNull) {


                // Source id 3 comes from the right icon button and id 4 from the right title; both
                // reach this same call.
                pageRightNavBarItem = page.getRightNavBarItem();

                if (pageRightNavBarItem != null) {
                    com.lanmerix.gridnavigationpage.utils.DataBindingUtils.onFeatureOrActionClicked(callbackArg_0, pageRightNavBarItem.getFeatureLinkToken(), feature);
                }
            }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // feature
                com.lanmerix.gridnavigationpage.config.VFGridNavigationPageFeature feature = mFeature;
                // page.rightNavBarItem
                com.lanmerix.gridnavigationpage.models.VFGridNavigationPageNavBarItem pageRightNavBarItem = null;
                // page != null
                boolean pageJavaLangObjectNull = false;
                // page
                com.lanmerix.gridnavigationpage.models.VFGridNavigationPage page = mPage;

                pageJavaLangObjectNull = (page) != (null);
            if(pageJavaLangObjectNull) {


                pageRightNavBarItem = page.getRightNavBarItem();

                if (pageRightNavBarItem != null) {
                    com.lanmerix.gridnavigationpage.utils.DataBindingUtils.onFeatureOrActionClicked(callbackArg_0, pageRightNavBarItem.getFeatureLinkToken(), feature);
                }
            }
                break;
            }
        }
    }
}
