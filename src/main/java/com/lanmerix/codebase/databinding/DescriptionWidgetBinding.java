/*
 * Exposes the single text view of the description_widget layout, set by the constructor from
 * DescriptionWidgetBindingImpl. The root FrameLayout has no field here; the Impl keeps it
 * privately, so outside code reaches it through getRoot(). inflate builds a new tree and bind
 * wraps an existing one.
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
 * Holds the views of the description_widget layout. This layout declares no variables to bind.
 */
public abstract class DescriptionWidgetBinding extends ViewDataBinding {
  /**
   * Slot 1 in the Impl, a child of the root rather than the root itself.
   */
  @NonNull
  public final TextView descriptionWidgetTextView;

  /**
   * _localFieldCount is 0 from the Impl, since the layout has no observable values.
   */
  protected DescriptionWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descriptionWidgetTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionWidgetTextView = descriptionWidgetTextView;
  }

  @NonNull
  public static DescriptionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DescriptionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DescriptionWidgetBinding>inflateInternal(inflater, R.layout.description_widget, root, attachToRoot, component);
  }

  @NonNull
  public static DescriptionWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DescriptionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the tree is created detached from any parent.
    return ViewDataBinding.<DescriptionWidgetBinding>inflateInternal(inflater, R.layout.description_widget, null, false, component);
  }

  public static DescriptionWidgetBinding bind(@NonNull View view) {
    // Delegates with the default component to the deprecated overload that casts the result.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DescriptionWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a description_widget layout for this cast to hold.
    return (DescriptionWidgetBinding)bind(component, view, R.layout.description_widget);
  }
}
