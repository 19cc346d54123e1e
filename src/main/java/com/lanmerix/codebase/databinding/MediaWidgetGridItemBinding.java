/*
 * Exposes the button and the two image views of one media_widget_grid_item view, made either by
 * inflating the layout or by binding an already inflated root. Each public factory without a
 * component argument looks up the default component and delegates to its deprecated twin. Only
 * those twins reach ViewDataBinding with R.layout.media_widget_grid_item.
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
 * Holds the views of the media_widget_grid_item layout. This layout declares no variables to bind.
 */
public abstract class MediaWidgetGridItemBinding extends ViewDataBinding {
  /**
   * Declared as a plain View, so code using it can rely only on View methods such as click
   * listeners, not on a specific widget class.
   */
  @NonNull
  public final View button;

  @NonNull
  public final ImageView filetypeIconImageView;

  @NonNull
  public final ImageView previewImageView;

  /**
   * Parameters follow the field names in alphabetical order, and the concrete binding passes its
   * views in this same order.
   */
  protected MediaWidgetGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View button, ImageView filetypeIconImageView, ImageView previewImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.filetypeIconImageView = filetypeIconImageView;
    this.previewImageView = previewImageView;
  }

  @NonNull
  public static MediaWidgetGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root, but the returned binding still
    // refers to the layout's own root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MediaWidgetGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MediaWidgetGridItemBinding>inflateInternal(inflater, R.layout.media_widget_grid_item, root, attachToRoot, component);
  }

  @NonNull
  public static MediaWidgetGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MediaWidgetGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attachment, so the caller must add the returned root to a parent
    // itself.
    return ViewDataBinding.<MediaWidgetGridItemBinding>inflateInternal(inflater, R.layout.media_widget_grid_item, null, false, component);
  }

  public static MediaWidgetGridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MediaWidgetGridItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a media_widget_grid_item layout for this cast to hold.
    return (MediaWidgetGridItemBinding)bind(component, view, R.layout.media_widget_grid_item);
  }
}
