/*
 * Exposes the eight views of the fragment_ofcheckappupdate layout as public final fields, with
 * static factories to inflate the layout or to bind a view that already exists. The overloads
 * without a component look up DataBindingUtil's default component and forward to the Object-typed
 * overloads. Those pass R.layout.fragment_ofcheckappupdate to ViewDataBinding's shared
 * inflateInternal or bind, which create FragmentOfcheckappupdateBindingImpl. The constructor is
 * protected and only stores the views it is given.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lanmerix.codebase.R;

public abstract class FragmentOfcheckappupdateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appUpdateStatusIcon;

  @NonNull
  public final TextView appupdateTextView;

  @NonNull
  public final MaterialButton bottomButton;

  @NonNull
  public final TextView checkForUpdateTitleTextView;

  @NonNull
  public final RelativeLayout checkNewAppContainer;

  @NonNull
  public final TextView failedTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView skipTextView;

  /**
   * The view parameters follow the field order, so a subclass must pass them in exactly that
   * order. The local field count is passed through to ViewDataBinding.
   */
  protected FragmentOfcheckappupdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView appUpdateStatusIcon, TextView appupdateTextView,
      MaterialButton bottomButton, TextView checkForUpdateTitleTextView,
      RelativeLayout checkNewAppContainer, TextView failedTextView, LinearLayout linearLayout,
      TextView skipTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appUpdateStatusIcon = appUpdateStatusIcon;
    this.appupdateTextView = appupdateTextView;
    this.bottomButton = bottomButton;
    this.checkForUpdateTitleTextView = checkForUpdateTitleTextView;
    this.checkNewAppContainer = checkNewAppContainer;
    this.failedTextView = failedTextView;
    this.linearLayout = linearLayout;
    this.skipTextView = skipTextView;
  }

  /**
   * Uses DataBindingUtil's default component. If root is non-null and attachToRoot is false, the
   * root only provides layout parameters.
   */
  @NonNull
  public static FragmentOfcheckappupdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentOfcheckappupdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding that matches it.
    return ViewDataBinding.<FragmentOfcheckappupdateBinding>inflateInternal(inflater, R.layout.fragment_ofcheckappupdate, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfcheckappupdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent at all, which suits callers that attach the view themselves.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentOfcheckappupdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root together with false leaves the inflated view detached from any parent.
    return ViewDataBinding.<FragmentOfcheckappupdateBinding>inflateInternal(inflater, R.layout.fragment_ofcheckappupdate, null, false, component);
  }

  public static FragmentOfcheckappupdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentOfcheckappupdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup builds the binding for this layout around the existing view, and the cast gives
    // the caller this type instead of ViewDataBinding.
    return (FragmentOfcheckappupdateBinding)bind(component, view, R.layout.fragment_ofcheckappupdate);
  }
}
