/*
 * Exposes eight views of the fragment_sidebar_building3d layout as typed, non-null fields and
 * holds no bindable variables. Callers get an instance in one of two ways: a static inflate
 * overload inflates the layout, or bind wraps a view tree that already exists. Both paths go
 * through the data binding library, which creates the concrete subclass registered for this layout
 * id. Once created, the binding only holds the view references for the code that uses them.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Abstract so that the rebinding hooks live in the subclass; every field is final and assigned
 * once in the constructor.
 */
public abstract class FragmentSidebarBuilding3dBinding extends ViewDataBinding {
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
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final LinearLayout widgetsRootLinearLayout;

  /**
   * The subclass must pass views in exactly this parameter order; three ImageButtons and three
   * LinearLayouts share types, so a swap would compile and run but wire the wrong view.
   */
  protected FragmentSidebarBuilding3dBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton buttonAddToList, ImageButton buttonClose,
      ImageButton ibMarkerSettings, NestedScrollView rootScrollView, LinearLayout sidebarRoot,
      LinearLayout topLayout, TextView tvPageTitle, LinearLayout widgetsRootLinearLayout) {
    // The local field count goes to the base class unchanged; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAddToList = buttonAddToList;
    this.buttonClose = buttonClose;
    this.ibMarkerSettings = ibMarkerSettings;
    this.rootScrollView = rootScrollView;
    this.sidebarRoot = sidebarRoot;
    this.topLayout = topLayout;
    this.tvPageTitle = tvPageTitle;
    this.widgetsRootLinearLayout = widgetsRootLinearLayout;
  }

  @NonNull
  public static FragmentSidebarBuilding3dBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which stays null unless one was installed through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other inflate method instead:
   * inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
   */
  @Deprecated
  @NonNull
  public static FragmentSidebarBuilding3dBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
    // layout parameters for the new root view.
    return ViewDataBinding.<FragmentSidebarBuilding3dBinding>inflateInternal(inflater, R.layout.fragment_sidebar_building3d, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSidebarBuilding3dBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no container layout parameters until it is
    // added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other inflate method instead:
   * inflate(@NonNull LayoutInflater inflater)
   */
  @Deprecated
  @NonNull
  public static FragmentSidebarBuilding3dBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentSidebarBuilding3dBinding>inflateInternal(inflater, R.layout.fragment_sidebar_building3d, null, false, component);
  }

  @NonNull
  public static FragmentSidebarBuilding3dBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from fragment_sidebar_building3d instead of inflating a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other bind method instead:
   * bind(@NonNull View view)
   */
  @Deprecated
  @NonNull
  public static FragmentSidebarBuilding3dBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of fragment_sidebar_building3d.
    return (FragmentSidebarBuilding3dBinding)bind(component, view, R.layout.fragment_sidebar_building3d);
  }
}
