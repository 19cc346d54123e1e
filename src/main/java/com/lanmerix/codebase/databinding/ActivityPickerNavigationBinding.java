/*
 * Gives typed access to six views of activity_picker_navigation: a RecyclerView, a title TextView,
 * and a button made of a container, a background image and a plain View. The views are handed to
 * the protected constructor once and kept in final fields. There is no setter or bindable field
 * here. Instances come from the inflate factories, which all reach ViewDataBinding.inflateInternal
 * with this layout id, or from bind on an inflated root.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.codebase.R;

/**
 * Holds the views of the activity_picker_navigation layout: the carousel, the title of the centred
 * entry and its button. This layout declares no variables to bind.
 */
public abstract class ActivityPickerNavigationBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemTitleTextView;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View productFAB;

  @NonNull
  public final ImageView productFABBackground;

  @NonNull
  public final FrameLayout productFABContainer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final FrameLayout rootView;

  /**
   * Parameters follow the alphabetical order of the field names. productFABContainer and rootView
   * are both FrameLayout, so passing them in swapped positions would compile without error and
   * wire the wrong views.
   */
  protected ActivityPickerNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemTitleTextView, View productFAB, ImageView productFABBackground, FrameLayout productFABContainer, RecyclerView recycler, FrameLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemTitleTextView = itemTitleTextView;
    this.productFAB = productFAB;
    this.productFABBackground = productFABBackground;
    this.productFABContainer = productFABContainer;
    this.recycler = recycler;
    this.rootView = rootView;
  }

  @NonNull
  public static ActivityPickerNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the process-wide default binding component, then defers to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPickerNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPickerNavigationBinding>inflateInternal(inflater, R.layout.activity_picker_navigation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPickerNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPickerNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the caller must attach the returned root itself.
    return ViewDataBinding.<ActivityPickerNavigationBinding>inflateInternal(inflater, R.layout.activity_picker_navigation, null, false, component);
  }

  public static ActivityPickerNavigationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPickerNavigationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_picker_navigation layout for this cast to hold.
    return (ActivityPickerNavigationBinding)bind(component, view, R.layout.activity_picker_navigation);
  }
}
