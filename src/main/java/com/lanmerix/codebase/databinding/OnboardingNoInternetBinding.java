/*
 * Exposes the card and the close icon of the onboarding_no_internet view, creating the binding by
 * inflation or by binding an existing root. Factories without a component use the default
 * component and delegate to deprecated overloads. Those pass R.layout.onboarding_no_internet to
 * ViewDataBinding, which builds the concrete binding and passes its views into the protected
 * constructor.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Holds the views of the onboarding_no_internet layout. This layout declares no variables to bind.
 * It is included by activity_onboarding.
 */
public abstract class OnboardingNoInternetBinding extends ViewDataBinding {
  /**
   * The layout has no variables, so any listener on this icon must be set from code through this
   * field.
   */
  @NonNull
  public final ImageView noInternetCloseIcon;

  @NonNull
  public final CardView onboardingNoInternetCard;

  /**
   * Arguments are in field-name order, icon before card. The concrete binding supplies bindings[2]
   * for the icon and bindings[1] for the card.
   */
  protected OnboardingNoInternetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView noInternetCloseIcon, CardView onboardingNoInternetCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noInternetCloseIcon = noInternetCloseIcon;
    this.onboardingNoInternetCard = onboardingNoInternetCard;
  }

  @NonNull
  public static OnboardingNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnboardingNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the typed binding for the layout's root even when attachToRoot is true and the view
    // is added into root.
    return ViewDataBinding.<OnboardingNoInternetBinding>inflateInternal(inflater, R.layout.onboarding_no_internet, root, attachToRoot, component);
  }

  @NonNull
  public static OnboardingNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnboardingNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OnboardingNoInternetBinding>inflateInternal(inflater, R.layout.onboarding_no_internet, null, false, component);
  }

  public static OnboardingNoInternetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OnboardingNoInternetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a onboarding_no_internet layout for this cast to hold.
    return (OnboardingNoInternetBinding)bind(component, view, R.layout.onboarding_no_internet);
  }
}
