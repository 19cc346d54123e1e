/*
 * Defines the abstract binding for the activity_grid_navigation_page layout. It exposes twelve
 * views as final fields and three bindable variables: the page activity, a VFGridNavigationPage
 * model and a VFGridNavigationPageFeature config. Each variable has an abstract setter for a
 * concrete subclass to implement and a getter that returns the stored field. The static inflate
 * and bind factories without a component pass DataBindingUtil's default component to their twins,
 * which call ViewDataBinding with R.layout.activity_grid_navigation_page. The subclass hands the
 * views over positionally through the constructor.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.codebase.R;
import com.lanmerix.gridnavigationpage.activities.VFGridNavigationPageActivity;
import com.lanmerix.gridnavigationpage.config.VFGridNavigationPageFeature;
import com.lanmerix.gridnavigationpage.models.VFGridNavigationPage;

/**
 * Represent binding of the layout
 */
public abstract class ActivityGridNavigationPageBinding extends ViewDataBinding {
    /**
     * The view fields are assigned once in the constructor and are never null afterwards, as their
     * annotations declare.
     */
    @NonNull
    public final RecyclerView centerRecycler;
    @NonNull
    public final LinearLayout footerFrame;
    @NonNull
    public final FrameLayout footerSeperator;
    @NonNull
    public final FrameLayout headerFrame;
    @NonNull
    public final ImageButton ibNavBarLeft;
    @NonNull
    public final ImageButton ibNavBarRight;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final FrameLayout navbarSeperator;
    @NonNull
    public final ImageView recyclerBG;
    @NonNull
    public final TextView tvNavBarLeft;
    @NonNull
    public final TextView tvNavBarRight;
    @NonNull
    public final TextView tvTitle;

    @Bindable
    protected VFGridNavigationPageActivity mActivity;
    @Bindable
    protected VFGridNavigationPage mPage;
    @Bindable
    protected VFGridNavigationPageFeature mFeature;

    /**
     * Twelve positional view parameters follow _localFieldCount. A subclass must pass them in
     * exactly this order, or the casts will put views into the wrong fields.
     */
    protected ActivityGridNavigationPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView centerRecycler, LinearLayout footerFrame, FrameLayout footerSeperator,
            FrameLayout headerFrame, ImageButton ibNavBarLeft, ImageButton ibNavBarRight, ImageView ivLogo,
            FrameLayout navbarSeperator, ImageView recyclerBG, TextView tvNavBarLeft, TextView tvNavBarRight,
            TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.centerRecycler = centerRecycler;
        this.footerFrame = footerFrame;
        this.footerSeperator = footerSeperator;
        this.headerFrame = headerFrame;
        this.ibNavBarLeft = ibNavBarLeft;
        this.ibNavBarRight = ibNavBarRight;
        this.ivLogo = ivLogo;
        this.navbarSeperator = navbarSeperator;
        this.recyclerBG = recyclerBG;
        this.tvNavBarLeft = tvNavBarLeft;
        this.tvNavBarRight = tvNavBarRight;
        this.tvTitle = tvTitle;
    }

    /**
     * The subclass decides whether storing the activity also marks bindings dirty.
     */
    public abstract void setActivity(@Nullable VFGridNavigationPageActivity activity);

    @Nullable
    public VFGridNavigationPageActivity getActivity() {
        // Returns the last activity passed to setActivity, or null.
        return mActivity;
    }

    /**
     * The implementation stores the page into mPage, the field that getPage returns.
     */
    public abstract void setPage(@Nullable VFGridNavigationPage page);

    @Nullable
    public VFGridNavigationPage getPage() {
        // Null until setPage has been called.
        return mPage;
    }

    /**
     * The implementation stores the config into mFeature, the field that getFeature returns.
     */
    public abstract void setFeature(@Nullable VFGridNavigationPageFeature feature);

    @Nullable
    public VFGridNavigationPageFeature getFeature() {
        // Null until setFeature has been called.
        return mFeature;
    }

    @NonNull
    public static ActivityGridNavigationPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated tree is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGridNavigationPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // inflateInternal creates the binding registered for this layout id.
        return ViewDataBinding.<ActivityGridNavigationPageBinding>inflateInternal(inflater, R.layout.activity_grid_navigation_page, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGridNavigationPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGridNavigationPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent, the root view's layout parameters are not resolved against any
        // container.
        return ViewDataBinding.<ActivityGridNavigationPageBinding>inflateInternal(inflater, R.layout.activity_grid_navigation_page, null, false, component);
    }

    public static ActivityGridNavigationPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGridNavigationPageBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding for an already inflated tree of this layout, then narrows the
        // ViewDataBinding result to this type.
        return (ActivityGridNavigationPageBinding)bind(component, view, R.layout.activity_grid_navigation_page);
    }
}
