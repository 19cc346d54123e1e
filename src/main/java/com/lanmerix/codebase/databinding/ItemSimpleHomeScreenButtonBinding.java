/*
 * Declares typed handles and two bindable variables, a config and a feature link, for a
 * home-screen button layout, plus static inflate and bind helpers. The concrete subclass
 * implements the setters, which store each value and schedule a rebind. The getters return
 * whatever was last stored, or null before any set.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;
import com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenConfig;
import com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenFeatureLink;

/**
 * Abstract so the subclass supplies setConfig, setFeatureLink and the binding logic.
 */
public abstract class ItemSimpleHomeScreenButtonBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout buttonRoot;

  @NonNull
  public final TextView buttonTextView;

  /**
   * Protected so the subclass setter can write it; it stays null until setConfig runs.
   */
  @Bindable
  protected VFSimpleHomeScreenConfig mConfig;

  @Bindable
  protected VFSimpleHomeScreenFeatureLink mFeatureLink;

  protected ItemSimpleHomeScreenButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout buttonRoot, TextView buttonTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonRoot = buttonRoot;
    this.buttonTextView = buttonTextView;
  }

  /**
   * Null is accepted; the subclass then falls back to zero colors.
   */
  public abstract void setConfig(@Nullable VFSimpleHomeScreenConfig config);

  @Nullable
  public VFSimpleHomeScreenConfig getConfig() {
    // Returns the last value given to setConfig, or null.
    return mConfig;
  }

  public abstract void setFeatureLink(@Nullable VFSimpleHomeScreenFeatureLink featureLink);

  @Nullable
  public VFSimpleHomeScreenFeatureLink getFeatureLink() {
    return mFeatureLink;
  }

  @NonNull
  public static ItemSimpleHomeScreenButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSimpleHomeScreenButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSimpleHomeScreenButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated; the forms without a component argument are preferred.
    return ViewDataBinding.<ItemSimpleHomeScreenButtonBinding>inflateInternal(inflater, R.layout.item_simple_home_screen_button, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemSimpleHomeScreenButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSimpleHomeScreenButtonBinding>inflateInternal(inflater, R.layout.item_simple_home_screen_button, null, false, component);
  }

  public static ItemSimpleHomeScreenButtonBinding bind(@NonNull View view) {
    // The view must be the root of an item_simple_home_screen_button layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSimpleHomeScreenButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding the library returns for this layout id to this type.
    return (ItemSimpleHomeScreenButtonBinding)bind(component, view, R.layout.item_simple_home_screen_button);
  }
}
