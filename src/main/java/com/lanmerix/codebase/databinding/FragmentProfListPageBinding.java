/*
 * Exposes the SwipeRefreshLayout, RecyclerView and TextView of fragment_prof_list_page as final
 * fields, and provides static inflate and bind factories. The short forms pass
 * DataBindingUtil.getDefaultComponent() to deprecated overloads. Those overloads call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_prof_list_page.
 * Each field is assigned once, in the constructor, by the concrete subclass.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmerix.codebase.R;

/**
 * Holds the views of the fragment_prof_list_page layout. This layout declares no variables to bind.
 */
public abstract class FragmentProfListPageBinding extends ViewDataBinding {
  /**
   * Non-null because the subclass casts it from a filled slot of the id map, as with the other two
   * view fields.
   */
  @NonNull
  public final TextView noItemAvailableTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Parameters follow the alphabetical order of the fields; the subclass maps slots 3, 2 and 1
   * onto them in that order.
   */
  protected FragmentProfListPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView noItemAvailableTextView, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noItemAvailableTextView = noItemAvailableTextView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * When attachToRoot is true the new root is added to root; when it is false, root only lends
   * layout parameters.
   */
  @NonNull
  public static FragmentProfListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfListPageBinding>inflateInternal(inflater, R.layout.fragment_prof_list_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfListPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProfListPageBinding>inflateInternal(inflater, R.layout.fragment_prof_list_page, null, false, component);
  }

  /**
   * Reuses a view already inflated from this layout rather than inflating a new one.
   */
  public static FragmentProfListPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfListPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_prof_list_page layout for this cast to hold.
    return (FragmentProfListPageBinding)bind(component, view, R.layout.fragment_prof_list_page);
  }
}
