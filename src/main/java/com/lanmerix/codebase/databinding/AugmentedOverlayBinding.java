/*
 * Offers typed, final fields for twenty views of the augmented_overlay layout, from the header
 * frame and cart button to the AR pause and reset buttons, the three view mode frames and a
 * P3DKDrawerLayout. The concrete subclass in this package fills the fields from its mapBindings
 * slots. The static inflate methods create that binding by inflating R.layout.augmented_overlay,
 * and the bind methods create it for a view tree inflated earlier. The overloads without a
 * component argument forward DataBindingUtil.getDefaultComponent() to the deprecated overloads,
 * which call into ViewDataBinding.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanmerix.codebase.R;
import com.lanmerix.panic3dkit.view.P3DKDrawerLayout;

/**
 * Typed handle for augmented_overlay. It declares no variables; every view with an id is a
 * field.
 */
public abstract class AugmentedOverlayBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout actionButtonContainer;

  @NonNull
  public final ImageButton actionButtonStartCardboard;

  @NonNull
  public final ImageButton actionButtonToggleGyro;

  @NonNull
  public final FrameLayout arControlContainer;

  @NonNull
  public final FloatingActionButton arPauseButton;

  @NonNull
  public final FloatingActionButton arResetButton;

  /**
   * This view is found by the same id, ar_view_frame, that ArModeButtonsBindingImpl maps. The same
   * holds for miniHoloFrame and to1HoloFrame.
   */
  @NonNull
  public final FrameLayout arViewFrame;

  @NonNull
  public final ProgressBar centerProgress;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * This is not the root: the subclass maps it to slot 2. The root FrameLayout in slot 0 has no
   * public field, so reach it through getRoot().
   */
  @NonNull
  public final P3DKDrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final ImageButton ibCart;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final FrameLayout miniHoloFrame;

  @NonNull
  public final ImageButton openDrawer;

  @NonNull
  public final ImageButton showArTutorialButton;

  @NonNull
  public final FrameLayout to1HoloFrame;

  @NonNull
  public final LinearLayout topRightButtonsContainer;

  @NonNull
  public final TextView tvNavbarText;

  @NonNull
  public final LinearLayout viewModeContainer;

  /**
   * The twenty views arrive in field order, and the subclass picks each one from its slot. For
   * example, arResetButton comes from slot 14 and arPauseButton from slot 15, so swapping that
   * pair here would bind the wrong button to each field.
   */
  protected AugmentedOverlayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout actionButtonContainer,
      ImageButton actionButtonStartCardboard, ImageButton actionButtonToggleGyro,
      FrameLayout arControlContainer, FloatingActionButton arPauseButton,
      FloatingActionButton arResetButton, FrameLayout arViewFrame, ProgressBar centerProgress,
      FrameLayout contentFrame, P3DKDrawerLayout drawerLayout, FrameLayout headerFrame,
      ImageButton ibCart, ImageView logoView, FrameLayout miniHoloFrame, ImageButton openDrawer,
      ImageButton showArTutorialButton, FrameLayout to1HoloFrame,
      LinearLayout topRightButtonsContainer, TextView tvNavbarText,
      LinearLayout viewModeContainer) {
    // The observable field count goes to ViewDataBinding. The subclass passes 0 because the layout
    // has no expressions.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtonContainer = actionButtonContainer;
    this.actionButtonStartCardboard = actionButtonStartCardboard;
    this.actionButtonToggleGyro = actionButtonToggleGyro;
    this.arControlContainer = arControlContainer;
    this.arPauseButton = arPauseButton;
    this.arResetButton = arResetButton;
    this.arViewFrame = arViewFrame;
    this.centerProgress = centerProgress;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.headerFrame = headerFrame;
    this.ibCart = ibCart;
    this.logoView = logoView;
    this.miniHoloFrame = miniHoloFrame;
    this.openDrawer = openDrawer;
    this.showArTutorialButton = showArTutorialButton;
    this.to1HoloFrame = to1HoloFrame;
    this.topRightButtonsContainer = topRightButtonsContainer;
    this.tvNavbarText = tvNavbarText;
    this.viewModeContainer = viewModeContainer;
  }

  @NonNull
  public static AugmentedOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the app-wide default component, which stays null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other inflate method instead:
   * inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
   */
  @NonNull
  @Deprecated
  public static AugmentedOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.augmented_overlay and returns its binding. With attachToRoot false, root
    // still supplies the layout parameters.
    return ViewDataBinding.<AugmentedOverlayBinding>inflateInternal(inflater, R.layout.augmented_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static AugmentedOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other inflate method instead:
   * inflate(@NonNull LayoutInflater inflater)
   */
  @NonNull
  @Deprecated
  public static AugmentedOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is returned unattached, and its layout_ attributes wait for the
    // container it is later added to.
    return ViewDataBinding.<AugmentedOverlayBinding>inflateInternal(inflater, R.layout.augmented_overlay, null, false, component);
  }

  public static AugmentedOverlayBinding bind(@NonNull View view) {
    // Binds views that already exist, so nothing is inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other bind method instead:
   * bind(@NonNull View view)
   */
  @Deprecated
  public static AugmentedOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a augmented_overlay layout for this cast to hold.
    return (AugmentedOverlayBinding)bind(component, view, R.layout.augmented_overlay);
  }
}
