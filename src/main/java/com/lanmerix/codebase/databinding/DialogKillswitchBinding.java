/*
 * Declares the typed view fields of the killswitch dialog layout and the static entry points that
 * inflate that layout or bind an existing view to it. Every inflate and bind overload ends in a
 * ViewDataBinding helper called with R.layout.dialog_killswitch. The concrete subclass supplies
 * the views through the protected constructor.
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
 * DialogKillswitchBindingImpl extends this class and fills the fields; callers hold this type.
 */
public abstract class DialogKillswitchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appUpdateStatusIcon;

  @NonNull
  public final MaterialButton bottomButton;

  @NonNull
  public final TextView disabledReasonTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FrameLayout topBarLayout;

  @NonNull
  public final TextView welcomeTextView;

  /**
   * The fields are final and set once here; the subclass passes each view already cast from its
   * bindings array.
   */
  protected DialogKillswitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appUpdateStatusIcon, MaterialButton bottomButton, TextView disabledReasonTextView,
      LinearLayout linearLayout, FrameLayout rootLayout, ScrollView scrollView,
      FrameLayout topBarLayout, TextView welcomeTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appUpdateStatusIcon = appUpdateStatusIcon;
    this.bottomButton = bottomButton;
    this.disabledReasonTextView = disabledReasonTextView;
    this.linearLayout = linearLayout;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.topBarLayout = topBarLayout;
    this.welcomeTextView = welcomeTextView;
  }

  @NonNull
  public static DialogKillswitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogKillswitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; root may be null.
    return ViewDataBinding.<DialogKillswitchBinding>inflateInternal(inflater, R.layout.dialog_killswitch, root, attachToRoot, component);
  }

  @NonNull
  public static DialogKillswitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogKillswitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must place the root view.
    return ViewDataBinding.<DialogKillswitchBinding>inflateInternal(inflater, R.layout.dialog_killswitch, null, false, component);
  }

  public static DialogKillswitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogKillswitchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from dialog_killswitch.
    return (DialogKillswitchBinding)bind(component, view, R.layout.dialog_killswitch);
  }
}
