/*
 * Wraps the hashtag_widget layout, whose only id-bearing child is a TextView, and creates it
 * through inflate or bind factories. Each short form supplies
 * DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload. That overload calls
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.hashtag_widget.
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
 * Holds the views of the hashtag_widget layout. This layout declares no variables to bind.
 */
public abstract class HashtagWidgetBinding extends ViewDataBinding {
  /**
   * Comes from slot 1 of the id map; slot 0 is the FrameLayout root, which the subclass keeps
   * private.
   */
  @NonNull
  public final TextView hashtagWidgetTextView;

  /**
   * The subclass passes 0 for _localFieldCount, as the layout observes no fields.
   */
  protected HashtagWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hashtagWidgetTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hashtagWidgetTextView = hashtagWidgetTextView;
  }

  /**
   * attachToRoot true adds the new view to root; false uses root only for layout parameters.
   */
  @NonNull
  public static HashtagWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HashtagWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HashtagWidgetBinding>inflateInternal(inflater, R.layout.hashtag_widget, root, attachToRoot, component);
  }

  @NonNull
  public static HashtagWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HashtagWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HashtagWidgetBinding>inflateInternal(inflater, R.layout.hashtag_widget, null, false, component);
  }

  /**
   * Binds a view already inflated from hashtag_widget instead of creating one.
   */
  public static HashtagWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HashtagWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a hashtag_widget layout for this cast to hold.
    return (HashtagWidgetBinding)bind(component, view, R.layout.hashtag_widget);
  }
}
