/*
 * Gives typed fields for twenty views of the configurator_overlay layout, among them the drawer,
 * the header and navbar text, the AR and view-mode buttons, a progress bar and several container
 * frames. The fields are set once by the protected constructor, which
 * ConfiguratorOverlayBindingImpl calls with views it looked up by id, and they are final
 * afterwards. inflate creates the tree from R.layout.configurator_overlay, while bind wraps a tree
 * already built. The overloads without a component fill in DataBindingUtil.getDefaultComponent().
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
 * Typed handle for configurator_overlay. It declares no variables; every view with an id is a
 * field.
 */
public abstract class ConfiguratorOverlayBinding extends ViewDataBinding {
  /**
   * Slot 19 in ConfiguratorOverlayBindingImpl, the last mapped id, though it is the first field by
   * name.
   */
  @NonNull
  public final RelativeLayout actionButtonContainer;

  @NonNull
  public final ImageButton actionButtonStartAr;

  @NonNull
  public final ImageButton actionButtonStartCardboard;

  @NonNull
  public final ImageButton actionButtonToggleGyro;

  @NonNull
  public final FrameLayout arControlContainer;

  /**
   * A Material FloatingActionButton at slot 14, while arResetButton sits at slot 13.
   */
  @NonNull
  public final FloatingActionButton arPauseButton;

  @NonNull
  public final FloatingActionButton arResetButton;

  @NonNull
  public final FrameLayout arViewFrame;

  @NonNull
  public final ProgressBar centerProgress;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * A P3DKDrawerLayout rather than a platform view, found at slot 1 by the id drawerLayout; the
   * Impl casts to that exact class.
   */
  @NonNull
  public final P3DKDrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final FrameLayout miniHoloFrame;

  @NonNull
  public final ImageButton openDrawer;

  /**
   * The root of the layout at slot 0; it has no entry in the Impl's id table and is the only view
   * whose tag the Impl clears.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageButton showArTutorialButton;

  @NonNull
  public final FrameLayout to1HoloFrame;

  @NonNull
  public final LinearLayout topRightButtonsContainer;

  /**
   * Mapped from the id tv_navbarText, which differs from the field name.
   */
  @NonNull
  public final TextView tvNavbarText;

  @NonNull
  public final LinearLayout viewModeContainer;

  /**
   * Arguments arrive in field-name order, so the Impl passes bindings[19] first and bindings[15]
   * last. _localFieldCount is 0 from the Impl because nothing in this layout is observed.
   */
  protected ConfiguratorOverlayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout actionButtonContainer, ImageButton actionButtonStartAr,
      ImageButton actionButtonStartCardboard, ImageButton actionButtonToggleGyro,
      FrameLayout arControlContainer, FloatingActionButton arPauseButton,
      FloatingActionButton arResetButton, FrameLayout arViewFrame, ProgressBar centerProgress,
      FrameLayout contentFrame, P3DKDrawerLayout drawerLayout, FrameLayout headerFrame,
      FrameLayout miniHoloFrame, ImageButton openDrawer, FrameLayout rootLayout,
      ImageButton showArTutorialButton, FrameLayout to1HoloFrame,
      LinearLayout topRightButtonsContainer, TextView tvNavbarText,
      LinearLayout viewModeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtonContainer = actionButtonContainer;
    this.actionButtonStartAr = actionButtonStartAr;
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
    this.miniHoloFrame = miniHoloFrame;
    this.openDrawer = openDrawer;
    this.rootLayout = rootLayout;
    this.showArTutorialButton = showArTutorialButton;
    this.to1HoloFrame = to1HoloFrame;
    this.topRightButtonsContainer = topRightButtonsContainer;
    this.tvNavbarText = tvNavbarText;
    this.viewModeContainer = viewModeContainer;
  }

  @NonNull
  public static ConfiguratorOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and reaches inflateInternal through the deprecated overload.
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
  public static ConfiguratorOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters, as LayoutInflater does.
    return ViewDataBinding.<ConfiguratorOverlayBinding>inflateInternal(inflater, R.layout.configurator_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static ConfiguratorOverlayBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ConfiguratorOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is built without a parent and is not attached; it must be added to a container by
    // the caller before it can be shown.
    return ViewDataBinding.<ConfiguratorOverlayBinding>inflateInternal(inflater, R.layout.configurator_overlay, null, false, component);
  }

  public static ConfiguratorOverlayBinding bind(@NonNull View view) {
    // Wraps an existing view tree instead of inflating a new one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other bind method instead:
   * bind(@NonNull View view)
   */
  @Deprecated
  public static ConfiguratorOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a configurator_overlay layout for this cast to hold.
    return (ConfiguratorOverlayBinding)bind(component, view, R.layout.configurator_overlay);
  }
}
