/*
 * Gives access to the fragment_feature_slide_page layout, whose single view is its root scroll
 * view. The inflate and bind overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated ones, which hand the layout id to
 * ViewDataBinding. FragmentFeatureSlidePageBindingImpl then casts slot 0 of its one-slot mapped
 * array into the constructor.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Holds the views of the fragment_feature_slide_page layout: one launch screen slide, whose root
 * scroll view takes the slide's rows. This layout declares no variables to bind.
 */
public abstract class FragmentFeatureSlidePageBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView pageScroll;

  /**
   * pageScroll is the same view as getRoot(), since the Impl passes slot 0 for it.
   */
  protected FragmentFeatureSlidePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView pageScroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pageScroll = pageScroll;
  }

  @NonNull
  public static FragmentFeatureSlidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeatureSlidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root parameter is a parent ViewGroup, not pageScroll; with attachToRoot true the
    // inflated layout is added to it.
    return ViewDataBinding.<FragmentFeatureSlidePageBinding>inflateInternal(inflater, R.layout.fragment_feature_slide_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeatureSlidePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeatureSlidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the scroll view's layout_ attributes are dropped by LayoutInflater.
    return ViewDataBinding.<FragmentFeatureSlidePageBinding>inflateInternal(inflater, R.layout.fragment_feature_slide_page, null, false, component);
  }

  public static FragmentFeatureSlidePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeatureSlidePageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_feature_slide_page layout for this cast to hold.
    return (FragmentFeatureSlidePageBinding)bind(component, view, R.layout.fragment_feature_slide_page);
  }
}
