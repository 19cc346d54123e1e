/*
 * Gives typed, final access to fifteen views of the activity_professional layout, from the app bar
 * and collapsing toolbar to the search box, the pull-to-refresh list and the empty-state text. The
 * static inflate methods inflate R.layout.activity_professional through
 * ViewDataBinding.inflateInternal. The bind methods wrap a view tree that was already inflated
 * from that layout. Either way the data binding library creates the layout's binding subclass,
 * whose constructor fills every field once. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads, which do the real work.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lanmerix.codebase.R;

/**
 * Holds the views of the activity_professional layout. This layout declares no variables to bind.
 */
public abstract class ActivityProfessionalBinding extends ViewDataBinding {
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

  /**
   * ActivityProfessionalBindingImpl passes the layout's root view, mapping slot 0, here, so this
   * field and getRoot() name the same view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout drawerRootFrame;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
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

  @NonNull
  public final TextView toolbarTitle;

  protected ActivityProfessionalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageView backgroundImageView,
      CollapsingToolbarLayout collapsingToolbar, FrameLayout contentContainer,
      CoordinatorLayout coordinator, DrawerLayout drawerLayout, FrameLayout drawerRootFrame,
      View headerSeparator, TextView noItemAvailableTextView, RecyclerView recyclerView,
      SearchView searchView, CardView searchViewCardviewContainer,
      SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar, TextView toolbarTitle) {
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
   * With attachToRoot true the inflated tree is added to root. With false, root only supplies
   * layout parameters, as with LayoutInflater.inflate.
   */
  @NonNull
  public static ActivityProfessionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProfessionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_professional and returns the binding created for it, passing the
    // component through as its binding component.
    return ViewDataBinding.<ActivityProfessionalBinding>inflateInternal(inflater, R.layout.activity_professional, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProfessionalBinding inflate(@NonNull LayoutInflater inflater) {
    // Leads to the component overload below, which inflates with a null parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProfessionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityProfessionalBinding>inflateInternal(inflater, R.layout.activity_professional, null, false, component);
  }

  /**
   * Use this when the view tree already exists: the views are looked up under view, not inflated
   * again.
   */
  public static ActivityProfessionalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProfessionalBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a activity_professional layout for this cast to hold.
    return (ActivityProfessionalBinding)bind(component, view, R.layout.activity_professional);
  }
}
