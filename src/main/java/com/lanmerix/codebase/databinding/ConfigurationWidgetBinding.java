/*
 * Gives typed, final fields for eight views of the configuration_widget layout, all set once by
 * the protected constructor. ConfigurationWidgetBindingImpl in this package extends it, looks the
 * views up by id and passes them in. inflate builds a new tree from R.layout.configuration_widget,
 * while bind wraps a tree that already exists.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Holds the views of the configuration_widget layout. This layout declares no variables to bind.
 */
public abstract class ConfigurationWidgetBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout checkboxFill;

  /**
   * Found by the id checkbox_frame, which is spelled differently from this field.
   */
  @NonNull
  public final FrameLayout checkboxFrame;

  @NonNull
  public final TextView configurationWidgetTitle;

  /**
   * Found by the id iv_previewIcon.
   */
  @NonNull
  public final ImageView ivPreviewIcon;

  /**
   * The layout's root, slot 0 in the Impl, and the only view whose tag the Impl clears.
   */
  @NonNull
  public final LinearLayout rootConfigurationContainer;

  @NonNull
  public final FrameLayout selectedFrame;

  @NonNull
  public final TextView tvPreviewText;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Parameters follow the fields sorted by name, not slot order, so the Impl passes slot 2 first
   * and slot 0 fifth; a change to either list must keep that argument order in step.
   */
  protected ConfigurationWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout checkboxFill, FrameLayout checkboxFrame, TextView configurationWidgetTitle,
      ImageView ivPreviewIcon, LinearLayout rootConfigurationContainer, FrameLayout selectedFrame,
      TextView tvPreviewText, TextView tvSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxFill = checkboxFill;
    this.checkboxFrame = checkboxFrame;
    this.configurationWidgetTitle = configurationWidgetTitle;
    this.ivPreviewIcon = ivPreviewIcon;
    this.rootConfigurationContainer = rootConfigurationContainer;
    this.selectedFrame = selectedFrame;
    this.tvPreviewText = tvPreviewText;
    this.tvSubtitle = tvSubtitle;
  }

  @NonNull
  public static ConfigurationWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigurationWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, as with LayoutInflater.
    return ViewDataBinding.<ConfigurationWidgetBinding>inflateInternal(inflater, R.layout.configuration_widget, root, attachToRoot, component);
  }

  @NonNull
  public static ConfigurationWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigurationWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the new tree stays detached until the caller adds it somewhere.
    return ViewDataBinding.<ConfigurationWidgetBinding>inflateInternal(inflater, R.layout.configuration_widget, null, false, component);
  }

  public static ConfigurationWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfigurationWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a configuration_widget layout for this cast to hold.
    return (ConfigurationWidgetBinding)bind(component, view, R.layout.configuration_widget);
  }
}
