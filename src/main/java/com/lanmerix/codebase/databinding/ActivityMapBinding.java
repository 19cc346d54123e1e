/*
 * Declares the views and the single bindable variable, a VFGenericMapActivity, of the activity_map
 * layout, plus the static ways to create its binding. A subclass passes the eight views, including
 * the map view and the three bottom bar buttons, to the constructor and implements setActivity.
 * Each inflate overload ends in ViewDataBinding.inflateInternal and each bind overload ends in the
 * base bind, always with R.layout.activity_map. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.mapbox.mapboxsdk.maps.MapView;
import com.lanmerix.codebase.R;
import com.lanmerix.map_contact_feature.VFMapsBottomBarButton;
import com.lanmerix.map_contact_feature.activities.VFGenericMapActivity;

public abstract class ActivityMapBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomBarContainer;

  @NonNull
  public final VFMapsBottomBarButton findMeButton;

  @NonNull
  public final VFMapsBottomBarButton findObjectButton;

  @NonNull
  public final VFMapsBottomBarButton findRouteButton;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final MapView mapview;

  @NonNull
  public final PercentRelativeLayout rootFrame;

  @NonNull
  public final TextView tvTitle;

  /**
   * Returned by getActivity. Only the subclass's setActivity writes it and decides whether that
   * triggers a rebind.
   */
  @Bindable
  protected VFGenericMapActivity mActivity;

  /**
   * Views must be passed in this parameter order; _localFieldCount goes unchanged to the base
   * class.
   */
  protected ActivityMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomBarContainer, VFMapsBottomBarButton findMeButton,
      VFMapsBottomBarButton findObjectButton, VFMapsBottomBarButton findRouteButton,
      FrameLayout headerFrame, MapView mapview, PercentRelativeLayout rootFrame, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBarContainer = bottomBarContainer;
    this.findMeButton = findMeButton;
    this.findObjectButton = findObjectButton;
    this.findRouteButton = findRouteButton;
    this.headerFrame = headerFrame;
    this.mapview = mapview;
    this.rootFrame = rootFrame;
    this.tvTitle = tvTitle;
  }

  @Nullable
  public VFGenericMapActivity getActivity() {
    return mActivity;
  }

  /**
   * Implementations store the activity in mActivity; any view update is up to them.
   */
  public abstract void setActivity(@Nullable VFGenericMapActivity activity);

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attached to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMapBinding>inflateInternal(inflater, R.layout.activity_map, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attachment, so the returned root can be added to a container later.
    return ViewDataBinding.<ActivityMapBinding>inflateInternal(inflater, R.layout.activity_map, null, false, component);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated activity_map layout. The base result is cast to
    // this type.
    return (ActivityMapBinding)bind(component, view, R.layout.activity_map);
  }
}
