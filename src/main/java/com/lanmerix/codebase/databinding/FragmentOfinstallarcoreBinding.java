/*
 * Exposes the eight views of the fragment_ofinstallarcore layout as public final fields and
 * provides static factories to inflate the layout or to bind a view that already exists. The
 * overloads that omit a component take DataBindingUtil's default component and forward to the
 * Object-typed overloads. Those hand R.layout.fragment_ofinstallarcore to ViewDataBinding's shared
 * inflateInternal or bind, which pick the binding class for that layout. The constructor is
 * protected and does nothing beyond storing the views it receives.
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

public abstract class FragmentOfinstallarcoreBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton bottomButton;

  @NonNull
  public final TextView failedTextView;

  @NonNull
  public final RelativeLayout installArCoreContainer;

  @NonNull
  public final ImageView installArCoreStatusIcon;

  @NonNull
  public final TextView installArCoreTextView;

  @NonNull
  public final TextView installArCoreTitleTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView skipTextView;

  /**
   * A subclass supplies the views already cast, in field order: button, failure text, container,
   * status icon, body text, title text, layout, skip text. The local field count goes to
   * ViewDataBinding unchanged.
   */
  protected FragmentOfinstallarcoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton bottomButton, TextView failedTextView,
      RelativeLayout installArCoreContainer, ImageView installArCoreStatusIcon,
      TextView installArCoreTextView, TextView installArCoreTitleTextView, LinearLayout linearLayout,
      TextView skipTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButton = bottomButton;
    this.failedTextView = failedTextView;
    this.installArCoreContainer = installArCoreContainer;
    this.installArCoreStatusIcon = installArCoreStatusIcon;
    this.installArCoreTextView = installArCoreTextView;
    this.installArCoreTitleTextView = installArCoreTitleTextView;
    this.linearLayout = linearLayout;
    this.skipTextView = skipTextView;
  }

  /**
   * Uses DataBindingUtil's default component. The root is the parent the view is added to only
   * when attachToRoot is true, and otherwise only supplies layout parameters.
   */
  @NonNull
  public static FragmentOfinstallarcoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentOfinstallarcoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id with the given component and returns the binding
    // bound to it.
    return ViewDataBinding.<FragmentOfinstallarcoreBinding>inflateInternal(inflater, R.layout.fragment_ofinstallarcore, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfinstallarcoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and with the default component, so the caller places the returned
    // root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentOfinstallarcoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false leave the new view unattached and without parent-derived layout
    // parameters.
    return ViewDataBinding.<FragmentOfinstallarcoreBinding>inflateInternal(inflater, R.layout.fragment_ofinstallarcore, null, false, component);
  }

  public static FragmentOfinstallarcoreBinding bind(@NonNull View view) {
    // Creates a binding around an existing view of this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentOfinstallarcoreBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the shared lookup build the right binding for the view, and the cast
    // narrows its ViewDataBinding result to this type.
    return (FragmentOfinstallarcoreBinding)bind(component, view, R.layout.fragment_ofinstallarcore);
  }
}
