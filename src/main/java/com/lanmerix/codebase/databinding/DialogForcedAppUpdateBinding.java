/*
 * Holds typed, non-null references to the views of the dialog_forced_app_update layout and offers
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * Each inflate overload ends in ViewDataBinding.inflateInternal with this layout id, and each bind
 * overload ends in ViewDataBinding.bind, so the library picks the concrete subclass to return. The
 * overloads without a component fill in DataBindingUtil's default component.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lanmerix.codebase.R;

/**
 * Abstract, so instances come only from the factories below; callers read views through these
 * final fields instead of calling findViewById.
 */
public abstract class DialogForcedAppUpdateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appUpdateStatusIcon;

  @NonNull
  public final MaterialButton bottomButton;

  @NonNull
  public final TextView forceReasonTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView sizeWarningTextView;

  @NonNull
  public final FrameLayout topBarLayout;

  @NonNull
  public final TextView welcomeTextView;

  /**
   * Receives views the subclass has already located. _localFieldCount is the number of observable
   * fields the binding watches and goes straight to the base class.
   */
  protected DialogForcedAppUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appUpdateStatusIcon, MaterialButton bottomButton, TextView forceReasonTextView,
      LinearLayout linearLayout, FrameLayout rootLayout, ScrollView scrollView,
      TextView sizeWarningTextView, FrameLayout topBarLayout, TextView welcomeTextView) {
    // The base constructor runs first, so the view fields are still unset while it executes.
    super(_bindingComponent, _root, _localFieldCount);
    this.appUpdateStatusIcon = appUpdateStatusIcon;
    this.bottomButton = bottomButton;
    this.forceReasonTextView = forceReasonTextView;
    this.linearLayout = linearLayout;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.sizeWarningTextView = sizeWarningTextView;
    this.topBarLayout = topBarLayout;
    this.welcomeTextView = welcomeTextView;
  }

  @NonNull
  public static DialogForcedAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogForcedAppUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout params, and null gives neither.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; the component is passed along with the layout id to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static DialogForcedAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogForcedAppUpdateBinding>inflateInternal(inflater, R.layout.dialog_forced_app_update, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogForcedAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogForcedAppUpdateBinding>inflateInternal(inflater, R.layout.dialog_forced_app_update, null, false, component);
  }

  /**
   * The view is expected to be the root of dialog_forced_app_update, because that layout id is
   * what selects the binding class.
   */
  public static DialogForcedAppUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogForcedAppUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns the general ViewDataBinding type.
    return (DialogForcedAppUpdateBinding)bind(component, view, R.layout.dialog_forced_app_update);
  }
}
