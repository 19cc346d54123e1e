/*
 * Declares the binding type for bullet_point_element, which exposes one TextView and offers static
 * factories. Each overload without a component fills in DataBindingUtil's default component and
 * passes on to the deprecated overload of the same shape. That overload calls inflateInternal or
 * ViewDataBinding.bind with this layout's id. BulletPointElementBindingImpl supplies the TextView
 * through the protected constructor.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Holds the views of the bullet_point_element layout. This layout declares no variables to bind.
 */
public abstract class BulletPointElementBinding extends ViewDataBinding {
  @NonNull
  public final TextView bulletpointPoint;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; the subclass passes 0.
   */
  protected BulletPointElementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bulletpointPoint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bulletpointPoint = bulletpointPoint;
  }

  @NonNull
  public static BulletPointElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is null, LayoutInflater ignores attachToRoot and returns the unattached view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BulletPointElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BulletPointElementBinding>inflateInternal(inflater, R.layout.bullet_point_element, root, attachToRoot, component);
  }

  @NonNull
  public static BulletPointElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BulletPointElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view is neither attached nor given layout params from a
    // parent.
    return ViewDataBinding.<BulletPointElementBinding>inflateInternal(inflater, R.layout.bullet_point_element, null, false, component);
  }

  /**
   * Uses the default component. The view must already be inflated from bullet_point_element.
   */
  public static BulletPointElementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BulletPointElementBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a bullet_point_element layout for this cast to hold.
    return (BulletPointElementBinding)bind(component, view, R.layout.bullet_point_element);
  }
}
