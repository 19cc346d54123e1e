/*
 * Declares the binding type for the list page screen layout. It exposes fourteen views as public
 * final fields and holds one bindable feature variable. Static factories inflate or bind
 * activity_list_page_screen. The constructor only stores the views a subclass passes in, and
 * setFeature is left to that subclass. getFeature returns whatever was last stored in mFeature,
 * which is null before any set.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lanmerix.codebase.R;
import com.lanmerix.listpagescreen.feature.VFListPageScreenFeature;

public abstract class ActivityListPageScreenBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ImageView backgroundImageView;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final FrameLayout drawerRootFrame;
    /**
     * Typed as a plain View, so callers can use only View methods on the separator without a cast.
     */
    @NonNull
    public final View headerSeparator;
    @NonNull
    public final TextView noItemAvailableTextView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final CardView searchViewCardviewContainer;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Marked bindable so a BR id exists for feature, which setVariable and property change
     * notifications use.
     */
    @Bindable
    protected VFListPageScreenFeature mFeature;

    /**
     * Parameters follow the field order, so a subclass must pass its views in exactly this
     * sequence or they land in the wrong fields.
     */
    protected ActivityListPageScreenBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppBarLayout appBarLayout, ImageView backgroundImageView,
        CollapsingToolbarLayout collapsingToolbar, FrameLayout contentContainer,
        CoordinatorLayout coordinator, DrawerLayout drawerLayout, FrameLayout drawerRootFrame,
        View headerSeparator, TextView noItemAvailableTextView, RecyclerView recyclerView,
        SearchView searchView, CardView searchViewCardviewContainer,
        SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar) {
        // The base constructor receives the root view and the number of observable fields to
        // watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.backgroundImageView = backgroundImageView;
        this.collapsingToolbar = collapsingToolbar;
        this.contentContainer = contentContainer;
        this.coordinator = coordinator;
        this.drawerLayout = drawerLayout;
        this.drawerRootFrame = drawerRootFrame;
        this.headerSeparator = headerSeparator;
        this.noItemAvailableTextView = noItemAvailableTextView;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.searchViewCardviewContainer = searchViewCardviewContainer;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

    /**
     * Abstract so the subclass decides whether setting the feature marks a dirty bit and schedules
     * a pass.
     */
    public abstract void setFeature(@Nullable VFListPageScreenFeature feature);

    @Nullable
    public VFListPageScreenFeature getFeature() {
        return mFeature;
    }

    @NonNull
    public static ActivityListPageScreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The deprecated overloads take the component as an untyped Object and pass it straight
     * through.
     */
    @Deprecated
    @NonNull
    public static ActivityListPageScreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityListPageScreenBinding>inflateInternal(inflater, R.layout.activity_list_page_screen, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityListPageScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityListPageScreenBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityListPageScreenBinding>inflateInternal(inflater, R.layout.activity_list_page_screen, null, false, component);
    }

    @NonNull
    public static ActivityListPageScreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityListPageScreenBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityListPageScreenBinding) bind(component, view, R.layout.activity_list_page_screen);
    }
}
