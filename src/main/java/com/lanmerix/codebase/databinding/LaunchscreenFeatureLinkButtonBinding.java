/*
 * Declares the typed view fields and the featureLink variable for the launch screen tile layout,
 * leaving the binding logic to a generated subclass. Each inflate overload ends in inflateInternal
 * with the layout id, and each bind overload ends in the library bind with the same id. A caller
 * inflates or binds, then calls setFeatureLink; getFeatureLink returns whatever was last set.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.balysv.materialripple.MaterialRippleLayout;
import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.model.VFLaunchScreenFeatureLink;

import eightbitlab.com.blurview.BlurView;

/**
 * Binding for R.layout.launchscreen_feature_link_button, one tile of the launch screen. Its single
 * variable, featureLink, drives the image, the title and its colour, the two background colours,
 * the visibility of the detail icon and the content description.
 */
public abstract class LaunchscreenFeatureLinkButtonBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final CardView cardView;

  /**
   * imageBlurView and titleBlurView are BlurView instances from the eightbitlab blurview library;
   * nothing in this class configures them.
   */
  @NonNull
  public final BlurView imageBlurView;

  @NonNull
  public final RelativeLayout itemNotDownloadedContainer;

  @NonNull
  public final TextView linkTextView;

  @NonNull
  public final MaterialRippleLayout rippleLayout;

  @NonNull
  public final BlurView titleBlurView;

  @NonNull
  public final FrameLayout topContainer;

  @Bindable
  protected VFLaunchScreenFeatureLink mFeatureLink;

  protected LaunchscreenFeatureLinkButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bottomContainer, CardView cardView, BlurView imageBlurView,
      RelativeLayout itemNotDownloadedContainer, TextView linkTextView,
      MaterialRippleLayout rippleLayout, BlurView titleBlurView, FrameLayout topContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContainer = bottomContainer;
    this.cardView = cardView;
    this.imageBlurView = imageBlurView;
    this.itemNotDownloadedContainer = itemNotDownloadedContainer;
    this.linkTextView = linkTextView;
    this.rippleLayout = rippleLayout;
    this.titleBlurView = titleBlurView;
    this.topContainer = topContainer;
  }

  /**
   * The implementation stores the link, marks it dirty and queues a rebind; null is accepted and
   * leaves the views at their defaults.
   */
  public abstract void setFeatureLink(@Nullable VFLaunchScreenFeatureLink featureLink);

  /**
   * Null until setFeatureLink is first called, or after it is called with null.
   */
  @Nullable
  public VFLaunchScreenFeatureLink getFeatureLink() {
    return mFeatureLink;
  }

  /**
   * With a non-null root the root's layout attributes become LayoutParams; attachToRoot true also
   * adds the tile to root.
   */
  @NonNull
  public static LaunchscreenFeatureLinkButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LaunchscreenFeatureLinkButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LaunchscreenFeatureLinkButtonBinding>inflateInternal(inflater, R.layout.launchscreen_feature_link_button, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the tile's layout_ attributes are not turned into LayoutParams;
   * the caller supplies them when adding the view.
   */
  @NonNull
  public static LaunchscreenFeatureLinkButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LaunchscreenFeatureLinkButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LaunchscreenFeatureLinkButtonBinding>inflateInternal(inflater, R.layout.launchscreen_feature_link_button, null, false, component);
  }

  /**
   * Passes the default component set through DataBindingUtil, which is null if none was set.
   */
  public static LaunchscreenFeatureLinkButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LaunchscreenFeatureLinkButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated launchscreen_feature_link_button.
    return (LaunchscreenFeatureLinkButtonBinding)bind(component, view, R.layout.launchscreen_feature_link_button);
  }
}
