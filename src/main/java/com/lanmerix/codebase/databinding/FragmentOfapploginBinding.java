/*
 * Gives typed access to the eight views of the fragment_ofapplogin layout through public final
 * fields, and offers static factories that either inflate that layout or wrap a view that is
 * already inflated. The inflate and bind overloads without a component fetch the default component
 * from DataBindingUtil and pass it to the overloads that take it as Object. Those overloads hand
 * the layout id to ViewDataBinding's shared inflateInternal or bind, which build the
 * FragmentOfapploginBindingImpl subclass. The constructor is protected, so instances come only
 * from those factories or from subclasses.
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

public abstract class FragmentOfapploginBinding extends ViewDataBinding {
  @NonNull
  public final TextView appLoginAppTextView;

  @NonNull
  public final RelativeLayout appLoginContainer;

  @NonNull
  public final ImageView appLoginStatusIcon;

  @NonNull
  public final TextView appLoginTitleTextView;

  @NonNull
  public final MaterialButton bottomButton;

  @NonNull
  public final TextView failedTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView skipTextView;

  /**
   * Each view reference is stored once and never reassigned. The subclass passes the views in
   * already cast from its mapped bindings array, and the local field count goes to ViewDataBinding
   * unchanged.
   */
  protected FragmentOfapploginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appLoginAppTextView, RelativeLayout appLoginContainer, ImageView appLoginStatusIcon,
      TextView appLoginTitleTextView, MaterialButton bottomButton, TextView failedTextView,
      LinearLayout linearLayout, TextView skipTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appLoginAppTextView = appLoginAppTextView;
    this.appLoginContainer = appLoginContainer;
    this.appLoginStatusIcon = appLoginStatusIcon;
    this.appLoginTitleTextView = appLoginTitleTextView;
    this.bottomButton = bottomButton;
    this.failedTextView = failedTextView;
    this.linearLayout = linearLayout;
    this.skipTextView = skipTextView;
  }

  /**
   * With a non-null root and attachToRoot false, LayoutInflater uses the root only for layout
   * parameters and does not add the new view to it.
   */
  @NonNull
  public static FragmentOfapploginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentOfapploginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which layout is inflated and which binding class wraps the result.
    return ViewDataBinding.<FragmentOfapploginBinding>inflateInternal(inflater, R.layout.fragment_ofapplogin, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfapploginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentOfapploginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root view has default layout parameters and no
    // parent, so the caller must attach it.
    return ViewDataBinding.<FragmentOfapploginBinding>inflateInternal(inflater, R.layout.fragment_ofapplogin, null, false, component);
  }

  public static FragmentOfapploginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentOfapploginBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the shared lookup which binding to build for the existing view, and the
    // cast narrows its ViewDataBinding result to this type.
    return (FragmentOfapploginBinding)bind(component, view, R.layout.fragment_ofapplogin);
  }
}
