/*
 * Defines the abstract binding for the activity_atlas_starting layout. It holds that layout's four
 * views as final fields and offers static factories that inflate the layout or bind an existing
 * view tree. Each factory without a component argument passes DataBindingUtil's default component
 * to its twin, which calls ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_atlas_starting. The library's concrete subclass fills the fields through the
 * constructor.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Represent binding of the layout
 */
public abstract class ActivityAtlasStartingBinding extends ViewDataBinding {
    /**
     * The four view fields are assigned once in the constructor and never reassigned.
     */
    @NonNull
    public final TextView atlasInstallingTextView;
    @NonNull
    public final FrameLayout overlayContainer;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final FrameLayout rootFrameLayout;

    /**
     * _localFieldCount goes to ViewDataBinding, which sizes its tracking of observed fields with
     * it. The view parameters are positional, so a subclass must pass them in this order.
     */
    protected ActivityAtlasStartingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView atlasInstallingTextView, FrameLayout overlayContainer, ProgressBar progressBar,
            FrameLayout rootFrameLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.atlasInstallingTextView = atlasInstallingTextView;
        this.overlayContainer = overlayContainer;
        this.progressBar = progressBar;
        this.rootFrameLayout = rootFrameLayout;
    }

    /**
     * When attachToRoot is true, the inflated view is added to root.
     */
    @NonNull
    public static ActivityAtlasStartingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAtlasStartingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // inflateInternal builds the binding registered for this layout id. The type argument
        // fixes the return type.
        return ViewDataBinding.<ActivityAtlasStartingBinding>inflateInternal(inflater, R.layout.activity_atlas_starting, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent.
     */
    @NonNull
    public static ActivityAtlasStartingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAtlasStartingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent means the root view's layout parameters are not resolved against any
        // container.
        return ViewDataBinding.<ActivityAtlasStartingBinding>inflateInternal(inflater, R.layout.activity_atlas_starting, null, false, component);
    }

    public static ActivityAtlasStartingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAtlasStartingBinding bind(@NonNull View view, @Nullable Object component) {
        // The static ViewDataBinding.bind creates the binding for an already inflated tree of this
        // layout; the cast narrows its result.
        return (ActivityAtlasStartingBinding)bind(component, view, R.layout.activity_atlas_starting);
    }
}
