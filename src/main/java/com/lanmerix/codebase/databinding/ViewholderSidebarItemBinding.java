package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Typed handle for viewholder_sidebar_item. It declares no variables; every view with an id is a
 * field.
 */
public abstract class ViewholderSidebarItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  protected ViewholderSidebarItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
  }

  @NonNull
  public static ViewholderSidebarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other inflate method instead:
   * inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
   */
  @NonNull
  @Deprecated
  public static ViewholderSidebarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewholderSidebarItemBinding>inflateInternal(inflater, R.layout.viewholder_sidebar_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderSidebarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other inflate method instead:
   * inflate(@NonNull LayoutInflater inflater)
   */
  @NonNull
  @Deprecated
  public static ViewholderSidebarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewholderSidebarItemBinding>inflateInternal(inflater, R.layout.viewholder_sidebar_item, null, false, component);
  }

  public static ViewholderSidebarItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other bind method instead:
   * bind(@NonNull View view)
   */
  @Deprecated
  public static ViewholderSidebarItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a viewholder_sidebar_item layout for this cast to hold.
    return (ViewholderSidebarItemBinding)bind(component, view, R.layout.viewholder_sidebar_item);
  }
}
