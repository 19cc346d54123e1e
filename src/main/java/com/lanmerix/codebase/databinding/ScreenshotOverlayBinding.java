/*
 * Exposes the screenshot overlay's ten views as public final fields, one per id, including its
 * root container. Static inflate methods build the views from R.layout.screenshot_overlay, and
 * bind wraps a tree that already exists. Overloads without a component pass DataBindingUtil's
 * default component to the deprecated ones, which let ViewDataBinding construct the concrete
 * subclass. A subclass supplies every view through the protected constructor. No data is bound, so
 * the fields are all the binding offers.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanmerix.codebase.R;

/**
 * Holds the views of the screenshot_overlay layout: screenshot button, preview and flash. It
 * declares no variables.
 */
public abstract class ScreenshotOverlayBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton deleteScreenShotButton;

  @NonNull
  public final FrameLayout flashView;

  @NonNull
  public final TextView saveScreenShotButton;

  @NonNull
  public final AppCompatImageView screenShotButton;

  @NonNull
  public final FrameLayout screenShotButtonContainer;

  @NonNull
  public final FrameLayout screenShowPreviewContainer;

  @NonNull
  public final AppCompatImageView screenShowPreviewView;

  @NonNull
  public final ProgressBar screenshotLoadingSpinner;

  /**
   * In the concrete binding this is slot 0 of the mapped array, the layout root, so it is the same
   * view getRoot returns.
   */
  @NonNull
  public final FrameLayout screenshotOverlayParent;

  @NonNull
  public final TextView shareScreenShotButton;

  /**
   * The parameters are in name order, not layout order. Each view must have the type declared
   * here, or the subclass's cast fails.
   */
  protected ScreenshotOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton deleteScreenShotButton, FrameLayout flashView,
      TextView saveScreenShotButton, AppCompatImageView screenShotButton,
      FrameLayout screenShotButtonContainer, FrameLayout screenShowPreviewContainer,
      AppCompatImageView screenShowPreviewView, ProgressBar screenshotLoadingSpinner,
      FrameLayout screenshotOverlayParent, TextView shareScreenShotButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteScreenShotButton = deleteScreenShotButton;
    this.flashView = flashView;
    this.saveScreenShotButton = saveScreenShotButton;
    this.screenShotButton = screenShotButton;
    this.screenShotButtonContainer = screenShotButtonContainer;
    this.screenShowPreviewContainer = screenShowPreviewContainer;
    this.screenShowPreviewView = screenShowPreviewView;
    this.screenshotLoadingSpinner = screenshotLoadingSpinner;
    this.screenshotOverlayParent = screenshotOverlayParent;
    this.shareScreenShotButton = shareScreenShotButton;
  }

  @NonNull
  public static ScreenshotOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, which is null unless the app set one, and forwards to the
    // deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenshotOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the overlay is added into root at once; with false, root only
    // provides layout parameters.
    return ViewDataBinding.<ScreenshotOverlayBinding>inflateInternal(inflater, R.layout.screenshot_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static ScreenshotOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenshotOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the overlay comes back detached, so the caller must add it to a container
    // before it is shown.
    return ViewDataBinding.<ScreenshotOverlayBinding>inflateInternal(inflater, R.layout.screenshot_overlay, null, false, component);
  }

  public static ScreenshotOverlayBinding bind(@NonNull View view) {
    // Goes through the deprecated overload with the default component, just as the inflate
    // overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScreenshotOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a screenshot_overlay layout for this cast to hold.
    return (ScreenshotOverlayBinding)bind(component, view, R.layout.screenshot_overlay);
  }
}
