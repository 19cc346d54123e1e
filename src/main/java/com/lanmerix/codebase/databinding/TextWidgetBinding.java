/*
 * Exposes the single TextView of the text_widget layout as textWidgetTextView, which the
 * constructor assigns once. The inflate overloads build R.layout.text_widget through
 * ViewDataBinding.inflateInternal, and bind attaches to a view tree that is already inflated. Each
 * overload without a component argument forwards with DataBindingUtil.getDefaultComponent().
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
 * Holds the views of the text_widget layout. This layout declares no variables to bind.
 */
public abstract class TextWidgetBinding extends ViewDataBinding {
  @NonNull
  public final TextView textWidgetTextView;

  /**
   * The subclass finds the TextView in the inflated tree and passes it here; _localFieldCount goes
   * to ViewDataBinding unchanged.
   */
  protected TextWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textWidgetTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textWidgetTextView = textWidgetTextView;
  }

  @NonNull
  public static TextWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot only has an effect when root is non-null, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TextWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TextWidgetBinding>inflateInternal(inflater, R.layout.text_widget, root, attachToRoot, component);
  }

  @NonNull
  public static TextWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TextWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the new root comes back detached and the caller
    // must add it to a container.
    return ViewDataBinding.<TextWidgetBinding>inflateInternal(inflater, R.layout.text_widget, null, false, component);
  }

  /**
   * The view must come from text_widget, or the cast in the overload below fails.
   */
  public static TextWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TextWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a text_widget layout for this cast to hold.
    return (TextWidgetBinding)bind(component, view, R.layout.text_widget);
  }
}
