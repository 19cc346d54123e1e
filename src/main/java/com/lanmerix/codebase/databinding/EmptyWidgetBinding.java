/*
 * Exposes one FrameLayout of the empty_widget layout, the child with id EmptyWidgetFrame, through
 * a final field set by the constructor. EmptyWidgetBindingImpl supplies it from slot 1 and keeps
 * the root FrameLayout from slot 0 in a private field. Callers therefore get the root from
 * getRoot() and the inner frame from this field.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Holds the views of the empty_widget layout. This layout declares no variables to bind.
 * The field EmptyWidgetFrame keeps the capital letter of its id.
 */
public abstract class EmptyWidgetBinding extends ViewDataBinding {
  /**
   * Not the root: the Impl casts bindings[1] for it, while bindings[0] is the outer frame.
   */
  @NonNull
  public final FrameLayout EmptyWidgetFrame;

  protected EmptyWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout EmptyWidgetFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.EmptyWidgetFrame = EmptyWidgetFrame;
  }

  @NonNull
  public static EmptyWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmptyWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.empty_widget; with attachToRoot false, root only provides layout
    // parameters.
    return ViewDataBinding.<EmptyWidgetBinding>inflateInternal(inflater, R.layout.empty_widget, root, attachToRoot, component);
  }

  @NonNull
  public static EmptyWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmptyWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned tree is detached.
    return ViewDataBinding.<EmptyWidgetBinding>inflateInternal(inflater, R.layout.empty_widget, null, false, component);
  }

  public static EmptyWidgetBinding bind(@NonNull View view) {
    // Uses DataBindingUtil.getDefaultComponent() as the component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmptyWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a empty_widget layout for this cast to hold.
    return (EmptyWidgetBinding)bind(component, view, R.layout.empty_widget);
  }
}
