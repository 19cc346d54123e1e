/*
 * Gives typed access to the grid and list containers of the media_widget layout, built through
 * static inflate and bind entry points. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those pass
 * R.layout.media_widget to ViewDataBinding, whose concrete binding hands the views it found to the
 * protected constructor.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Holds the views of the media_widget layout. This layout declares no variables to bind.
 */
public abstract class MediaWidgetBinding extends ViewDataBinding {
  /**
   * Both view fields are final and set only in the constructor, so they keep referring to the
   * views of the one inflated layout.
   */
  @NonNull
  public final GridLayout mediaWidgetGridLayout;

  @NonNull
  public final LinearLayout mediaWidgetListLayout;

  protected MediaWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridLayout mediaWidgetGridLayout, LinearLayout mediaWidgetListLayout) {
    // The base class must be built first, and the local field count goes to it unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.mediaWidgetGridLayout = mediaWidgetGridLayout;
    this.mediaWidgetListLayout = mediaWidgetListLayout;
  }

  @NonNull
  public static MediaWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MediaWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id into the given parent and returns its binding cast to
    // this type.
    return ViewDataBinding.<MediaWidgetBinding>inflateInternal(inflater, R.layout.media_widget, root, attachToRoot, component);
  }

  @NonNull
  public static MediaWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MediaWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the view gets no parent layout params and is not attached
    // anywhere.
    return ViewDataBinding.<MediaWidgetBinding>inflateInternal(inflater, R.layout.media_widget, null, false, component);
  }

  public static MediaWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MediaWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a media_widget layout for this cast to hold.
    return (MediaWidgetBinding)bind(component, view, R.layout.media_widget);
  }
}
