/*
 * Gives typed access to the single ImageButton of the vrmode_widget layout, created by inflating
 * the layout or by binding a view inflated from it. Each overload lacking a component argument
 * forwards DataBindingUtil.getDefaultComponent() to its deprecated twin, which passes
 * R.layout.vrmode_widget to the ViewDataBinding helpers. VrmodeWidgetBindingImpl maps
 * R.id.vrModeButton to slot 1 and calls the constructor here.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Holds the views of the vrmode_widget layout. This layout declares no variables to bind.
 */
public abstract class VrmodeWidgetBinding extends ViewDataBinding {
  /**
   * Public and final, so callers reach the button directly but cannot replace it after
   * construction.
   */
  @NonNull
  public final ImageButton vrModeButton;

  protected VrmodeWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton vrModeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vrModeButton = vrModeButton;
  }

  @NonNull
  public static VrmodeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VrmodeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VrmodeWidgetBinding>inflateInternal(inflater, R.layout.vrmode_widget, root, attachToRoot, component);
  }

  @NonNull
  public static VrmodeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VrmodeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns the hierarchy unattached; the caller decides where to add the binding's getRoot().
    return ViewDataBinding.<VrmodeWidgetBinding>inflateInternal(inflater, R.layout.vrmode_widget, null, false, component);
  }

  public static VrmodeWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated in favour of bind(View), which supplies the default component itself.
   */
  @Deprecated
  public static VrmodeWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a vrmode_widget layout for this cast to hold.
    return (VrmodeWidgetBinding)bind(component, view, R.layout.vrmode_widget);
  }
}
