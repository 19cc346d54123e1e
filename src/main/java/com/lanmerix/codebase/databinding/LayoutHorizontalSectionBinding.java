/*
 * Exposes the single RecyclerView of layout_horizontal_section, with the same inflate and bind
 * entry points. Overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads. Those overloads give the layout id to ViewDataBinding, which creates the
 * matching subclass, and that subclass maps the recycler and calls the constructor.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.codebase.R;

/**
 * Holds the views of the layout_horizontal_section layout, the nested list of one magazine section.
 * This layout declares no variables to bind.
 */
public abstract class LayoutHorizontalSectionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  /**
   * recycler is stored as given. The subclass passes the view mapped to slot 1, with a local field
   * count of zero because nothing is observed.
   */
  protected LayoutHorizontalSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  /**
   * If attachToRoot is true, root must not be null, because the inflated view is added to it.
   */
  @NonNull
  public static LayoutHorizontalSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHorizontalSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutHorizontalSectionBinding>inflateInternal(inflater, R.layout.layout_horizontal_section, root, attachToRoot, component);
  }

  /**
   * Delegates with a null parent and attachToRoot false, so the returned root has no parent until
   * the caller adds it.
   */
  @NonNull
  public static LayoutHorizontalSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHorizontalSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutHorizontalSectionBinding>inflateInternal(inflater, R.layout.layout_horizontal_section, null, false, component);
  }

  public static LayoutHorizontalSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHorizontalSectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a layout_horizontal_section layout for this cast to hold.
    return (LayoutHorizontalSectionBinding)bind(component, view, R.layout.layout_horizontal_section);
  }
}
