/*
 * Holds final references to seven views of the arcore_overlay layout: the overlay frame, the
 * instruction container, three instruction images, the instruction text and the resize button. The
 * static inflate overloads inflate R.layout.arcore_overlay through
 * ViewDataBinding.inflateInternal. The bind overloads wrap a view tree already inflated from that
 * layout. Each overload without a component passes DataBindingUtil.getDefaultComponent() on.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Holds the views of the arcore_overlay layout (AR instructions over the player). It declares
 * no variables. The #ar_tutorial_container stub has no field: ArTutorialDialogManager inflates
 * it through findViewById.
 */
public abstract class ArcoreOverlayBinding extends ViewDataBinding {
  /**
   * ArcoreOverlayBindingImpl passes the root view here, so this field and getRoot() name the same
   * view.
   */
  @NonNull
  public final FrameLayout p3dArcoreOverlay;

  @NonNull
  public final ImageView p3dInstructionCardImage;

  @NonNull
  public final LinearLayout p3dInstructionContainer;

  @NonNull
  public final TextView p3dInstructionText;

  @NonNull
  public final ImageView p3dOutOfScreenInstructionImage;

  @NonNull
  public final TextView p3dResizeObjectButton;

  @NonNull
  public final ImageView p3dScanInstructionImage;

  /**
   * The arguments arrive in field order, not slot order. The subclass reorders its mapBindings
   * slots to match, so for example slot 3 becomes p3dInstructionCardImage and slot 1 becomes
   * p3dInstructionContainer.
   */
  protected ArcoreOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout p3dArcoreOverlay, ImageView p3dInstructionCardImage,
      LinearLayout p3dInstructionContainer, TextView p3dInstructionText,
      ImageView p3dOutOfScreenInstructionImage, TextView p3dResizeObjectButton,
      ImageView p3dScanInstructionImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.p3dArcoreOverlay = p3dArcoreOverlay;
    this.p3dInstructionCardImage = p3dInstructionCardImage;
    this.p3dInstructionContainer = p3dInstructionContainer;
    this.p3dInstructionText = p3dInstructionText;
    this.p3dOutOfScreenInstructionImage = p3dOutOfScreenInstructionImage;
    this.p3dResizeObjectButton = p3dResizeObjectButton;
    this.p3dScanInstructionImage = p3dScanInstructionImage;
  }

  @NonNull
  public static ArcoreOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArcoreOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned binding holds the newly inflated views, so each call yields a separate view
    // tree.
    return ViewDataBinding.<ArcoreOverlayBinding>inflateInternal(inflater, R.layout.arcore_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static ArcoreOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArcoreOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not applied until it is added to a
    // container.
    return ViewDataBinding.<ArcoreOverlayBinding>inflateInternal(inflater, R.layout.arcore_overlay, null, false, component);
  }

  /**
   * Use this for a tree that already exists: the views are found under view, not inflated again.
   */
  public static ArcoreOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ArcoreOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a arcore_overlay layout for this cast to hold.
    return (ArcoreOverlayBinding)bind(component, view, R.layout.arcore_overlay);
  }
}
