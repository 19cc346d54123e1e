/*
 * Exposes the single card of the onboarding_online_again view, creating the binding either by
 * inflating the layout or by binding an existing root. Component-free overloads fetch the default
 * component and forward to deprecated ones. Those pass R.layout.onboarding_online_again to
 * ViewDataBinding, and its concrete result is returned cast to this type.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Holds the views of the onboarding_online_again layout. This layout declares no variables to bind.
 * It is included by activity_onboarding.
 */
public abstract class OnboardingOnlineAgainBinding extends ViewDataBinding {
  /**
   * This is the only view exposed, and the root itself is not a public field, so callers reach the
   * root through getRoot().
   */
  @NonNull
  public final CardView onboardingOnlineAgainCard;

  protected OnboardingOnlineAgainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView onboardingOnlineAgainCard) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once; the concrete binding passes bindings[1], the only slot mapped from an id.
    this.onboardingOnlineAgainCard = onboardingOnlineAgainCard;
  }

  @NonNull
  public static OnboardingOnlineAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnboardingOnlineAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OnboardingOnlineAgainBinding>inflateInternal(inflater, R.layout.onboarding_online_again, root, attachToRoot, component);
  }

  @NonNull
  public static OnboardingOnlineAgainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnboardingOnlineAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the root detached and without parent layout
    // params until the caller adds it.
    return ViewDataBinding.<OnboardingOnlineAgainBinding>inflateInternal(inflater, R.layout.onboarding_online_again, null, false, component);
  }

  public static OnboardingOnlineAgainBinding bind(@NonNull View view) {
    // Uses the same default component as inflate, so both paths create bindings with the same
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OnboardingOnlineAgainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a onboarding_online_again layout for this cast to hold.
    return (OnboardingOnlineAgainBinding)bind(component, view, R.layout.onboarding_online_again);
  }
}
