/*
 * Gives typed access to the image, stroke frame and text views of the viewholder_product_widget
 * layout, built by inflating the layout or by binding a view already inflated from it. Overloads
 * without a component argument take DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated ones. Those pass R.layout.viewholder_product_widget to the ViewDataBinding helpers.
 * ViewholderProductWidgetBindingImpl maps the three ids to slots 1 to 3 and calls the constructor
 * here.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Holds the views of the viewholder_product_widget layout. This layout declares no variables to bind.
 */
public abstract class ViewholderProductWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout selectedStroke;

  @NonNull
  public final TextView textView;

  /**
   * Arguments follow the slot order in ViewholderProductWidgetBindingImpl: imageView is slot 1,
   * selectedStroke is slot 2 and textView is slot 3. Reordering either side makes its casts fail,
   * because the three view types differ.
   */
  protected ViewholderProductWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView, FrameLayout selectedStroke, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.selectedStroke = selectedStroke;
    this.textView = textView;
  }

  @NonNull
  public static ViewholderProductWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderProductWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot only takes effect when root is non-null; the inflated layout is then added to
    // root.
    return ViewDataBinding.<ViewholderProductWidgetBinding>inflateInternal(inflater, R.layout.viewholder_product_widget, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderProductWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderProductWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewholderProductWidgetBinding>inflateInternal(inflater, R.layout.viewholder_product_widget, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating one, after adding the default component.
   */
  public static ViewholderProductWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderProductWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a viewholder_product_widget layout for this cast to hold.
    return (ViewholderProductWidgetBinding)bind(component, view, R.layout.viewholder_product_widget);
  }
}
