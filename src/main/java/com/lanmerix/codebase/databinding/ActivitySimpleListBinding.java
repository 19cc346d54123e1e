/*
 * Gives typed access to the activity_simple_list layout's seven views and holds a bindable feature
 * object. The protected constructor stores views supplied by a subclass. That subclass implements
 * setFeature, while the value is kept in mFeature and read back through getFeature. Instances come
 * from inflate, which creates the layout, or bind, which wraps an existing root. The overloads
 * without a component use DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * overloads that take a component explicitly.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.lanmerix.codebase.R;
import com.lanmerix.simple_list.VFSimpleListFeature;

public abstract class ActivitySimpleListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView groupRecyclerView;

  @NonNull
  public final TextView noItemAvailableTextView;

  @NonNull
  public final LinearLayout simpleListRoot;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written by the subclass setter. It is null until setFeature is called, and getFeature returns
   * it without any copy or check.
   */
  @Bindable
  protected VFSimpleListFeature mFeature;

  /**
   * Views arrive already resolved from the inflated hierarchy, in parameter order. The local field
   * count is forwarded to ViewDataBinding unchanged.
   */
  protected ActivitySimpleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, FrameLayout contentContainer, CoordinatorLayout coordinator,
      RecyclerView groupRecyclerView, TextView noItemAvailableTextView,
      LinearLayout simpleListRoot, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.contentContainer = contentContainer;
    this.coordinator = coordinator;
    this.groupRecyclerView = groupRecyclerView;
    this.noItemAvailableTextView = noItemAvailableTextView;
    this.simpleListRoot = simpleListRoot;
    this.toolbar = toolbar;
  }

  /**
   * The implementing subclass decides how a new feature reaches the views, for example by
   * scheduling a rebind.
   */
  public abstract void setFeature(@Nullable VFSimpleListFeature feature);

  @Nullable
  public VFSimpleListFeature getFeature() {
    return mFeature;
  }

  @NonNull
  public static ActivitySimpleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated layout to root. False uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySimpleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Creates the view tree for activity_simple_list with the given component and returns the
    // binding the library created for it.
    return ViewDataBinding.<ActivitySimpleListBinding>inflateInternal(inflater, R.layout.activity_simple_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySimpleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySimpleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the caller receives a detached root view to
    // place itself.
    return ViewDataBinding.<ActivitySimpleListBinding>inflateInternal(inflater, R.layout.activity_simple_list, null, false, component);
  }

  public static ActivitySimpleListBinding bind(@NonNull View view) {
    // Expects view to be the root of an inflated activity_simple_list. The binding is looked up or
    // created for it, not inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySimpleListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library returns a binding for this layout id.
    return (ActivitySimpleListBinding)bind(component, view, R.layout.activity_simple_list);
  }
}
