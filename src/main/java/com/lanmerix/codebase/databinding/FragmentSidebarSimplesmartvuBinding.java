package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Typed handle for fragment_sidebar_simplesmartvu. It declares no variables; every view with an id is a
 * field.
 */
public abstract class FragmentSidebarSimplesmartvuBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final ImageButton buttonAddToList;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final ImageButton ibMarkerSettings;

  @NonNull
  public final NestedScrollView rootScrollView;

  @NonNull
  public final LinearLayout sidebarRoot;

  @NonNull
  public final LinearLayout srollingBrandingFrame;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final LinearLayout widgetsRootLinearLayout;

  protected FragmentSidebarSimplesmartvuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bottomFrame, ImageButton buttonAddToList,
      ImageButton buttonClose, ImageButton ibMarkerSettings, NestedScrollView rootScrollView,
      LinearLayout sidebarRoot, LinearLayout srollingBrandingFrame, LinearLayout topLayout,
      TextView tvPageTitle, LinearLayout widgetsRootLinearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomFrame = bottomFrame;
    this.buttonAddToList = buttonAddToList;
    this.buttonClose = buttonClose;
    this.ibMarkerSettings = ibMarkerSettings;
    this.rootScrollView = rootScrollView;
    this.sidebarRoot = sidebarRoot;
    this.srollingBrandingFrame = srollingBrandingFrame;
    this.topLayout = topLayout;
    this.tvPageTitle = tvPageTitle;
    this.widgetsRootLinearLayout = widgetsRootLinearLayout;
  }

  @NonNull
  public static FragmentSidebarSimplesmartvuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other inflate method instead:
   * inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
   */
  @NonNull
  @Deprecated
  public static FragmentSidebarSimplesmartvuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSidebarSimplesmartvuBinding>inflateInternal(inflater, R.layout.fragment_sidebar_simplesmartvu, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSidebarSimplesmartvuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other inflate method instead:
   * inflate(@NonNull LayoutInflater inflater)
   */
  @NonNull
  @Deprecated
  public static FragmentSidebarSimplesmartvuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSidebarSimplesmartvuBinding>inflateInternal(inflater, R.layout.fragment_sidebar_simplesmartvu, null, false, component);
  }

  public static FragmentSidebarSimplesmartvuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other bind method instead:
   * bind(@NonNull View view)
   */
  @Deprecated
  public static FragmentSidebarSimplesmartvuBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_sidebar_simplesmartvu layout for this cast to hold.
    return (FragmentSidebarSimplesmartvuBinding)bind(component, view, R.layout.fragment_sidebar_simplesmartvu);
  }
}
