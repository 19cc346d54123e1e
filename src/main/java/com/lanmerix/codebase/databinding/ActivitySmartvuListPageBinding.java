/*
 * Gives typed access to the list-page views, holds the page model as a @Bindable property, and
 * offers static inflate and bind factories fixed to R.layout.activity_smartvu_list_page. The
 * overloads that take no component forward to their deprecated twins with
 * DataBindingUtil.getDefaultComponent(). Those twins call ViewDataBinding.inflateInternal or the
 * bind helper. The subclass ActivitySmartvuListPageBindingImpl implements setFeature and the pass
 * that copies feature values onto these views. Until a caller sets a feature, getFeature returns
 * null.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;
import com.lanmerix.smartvu_list.model.VFSmartVuListPageFeature;

/**
 * Every view field is final and set once, in the constructor, from arguments the subclass passes
 * in a fixed positional order.
 */
public abstract class ActivitySmartvuListPageBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;

    @NonNull
    public final android.widget.ImageView backgroundImageView;

    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final android.widget.FrameLayout contentContainer;

    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;

    /**
     * Layout root: the subclass takes it from slot 0 of its bindings array and sets its background
     * from the feature's background color.
     */
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

    @NonNull
    public final android.widget.FrameLayout drawerRootFrame;

    /**
     * A plain View drawn as a colored strip. Its background follows the feature's header highlight
     * color.
     */
    @NonNull
    public final android.view.View headerSeparator;

    @NonNull
    public final android.widget.TextView noItemAvailableTextView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final androidx.appcompat.widget.SearchView searchView;

    @NonNull
    public final androidx.cardview.widget.CardView searchViewCardviewContainer;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Its background follows the feature's header color.
     */
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.TextView toolbarTitle;

    /**
     * Written only by the subclass's setFeature and read again on every binding pass. Null until a
     * feature is set.
     */
    @Bindable
    protected VFSmartVuListPageFeature mFeature;

    /**
     * _localFieldCount is the number of observable fields the binding watches; the subclass passes
     * 0. Views arrive in alphabetical order of field name and are stored as given, so any new view
     * must go in the same position in both this list and the subclass call.
     */
    protected ActivitySmartvuListPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout
        , android.widget.ImageView backgroundImageView
        , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar
        , android.widget.FrameLayout contentContainer
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinator
        , androidx.drawerlayout.widget.DrawerLayout drawerLayout
        , android.widget.FrameLayout drawerRootFrame
        , android.view.View headerSeparator
        , android.widget.TextView noItemAvailableTextView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.appcompat.widget.SearchView searchView
        , androidx.cardview.widget.CardView searchViewCardviewContainer
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView toolbarTitle
    ) {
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
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * The implementation stores the feature, sets the feature-changed bit and schedules a rebind.
     * It accepts null.
     */
    public abstract void setFeature(@Nullable VFSmartVuListPageFeature Feature);

    @Nullable
    public VFSmartVuListPageFeature getFeature() {
        return mFeature;
    }

    @NonNull
    public static ActivitySmartvuListPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component. When attachToRoot is false, root only supplies
        // layout params and the inflated view is not added to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySmartvuListPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the fixed layout resource and returns the binding the library
        // creates for it, which is narrowed here by cast.
        return (ActivitySmartvuListPageBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_smartvu_list_page, root, attachToRoot, component);
    }
    @NonNull
    public static ActivitySmartvuListPageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySmartvuListPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the new root gets no layout params from a
        // container.
        return (ActivitySmartvuListPageBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_smartvu_list_page, null, false, component);
    }
    public static ActivitySmartvuListPageBinding bind(@NonNull android.view.View view) {
        // Binds a view already inflated from this layout, for example by setContentView, instead
        // of inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySmartvuListPageBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The layout id tells the library which binding class to create for the view.
        return (ActivitySmartvuListPageBinding)bind(component, view, R.layout.activity_smartvu_list_page);
    }
}
