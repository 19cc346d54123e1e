/*
 * Holds typed references to the 30 views of the building_3d_overlay layout: a P3DKDrawerLayout,
 * seven FrameLayouts, three RelativeLayouts, two LinearLayouts, ten ImageButtons, two
 * FloatingActionButtons, two ProgressBars, two TextViews and an ImageView. A caller obtains an
 * instance from an inflate overload, which inflates the layout through the data binding runtime,
 * or from bind on a view already inflated from it. A concrete subclass fills each final field once
 * in its constructor. Overloads without a component delegate to the component-taking ones with
 * DataBindingUtil's default component.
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

public abstract class Building3dOverlayBinding extends ViewDataBinding {
  /**
   * A RelativeLayout here, while the field of the same name in the 360 overlay binding is a
   * LinearLayout, so code shared between the two overlays cannot hold both in one typed variable.
   */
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

  @NonNull
  public final FrameLayout arViewFrame;

  @NonNull
  public final ImageButton btTourBack;

  @NonNull
  public final ImageButton btTourNext;

  @NonNull
  public final ProgressBar centerProgress;

  @NonNull
  public final FrameLayout closeCBButton;

  @NonNull
  public final RelativeLayout contentRelativeLayout;

  @NonNull
  public final P3DKDrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final ImageButton ibCart;

  @NonNull
  public final ImageButton ibInfo;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final FrameLayout miniHoloFrame;

  @NonNull
  public final ImageButton nextScene;

  @NonNull
  public final ImageButton openDrawer;

  @NonNull
  public final ImageButton previousScene;

  /**
   * A FrameLayout, unlike the RelativeLayout rootLayout of the 360 overlay binding.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageButton showArTutorialButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout to1HoloFrame;

  @NonNull
  public final LinearLayout topRightButtonsContainer;

  @NonNull
  public final RelativeLayout tourControlBackgroundOverlay;

  @NonNull
  public final TextView tvTourDescription;

  @NonNull
  public final LinearLayout viewModeContainer;

  /**
   * Parameters are in alphabetical order of field name, and each is stored as passed. With seven
   * FrameLayouts and ten ImageButtons, a misplaced argument still compiles. For instance,
   * arViewFrame is the seventh view argument and headerFrame the fourteenth, and swapping them
   * silently exchanges the two fields.
   */
  protected Building3dOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout actionButtonContainer, ImageButton actionButtonStartCardboard,
      ImageButton actionButtonToggleGyro, FrameLayout arControlContainer,
      FloatingActionButton arPauseButton, FloatingActionButton arResetButton,
      FrameLayout arViewFrame, ImageButton btTourBack, ImageButton btTourNext,
      ProgressBar centerProgress, FrameLayout closeCBButton, RelativeLayout contentRelativeLayout,
      P3DKDrawerLayout drawerLayout, FrameLayout headerFrame, ImageButton ibCart,
      ImageButton ibInfo, ImageView ivLogo, ProgressBar loadingIndicator,
      FrameLayout miniHoloFrame, ImageButton nextScene, ImageButton openDrawer,
      ImageButton previousScene, FrameLayout rootLayout, ImageButton showArTutorialButton,
      TextView titleText, FrameLayout to1HoloFrame, LinearLayout topRightButtonsContainer,
      RelativeLayout tourControlBackgroundOverlay, TextView tvTourDescription,
      LinearLayout viewModeContainer) {
    // _localFieldCount is the number of observable fields the runtime tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtonContainer = actionButtonContainer;
    this.actionButtonStartCardboard = actionButtonStartCardboard;
    this.actionButtonToggleGyro = actionButtonToggleGyro;
    this.arControlContainer = arControlContainer;
    this.arPauseButton = arPauseButton;
    this.arResetButton = arResetButton;
    this.arViewFrame = arViewFrame;
    this.btTourBack = btTourBack;
    this.btTourNext = btTourNext;
    this.centerProgress = centerProgress;
    this.closeCBButton = closeCBButton;
    this.contentRelativeLayout = contentRelativeLayout;
    this.drawerLayout = drawerLayout;
    this.headerFrame = headerFrame;
    this.ibCart = ibCart;
    this.ibInfo = ibInfo;
    this.ivLogo = ivLogo;
    this.loadingIndicator = loadingIndicator;
    this.miniHoloFrame = miniHoloFrame;
    this.nextScene = nextScene;
    this.openDrawer = openDrawer;
    this.previousScene = previousScene;
    this.rootLayout = rootLayout;
    this.showArTutorialButton = showArTutorialButton;
    this.titleText = titleText;
    this.to1HoloFrame = to1HoloFrame;
    this.topRightButtonsContainer = topRightButtonsContainer;
    this.tourControlBackgroundOverlay = tourControlBackgroundOverlay;
    this.tvTourDescription = tvTourDescription;
    this.viewModeContainer = viewModeContainer;
  }

  @NonNull
  public static Building3dOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false uses root only for the layout
    // parameters of the top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Building3dOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes the runtime's result come back as this class without a cast
    // at the call site.
    return ViewDataBinding.<Building3dOverlayBinding>inflateInternal(inflater, R.layout.building_3d_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static Building3dOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout parameters on the layout's root element are dropped until the
    // view is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Building3dOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Building3dOverlayBinding>inflateInternal(inflater, R.layout.building_3d_overlay, null, false, component);
  }

  public static Building3dOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Building3dOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be a root inflated from building_3d_overlay; the returned binding is
    // cast to this class.
    return (Building3dOverlayBinding)bind(component, view, R.layout.building_3d_overlay);
  }
}
