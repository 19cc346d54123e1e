/*
 * Declares the view handles for the pagelistscreen_feature_link_button layout, its one bindable
 * variable (a VFListPageScreenFeatureLink) and the static inflate and bind entry points. Overloads
 * without a component pass DataBindingUtil's default component on to their deprecated forms, which
 * name the layout id. The subclass implements setFeatureLink to store the link and schedule a
 * rebind. getFeatureLink reads back whatever was last set.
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
import com.lanmerix.listpagescreen.model.VFListPageScreenFeatureLink;

import eightbitlab.com.blurview.BlurView;

public abstract class PagelistscreenFeatureLinkButtonBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final CardView cardView;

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
  protected VFListPageScreenFeatureLink mFeatureLink;

  /**
   * The parameter order must match the subclass's call, which takes each view from a bindings
   * slot, for example rippleLayout from slot 1 and linkTextView from slot 2.
   */
  protected PagelistscreenFeatureLinkButtonBinding(Object _bindingComponent, View _root,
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
   * Abstract so that the implementation can mark its dirty flag and request a rebind along with
   * storing the value.
   */
  public abstract void setFeatureLink(@Nullable VFListPageScreenFeatureLink featureLink);

  @Nullable
  public VFListPageScreenFeatureLink getFeatureLink() {
    // Returns the stored reference, which is null before any set and after a null set.
    return mFeatureLink;
  }

  @NonNull
  public static PagelistscreenFeatureLinkButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PagelistscreenFeatureLinkButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PagelistscreenFeatureLinkButtonBinding>inflateInternal(inflater, R.layout.pagelistscreen_feature_link_button, root, attachToRoot, component);
  }

  @NonNull
  public static PagelistscreenFeatureLinkButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PagelistscreenFeatureLinkButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the result is not attached and gets no layout params from a
    // container.
    return ViewDataBinding.<PagelistscreenFeatureLinkButtonBinding>inflateInternal(inflater, R.layout.pagelistscreen_feature_link_button, null, false, component);
  }

  public static PagelistscreenFeatureLinkButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PagelistscreenFeatureLinkButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the superclass bind returns the general binding type for this
    // layout id.
    return (PagelistscreenFeatureLinkButtonBinding)bind(component, view, R.layout.pagelistscreen_feature_link_button);
  }
}
