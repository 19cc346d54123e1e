/*
 * Gives typed access to the views of the smartview_browser_layout layout through twenty public
 * final fields, which the constructor sets once from views that a subclass resolves. The static
 * inflate methods build the view tree from R.layout.smartview_browser_layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view tree that is already inflated. Each
 * overload without a component argument forwards to its deprecated twin with
 * DataBindingUtil.getDefaultComponent(). The class declares no bindable state, so once it is built
 * the binding only hands out views.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanmerix.codebase.R;
import com.lanmerix.panic3dkit.view.P3DKDrawerLayout;

/**
 * Typed handle for smartview_browser_layout. It declares no variables; every view with an id is a
 * field.
 */
public abstract class SmartviewBrowserLayoutBinding extends ViewDataBinding {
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
  public final ProgressBar centerProgress;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Typed as the panic3dkit P3DKDrawerLayout rather than a platform class, so the view at this id
   * in the layout must be of that class or the subclass's cast fails when the binding is built.
   */
  @NonNull
  public final P3DKDrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final Spinner languageSpinner;

  @NonNull
  public final FrameLayout miniHoloFrame;

  @NonNull
  public final ImageButton openDrawer;

  @NonNull
  public final ImageButton showArTutorialButton;

  @NonNull
  public final MaterialButton smartViewBottomButton;

  @NonNull
  public final FrameLayout to1HoloFrame;

  @NonNull
  public final LinearLayout topRightButtonsContainer;

  @NonNull
  public final TextView tvNavbarText;

  @NonNull
  public final LinearLayout viewModeContainer;

  /**
   * Each view argument is stored in the field of the same name, and the parameters run in
   * alphabetical order of field name, not layout order, so a subclass must pass its resolved views
   * in exactly this order. _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected SmartviewBrowserLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout actionButtonContainer,
      ImageButton actionButtonStartCardboard, ImageButton actionButtonToggleGyro,
      FrameLayout arControlContainer, FloatingActionButton arPauseButton,
      FloatingActionButton arResetButton, FrameLayout arViewFrame, ProgressBar centerProgress,
      FrameLayout contentFrame, P3DKDrawerLayout drawerLayout, FrameLayout headerFrame,
      Spinner languageSpinner, FrameLayout miniHoloFrame, ImageButton openDrawer,
      ImageButton showArTutorialButton, MaterialButton smartViewBottomButton,
      FrameLayout to1HoloFrame, LinearLayout topRightButtonsContainer, TextView tvNavbarText,
      LinearLayout viewModeContainer) {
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
    this.languageSpinner = languageSpinner;
    this.miniHoloFrame = miniHoloFrame;
    this.openDrawer = openDrawer;
    this.showArTutorialButton = showArTutorialButton;
    this.smartViewBottomButton = smartViewBottomButton;
    this.to1HoloFrame = to1HoloFrame;
    this.topRightButtonsContainer = topRightButtonsContainer;
    this.tvNavbarText = tvNavbarText;
    this.viewModeContainer = viewModeContainer;
  }

  /**
   * Looks up the default component, which may be null, and forwards to the four-argument overload;
   * attachToRoot takes effect only when root is non-null, as with LayoutInflater.
   */
  @NonNull
  public static SmartviewBrowserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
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
  public static SmartviewBrowserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding created for its root;
    // the explicit type argument only narrows the return type.
    return ViewDataBinding.<SmartviewBrowserLayoutBinding>inflateInternal(inflater, R.layout.smartview_browser_layout, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root's layout parameters are not resolved against any
   * container and the caller must attach the returned root itself.
   */
  @NonNull
  public static SmartviewBrowserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static SmartviewBrowserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false makes this the detached case of the four-argument inflate.
    return ViewDataBinding.<SmartviewBrowserLayoutBinding>inflateInternal(inflater, R.layout.smartview_browser_layout, null, false, component);
  }

  /**
   * Expects a view that was already inflated from smartview_browser_layout; the default component
   * is looked up the same way as in inflate.
   */
  public static SmartviewBrowserLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other bind method instead:
   * bind(@NonNull View view)
   */
  @Deprecated
  public static SmartviewBrowserLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a smartview_browser_layout layout for this cast to hold.
    return (SmartviewBrowserLayoutBinding)bind(component, view, R.layout.smartview_browser_layout);
  }
}
