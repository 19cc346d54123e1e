/*
 * Gives typed access to the nine views of the activity_onboarding layout and creates instances of
 * it. The inflate and bind factories all end in ViewDataBinding, using DataBindingUtil's default
 * component unless one is given. A subclass passes every view to the protected constructor, which
 * stores each in a final field.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public abstract class ActivityOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomIndicatorContainer;

  @NonNull
  public final TextView companytextView;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FrameLayout topBarLayout;

  @NonNull
  public final TextView welcomeTextView;

  /**
   * The fields are final and set only here, so a subclass must supply every view when it is
   * constructed. _localFieldCount goes to the base class, and the subclass shown passes 0.
   */
  protected ActivityOnboardingBinding(@NonNull final Object _bindingComponent,
      @NonNull final View _root, final int _localFieldCount,
      @NonNull final LinearLayout bottomIndicatorContainer,
      @NonNull final TextView companytextView, @NonNull final LinearLayout fragmentContainer,
      @NonNull final LinearLayout linearLayout, @NonNull final FrameLayout overlayContainer,
      @NonNull final FrameLayout rootLayout, @NonNull final ScrollView scrollView,
      @NonNull final FrameLayout topBarLayout, @NonNull final TextView welcomeTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomIndicatorContainer = bottomIndicatorContainer;
    this.companytextView = companytextView;
    this.fragmentContainer = fragmentContainer;
    this.linearLayout = linearLayout;
    this.overlayContainer = overlayContainer;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.topBarLayout = topBarLayout;
    this.welcomeTextView = welcomeTextView;
  }

  /**
   * Delegates with DataBindingUtil.getDefaultComponent(). When attachToRoot is true, the inflated
   * root is added to root.
   */
  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnboardingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // Inflates R.layout.activity_onboarding through the base class and returns the binding typed
    // as this class.
    return ViewDataBinding.<ActivityOnboardingBinding>inflateInternal(inflater, R.layout.activity_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnboardingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // A null parent and false attach mean the inflated view is not added anywhere, and
    // parent-based layout params are not applied.
    return ViewDataBinding.<ActivityOnboardingBinding>inflateInternal(inflater, R.layout.activity_onboarding, null, false, component);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull final View view) {
    // Binds an already-inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnboardingBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The base bind is given this layout id, and its result is cast to this binding type.
    return (ActivityOnboardingBinding)bind(component, view, R.layout.activity_onboarding);
  }
}
