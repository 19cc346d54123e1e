/*
 * Declares the binding type for the image map layout. It exposes four views as public final fields
 * and holds an activity and a VFImageMapFeature as bindable variables. Static factories inflate or
 * bind the layout, and subclasses implement the two setters.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.lanmerix.codebase.R;
import com.lanmerix.common_tools.utils.CustomToolbar;
import com.lanmerix.imagemap.activities.VFImageMapActivity;
import com.lanmerix.imagemap.config.VFImageMapFeature;

public abstract class ActivityImagemapBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final PercentRelativeLayout rootPercentageRelativeLayout;
    @NonNull
    public final CustomToolbar toolbar;
    @NonNull
    public final CustomToolbar toolbarTrans;
    @Bindable
    protected VFImageMapActivity mActivity;
    @Bindable
    protected VFImageMapFeature mPage;

    /**
     * Only a subclass calls this, passing views already found in the inflated tree;
     * _localFieldCount tells the base class how many observable fields to track.
     */
    protected ActivityImagemapBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView backgroundImage, PercentRelativeLayout rootPercentageRelativeLayout,
        CustomToolbar toolbar, CustomToolbar toolbarTrans) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.rootPercentageRelativeLayout = rootPercentageRelativeLayout;
        this.toolbar = toolbar;
        this.toolbarTrans = toolbarTrans;
    }

    public abstract void setActivity(@Nullable VFImageMapActivity Activity);

    @Nullable
    public VFImageMapActivity getActivity() {
        return mActivity;
    }

    public abstract void setPage(@Nullable VFImageMapFeature Page);

    @Nullable
    public VFImageMapFeature getPage() {
        return mPage;
    }

    @NonNull
    public static ActivityImagemapBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityImagemapBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityImagemapBinding>inflateInternal(inflater, R.layout.activity_imagemap, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityImagemapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityImagemapBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityImagemapBinding>inflateInternal(inflater, R.layout.activity_imagemap, null, false, component);
    }

    @NonNull
    public static ActivityImagemapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityImagemapBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityImagemapBinding) bind(component, view, R.layout.activity_imagemap);
    }
}
