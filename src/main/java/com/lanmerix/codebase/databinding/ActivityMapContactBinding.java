/*
 * Declares the views of the activity_map_contact layout as public final fields, together with the
 * bound VFMapContactActivity. Static factories either inflate that layout or bind an already
 * inflated view, passing the layout id to ViewDataBinding, which returns the binding for it. A
 * subclass fills the fields once through the constructor and implements setActivity.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMapContactBinding extends ViewDataBinding {
    public final android.widget.FrameLayout headerFrame;
    public final android.widget.ImageButton ibFacebook;
    public final android.widget.ImageButton ibInstagram;
    public final android.widget.ImageButton ibLinkedin;
    public final android.widget.ImageButton ibWeb;
    public final android.widget.ImageButton ibXing;
    public final android.widget.ImageButton ibYoutube;
    public final android.widget.FrameLayout iconFrame;
    public final android.widget.LinearLayout iconFrameLinearLayout;
    public final android.widget.FrameLayout infoContainer;
    public final android.widget.ScrollView infoScrollView;
    public final android.widget.ImageView ivMapfallback;
    public final com.mapbox.mapboxsdk.maps.MapView mapview;
    public final androidx.percentlayout.widget.PercentRelativeLayout rootFrame;
    public final android.widget.TextView tvInfo;
    public final android.widget.TextView tvTitle;
    @Bindable
    protected com.lanmerix.map_contact_feature.activities.VFMapContactActivity mActivity;

    /**
     * Views are taken in this exact order, so a subclass must pass them in the same sequence;
     * _localFieldCount is the number of observable fields the subclass tracks.
     */
    protected ActivityMapContactBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout headerFrame
        , android.widget.ImageButton ibFacebook
        , android.widget.ImageButton ibInstagram
        , android.widget.ImageButton ibLinkedin
        , android.widget.ImageButton ibWeb
        , android.widget.ImageButton ibXing
        , android.widget.ImageButton ibYoutube
        , android.widget.FrameLayout iconFrame
        , android.widget.LinearLayout iconFrameLinearLayout
        , android.widget.FrameLayout infoContainer
        , android.widget.ScrollView infoScrollView
        , android.widget.ImageView ivMapfallback
        , com.mapbox.mapboxsdk.maps.MapView mapview
        , androidx.percentlayout.widget.PercentRelativeLayout rootFrame
        , android.widget.TextView tvInfo
        , android.widget.TextView tvTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerFrame = headerFrame;
        this.ibFacebook = ibFacebook;
        this.ibInstagram = ibInstagram;
        this.ibLinkedin = ibLinkedin;
        this.ibWeb = ibWeb;
        this.ibXing = ibXing;
        this.ibYoutube = ibYoutube;
        this.iconFrame = iconFrame;
        this.iconFrameLinearLayout = iconFrameLinearLayout;
        this.infoContainer = infoContainer;
        this.infoScrollView = infoScrollView;
        this.ivMapfallback = ivMapfallback;
        this.mapview = mapview;
        this.rootFrame = rootFrame;
        this.tvInfo = tvInfo;
        this.tvTitle = tvTitle;
    }
    /**
     * ActivityMapContactBindingImpl stores the activity, marks it dirty and requests a rebind, so
     * the views change only when bindings next run.
     */
    public abstract void setActivity(com.lanmerix.map_contact_feature.activities.VFMapContactActivity Activity);

    /**
     * Returns the last value passed to setActivity, or null if none has been set.
     */
    public com.lanmerix.map_contact_feature.activities.VFMapContactActivity getActivity() {
        return mActivity;
    }

    /**
     * Uses the default binding component; when attachToRoot is true, the inflated views are added
     * to root.
     */
    public static ActivityMapContactBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMapContactBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal resolves the binding from the layout id, and the result is cast to this
        // layout's binding type.
        return (ActivityMapContactBinding)ViewDataBinding.<ActivityMapContactBinding>inflateInternal(inflater, com.lanmerix.codebase.R.layout.activity_map_contact, root, attachToRoot, component);
    }
    /**
     * Inflates without a parent, so layout params declared on the layout's root view are not
     * applied until the caller adds the view to a parent.
     */
    public static ActivityMapContactBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMapContactBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return (ActivityMapContactBinding)ViewDataBinding.<ActivityMapContactBinding>inflateInternal(inflater, com.lanmerix.codebase.R.layout.activity_map_contact, null, false, component);
    }
    /**
     * view should be the root of a hierarchy inflated from activity_map_contact; the layout id is
     * passed so the binding matches that layout.
     */
    public static ActivityMapContactBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMapContactBinding bind(android.view.View view, Object component) {
        return (ActivityMapContactBinding)bind(component, view, com.lanmerix.codebase.R.layout.activity_map_contact);
    }
}
