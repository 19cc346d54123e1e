/*
 * Gives typed, final access to the six id-bearing views of the fragment_p3dk_sidebar layout and
 * provides static factories that create or wrap it. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_p3dk_sidebar, and each bind overload ends
 * in ViewDataBinding.bind. The short forms fill in DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated ones. The concrete subclass hands the views to the constructor, so
 * each field is set once and never changes.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Holds the views of the fragment_p3dk_sidebar layout, the side bar of the 3-D activities. It
 * declares no variables.
 */
public abstract class FragmentP3dkSidebarBinding extends ViewDataBinding {
  /**
   * Non-null because the subclass casts it from a filled slot of its id map; the same holds for
   * every view field below.
   */
  @NonNull
  public final Button buttonAddToList;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final ImageButton ibMarkerSettings;

  @NonNull
  public final LinearLayout sidebarRoot;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final LinearLayout widgetsRootLinearLayout;

  /**
   * Called by the subclass with the views it found by id; _localFieldCount tells ViewDataBinding
   * how many observable fields to track, and the subclass passes 0.
   */
  protected FragmentP3dkSidebarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonAddToList, ImageButton buttonClose, ImageButton ibMarkerSettings,
      LinearLayout sidebarRoot, TextView tvPageTitle, LinearLayout widgetsRootLinearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAddToList = buttonAddToList;
    this.buttonClose = buttonClose;
    this.ibMarkerSettings = ibMarkerSettings;
    this.sidebarRoot = sidebarRoot;
    this.tvPageTitle = tvPageTitle;
    this.widgetsRootLinearLayout = widgetsRootLinearLayout;
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentP3dkSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentP3dkSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentP3dkSidebarBinding>inflateInternal(inflater, R.layout.fragment_p3dk_sidebar, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root element are not turned into
   * layout parameters.
   */
  @NonNull
  public static FragmentP3dkSidebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentP3dkSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentP3dkSidebarBinding>inflateInternal(inflater, R.layout.fragment_p3dk_sidebar, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentP3dkSidebarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentP3dkSidebarBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_p3dk_sidebar layout for this cast to hold.
    return (FragmentP3dkSidebarBinding)bind(component, view, R.layout.fragment_p3dk_sidebar);
  }
}
