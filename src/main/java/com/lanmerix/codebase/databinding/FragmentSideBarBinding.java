package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Typed handle for fragment_side_bar. It declares no variables, so it only exposes views found by
 * id.
 */
public abstract class FragmentSideBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageButton ibMarkerSize;

  @NonNull
  public final NestedScrollView rootScrollView;

  @NonNull
  public final LinearLayout sideBarRoot;

  @NonNull
  public final LinearLayout srollingBrandingFrame;

  @NonNull
  public final LinearLayout widgetsRootLinearLayout;

  /**
   * _localFieldCount is the number of observed fields, and the only caller shown passes 0.
   */
  protected FragmentSideBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton ibClose, ImageButton ibMarkerSize, NestedScrollView rootScrollView,
      LinearLayout sideBarRoot, LinearLayout srollingBrandingFrame,
      LinearLayout widgetsRootLinearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibClose = ibClose;
    this.ibMarkerSize = ibMarkerSize;
    this.rootScrollView = rootScrollView;
    this.sideBarRoot = sideBarRoot;
    this.srollingBrandingFrame = srollingBrandingFrame;
    this.widgetsRootLinearLayout = widgetsRootLinearLayout;
  }

  /**
   * Uses the app-wide default DataBindingComponent. With attachToRoot false, root only supplies
   * layout params.
   */
  @NonNull
  public static FragmentSideBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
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
  public static FragmentSideBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_side_bar and returns the binding tied to its root view.
    return ViewDataBinding.<FragmentSideBarBinding>inflateInternal(inflater, R.layout.fragment_side_bar, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSideBarBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static FragmentSideBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root has no container layout params until it is added
    // somewhere.
    return ViewDataBinding.<FragmentSideBarBinding>inflateInternal(inflater, R.layout.fragment_side_bar, null, false, component);
  }

  @NonNull
  public static FragmentSideBarBinding bind(@NonNull View view) {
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
  public static FragmentSideBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_side_bar layout, or the cast to this type fails.
    return (FragmentSideBarBinding)bind(component, view, R.layout.fragment_side_bar);
  }
}
