/*
 * Declares the binding type for caption_widget, whose one exposed view is the TextView
 * captionWidgetTextView. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads. Those call inflateInternal or ViewDataBinding.bind with
 * R.layout.caption_widget. CaptionWidgetBindingImpl provides the TextView through the protected
 * constructor.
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
 * Holds the views of the caption_widget layout. This layout declares no variables to bind.
 */
public abstract class CaptionWidgetBinding extends ViewDataBinding {
  @NonNull
  public final TextView captionWidgetTextView;

  protected CaptionWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView captionWidgetTextView) {
    // ViewDataBinding receives the field count as given; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.captionWidgetTextView = captionWidgetTextView;
  }

  @NonNull
  public static CaptionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root makes attachToRoot irrelevant; the view is returned unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CaptionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CaptionWidgetBinding>inflateInternal(inflater, R.layout.caption_widget, root, attachToRoot, component);
  }

  @NonNull
  public static CaptionWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CaptionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is returned detached and without parent layout params.
    return ViewDataBinding.<CaptionWidgetBinding>inflateInternal(inflater, R.layout.caption_widget, null, false, component);
  }

  /**
   * Wraps a view already inflated from caption_widget instead of inflating.
   */
  public static CaptionWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CaptionWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a caption_widget layout for this cast to hold.
    return (CaptionWidgetBinding)bind(component, view, R.layout.caption_widget);
  }
}
