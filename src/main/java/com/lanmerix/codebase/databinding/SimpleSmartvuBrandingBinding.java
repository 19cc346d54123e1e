package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Typed handle for simple_smartvu_branding. It declares no variables and has no views with ids.
 */
public abstract class SimpleSmartvuBrandingBinding extends ViewDataBinding {
  protected SimpleSmartvuBrandingBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SimpleSmartvuBrandingBinding inflate(@NonNull LayoutInflater inflater,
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
  public static SimpleSmartvuBrandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SimpleSmartvuBrandingBinding>inflateInternal(inflater, R.layout.simple_smartvu_branding, root, attachToRoot, component);
  }

  @NonNull
  public static SimpleSmartvuBrandingBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static SimpleSmartvuBrandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SimpleSmartvuBrandingBinding>inflateInternal(inflater, R.layout.simple_smartvu_branding, null, false, component);
  }

  public static SimpleSmartvuBrandingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other bind method instead:
   * bind(@NonNull View view)
   */
  @Deprecated
  public static SimpleSmartvuBrandingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a simple_smartvu_branding layout for this cast to hold.
    return (SimpleSmartvuBrandingBinding)bind(component, view, R.layout.simple_smartvu_branding);
  }
}
