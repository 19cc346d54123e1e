/*
 * Declares the binding type for configuration_group_widget and holds five views: two
 * LinearLayouts, a TextView, a FrameLayout and an ImageButton. Since nothing is bound, the type
 * only carries view references and static factories. The inflate and bind overloads without a
 * component supply DataBindingUtil's default component and forward to the deprecated overloads.
 * Those call inflateInternal or ViewDataBinding.bind with R.layout.configuration_group_widget.
 */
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Holds the views of the configuration_group_widget layout. This layout declares no variables to bind.
 * The root has animateLayoutChanges set, so it has a LayoutTransition.
 */
public abstract class ConfigurationGroupWidgetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout configurationGroupContainer;

  @NonNull
  public final TextView configurationGroupTitleTextView;

  @NonNull
  public final FrameLayout configurationHeaderFrame;

  @NonNull
  public final ImageButton configuratorGroupToggle;

  @NonNull
  public final LinearLayout rootConfigurationGroupLayout;

  /**
   * The views must be passed in this parameter order; the subclass casts its slots to match.
   */
  protected ConfigurationGroupWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout configurationGroupContainer,
      TextView configurationGroupTitleTextView, FrameLayout configurationHeaderFrame,
      ImageButton configuratorGroupToggle, LinearLayout rootConfigurationGroupLayout) {
    // _localFieldCount goes to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.configurationGroupContainer = configurationGroupContainer;
    this.configurationGroupTitleTextView = configurationGroupTitleTextView;
    this.configurationHeaderFrame = configurationHeaderFrame;
    this.configuratorGroupToggle = configuratorGroupToggle;
    this.rootConfigurationGroupLayout = rootConfigurationGroupLayout;
  }

  @NonNull
  public static ConfigurationGroupWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is null, attachToRoot is ignored and the inflated view comes back unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigurationGroupWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Goes through inflateInternal with the given component rather than creating the binding
    // directly.
    return ViewDataBinding.<ConfigurationGroupWidgetBinding>inflateInternal(inflater, R.layout.configuration_group_widget, root, attachToRoot, component);
  }

  @NonNull
  public static ConfigurationGroupWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigurationGroupWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is returned detached and its root layout params are not resolved
    // against a parent.
    return ViewDataBinding.<ConfigurationGroupWidgetBinding>inflateInternal(inflater, R.layout.configuration_group_widget, null, false, component);
  }

  /**
   * Wraps a view already inflated from configuration_group_widget instead of inflating a new tree.
   */
  public static ConfigurationGroupWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfigurationGroupWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a configuration_group_widget layout for this cast to hold.
    return (ConfigurationGroupWidgetBinding)bind(component, view, R.layout.configuration_group_widget);
  }
}
