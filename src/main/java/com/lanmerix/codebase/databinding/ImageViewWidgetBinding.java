/*
 * Wraps the image_view_widget layout, whose only id-bearing child is an ImageView, and creates it
 * through inflate or bind factories. Each short form supplies
 * DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload. That overload calls
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.image_view_widget.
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
 * Holds the views of the image_view_widget layout. This layout declares no variables to bind.
 */
public abstract class ImageViewWidgetBinding extends ViewDataBinding {
  /**
   * Comes from slot 1 of the id map; slot 0 is the FrameLayout root, which the subclass keeps
   * private.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * The subclass passes 0 for _localFieldCount, as the layout observes no fields.
   */
  protected ImageViewWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  /**
   * attachToRoot true adds the new view to root; false uses root only for layout parameters.
   */
  @NonNull
  public static ImageViewWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageViewWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImageViewWidgetBinding>inflateInternal(inflater, R.layout.image_view_widget, root, attachToRoot, component);
  }

  @NonNull
  public static ImageViewWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageViewWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ImageViewWidgetBinding>inflateInternal(inflater, R.layout.image_view_widget, null, false, component);
  }

  /**
   * Binds a view already inflated from image_view_widget instead of creating one.
   */
  public static ImageViewWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageViewWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a image_view_widget layout for this cast to hold.
    return (ImageViewWidgetBinding)bind(component, view, R.layout.image_view_widget);
  }
}
