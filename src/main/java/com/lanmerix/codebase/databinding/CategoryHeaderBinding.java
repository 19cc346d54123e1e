/*
 * Declares the binding type for category_header. It exposes three views plus a bindable
 * ConfigProperties held in mConfigProp. The setter is abstract. CategoryHeaderBindingImpl's
 * version stores the value, sets a dirty bit, notifies BR.configProp and requests a rebind, and
 * its executeBindings later writes the title into tvTitle. The inflate and bind overloads without
 * a component fill in DataBindingUtil's default component before forwarding.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;
import com.lanmerix.configurator.model.ConfigProperties;

/**
 * Holds the views of category_header and the ConfigProperties whose title fills tvTitle.
 */
public abstract class CategoryHeaderBinding extends ViewDataBinding {
  /**
   * Assigned once from the subclass; no binding expression writes to it.
   */
  @NonNull
  public final ImageButton ibToggle;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Set through setConfigProp, which also schedules the rebind that copies its title into tvTitle.
   */
  @Bindable
  protected ConfigProperties mConfigProp;

  /**
   * The three views arrive already cast by the subclass, which passes 0 local fields.
   */
  protected CategoryHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton ibToggle, LinearLayout optionsContainer, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibToggle = ibToggle;
    this.optionsContainer = optionsContainer;
    this.tvTitle = tvTitle;
  }

  /**
   * The text in tvTitle changes only after the scheduled rebind, not at the time of this call.
   */
  public abstract void setConfigProp(@Nullable ConfigProperties configProp);

  @Nullable
  public ConfigProperties getConfigProp() {
    // Returns the last value set, or null if the setter was never called.
    return mConfigProp;
  }

  @NonNull
  public static CategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same layout id as the other overloads, so all of them produce the same view tree.
    return ViewDataBinding.<CategoryHeaderBinding>inflateInternal(inflater, R.layout.category_header, root, attachToRoot, component);
  }

  @NonNull
  public static CategoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CategoryHeaderBinding>inflateInternal(inflater, R.layout.category_header, null, false, component);
  }

  /**
   * Assumes the view came from category_header.
   */
  public static CategoryHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CategoryHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a category_header layout for this cast to hold.
    return (CategoryHeaderBinding)bind(component, view, R.layout.category_header);
  }
}
