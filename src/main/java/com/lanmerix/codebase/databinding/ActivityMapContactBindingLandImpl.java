/*
 * Binds the landscape map-contact layout to a VFMapContactActivity. It colours the header, root,
 * info text and six icon tints from VFAppStyle. It also shows or hides six share-button frames,
 * loads a fallback map image and sets the title from the activity's map contact page. It routes
 * each share button's click to DataBindingUtils.onButtonClick with the matching share string. All
 * pending work is tracked in mDirtyFlags: setActivity sets bit 0x1, invalidateAll sets bit 0x2,
 * both ask for a rebind, and executeBindings consumes the bits. The constructor maps the views,
 * creates the six click wrappers and then invalidates, so the first pass applies every binding.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

/**
 * Implementing the callback Listener lets the six click wrappers created in the constructor send
 * clicks back into _internalCallbackOnClick together with their source id.
 */
public class ActivityMapContactBindingLandImpl extends ActivityMapContactBinding implements com.lanmerix.codebase.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts, so mapBindings creates no nested bindings for this
     * screen.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views have ids but no binding expressions, so mapBindings finds them by id instead of
     * by tag. It puts them in slots 23 to 26 of the 27-slot array read by the private constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mapview, 23);
        sViewsWithIds.put(R.id.icon_frame, 24);
        sViewsWithIds.put(R.id.iconFrameLinearLayout, 25);
        sViewsWithIds.put(R.id.info_container, 26);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView10;
    /**
     * The six FrameLayouts (slots 4, 7, 10, 13, 16 and 19) are shown or hidden per share link. The
     * six ImageViews (slots 5, 8, 11, 14, 17 and 20) get the foreground tint. Only executeBindings
     * writes to them.
     */
    @NonNull
    private final android.widget.ImageView mboundView11;
    @NonNull
    private final android.widget.FrameLayout mboundView13;
    @NonNull
    private final android.widget.ImageView mboundView14;
    @NonNull
    private final android.widget.FrameLayout mboundView16;
    @NonNull
    private final android.widget.ImageView mboundView17;
    @NonNull
    private final android.widget.FrameLayout mboundView19;
    @NonNull
    private final android.widget.ImageView mboundView20;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.FrameLayout mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    /**
     * Each listener is built once in the constructor and never replaced. The source id it carries
     * picks the case in _internalCallbackOnClick: 1 Facebook, 2 Xing, 3 LinkedIn, 4 YouTube, 5
     * Instagram, 6 Web.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    /**
     * mapBindings walks the inflated root and fills a 27-entry array, slots 0 to 26, that the
     * private constructor then unpacks.
     */
    public ActivityMapContactBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the view type the parent constructor expects, in that constructor's
     * parameter order. Pairing an index with the wrong parameter gives a ClassCastException or
     * binds the wrong view.
     */
    private ActivityMapContactBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[21]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[26]
            , null
            , (android.widget.ImageView) bindings[3]
            , (com.mapbox.mapboxsdk.maps.MapView) bindings[23]
            , (androidx.percentlayout.widget.PercentRelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[2]
            );
        // mapBindings located these views through their tags. Clearing the tags afterwards leaves
        // the views with no leftover binding markers.
        this.headerFrame.setTag(null);
        this.ibFacebook.setTag(null);
        this.ibInstagram.setTag(null);
        this.ibLinkedin.setTag(null);
        this.ibWeb.setTag(null);
        this.ibXing.setTag(null);
        this.ibYoutube.setTag(null);
        this.ivMapfallback.setTag(null);
        // The private-only views come from the same array, so their slot numbers must match the
        // layout's tag numbering.
        this.mboundView10 = (android.widget.FrameLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.FrameLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.widget.FrameLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.ImageView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (android.widget.FrameLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (android.widget.ImageView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.rootFrame.setTag(null);
        this.tvInfo.setTag(null);
        this.tvTitle.setTag(null);
        // Associating the binding with its root lets DataBindingUtil.getBinding(root) return this
        // instance later.
        setRootTag(root);
        // listeners
        mCallback23 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 6);
        // Example: mCallback20 carries id 3. It is attached to ibLinkedin in executeBindings, so a
        // tap runs case 3 and passes getShareLinkedin() to onButtonClick.
        mCallback21 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 4);
        mCallback19 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 2);
        mCallback20 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 3);
        mCallback22 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 5);
        mCallback18 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 1);
        // Invalidating last ensures every view field and listener exists before the first binding
        // pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assignment replaces the flags instead of OR-ing into them. Bit 0x2 alone still
        // passes both the 0x2 test and the 0x3 test in executeBindings, so no part of the pass is
        // skipped.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The rebind is requested outside the lock, so a pass that runs right away can take the
        // lock itself.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending; this binding has no child bindings to ask.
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
        // Only the activity variable is recognised, and any other id returns false. A non-null
        // value of another type for this id makes the cast throw ClassCastException.
        if (BR.activity == variableId) {
            setActivity((com.lanmerix.map_contact_feature.activities.VFMapContactActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.lanmerix.map_contact_feature.activities.VFMapContactActivity Activity) {
        // The field is written before the dirty bit is set, so a pass triggered by that bit reads
        // the new activity.
        this.mActivity = Activity;
        synchronized(this) {
            // Only bit 0x1 is set here. Example: with flags 0x1, the test 0x1 & 0x2 is 0, so
            // colours and listeners are left as they are. The test 0x1 & 0x3 is nonzero, so the
            // page strings are read again and the image, visibility and title are refreshed.
            mDirtyFlags |= 0x1L;
        }
        // Callbacks registered on this binding hear that the activity property changed before the
        // rebind is scheduled.
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no observable fields, so there is never a change to react to and the
        // result is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setActivity or invalidateAll arriving
        // during the pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // activity
        com.lanmerix.map_contact_feature.activities.VFMapContactActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity.feature != null
        boolean activityFeatureJavaLangObjectNullFeature = false;
        // activity.feature.mapContactPage != null
        boolean activityFeatureMapContactPageJavaLangObjectNullMapContactPage = false;
        // activity.feature.mapContactPage.fallbackImagePath
        java.lang.String activityFeatureMapContactPageFallbackImagePath = null;
        // activity.feature.mapContactPage.contactHeader
        java.lang.String activityFeatureMapContactPageContactHeader = null;
        // activity.feature.mapContactPage
        com.lanmerix.map_contact_feature.models.VFMapContactPage activityFeatureMapContactPage = null;
        // activity.feature
        com.lanmerix.map_contact_feature.config.VFMapContactFeature activityFeature = null;
        // activity.feature.mapContactPage.shareLinkedin
        java.lang.String activityFeatureMapContactPageShareLinkedin = null;
        // activity.feature.mapContactPage.shareXing
        java.lang.String activityFeatureMapContactPageShareXing = null;
        // activity.feature.mapContactPage.shareWeb
        java.lang.String activityFeatureMapContactPageShareWeb = null;
        // activity.feature.mapContactPage.shareFacebook
        java.lang.String activityFeatureMapContactPageShareFacebook = null;
        // activity.feature.mapContactPage.shareInstagram
        java.lang.String activityFeatureMapContactPageShareInstagram = null;
        // activity.feature.mapContactPage.shareYoutube
        java.lang.String activityFeatureMapContactPageShareYoutube = null;
        // app style colors
        int appStyleTextColor = 0;
        // The colours stay 0 unless bit 0x2 is set. They are only written to views inside a block
        // with the same condition, so these zeros never reach a view.
        int appStyleForegroundColor = 0;
        int appStyleBackgroundColor = 0;

        // VFAppStyle is read again only on a full invalidation. A style change appears after
        // invalidateAll, not after setActivity.
        if ((dirtyFlags & 0x2L) != 0) {
                appStyleTextColor = VFAppStyle.getTextColor();
                appStyleForegroundColor = VFAppStyle.getForegroundColor();
                appStyleBackgroundColor = VFAppStyle.getBackgroundColor();
        }
        // This block walks activity, then feature, then map contact page, checking each for null.
        // If any of them is null, all eight strings stay null. Example: an activity whose
        // getFeature() returns null leaves the fallback path, header and six share strings null.
        if ((dirtyFlags & 0x3L) != 0) {



                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {


                // The feature is read once per pass and reused for the page lookup.
                activityFeature = activity.getFeature();

                activityFeatureJavaLangObjectNullFeature = (activityFeature) != (null);
                if (activityFeatureJavaLangObjectNullFeature) {


                    activityFeatureMapContactPage = activityFeature.getMapContactPage();

                    activityFeatureMapContactPageJavaLangObjectNullMapContactPage = (activityFeatureMapContactPage) != (null);
                    if (activityFeatureMapContactPageJavaLangObjectNullMapContactPage) {


                        // The eight page values are read once here, so every view below is fed
                        // from the same snapshot of the page.
                        activityFeatureMapContactPageFallbackImagePath = activityFeatureMapContactPage.getFallbackImagePath();
                        activityFeatureMapContactPageContactHeader = activityFeatureMapContactPage.getContactHeader();
                        activityFeatureMapContactPageShareLinkedin = activityFeatureMapContactPage.getShareLinkedin();
                        activityFeatureMapContactPageShareXing = activityFeatureMapContactPage.getShareXing();
                        activityFeatureMapContactPageShareWeb = activityFeatureMapContactPage.getShareWeb();
                        activityFeatureMapContactPageShareFacebook = activityFeatureMapContactPage.getShareFacebook();
                        activityFeatureMapContactPageShareInstagram = activityFeatureMapContactPage.getShareInstagram();
                        activityFeatureMapContactPageShareYoutube = activityFeatureMapContactPage.getShareYoutube();
                    }
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

                // Listeners are attached only on a full invalidation. Each wrapper reads mActivity
                // when clicked, so a later setActivity needs no re-attachment.
                ViewBindingAdapter.setBackground(this.headerFrame, Converters.convertColorToDrawable(appStyleForegroundColor));
            this.ibFacebook.setOnClickListener(mCallback18);
            this.ibInstagram.setOnClickListener(mCallback22);
            this.ibLinkedin.setOnClickListener(mCallback20);
            this.ibWeb.setOnClickListener(mCallback23);
            this.ibXing.setOnClickListener(mCallback19);
            this.ibYoutube.setOnClickListener(mCallback21);
            ViewBindingAdapter.setBackground(this.rootFrame, Converters.convertColorToDrawable(appStyleBackgroundColor));
            this.tvInfo.setTextColor(appStyleTextColor);
            // api target 21
            if(getBuildSdkInt() >= 21) {

                // ImageView.setImageTintList exists from API 21. On older devices these six icons
                // keep their untinted drawables, while the background and text colours above are
                // still applied.
                this.mboundView11.setImageTintList(Converters.convertColorToColorStateList(appStyleForegroundColor));
                this.mboundView14.setImageTintList(Converters.convertColorToColorStateList(appStyleForegroundColor));
                this.mboundView17.setImageTintList(Converters.convertColorToColorStateList(appStyleForegroundColor));
                this.mboundView20.setImageTintList(Converters.convertColorToColorStateList(appStyleForegroundColor));
                this.mboundView5.setImageTintList(Converters.convertColorToColorStateList(appStyleForegroundColor));
                this.mboundView8.setImageTintList(Converters.convertColorToColorStateList(appStyleForegroundColor));
            }
        }
        // This block runs for either bit. With a null activity, feature or page, loadImage, each
        // bindButtonVisibility call and the title setter all receive null.
        if ((dirtyFlags & 0x3L) != 0) {

                com.lanmerix.map_contact_feature.utils.DataBindingUtils.loadImage(this.ivMapfallback, activityFeatureMapContactPageFallbackImagePath);
                // Each frame is paired with one share string: 10 LinkedIn, 13 YouTube, 16
                // Instagram, 19 Web, 4 Facebook, 7 Xing.
                com.lanmerix.map_contact_feature.utils.DataBindingUtils.bindButtonVisibility(this.mboundView10, activityFeatureMapContactPageShareLinkedin);
                com.lanmerix.map_contact_feature.utils.DataBindingUtils.bindButtonVisibility(this.mboundView13, activityFeatureMapContactPageShareYoutube);
                com.lanmerix.map_contact_feature.utils.DataBindingUtils.bindButtonVisibility(this.mboundView16, activityFeatureMapContactPageShareInstagram);
                com.lanmerix.map_contact_feature.utils.DataBindingUtils.bindButtonVisibility(this.mboundView19, activityFeatureMapContactPageShareWeb);
                com.lanmerix.map_contact_feature.utils.DataBindingUtils.bindButtonVisibility(this.mboundView4, activityFeatureMapContactPageShareFacebook);
                com.lanmerix.map_contact_feature.utils.DataBindingUtils.bindButtonVisibility(this.mboundView7, activityFeatureMapContactPageShareXing);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, activityFeatureMapContactPageContactHeader);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity
        com.lanmerix.map_contact_feature.activities.VFMapContactActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // sourceId comes from the wrapper that was clicked. The activity is read at click time,
        // not at bind time. An id outside 1 to 6 matches no case and does nothing.
        switch(sourceId) {
            // Id 6 comes from mCallback23 on ibWeb.
            case 6: {
                // null activity
                activityJavaLangObjectNull = (activity) != (null);
                // Without an activity the click is ignored.
                if (activityJavaLangObjectNull) {

                    // null activity.feature
                    com.lanmerix.map_contact_feature.config.VFMapContactFeature activityFeature = activity.getFeature();
                    // null activity.feature.mapContactPage
                    boolean activityFeatureMapContactPageJavaLangObjectNull = false;
                    com.lanmerix.map_contact_feature.models.VFMapContactPage activityFeatureMapContactPage = null;
                    // Unlike executeBindings, the feature check is folded in here: a null feature
                    // leaves the page null, so the single page check below covers both.
                    if ((activityFeature) != (null)) {
                        activityFeatureMapContactPage = activityFeature.getMapContactPage();
                    }
                    activityFeatureMapContactPageJavaLangObjectNull = (activityFeatureMapContactPage) != (null);

                    if (activityFeatureMapContactPageJavaLangObjectNull) {

                        // The share string is fetched at click time, so a page value changed since
                        // the last binding pass is what gets passed along with the clicked view.
                        com.lanmerix.map_contact_feature.utils.DataBindingUtils.onButtonClick(callbackArg_0, activityFeatureMapContactPage.getShareWeb());
                    }
                }
                break;
            }
            // Id 4 comes from mCallback21 on ibYoutube and passes the YouTube share string.
            case 4: {
                // null activity
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    // null activity.feature
                    com.lanmerix.map_contact_feature.config.VFMapContactFeature activityFeature = activity.getFeature();
                    // null activity.feature.mapContactPage
                    boolean activityFeatureMapContactPageJavaLangObjectNull = false;
                    com.lanmerix.map_contact_feature.models.VFMapContactPage activityFeatureMapContactPage = null;
                    if ((activityFeature) != (null)) {
                        activityFeatureMapContactPage = activityFeature.getMapContactPage();
                    }
                    activityFeatureMapContactPageJavaLangObjectNull = (activityFeatureMapContactPage) != (null);

                    if (activityFeatureMapContactPageJavaLangObjectNull) {

                        com.lanmerix.map_contact_feature.utils.DataBindingUtils.onButtonClick(callbackArg_0, activityFeatureMapContactPage.getShareYoutube());
                    }
                }
                break;
            }
            // Id 2 comes from mCallback19 on ibXing and passes the Xing share string.
            case 2: {
                // null activity
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    // null activity.feature
                    com.lanmerix.map_contact_feature.config.VFMapContactFeature activityFeature = activity.getFeature();
                    // null activity.feature.mapContactPage
                    boolean activityFeatureMapContactPageJavaLangObjectNull = false;
                    com.lanmerix.map_contact_feature.models.VFMapContactPage activityFeatureMapContactPage = null;
                    if ((activityFeature) != (null)) {
                        activityFeatureMapContactPage = activityFeature.getMapContactPage();
                    }
                    activityFeatureMapContactPageJavaLangObjectNull = (activityFeatureMapContactPage) != (null);

                    if (activityFeatureMapContactPageJavaLangObjectNull) {

                        com.lanmerix.map_contact_feature.utils.DataBindingUtils.onButtonClick(callbackArg_0, activityFeatureMapContactPage.getShareXing());
                    }
                }
                break;
            }
            // Id 3 comes from mCallback20 on ibLinkedin and passes the LinkedIn share string.
            case 3: {
                // null activity
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    // null activity.feature
                    com.lanmerix.map_contact_feature.config.VFMapContactFeature activityFeature = activity.getFeature();
                    // null activity.feature.mapContactPage
                    boolean activityFeatureMapContactPageJavaLangObjectNull = false;
                    com.lanmerix.map_contact_feature.models.VFMapContactPage activityFeatureMapContactPage = null;
                    if ((activityFeature) != (null)) {
                        activityFeatureMapContactPage = activityFeature.getMapContactPage();
                    }
                    activityFeatureMapContactPageJavaLangObjectNull = (activityFeatureMapContactPage) != (null);

                    if (activityFeatureMapContactPageJavaLangObjectNull) {

                        com.lanmerix.map_contact_feature.utils.DataBindingUtils.onButtonClick(callbackArg_0, activityFeatureMapContactPage.getShareLinkedin());
                    }
                }
                break;
            }
            // Id 5 comes from mCallback22 on ibInstagram and passes the Instagram share string.
            case 5: {
                // null activity
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    // null activity.feature
                    com.lanmerix.map_contact_feature.config.VFMapContactFeature activityFeature = activity.getFeature();
                    // null activity.feature.mapContactPage
                    boolean activityFeatureMapContactPageJavaLangObjectNull = false;
                    com.lanmerix.map_contact_feature.models.VFMapContactPage activityFeatureMapContactPage = null;
                    if ((activityFeature) != (null)) {
                        activityFeatureMapContactPage = activityFeature.getMapContactPage();
                    }
                    activityFeatureMapContactPageJavaLangObjectNull = (activityFeatureMapContactPage) != (null);

                    if (activityFeatureMapContactPageJavaLangObjectNull) {

                        com.lanmerix.map_contact_feature.utils.DataBindingUtils.onButtonClick(callbackArg_0, activityFeatureMapContactPage.getShareInstagram());
                    }
                }
                break;
            }
            // Id 1 comes from mCallback18 on ibFacebook and passes the Facebook share string.
            case 1: {
                // null activity
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    // null activity.feature
                    com.lanmerix.map_contact_feature.config.VFMapContactFeature activityFeature = activity.getFeature();
                    // null activity.feature.mapContactPage
                    boolean activityFeatureMapContactPageJavaLangObjectNull = false;
                    com.lanmerix.map_contact_feature.models.VFMapContactPage activityFeatureMapContactPage = null;
                    if ((activityFeature) != (null)) {
                        activityFeatureMapContactPage = activityFeature.getMapContactPage();
                    }
                    activityFeatureMapContactPageJavaLangObjectNull = (activityFeatureMapContactPage) != (null);

                    if (activityFeatureMapContactPageJavaLangObjectNull) {

                        com.lanmerix.map_contact_feature.utils.DataBindingUtils.onButtonClick(callbackArg_0, activityFeatureMapContactPage.getShareFacebook());
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
