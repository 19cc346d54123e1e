/*
 * Exposes the views of the basic360_overlay layout as final typed fields: a RelativeLayout root, a
 * CustomToolbar, six ImageButtons, a LinearLayout, a ProgressBar, a TextView and a FrameLayout. A
 * caller obtains an instance from an inflate overload, which inflates the layout through the data
 * binding runtime, or from bind on a view already inflated from that layout. Both paths reach a
 * concrete subclass that fills each field once in its constructor.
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

import com.lanmerix.codebase.R;
import com.lanmerix.common_tools.utils.CustomToolbar;

public abstract class Basic360OverlayBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionButtonContainer;

  @NonNull
  public final ImageButton actionButtonStartAr;

  @NonNull
  public final ImageButton actionButtonStartCardboard;

  @NonNull
  public final ImageButton actionButtonToggleGyro;

  @NonNull
  public final FrameLayout closeCBButton;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final ImageButton nextScene;

  @NonNull
  public final ImageButton previousScene;

  /**
   * Layout root: the concrete subclass fills it from slot 0 of the mapped view array. It is a
   * RelativeLayout here, while the 3D overlay binding's rootLayout is a FrameLayout.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageButton showArTutorialButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CustomToolbar toolbar;

  /**
   * Views are stored as passed, in field order. Six of them are ImageButtons, so swapping, for
   * example, nextScene and previousScene still compiles and binds each field to the other button.
   */
  protected Basic360OverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionButtonContainer, ImageButton actionButtonStartAr,
      ImageButton actionButtonStartCardboard, ImageButton actionButtonToggleGyro,
      FrameLayout closeCBButton, ProgressBar loadingIndicator, ImageButton nextScene,
      ImageButton previousScene, RelativeLayout rootLayout, ImageButton showArTutorialButton,
      TextView titleText, CustomToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtonContainer = actionButtonContainer;
    this.actionButtonStartAr = actionButtonStartAr;
    this.actionButtonStartCardboard = actionButtonStartCardboard;
    this.actionButtonToggleGyro = actionButtonToggleGyro;
    this.closeCBButton = closeCBButton;
    this.loadingIndicator = loadingIndicator;
    this.nextScene = nextScene;
    this.previousScene = previousScene;
    this.rootLayout = rootLayout;
    this.showArTutorialButton = showArTutorialButton;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @NonNull
  public static Basic360OverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Basic360OverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates basic360_overlay with the given parent and component and returns the concrete
    // binding typed as this class.
    return ViewDataBinding.<Basic360OverlayBinding>inflateInternal(inflater, R.layout.basic360_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static Basic360OverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout parameters from the layout's root element are dropped until
    // the view is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Basic360OverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Basic360OverlayBinding>inflateInternal(inflater, R.layout.basic360_overlay, null, false, component);
  }

  public static Basic360OverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Basic360OverlayBinding bind(@NonNull View view, @Nullable Object component) {
    return (Basic360OverlayBinding)bind(component, view, R.layout.basic360_overlay);
  }
}
