/*
 * Binds the contact-map layout to a VFMapContactActivity. Colors from VFAppStyle tint the header,
 * root, info text and six social icons, while the activity's mapContactPage supplies the title, a
 * fallback image path and one share string per button, each string driving its button frame. Six
 * click listeners, built once in the constructor with ids 1 to 6, lead into
 * _internalCallbackOnClick, which reads the page again at click time and passes the matching share
 * string to DataBindingUtils.onButtonClick. setActivity sets dirty bit 0x1 and invalidateAll sets
 * 0x2, and executeBindings takes and clears them under the object lock, refreshing only what those
 * bits cover.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class ActivityMapContactBindingImpl extends ActivityMapContactBinding implements com.lanmerix.codebase.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids listed here take slots 23–27, after the 23 tagged views in slots 0–22, which is why
     * mapBindings is asked for 28 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mapview, 23);
        sViewsWithIds.put(R.id.icon_frame, 24);
        sViewsWithIds.put(R.id.iconFrameLinearLayout, 25);
        sViewsWithIds.put(R.id.info_container, 26);
        sViewsWithIds.put(R.id.info_scroll_view, 27);
    }
    // views
    private final android.widget.FrameLayout facebookFrame;
    /**
     * These frames and icons are private because only this class binds them: each frame receives
     * its share string and each icon receives the foreground tint.
     */
    private final android.widget.ImageView facebookIcon;
    private final android.widget.FrameLayout instagramFrame;
    private final android.widget.ImageView instagramIcon;
    private final android.widget.FrameLayout linkedinFrame;
    private final android.widget.ImageView linkedinIcon;
    private final android.widget.FrameLayout webFrame;
    private final android.widget.ImageView webIcon;
    private final android.widget.FrameLayout xingFrame;
    private final android.widget.ImageView xingIcon;
    private final android.widget.FrameLayout youtubeFrame;
    private final android.widget.ImageView youtubeIcon;
    // listeners
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Each listener's id selects a case in _internalCallbackOnClick: 1 reads getShareFacebook, 2
     * getShareXing, 3 getShareLinkedin, 4 getShareYoutube, 5 getShareInstagram and 6 getShareWeb.
     */
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    public ActivityMapContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Slots run frame, icon, button for each network: for example ibFacebook's group uses 4, 5 and
     * 6, ibXing's 7–9, ibLinkedin's 10–12, ibYoutube's 13–15, ibInstagram's 16–18 and ibWeb's
     * 19–21, with header 1, title 2, fallback image 3 and tvInfo 22.
     */
    private ActivityMapContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
            , (android.widget.ScrollView) bindings[27]
            , (android.widget.ImageView) bindings[3]
            , (com.mapbox.mapboxsdk.maps.MapView) bindings[23]
            , (androidx.percentlayout.widget.PercentRelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[2]
            );
        this.headerFrame.setTag(null);
        this.ibFacebook.setTag(null);
        this.ibInstagram.setTag(null);
        this.ibLinkedin.setTag(null);
        this.ibWeb.setTag(null);
        this.ibXing.setTag(null);
        this.ibYoutube.setTag(null);
        this.ivMapfallback.setTag(null);
        // The private views are assigned only after super returns, since the base constructor
        // takes just the public views.
        this.linkedinFrame = (android.widget.FrameLayout) bindings[10];
        this.linkedinFrame.setTag(null);
        this.linkedinIcon = (android.widget.ImageView) bindings[11];
        this.linkedinIcon.setTag(null);
        this.youtubeFrame = (android.widget.FrameLayout) bindings[13];
        this.youtubeFrame.setTag(null);
        this.youtubeIcon = (android.widget.ImageView) bindings[14];
        this.youtubeIcon.setTag(null);
        this.instagramFrame = (android.widget.FrameLayout) bindings[16];
        this.instagramFrame.setTag(null);
        this.instagramIcon = (android.widget.ImageView) bindings[17];
        this.instagramIcon.setTag(null);
        this.webFrame = (android.widget.FrameLayout) bindings[19];
        this.webFrame.setTag(null);
        this.webIcon = (android.widget.ImageView) bindings[20];
        this.webIcon.setTag(null);
        this.facebookFrame = (android.widget.FrameLayout) bindings[4];
        this.facebookFrame.setTag(null);
        this.facebookIcon = (android.widget.ImageView) bindings[5];
        this.facebookIcon.setTag(null);
        this.xingFrame = (android.widget.FrameLayout) bindings[7];
        this.xingFrame.setTag(null);
        this.xingIcon = (android.widget.ImageView) bindings[8];
        this.xingIcon.setTag(null);
        this.rootFrame.setTag(null);
        this.tvInfo.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 5);
        mCallback2 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 2);
        mCallback6 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 6);
        mCallback3 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 1);
        // invalidateAll runs last, after every view and listener field is set, so the first
        // executeBindings finds them all in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops a pending 0x1 without loss, because every 0x3 check below
                // also fires on 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any bit is set, for example between a setActivity and the next
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only BR.activity is accepted; other ids return false, and a value of the wrong type
        // fails the cast.
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.lanmerix.map_contact_feature.activities.VFMapContactActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(com.lanmerix.map_contact_feature.activities.VFMapContactActivity Activity) {
        // notifyPropertyChanged informs observers of BR.activity, and requestRebind schedules
        // executeBindings, which will find bit 0x1 and read the page again.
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
            // Taking and clearing the flags together under the lock means a setActivity during
            // this pass sets its bit again and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fallbackImagePath = null;
        int colorBackground = 0;
        java.lang.String shareFacebook = null;
        int colorText = 0;
        com.lanmerix.map_contact_feature.activities.VFMapContactActivity activity = mActivity;
        java.lang.String shareInstagram = null;
        java.lang.String shareWeb = null;
        int colorForeground = 0;
        java.lang.String shareLinkedin = null;
        java.lang.String shareXing = null;
        com.lanmerix.map_contact_feature.models.VFMapContactPage activityFeatureMapContactPage = null;
        com.lanmerix.map_contact_feature.config.VFMapContactFeature activityFeature = null;
        java.lang.String activityFeatureMapContactPageShareYoutube = null;
        java.lang.String activityFeatureMapContactPageContactHeader = null;

        // Colors are read only on a full refresh; a lone setActivity (flags 0x1) leaves the colors
        // already on the views unchanged.
        if ((dirtyFlags & 0x2L) != 0) {

                // read the app style colors
                colorText = VFAppStyle.getTextColor();
                colorForeground = VFAppStyle.getForegroundColor();
                colorBackground = VFAppStyle.getBackgroundColor();
        }
        if ((dirtyFlags & 0x3L) != 0) {



                // Each link of activity, feature and mapContactPage is checked for null; a null
                // anywhere leaves every page string null, and those nulls still go to the setters
                // below.
                if (activity != null) {
                    // read activity.feature
                    activityFeature = activity.getFeature();
                }


                if (activityFeature != null) {
                    // read activity.feature.mapContactPage
                    activityFeatureMapContactPage = activityFeature.getMapContactPage();
                }


                if (activityFeatureMapContactPage != null) {
                    // read activity.feature.mapContactPage.fallbackImagePath
                    fallbackImagePath = activityFeatureMapContactPage.getFallbackImagePath();
                    // read activity.feature.mapContactPage.contactHeader
                    activityFeatureMapContactPageContactHeader = activityFeatureMapContactPage.getContactHeader();
                    // read activity.feature.mapContactPage.share_xing
                    shareXing = activityFeatureMapContactPage.getShareXing();
                    // read activity.feature.mapContactPage.share_instagram
                    shareInstagram = activityFeatureMapContactPage.getShareInstagram();
                    // read activity.feature.mapContactPage.share_facebook
                    shareFacebook = activityFeatureMapContactPage.getShareFacebook();
                    // read activity.feature.mapContactPage.share_linkedin
                    shareLinkedin = activityFeatureMapContactPage.getShareLinkedin();
                    // read activity.feature.mapContactPage.share_web
                    shareWeb = activityFeatureMapContactPage.getShareWeb();
                    // read activity.feature.mapContactPage.shareYoutube
                    activityFeatureMapContactPageShareYoutube = activityFeatureMapContactPage.getShareYoutube();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Listeners are attached only on a full refresh; because they are the same objects
            // each time, a setActivity pass has no need to attach them again.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.headerFrame, androidx.databinding.adapters.Converters.convertColorToDrawable(colorForeground));
            this.ibFacebook.setOnClickListener(mCallback1);
            this.ibInstagram.setOnClickListener(mCallback5);
            this.ibLinkedin.setOnClickListener(mCallback3);
            this.ibWeb.setOnClickListener(mCallback6);
            this.ibXing.setOnClickListener(mCallback2);
            this.ibYoutube.setOnClickListener(mCallback4);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootFrame, androidx.databinding.adapters.Converters.convertColorToDrawable(colorBackground));
            // tvInfo receives only its text color here; no text is set on it in this method.
            this.tvInfo.setTextColor(colorText);
            // setImageTintList exists from API level 21, so on older builds the icons keep their
            // untinted images.
            if (getBuildSdkInt() >= 21) {
                this.facebookIcon.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorForeground));
            }
            if (getBuildSdkInt() >= 21) {
                this.instagramIcon.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorForeground));
            }
            if (getBuildSdkInt() >= 21) {
                this.linkedinIcon.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorForeground));
            }
            if (getBuildSdkInt() >= 21) {
                this.webIcon.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorForeground));
            }
            if (getBuildSdkInt() >= 21) {
                this.xingIcon.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorForeground));
            }
            if (getBuildSdkInt() >= 21) {
                this.youtubeIcon.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorForeground));
            }
        }
        // Runs on either bit: flags 0x1 & 0x3 is 0x1 and 0x2 & 0x3 is 0x2, both nonzero, so page
        // values are pushed after setActivity and after invalidateAll alike.
        if ((dirtyFlags & 0x3L) != 0) {

            com.lanmerix.map_contact_feature.utils.DataBindingUtils.loadImage(this.ivMapfallback, fallbackImagePath);
            // Each network's frame, not its ImageButton, is passed with that network's share
            // string, which may be null when the page or any link before it is missing.
            com.lanmerix.map_contact_feature.utils.DataBindingUtils.bindButtonVisibility(this.linkedinFrame, shareLinkedin);
            com.lanmerix.map_contact_feature.utils.DataBindingUtils.bindButtonVisibility(this.youtubeFrame, activityFeatureMapContactPageShareYoutube);
            com.lanmerix.map_contact_feature.utils.DataBindingUtils.bindButtonVisibility(this.instagramFrame, shareInstagram);
            com.lanmerix.map_contact_feature.utils.DataBindingUtils.bindButtonVisibility(this.webFrame, shareWeb);
            com.lanmerix.map_contact_feature.utils.DataBindingUtils.bindButtonVisibility(this.facebookFrame, shareFacebook);
            com.lanmerix.map_contact_feature.utils.DataBindingUtils.bindButtonVisibility(this.xingFrame, shareXing);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, activityFeatureMapContactPageContactHeader);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity.feature
        com.lanmerix.map_contact_feature.config.VFMapContactFeature activityFeature = null;
        // activity.feature != null
        boolean activityFeatureJavaLangObjectNull = false;
        // activity.feature.mapContactPage
        com.lanmerix.map_contact_feature.models.VFMapContactPage activityFeatureMapContactPage = null;
        // activity
        com.lanmerix.map_contact_feature.activities.VFMapContactActivity activity = mActivity;
        // activity.feature.mapContactPage != null
        boolean activityFeatureMapContactPageJavaLangObjectNull = false;



        // Values come from mActivity at click time, not from the last executeBindings, so a click
        // after setActivity but before the rebind already sees the new page; a null link or an id
        // outside 1–6 makes the click do nothing.
        switch(sourceId) {
            // Case 4 comes from mCallback4, attached to ibYoutube.
            case 4: {
                // activity
                activity = mActivity;
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    // activity.feature
                    activityFeature = activity.getFeature();
                    // activity.feature != null
                    activityFeatureJavaLangObjectNull = (activityFeature) != (null);
                    if (activityFeatureJavaLangObjectNull) {




                        // activity.feature.mapContactPage
                        activityFeatureMapContactPage = activityFeature.getMapContactPage();
                        // activity.feature.mapContactPage != null
                        activityFeatureMapContactPageJavaLangObjectNull = (activityFeatureMapContactPage) != (null);
                        if (activityFeatureMapContactPageJavaLangObjectNull) {



                            // The clicked view and the share string go to onButtonClick; the
                            // string itself is passed even if the page returns null for it.
                            com.lanmerix.map_contact_feature.utils.DataBindingUtils.onButtonClick(callbackArg_0, activityFeatureMapContactPage.getShareYoutube());
                        }
                    }
                }
                break;
            }
            // Case 5 comes from mCallback5, attached to ibInstagram.
            case 5: {
                // activity
                activity = mActivity;
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    // activity.feature
                    activityFeature = activity.getFeature();
                    // activity.feature != null
                    activityFeatureJavaLangObjectNull = (activityFeature) != (null);
                    if (activityFeatureJavaLangObjectNull) {




                        // activity.feature.mapContactPage
                        activityFeatureMapContactPage = activityFeature.getMapContactPage();
                        // activity.feature.mapContactPage != null
                        activityFeatureMapContactPageJavaLangObjectNull = (activityFeatureMapContactPage) != (null);
                        if (activityFeatureMapContactPageJavaLangObjectNull) {



                            com.lanmerix.map_contact_feature.utils.DataBindingUtils.onButtonClick(callbackArg_0, activityFeatureMapContactPage.getShareInstagram());
                        }
                    }
                }
                break;
            }
            // Case 1 comes from mCallback1, attached to ibFacebook.
            case 1: {
                // activity
                activity = mActivity;
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    // activity.feature
                    activityFeature = activity.getFeature();
                    // activity.feature != null
                    activityFeatureJavaLangObjectNull = (activityFeature) != (null);
                    if (activityFeatureJavaLangObjectNull) {




                        // activity.feature.mapContactPage
                        activityFeatureMapContactPage = activityFeature.getMapContactPage();
                        // activity.feature.mapContactPage != null
                        activityFeatureMapContactPageJavaLangObjectNull = (activityFeatureMapContactPage) != (null);
                        if (activityFeatureMapContactPageJavaLangObjectNull) {



                            com.lanmerix.map_contact_feature.utils.DataBindingUtils.onButtonClick(callbackArg_0, activityFeatureMapContactPage.getShareFacebook());
                        }
                    }
                }
                break;
            }
            // Case 6 comes from mCallback6, attached to ibWeb.
            case 6: {
                // activity
                activity = mActivity;
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    // activity.feature
                    activityFeature = activity.getFeature();
                    // activity.feature != null
                    activityFeatureJavaLangObjectNull = (activityFeature) != (null);
                    if (activityFeatureJavaLangObjectNull) {




                        // activity.feature.mapContactPage
                        activityFeatureMapContactPage = activityFeature.getMapContactPage();
                        // activity.feature.mapContactPage != null
                        activityFeatureMapContactPageJavaLangObjectNull = (activityFeatureMapContactPage) != (null);
                        if (activityFeatureMapContactPageJavaLangObjectNull) {



                            com.lanmerix.map_contact_feature.utils.DataBindingUtils.onButtonClick(callbackArg_0, activityFeatureMapContactPage.getShareWeb());
                        }
                    }
                }
                break;
            }
            // Case 3 comes from mCallback3, attached to ibLinkedin.
            case 3: {
                // activity
                activity = mActivity;
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    // activity.feature
                    activityFeature = activity.getFeature();
                    // activity.feature != null
                    activityFeatureJavaLangObjectNull = (activityFeature) != (null);
                    if (activityFeatureJavaLangObjectNull) {




                        // activity.feature.mapContactPage
                        activityFeatureMapContactPage = activityFeature.getMapContactPage();
                        // activity.feature.mapContactPage != null
                        activityFeatureMapContactPageJavaLangObjectNull = (activityFeatureMapContactPage) != (null);
                        if (activityFeatureMapContactPageJavaLangObjectNull) {



                            com.lanmerix.map_contact_feature.utils.DataBindingUtils.onButtonClick(callbackArg_0, activityFeatureMapContactPage.getShareLinkedin());
                        }
                    }
                }
                break;
            }
            // Case 2 comes from mCallback2, attached to ibXing.
            case 2: {
                // activity
                activity = mActivity;
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    // activity.feature
                    activityFeature = activity.getFeature();
                    // activity.feature != null
                    activityFeatureJavaLangObjectNull = (activityFeature) != (null);
                    if (activityFeatureJavaLangObjectNull) {




                        // activity.feature.mapContactPage
                        activityFeatureMapContactPage = activityFeature.getMapContactPage();
                        // activity.feature.mapContactPage != null
                        activityFeatureMapContactPageJavaLangObjectNull = (activityFeatureMapContactPage) != (null);
                        if (activityFeatureMapContactPageJavaLangObjectNull) {



                            com.lanmerix.map_contact_feature.utils.DataBindingUtils.onButtonClick(callbackArg_0, activityFeatureMapContactPage.getShareXing());
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered in the constructor, there is no observed field to
        // react to, so this always returns false.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
