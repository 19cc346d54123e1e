/*
 * Gives typed access to the seventeen views of the activity_smartview_collection layout and holds
 * one bindable feature object. The protected constructor takes every view from a subclass and
 * stores each in a final field. The feature value lives in mFeature, but only a subclass
 * implements setFeature. Instances come from inflate, which creates the layout through
 * ViewDataBinding.inflateInternal, or from bind, which attaches to a root that is already
 * inflated. The overloads without a component fill in DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated overloads that take one.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lanmerix.codebase.R;
import com.lanmerix.smartview_collection.model.VFSMartviewCollectionFeature;

public abstract class ActivitySmartviewCollectionBinding extends ViewDataBinding {
  /**
   * Each view field is final and marked NonNull, so it is assigned exactly once and never
   * reassigned while the binding exists.
   */
  @NonNull
  public final LinearLayout actionButtonContainer;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView backgroundImageView;

  @NonNull
  public final AppCompatImageButton bookmarkButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AppCompatImageView logoImageView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView noItemAvailableTextView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final CardView searchViewCardviewContainer;

  @NonNull
  public final AppCompatImageButton shareButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final LinearLayout topButtonContainer;

  /**
   * Protected so the implementing setter can assign it. It holds null until setFeature runs, and
   * getFeature hands it back unchanged.
   */
  @Bindable
  protected VFSMartviewCollectionFeature mFeature;

  /**
   * Only a subclass can call this. It must pass the resolved views in this exact parameter order,
   * since several share a type (two LinearLayouts, two TextViews, two image buttons, two image
   * views) and a swap would compile silently.
   */
  protected ActivitySmartviewCollectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout actionButtonContainer, AppBarLayout appBarLayout,
      AppCompatImageView backgroundImageView, AppCompatImageButton bookmarkButton,
      CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator,
      AppCompatImageView logoImageView, NestedScrollView nestedScrollView,
      TextView noItemAvailableTextView, RecyclerView recycler, ConstraintLayout rootLayout,
      SearchView searchView, CardView searchViewCardviewContainer, AppCompatImageButton shareButton,
      SwipeRefreshLayout swipeRefreshLayout, TextView titleTextView,
      LinearLayout topButtonContainer) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track, and it is passed
    // through untouched.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtonContainer = actionButtonContainer;
    this.appBarLayout = appBarLayout;
    this.backgroundImageView = backgroundImageView;
    this.bookmarkButton = bookmarkButton;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.logoImageView = logoImageView;
    this.nestedScrollView = nestedScrollView;
    this.noItemAvailableTextView = noItemAvailableTextView;
    this.recycler = recycler;
    this.rootLayout = rootLayout;
    this.searchView = searchView;
    this.searchViewCardviewContainer = searchViewCardviewContainer;
    this.shareButton = shareButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleTextView = titleTextView;
    this.topButtonContainer = topButtonContainer;
  }

  /**
   * Whether storing a feature also marks the binding dirty and schedules a rebind depends on the
   * subclass.
   */
  public abstract void setFeature(@Nullable VFSMartviewCollectionFeature feature);

  @Nullable
  public VFSMartviewCollectionFeature getFeature() {
    // Returns the stored reference itself, so changes made to that object through the result are
    // visible to anyone else holding it.
    return mFeature;
  }

  @NonNull
  public static ActivitySmartviewCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same meaning as LayoutInflater: attachToRoot true adds the layout to root, and false only
    // uses root for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySmartviewCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Creates the layout for activity_smartview_collection and returns the binding the library
    // made for it, typed through the explicit generic argument.
    return ViewDataBinding.<ActivitySmartviewCollectionBinding>inflateInternal(inflater, R.layout.activity_smartview_collection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySmartviewCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards the default component to the overload that inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySmartviewCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached root view that the caller must
    // attach, for instance through setContentView.
    return ViewDataBinding.<ActivitySmartviewCollectionBinding>inflateInternal(inflater, R.layout.activity_smartview_collection, null, false, component);
  }

  public static ActivitySmartviewCollectionBinding bind(@NonNull View view) {
    // Expects view to be the root of this layout. Nothing is inflated; the binding is found or
    // created for the existing tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySmartviewCollectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the library returns a binding built for activity_smartview_collection.
    return (ActivitySmartviewCollectionBinding)bind(component, view, R.layout.activity_smartview_collection);
  }
}
