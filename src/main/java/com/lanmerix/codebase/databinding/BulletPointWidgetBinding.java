/*
 * Declares the binding type for bullet_point_widget, whose one exposed view is the LinearLayout
 * bulletLinearLayout. The component-free inflate and bind overloads fill in DataBindingUtil's
 * default component and forward to the deprecated ones. Those pass R.layout.bullet_point_widget to
 * inflateInternal or ViewDataBinding.bind. BulletPointWidgetBindingImpl supplies the LinearLayout
 * through the protected constructor.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Holds the views of the bullet_point_widget layout. This layout declares no variables to bind.
 */
public abstract class BulletPointWidgetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bulletLinearLayout;

  protected BulletPointWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bulletLinearLayout) {
    // The field count goes to ViewDataBinding unchanged; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bulletLinearLayout = bulletLinearLayout;
  }

  @NonNull
  public static BulletPointWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is null, attachToRoot has no effect and the view comes back unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BulletPointWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BulletPointWidgetBinding>inflateInternal(inflater, R.layout.bullet_point_widget, root, attachToRoot, component);
  }

  @NonNull
  public static BulletPointWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BulletPointWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout params from the XML are not applied to a
    // parent.
    return ViewDataBinding.<BulletPointWidgetBinding>inflateInternal(inflater, R.layout.bullet_point_widget, null, false, component);
  }

  /**
   * Takes an existing bullet_point_widget view rather than inflating a new one.
   */
  public static BulletPointWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BulletPointWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a bullet_point_widget layout for this cast to hold.
    return (BulletPointWidgetBinding)bind(component, view, R.layout.bullet_point_widget);
  }
}
