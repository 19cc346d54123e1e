/*
 * Exposes the eight views of fragment_ofregisterapp and the static ways to obtain them. The
 * overloads without a component supply DataBindingUtil.getDefaultComponent() and defer to the
 * deprecated ones, which give the layout id to ViewDataBinding's inflate or bind.
 * FragmentOfregisterappBindingImpl builds the instance: mapBindings puts the root in slot 0 and
 * seven id-mapped views in slots 1 to 7, and each slot is cast into the constructor below.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lanmerix.codebase.R;

/**
 * Holds the views of the fragment_ofregisterapp layout. This layout declares no variables to bind.
 * The root has animateLayoutChanges set, so getRoot() has a LayoutTransition.
 */
public abstract class FragmentOfregisterappBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton bottomButton;

  @NonNull
  public final TextView failedTextView;

  /**
   * Holds the root, the same view as getRoot(), filled from slot 0, which no id maps to.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout registerAppContainer;

  @NonNull
  public final ImageView registerAppStatusIcon;

  @NonNull
  public final TextView registerAppTextView;

  @NonNull
  public final TextView registerAppTitleTextView;

  @NonNull
  public final TextView skipTextView;

  /**
   * Arguments are sorted by field name, not by slot: the Impl passes slots 6, 5, 0, 1, 2, 4, 3, 7.
   * Swapping two casts of the same type, such as the TextViews from slots 3 and 4, would still
   * compile but point fields at the wrong views.
   */
  protected FragmentOfregisterappBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton bottomButton, TextView failedTextView, LinearLayout linearLayout,
      RelativeLayout registerAppContainer, ImageView registerAppStatusIcon,
      TextView registerAppTextView, TextView registerAppTitleTextView, TextView skipTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButton = bottomButton;
    this.failedTextView = failedTextView;
    this.linearLayout = linearLayout;
    this.registerAppContainer = registerAppContainer;
    this.registerAppStatusIcon = registerAppStatusIcon;
    this.registerAppTextView = registerAppTextView;
    this.registerAppTitleTextView = registerAppTitleTextView;
    this.skipTextView = skipTextView;
  }

  @NonNull
  public static FragmentOfregisterappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOfregisterappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null parent with attachToRoot false still lets LayoutInflater build the root's layout
    // params from it.
    return ViewDataBinding.<FragmentOfregisterappBinding>inflateInternal(inflater, R.layout.fragment_ofregisterapp, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfregisterappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOfregisterappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are dropped.
    return ViewDataBinding.<FragmentOfregisterappBinding>inflateInternal(inflater, R.layout.fragment_ofregisterapp, null, false, component);
  }

  public static FragmentOfregisterappBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOfregisterappBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_ofregisterapp layout for this cast to hold.
    return (FragmentOfregisterappBinding)bind(component, view, R.layout.fragment_ofregisterapp);
  }
}
