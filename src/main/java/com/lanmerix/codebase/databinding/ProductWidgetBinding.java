/*
 * Exposes the product widget's root LinearLayout, its title text and its RecyclerView as public
 * fields, and provides static factories. inflate creates the views from R.layout.product_widget,
 * and bind wraps an existing tree. Entry points without a component pass DataBindingUtil's default
 * component to the deprecated overloads, which leave construction of the subclass to
 * ViewDataBinding. Here the root itself is a named field, so callers can reach it directly.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.codebase.R;

/**
 * Holds the views of the product_widget layout. This layout declares no variables to bind.
 */
public abstract class ProductWidgetBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView productWidgetRecycler;

  /**
   * In the concrete binding this field is slot 0 of the mapped array, the layout root, so it is
   * the same view getRoot returns.
   */
  @NonNull
  public final LinearLayout productWidgetRoot;

  @NonNull
  public final TextView productWidgetTitleTextView;

  /**
   * The parameters are in name order, so a subclass must pass the recycler, root and title in
   * exactly these positions.
   */
  protected ProductWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView productWidgetRecycler, LinearLayout productWidgetRoot,
      TextView productWidgetTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productWidgetRecycler = productWidgetRecycler;
    this.productWidgetRoot = productWidgetRoot;
    this.productWidgetTitleTextView = productWidgetTitleTextView;
  }

  @NonNull
  public static ProductWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the widget is added to root immediately; otherwise root only lends
    // layout parameters.
    return ViewDataBinding.<ProductWidgetBinding>inflateInternal(inflater, R.layout.product_widget, root, attachToRoot, component);
  }

  @NonNull
  public static ProductWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent, so the root gets no parent layout parameters and must be attached by
    // the caller.
    return ViewDataBinding.<ProductWidgetBinding>inflateInternal(inflater, R.layout.product_widget, null, false, component);
  }

  public static ProductWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProductWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a product_widget layout for this cast to hold.
    return (ProductWidgetBinding)bind(component, view, R.layout.product_widget);
  }
}
