/*
 * Declares typed, non-null handles to the views of the onewheel_overlay layout, and the static
 * entry points that inflate or bind that layout. Each inflate or bind overload without a component
 * argument passes DataBindingUtil's default component on to its deprecated counterpart. The
 * deprecated counterpart hands R.layout.onewheel_overlay to ViewDataBinding. The concrete subclass
 * resolves each view and passes all of them, in declaration order, to the protected constructor,
 * which only stores them. The class declares no bindable variables, so callers use it for view
 * lookup.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanmerix.codebase.R;
import com.lanmerix.panic3dkit.view.P3DKDrawerLayout;

/**
 * Abstract so that the layout-specific subclass supplies the rebinding logic. Instances come from
 * the static inflate and bind methods, not from direct construction.
 */
public abstract class OnewheelOverlayBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout actionButtonContainer;

  @NonNull
  public final ImageButton actionButtonStart3D;

  @NonNull
  public final ImageButton actionButtonStartEgo;

  @NonNull
  public final FrameLayout arControlContainer;

  @NonNull
  public final FloatingActionButton arPauseButton;

  @NonNull
  public final FloatingActionButton arResetButton;

  @NonNull
  public final FrameLayout arViewFrame;

  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final HorizontalScrollView categoryScrollView;

  @NonNull
  public final ProgressBar centerProgress;

  @NonNull
  public final ImageButton closeScreenshotModeButton;

  @NonNull
  public final FloatingActionButton deleteScreenShotButton;

  /**
   * Declared as P3DKDrawerLayout, so the view in this slot must be that class or a subclass of it.
   * Otherwise the cast in the subclass constructor throws ClassCastException.
   */
  @NonNull
  public final P3DKDrawerLayout drawerLayout;

  @NonNull
  public final ImageButton enableScreenshotButton;

  @NonNull
  public final FrameLayout flashView;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final ImageButton ibMarkerSettings;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final FrameLayout miniHoloFrame;

  @NonNull
  public final RelativeLayout oneWheellayoutconainer;

  @NonNull
  public final AppCompatCheckBox onetooneRadio;

  @NonNull
  public final ImageButton openDrawer;

  @NonNull
  public final RecyclerView pickerRecycler;

  @NonNull
  public final ImageButton resetArButton;

  @NonNull
  public final LinearLayout rightNavBarIconContainer;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView saveScreenShotButton;

  @NonNull
  public final AppCompatImageView screenShotButton;

  @NonNull
  public final FrameLayout screenShotButtonContainer;

  @NonNull
  public final AppCompatImageView screenShotButtonOutlineReset;

  @NonNull
  public final FrameLayout screenShowPreviewContainer;

  @NonNull
  public final AppCompatImageView screenShowPreviewView;

  @NonNull
  public final TextView shareScreenShotButton;

  @NonNull
  public final ImageButton showArTutorialButton;

  @NonNull
  public final FrameLayout to1HoloFrame;

  @NonNull
  public final LinearLayout topRightButtonsContainer;

  @NonNull
  public final TextView tvProductTitleView;

  @NonNull
  public final TextView tvTitleView;

  @NonNull
  public final LinearLayout viewModeContainer;

  /**
   * Stores the views exactly as given, so the parameter order must stay in step with the
   * subclass's call. That call takes each view from its bindings array, for example rootLayout
   * from index 0 and saveScreenShotButton from index 1. The subclass passes 0 as _localFieldCount,
   * meaning there are no observed fields.
   */
  protected OnewheelOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout actionButtonContainer, ImageButton actionButtonStart3D,
      ImageButton actionButtonStartEgo, FrameLayout arControlContainer,
      FloatingActionButton arPauseButton, FloatingActionButton arResetButton,
      FrameLayout arViewFrame, LinearLayout categoryContainer, HorizontalScrollView categoryScrollView,
      ProgressBar centerProgress, ImageButton closeScreenshotModeButton,
      FloatingActionButton deleteScreenShotButton, P3DKDrawerLayout drawerLayout,
      ImageButton enableScreenshotButton, FrameLayout flashView, FrameLayout headerFrame,
      ImageButton ibMarkerSettings, ImageView logoView, FrameLayout miniHoloFrame,
      RelativeLayout oneWheellayoutconainer, AppCompatCheckBox onetooneRadio,
      ImageButton openDrawer, RecyclerView pickerRecycler, ImageButton resetArButton,
      LinearLayout rightNavBarIconContainer, RelativeLayout rootLayout,
      TextView saveScreenShotButton, AppCompatImageView screenShotButton,
      FrameLayout screenShotButtonContainer, AppCompatImageView screenShotButtonOutlineReset,
      FrameLayout screenShowPreviewContainer, AppCompatImageView screenShowPreviewView,
      TextView shareScreenShotButton, ImageButton showArTutorialButton, FrameLayout to1HoloFrame,
      LinearLayout topRightButtonsContainer, TextView tvProductTitleView, TextView tvTitleView,
      LinearLayout viewModeContainer) {
    // Must run first, as Java requires, so ViewDataBinding has recorded the root and component
    // before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtonContainer = actionButtonContainer;
    this.actionButtonStart3D = actionButtonStart3D;
    this.actionButtonStartEgo = actionButtonStartEgo;
    this.arControlContainer = arControlContainer;
    this.arPauseButton = arPauseButton;
    this.arResetButton = arResetButton;
    this.arViewFrame = arViewFrame;
    this.categoryContainer = categoryContainer;
    this.categoryScrollView = categoryScrollView;
    this.centerProgress = centerProgress;
    this.closeScreenshotModeButton = closeScreenshotModeButton;
    this.deleteScreenShotButton = deleteScreenShotButton;
    this.drawerLayout = drawerLayout;
    this.enableScreenshotButton = enableScreenshotButton;
    this.flashView = flashView;
    this.headerFrame = headerFrame;
    this.ibMarkerSettings = ibMarkerSettings;
    this.logoView = logoView;
    this.miniHoloFrame = miniHoloFrame;
    this.oneWheellayoutconainer = oneWheellayoutconainer;
    this.onetooneRadio = onetooneRadio;
    this.openDrawer = openDrawer;
    this.pickerRecycler = pickerRecycler;
    this.resetArButton = resetArButton;
    this.rightNavBarIconContainer = rightNavBarIconContainer;
    this.rootLayout = rootLayout;
    this.saveScreenShotButton = saveScreenShotButton;
    this.screenShotButton = screenShotButton;
    this.screenShotButtonContainer = screenShotButtonContainer;
    this.screenShotButtonOutlineReset = screenShotButtonOutlineReset;
    this.screenShowPreviewContainer = screenShowPreviewContainer;
    this.screenShowPreviewView = screenShowPreviewView;
    this.shareScreenShotButton = shareScreenShotButton;
    this.showArTutorialButton = showArTutorialButton;
    this.to1HoloFrame = to1HoloFrame;
    this.topRightButtonsContainer = topRightButtonsContainer;
    this.tvProductTitleView = tvProductTitleView;
    this.tvTitleView = tvTitleView;
    this.viewModeContainer = viewModeContainer;
  }

  /**
   * Usual entry point: inflates onewheel_overlay under root with the default binding component,
   * and attaches it to root only when attachToRoot is true.
   */
  @NonNull
  public static OnewheelOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnewheelOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the binding created for it. The
    // explicit type argument types the result without a cast.
    return ViewDataBinding.<OnewheelOverlayBinding>inflateInternal(inflater, R.layout.onewheel_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static OnewheelOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is not attached and gets no layout params from a
    // container. The caller must add it to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnewheelOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OnewheelOverlayBinding>inflateInternal(inflater, R.layout.onewheel_overlay, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from onewheel_overlay instead of inflating a new one.
   */
  public static OnewheelOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OnewheelOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind works from the layout id and returns the general ViewDataBinding type,
    // hence the cast.
    return (OnewheelOverlayBinding)bind(component, view, R.layout.onewheel_overlay);
  }
}
