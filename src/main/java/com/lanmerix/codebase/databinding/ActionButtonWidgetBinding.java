/*
 * Gives typed access to the single Button of the action_button_widget layout. Instances come from
 * the inflate factories or from bind on an already inflated root. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and the overloads without a component fill
 * in DataBindingUtil.getDefaultComponent(). The bind overloads go through the library's bind and
 * cast the result.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Holds the views of the action_button_widget layout. This layout declares no variables to bind.
 */
public abstract class ActionButtonWidgetBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButtonWidgetButton;

  /**
   * The concrete subclass passes the button it found in slot 1 of its view array. It passes 0 as
   * the local field count because its onFieldChange handles no fields.
   */
  protected ActionButtonWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButtonWidgetButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtonWidgetButton = actionButtonWidgetButton;
  }

  @NonNull
  public static ActionButtonWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionButtonWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActionButtonWidgetBinding>inflateInternal(inflater, R.layout.action_button_widget, root, attachToRoot, component);
  }

  @NonNull
  public static ActionButtonWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and attachToRoot
    // false, so the caller must attach the returned root to a view hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionButtonWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActionButtonWidgetBinding>inflateInternal(inflater, R.layout.action_button_widget, null, false, component);
  }

  public static ActionButtonWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActionButtonWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a action_button_widget layout for this cast to hold.
    return (ActionButtonWidgetBinding)bind(component, view, R.layout.action_button_widget);
  }
}
