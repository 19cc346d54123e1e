/*
 * Exposes the six views of fragment_ofalldone and the static ways to get them. The overloads
 * without a component supply DataBindingUtil.getDefaultComponent() and defer to the deprecated
 * ones, which give the layout id to ViewDataBinding's inflate or bind.
 * FragmentOfalldoneBindingImpl creates the instance, mapping the root and five ids into six slots
 * and casting each slot into the constructor below.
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
 * Holds the views of the fragment_ofalldone layout. This layout declares no variables to bind.
 * The root has animateLayoutChanges set, so getRoot() has a LayoutTransition.
 */
public abstract class FragmentOfalldoneBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout allDoneContainer;

  @NonNull
  public final ImageView allDoneStatusIcon;

  @NonNull
  public final TextView allDoneText;

  @NonNull
  public final TextView allDoneTitleText;

  @NonNull
  public final MaterialButton bottomButton;

  /**
   * Holds the root, the same view as getRoot(). The Impl fills it from slot 0, the only slot not
   * looked up by id.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Arguments are sorted by field name, not by slot: the Impl passes slots 1, 2, 4, 3, 5, 0. So
   * allDoneText comes from slot 4 and allDoneTitleText from slot 3.
   */
  protected FragmentOfalldoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout allDoneContainer, ImageView allDoneStatusIcon, TextView allDoneText,
      TextView allDoneTitleText, MaterialButton bottomButton, LinearLayout linearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allDoneContainer = allDoneContainer;
    this.allDoneStatusIcon = allDoneStatusIcon;
    this.allDoneText = allDoneText;
    this.allDoneTitleText = allDoneTitleText;
    this.bottomButton = bottomButton;
    this.linearLayout = linearLayout;
  }

  @NonNull
  public static FragmentOfalldoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOfalldoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a parent with attachToRoot false still lets LayoutInflater apply the root's layout_
    // attributes from that parent.
    return ViewDataBinding.<FragmentOfalldoneBinding>inflateInternal(inflater, R.layout.fragment_ofalldone, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfalldoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOfalldoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are dropped.
    return ViewDataBinding.<FragmentOfalldoneBinding>inflateInternal(inflater, R.layout.fragment_ofalldone, null, false, component);
  }

  public static FragmentOfalldoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOfalldoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_ofalldone layout for this cast to hold.
    return (FragmentOfalldoneBinding)bind(component, view, R.layout.fragment_ofalldone);
  }
}
