/*
 * Exposes the title, the target marker image and the panic3dKitTextViewHowWork text of the
 * panic3dkit_ontable_hud view, built by inflation or by binding an existing root. The
 * component-free factories look up DataBindingUtil.getDefaultComponent() and delegate to
 * deprecated overloads, which alone call ViewDataBinding with R.layout.panic3dkit_ontable_hud. The
 * layout declares no variables, so text and images on these views must be set from code through
 * the fields.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Holds the views of the panic3dkit_ontable_hud layout (portrait and layout-land), the HUD of
 * the on-table AR mode. It declares no variables.
 */
public abstract class Panic3dkitOntableHudBinding extends ViewDataBinding {
  /**
   * The field is in camel case while its view id, panic3d_kit_textView_howWork, uses underscores,
   * so lookups by id must use the id form.
   */
  @NonNull
  public final TextView panic3dKitTextViewHowWork;

  @NonNull
  public final ImageView targetMarkerImage;

  @NonNull
  public final TextView titleTextView;

  /**
   * Order is panic3dKitTextViewHowWork, targetMarkerImage, titleTextView, and the concrete binding
   * fills them from bindings[3], [2] and [1].
   */
  protected Panic3dkitOntableHudBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView panic3dKitTextViewHowWork, ImageView targetMarkerImage, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.panic3dKitTextViewHowWork = panic3dKitTextViewHowWork;
    this.targetMarkerImage = targetMarkerImage;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static Panic3dkitOntableHudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Panic3dkitOntableHudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Panic3dkitOntableHudBinding>inflateInternal(inflater, R.layout.panic3dkit_ontable_hud, root, attachToRoot, component);
  }

  @NonNull
  public static Panic3dkitOntableHudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Panic3dkitOntableHudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller attaches the returned root itself.
    return ViewDataBinding.<Panic3dkitOntableHudBinding>inflateInternal(inflater, R.layout.panic3dkit_ontable_hud, null, false, component);
  }

  public static Panic3dkitOntableHudBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Panic3dkitOntableHudBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a panic3dkit_ontable_hud layout for this cast to hold.
    return (Panic3dkitOntableHudBinding)bind(component, view, R.layout.panic3dkit_ontable_hud);
  }
}
