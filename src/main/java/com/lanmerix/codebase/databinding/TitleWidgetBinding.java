/*
 * Exposes the one TextView of the title_widget layout as titleTextWidgetText, which the
 * constructor sets once. The static inflate overloads create the view tree from
 * R.layout.title_widget by way of ViewDataBinding.inflateInternal, and bind wraps a root that is
 * already inflated. Overloads that take no component pass DataBindingUtil.getDefaultComponent() to
 * their deprecated counterparts.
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
 * Holds the views of the title_widget layout. This layout declares no variables to bind.
 */
public abstract class TitleWidgetBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleTextWidgetText;

  /**
   * The subclass looks up the TextView in the mapped views and hands it in; the field count is
   * passed through to the base class.
   */
  protected TitleWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleTextWidgetText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTextWidgetText = titleTextWidgetText;
  }

  @NonNull
  public static TitleWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, the view is added to root only when root is non-null and
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TitleWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TitleWidgetBinding>inflateInternal(inflater, R.layout.title_widget, root, attachToRoot, component);
  }

  @NonNull
  public static TitleWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TitleWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach: the caller receives a detached root and must place it in a
    // container.
    return ViewDataBinding.<TitleWidgetBinding>inflateInternal(inflater, R.layout.title_widget, null, false, component);
  }

  /**
   * Works only on a root inflated from title_widget, because the overload it calls casts the
   * result.
   */
  public static TitleWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TitleWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a title_widget layout for this cast to hold.
    return (TitleWidgetBinding)bind(component, view, R.layout.title_widget);
  }
}
