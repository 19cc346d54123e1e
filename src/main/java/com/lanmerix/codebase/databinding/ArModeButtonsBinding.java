/*
 * Exposes the three FrameLayouts of the ar_mode_buttons layout as final fields and offers the
 * usual static inflate and bind entry points. Inflation goes through
 * ViewDataBinding.inflateInternal with R.layout.ar_mode_buttons, and binding an existing view goes
 * through ViewDataBinding.bind. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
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
 * Holds the views of the ar_mode_buttons layout: the three view mode buttons. It declares no
 * variables; no code inflates this layout.
 */
public abstract class ArModeButtonsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout arViewFrame;

  @NonNull
  public final FrameLayout miniHoloFrame;

  @NonNull
  public final FrameLayout to1HoloFrame;

  /**
   * The concrete subclass in this package passes 0 observable fields and the three frames from
   * mapping slots 1 to 3. It keeps the root LinearLayout itself rather than passing it here.
   */
  protected ArModeButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout arViewFrame, FrameLayout miniHoloFrame, FrameLayout to1HoloFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arViewFrame = arViewFrame;
    this.miniHoloFrame = miniHoloFrame;
    this.to1HoloFrame = to1HoloFrame;
  }

  @NonNull
  public static ArModeButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArModeButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root with attachToRoot true has nothing to attach to, so the view comes back
    // unattached, as LayoutInflater does.
    return ViewDataBinding.<ArModeButtonsBinding>inflateInternal(inflater, R.layout.ar_mode_buttons, root, attachToRoot, component);
  }

  @NonNull
  public static ArModeButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArModeButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ArModeButtonsBinding>inflateInternal(inflater, R.layout.ar_mode_buttons, null, false, component);
  }

  /**
   * Binds a view tree that already exists, so nothing is inflated.
   */
  public static ArModeButtonsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ArModeButtonsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a ar_mode_buttons layout for this cast to hold.
    return (ArModeButtonsBinding)bind(component, view, R.layout.ar_mode_buttons);
  }
}
