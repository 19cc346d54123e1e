/*
 * Gives typed access to sidebar_activity_overlay, a layout with 19 views that have ids, among them
 * a P3DKDrawerLayout and several frames, buttons and containers. The abstract class holds one
 * final field per view. SidebarActivityOverlayBindingImpl fills these fields once through the
 * protected constructor. The static factories inflate R.layout.sidebar_activity_overlay or wrap a
 * root that already exists. Each short overload adds DataBindingUtil's default component and
 * forwards to a deprecated Object-typed overload.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanmerix.codebase.R;
import com.lanmerix.panic3dkit.view.P3DKDrawerLayout;

/**
 * Holds the views of the sidebar_activity_overlay layout, the default overlay of
 * P3DKSidebarActivity. It declares no variables; the side bar fragment has no field.
 */
public abstract class SidebarActivityOverlayBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton actionButtonStartCardboard;

  @NonNull
  public final ImageButton actionButtonToggleGyro;

  @NonNull
  public final FrameLayout arControlContainer;

  /**
   * arPauseButton and arResetButton are Material FloatingActionButtons, not plain ImageButtons
   * like the other buttons here.
   */
  @NonNull
  public final FloatingActionButton arPauseButton;

  @NonNull
  public final FloatingActionButton arResetButton;

  @NonNull
  public final FrameLayout arViewFrame;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final ProgressBar centerProgress;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Typed as P3DKDrawerLayout, so the layout must declare that class or a subclass under
   * drawerLayout, or the cast in the subclass fails.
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
   * rootLayout is the root view itself, held in slot 0 of the subclass's binding array, not a
   * child view.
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
   * tvNavbarText is the only TextView; this binding never sets its text, since the layout has no
   * expressions.
   */
  @NonNull
  public final TextView tvNavbarText;

  @NonNull
  public final LinearLayout viewModeContainer;

  /**
   * Parameters come in alphabetical order of the field names, not in layout order. The subclass
   * must pass each view in the matching position; several parameters share a type, so a swap would
   * still compile.
   */
  protected SidebarActivityOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton actionButtonStartCardboard, ImageButton actionButtonToggleGyro,
      FrameLayout arControlContainer, FloatingActionButton arPauseButton,
      FloatingActionButton arResetButton, FrameLayout arViewFrame, FrameLayout bottomFrame,
      ProgressBar centerProgress, FrameLayout contentFrame, P3DKDrawerLayout drawerLayout,
      FrameLayout headerFrame, FrameLayout miniHoloFrame, ImageButton openDrawer,
      FrameLayout rootLayout, ImageButton showArTutorialButton, FrameLayout to1HoloFrame,
      LinearLayout topRightButtonsContainer, TextView tvNavbarText, LinearLayout viewModeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtonStartCardboard = actionButtonStartCardboard;
    this.actionButtonToggleGyro = actionButtonToggleGyro;
    this.arControlContainer = arControlContainer;
    this.arPauseButton = arPauseButton;
    this.arResetButton = arResetButton;
    this.arViewFrame = arViewFrame;
    this.bottomFrame = bottomFrame;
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
  public static SidebarActivityOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SidebarActivityOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params; with true, the inflated tree is
    // added to it.
    return ViewDataBinding.<SidebarActivityOverlayBinding>inflateInternal(inflater, R.layout.sidebar_activity_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static SidebarActivityOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SidebarActivityOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the tree is inflated detached.
    return ViewDataBinding.<SidebarActivityOverlayBinding>inflateInternal(inflater, R.layout.sidebar_activity_overlay, null, false, component);
  }

  /**
   * Wraps a tree already inflated from sidebar_activity_overlay instead of inflating a new one.
   */
  public static SidebarActivityOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SidebarActivityOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a sidebar_activity_overlay layout for this cast to hold.
    return (SidebarActivityOverlayBinding)bind(component, view, R.layout.sidebar_activity_overlay);
  }
}
