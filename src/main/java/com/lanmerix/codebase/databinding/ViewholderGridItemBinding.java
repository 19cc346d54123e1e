/*
 * Declares the five views of one grid cell and two bindable variables, mObj and mActivity, which a
 * subclass fills in. setObj and setActivity are abstract, so the subclass can store the value,
 * mark its dirty flags and schedule a rebind, while the getters here return whatever was last
 * stored. The static inflate and bind methods create or attach the binding for
 * R.layout.viewholder_grid_item, using DataBindingUtil's default component when none is given.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;
import com.lanmerix.gridnavigationpage.activities.VFGridNavigationPageActivity;
import com.lanmerix.gridnavigationpage.models.VFGridNavigationEntry;

/**
 * Binding for R.layout.viewholder_grid_item, one cell of the grid navigation page. The variable obj
 * is the cell's entry; activity supplies the page's disclosure image.
 */
public abstract class ViewholderGridItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final LinearLayout iconTitleLinearContainer;

  @NonNull
  public final ImageView ivItemBackgroundImage;

  @NonNull
  public final FrameLayout notDownloadedOverlay;

  @NonNull
  public final FrameLayout viewholderRoot;

  @Bindable
  protected VFGridNavigationEntry mObj;

  @Bindable
  protected VFGridNavigationPageActivity mActivity;

  /**
   * The views arrive in alphabetical order of field name; the subclass passes the cell's root view
   * as viewholderRoot.
   */
  protected ViewholderGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImageView, LinearLayout iconTitleLinearContainer,
      ImageView ivItemBackgroundImage, FrameLayout notDownloadedOverlay,
      FrameLayout viewholderRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImageView = iconImageView;
    this.iconTitleLinearContainer = iconTitleLinearContainer;
    this.ivItemBackgroundImage = ivItemBackgroundImage;
    this.notDownloadedOverlay = notDownloadedOverlay;
    this.viewholderRoot = viewholderRoot;
  }

  /**
   * In the shown subclass, a null entry repaints the cell with default values: a transparent
   * background, no title and a hidden disclosure image.
   */
  public abstract void setObj(@Nullable VFGridNavigationEntry obj);

  @Nullable
  public VFGridNavigationEntry getObj() {
    // Returns null until setObj has been called with an entry.
    return mObj;
  }

  public abstract void setActivity(@Nullable VFGridNavigationPageActivity activity);

  @Nullable
  public VFGridNavigationPageActivity getActivity() {
    // Returns null until setActivity has been called.
    return mActivity;
  }

  @NonNull
  public static ViewholderGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewholderGridItemBinding>inflateInternal(inflater, R.layout.viewholder_grid_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A detached root, as the grid's own item inflation would need before handing the view to its
    // container.
    return ViewDataBinding.<ViewholderGridItemBinding>inflateInternal(inflater, R.layout.viewholder_grid_item, null, false, component);
  }

  public static ViewholderGridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderGridItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a viewholder_grid_item layout for this cast to hold.
    return (ViewholderGridItemBinding)bind(component, view, R.layout.viewholder_grid_item);
  }
}
