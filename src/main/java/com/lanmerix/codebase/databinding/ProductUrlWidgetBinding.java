/*
 * Exposes the single button of the product URL widget and supplies static factories. inflate
 * builds the views from R.layout.product_url_widget, and bind wraps an existing tree of that
 * layout. Overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated overloads. Those overloads defer to ViewDataBinding to create the concrete subclass.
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
 * Holds the views of the product_url_widget layout. This layout declares no variables to bind.
 */
public abstract class ProductUrlWidgetBinding extends ViewDataBinding {
  @NonNull
  public final Button urlWidgetButton;

  /**
   * The button comes from the subclass, which found it by id. _localFieldCount tells the base
   * class how many observable fields to track.
   */
  protected ProductUrlWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button urlWidgetButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.urlWidgetButton = urlWidgetButton;
  }

  @NonNull
  public static ProductUrlWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductUrlWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new views are added to root at once; with false, root only
    // provides layout parameters.
    return ViewDataBinding.<ProductUrlWidgetBinding>inflateInternal(inflater, R.layout.product_url_widget, root, attachToRoot, component);
  }

  @NonNull
  public static ProductUrlWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductUrlWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false leave the returned root detached, so the caller must place it in a
    // container.
    return ViewDataBinding.<ProductUrlWidgetBinding>inflateInternal(inflater, R.layout.product_url_widget, null, false, component);
  }

  public static ProductUrlWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductUrlWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a product_url_widget layout for this cast to hold.
    return (ProductUrlWidgetBinding)bind(component, view, R.layout.product_url_widget);
  }
}
