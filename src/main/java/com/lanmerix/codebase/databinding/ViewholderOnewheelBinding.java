package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Typed handle for viewholder_onewheel. It declares no variables; every view with an id is a
 * field.
 */
public abstract class ViewholderOnewheelBinding extends ViewDataBinding {
  @NonNull
  public final View elevationMask;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final FrameLayout oneWheelContentFrame;

  @NonNull
  public final FrameLayout rootContainerFrame;

  @NonNull
  public final FrameLayout rotationHackFrame;

  @NonNull
  public final View whiteColorMask;

  protected ViewholderOnewheelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View elevationMask, ImageView iconImageView,
      FrameLayout oneWheelContentFrame, FrameLayout rootContainerFrame,
      FrameLayout rotationHackFrame, View whiteColorMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.elevationMask = elevationMask;
    this.iconImageView = iconImageView;
    this.oneWheelContentFrame = oneWheelContentFrame;
    this.rootContainerFrame = rootContainerFrame;
    this.rotationHackFrame = rotationHackFrame;
    this.whiteColorMask = whiteColorMask;
  }

  @NonNull
  public static ViewholderOnewheelBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ViewholderOnewheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewholderOnewheelBinding>inflateInternal(inflater, R.layout.viewholder_onewheel, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderOnewheelBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ViewholderOnewheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewholderOnewheelBinding>inflateInternal(inflater, R.layout.viewholder_onewheel, null, false, component);
  }

  public static ViewholderOnewheelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other bind method instead:
   * bind(@NonNull View view)
   */
  @Deprecated
  public static ViewholderOnewheelBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a viewholder_onewheel layout for this cast to hold.
    return (ViewholderOnewheelBinding)bind(component, view, R.layout.viewholder_onewheel);
  }
}
