/*
 * Exposes the single text view of the price widget and offers static factories. inflate creates
 * the views from R.layout.price_widget, and bind attaches to views that already exist. The
 * overloads without a component fill in DataBindingUtil's default component and forward to the
 * deprecated ones. Those hand off to ViewDataBinding, which builds the concrete subclass.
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
 * Holds the views of the price_widget layout. This layout declares no variables to bind.
 */
public abstract class PriceWidgetBinding extends ViewDataBinding {
  @NonNull
  public final TextView priceWidgetTextView;

  /**
   * Subclasses pass the text view they looked up. _localFieldCount is the number of observable
   * fields they track, which is zero in the concrete class.
   */
  protected PriceWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView priceWidgetTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceWidgetTextView = priceWidgetTextView;
  }

  @NonNull
  public static PriceWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, which stays null unless the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PriceWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PriceWidgetBinding>inflateInternal(inflater, R.layout.price_widget, root, attachToRoot, component);
  }

  @NonNull
  public static PriceWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PriceWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root is detached and receives no layout parameters
    // from a parent.
    return ViewDataBinding.<PriceWidgetBinding>inflateInternal(inflater, R.layout.price_widget, null, false, component);
  }

  public static PriceWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PriceWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a price_widget layout for this cast to hold.
    return (PriceWidgetBinding)bind(component, view, R.layout.price_widget);
  }
}
