/*
 * Holds the typed views of the update-available dialog layout, with static inflate and bind entry
 * points for it. Two inflate overloads take a parent and an attach choice and two take neither. In
 * each pair, the short form forwards to the deprecated long form with the default component. bind
 * works on a view that has already been inflated.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lanmerix.codebase.R;

/**
 * DialogfragmentUpdateAvailableBindingImpl extends this class and supplies the views; the layout
 * has no variables, so only view fields appear here.
 */
public abstract class DialogfragmentUpdateAvailableBinding extends ViewDataBinding {
  @NonNull
  public final TextView appVersionTextView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final MaterialButton installButton;

  @NonNull
  public final LinearLayout multiInstallButtonContainer;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView updateAvailTitleView;

  @NonNull
  public final MaterialButton updateInstalledButton;

  /**
   * Stores each view once. The argument order must match the subclass's casts, since several
   * arguments share a type, such as the two MaterialButtons and the two TextViews.
   */
  protected DialogfragmentUpdateAvailableBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView appVersionTextView, ImageView backgroundImageView,
      AppCompatImageButton closeButton, MaterialButton installButton,
      LinearLayout multiInstallButtonContainer, FrameLayout rootLayout,
      TextView updateAvailTitleView, MaterialButton updateInstalledButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appVersionTextView = appVersionTextView;
    this.backgroundImageView = backgroundImageView;
    this.closeButton = closeButton;
    this.installButton = installButton;
    this.multiInstallButtonContainer = multiInstallButtonContainer;
    this.rootLayout = rootLayout;
    this.updateAvailTitleView = updateAvailTitleView;
    this.updateInstalledButton = updateInstalledButton;
  }

  @NonNull
  public static DialogfragmentUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogfragmentUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to ViewDataBinding with the dialogfragment_update_available layout; root may be
    // null when attachToRoot is false.
    return ViewDataBinding.<DialogfragmentUpdateAvailableBinding>inflateInternal(inflater, R.layout.dialogfragment_update_available, root, attachToRoot, component);
  }

  @NonNull
  public static DialogfragmentUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogfragmentUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout root's layout params are not resolved against a container, and
    // the view is never attached.
    return ViewDataBinding.<DialogfragmentUpdateAvailableBinding>inflateInternal(inflater, R.layout.dialogfragment_update_available, null, false, component);
  }

  public static DialogfragmentUpdateAvailableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogfragmentUpdateAvailableBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view inflated from this layout; the cast assumes that layout.
    return (DialogfragmentUpdateAvailableBinding)bind(component, view, R.layout.dialogfragment_update_available);
  }
}
