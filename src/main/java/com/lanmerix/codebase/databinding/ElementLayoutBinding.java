/*
 * Declares the typed views of the element layout plus one bindable ConfigOptions value, with
 * static entry points to inflate that layout or bind an existing view. ElementLayoutBindingImpl
 * implements the abstract setter, which stores the option and schedules a rebind of the text
 * views. getConfigOption returns whatever was last stored.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;
import com.lanmerix.configurator.model.ConfigOptions;

public abstract class ElementLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout checkboxFill;

  @NonNull
  public final FrameLayout checkboxFrame;

  @NonNull
  public final ImageView ivPreviewIcon;

  @NonNull
  public final FrameLayout selectedFrame;

  @NonNull
  public final TextView tvPreviewText;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected ConfigOptions mConfigOption;

  /**
   * Stores the views once; the subclass passes them from its bindings array in this order.
   */
  protected ElementLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout checkboxFill, FrameLayout checkboxFrame, ImageView ivPreviewIcon,
      FrameLayout selectedFrame, TextView tvPreviewText, TextView tvSubtitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxFill = checkboxFill;
    this.checkboxFrame = checkboxFrame;
    this.ivPreviewIcon = ivPreviewIcon;
    this.selectedFrame = selectedFrame;
    this.tvPreviewText = tvPreviewText;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation stores the option, marks it dirty and requests a rebind; null is accepted,
   * and the three texts are then set to null on the next pass.
   */
  public abstract void setConfigOption(@Nullable ConfigOptions configOption);

  @Nullable
  public ConfigOptions getConfigOption() {
    return mConfigOption;
  }

  @NonNull
  public static ElementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ElementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes R.layout.element_layout to ViewDataBinding; attachToRoot controls whether the new
    // view joins root.
    return ViewDataBinding.<ElementLayoutBinding>inflateInternal(inflater, R.layout.element_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ElementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ElementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ElementLayoutBinding>inflateInternal(inflater, R.layout.element_layout, null, false, component);
  }

  public static ElementLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ElementLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for the view, assuming the view came from element_layout.
    return (ElementLayoutBinding)bind(component, view, R.layout.element_layout);
  }
}
