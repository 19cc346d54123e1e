/*
 * Gives typed access to the one ImageView of the viewholder_item layout, built either by inflating
 * that layout or by binding a view already inflated from it. Each public overload without a
 * component argument gets DataBindingUtil.getDefaultComponent() and forwards to its deprecated
 * twin. That twin hands R.layout.viewholder_item to the ViewDataBinding helpers.
 * ViewholderItemBindingImpl supplies the concrete constructor that fills imageView.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Holds the views of the viewholder_item layout, one picker carousel image. This layout declares no
 * variables to bind.
 */
public abstract class ViewholderItemBinding extends ViewDataBinding {
  /**
   * Set once by the constructor; ViewholderItemBindingImpl passes the view it mapped to slot 1
   * from R.id.imageView.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * _localFieldCount is the number of observable fields to watch; ViewholderItemBindingImpl passes
   * 0 because the layout has no variables.
   */
  protected ViewholderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  @NonNull
  public static ViewholderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so callers need none of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewholderItemBinding>inflateInternal(inflater, R.layout.viewholder_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the new hierarchy comes back unattached, and its
    // root layout attributes are not resolved against any parent.
    return ViewDataBinding.<ViewholderItemBinding>inflateInternal(inflater, R.layout.viewholder_item, null, false, component);
  }

  public static ViewholderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a viewholder_item layout for this cast to hold.
    return (ViewholderItemBinding)bind(component, view, R.layout.viewholder_item);
  }
}
