/*
 * Exposes the launch-screen views as final fields, keeps a VFLaunchScreenFeature as a @Bindable
 * property, and provides static inflate and bind factories tied to
 * R.layout.activity_vflaunch_screen. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated versions, which call
 * ViewDataBinding.inflateInternal or the bind helper. ActivityVflaunchScreenBindingImpl implements
 * setFeature and the pass that applies the feature.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.feature.VFLaunchScreenFeature;

public abstract class ActivityVflaunchScreenBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView backgroundImageView;

    @NonNull
    public final eightbitlab.com.blurview.BlurView blurView;

    /**
     * Its background follows the feature's navbar color.
     */
    @NonNull
    public final android.widget.FrameLayout customNavBar;

    @NonNull
    public final com.lanmerix.launchscreen.model.WrapContentHeightViewPager featurePager;

    @NonNull
    public final android.widget.TextView navBarTitle;

    /**
     * Layout root: the subclass reads it from slot 0 of its bindings array.
     */
    @NonNull
    public final android.widget.FrameLayout rootFrameLayout;

    @NonNull
    public final android.widget.LinearLayout sliderDots;

    /**
     * Null until setFeature is called. The subclass rereads it on each binding pass.
     */
    @Bindable
    protected VFLaunchScreenFeature mFeature;

    /**
     * The subclass passes 0 for _localFieldCount. The views come in alphabetical order of field
     * name and are stored as passed.
     */
    protected ActivityVflaunchScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backgroundImageView
        , eightbitlab.com.blurview.BlurView blurView
        , android.widget.FrameLayout customNavBar
        , com.lanmerix.launchscreen.model.WrapContentHeightViewPager featurePager
        , android.widget.TextView navBarTitle
        , android.widget.FrameLayout rootFrameLayout
        , android.widget.LinearLayout sliderDots
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImageView = backgroundImageView;
        this.blurView = blurView;
        this.customNavBar = customNavBar;
        this.featurePager = featurePager;
        this.navBarTitle = navBarTitle;
        this.rootFrameLayout = rootFrameLayout;
        this.sliderDots = sliderDots;
    }

    /**
     * The implementation stores the feature, flags it changed and schedules a rebind.
     */
    public abstract void setFeature(@Nullable VFLaunchScreenFeature Feature);

    @Nullable
    public VFLaunchScreenFeature getFeature() {
        return mFeature;
    }

    @NonNull
    public static ActivityVflaunchScreenBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot false, root only supplies layout params.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityVflaunchScreenBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the fixed launch-screen layout and narrows the library's binding to this type.
        return (ActivityVflaunchScreenBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_vflaunch_screen, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityVflaunchScreenBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityVflaunchScreenBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attachment, so the root gets no layout params from a container.
        return (ActivityVflaunchScreenBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_vflaunch_screen, null, false, component);
    }
    public static ActivityVflaunchScreenBinding bind(@NonNull android.view.View view) {
        // For a view already inflated from activity_vflaunch_screen.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityVflaunchScreenBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The layout id lets the library choose the binding class for this view.
        return (ActivityVflaunchScreenBinding)bind(component, view, R.layout.activity_vflaunch_screen);
    }
}
