/*
 * Declares the views and bindable variables of the activity_magazine layout, plus the static ways
 * to create a binding for it. A subclass passes the ten views to the constructor, which stores
 * them in final fields. The subclass also implements the two abstract setters that fill mFeature
 * and mActivity. Every inflate overload ends in ViewDataBinding.inflateInternal and each bind
 * overload ends in the base bind, each with R.layout.activity_magazine. Overloads without a
 * component argument supply DataBindingUtil.getDefaultComponent().
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.codebase.R;
import com.lanmerix.magazinepage.activities.VFMagazineActivity;
import com.lanmerix.magazinepage.config.VFMagazineFeature;

public abstract class ActivityMagazineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final ImageButton ibNavBarLeft;

  @NonNull
  public final ImageButton ibNavBarRight;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvNavBarLeft;

  @NonNull
  public final TextView tvNavBarRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Read by getFeature and written only through the subclass's setFeature, which decides whether a
   * change refreshes the views.
   */
  @Bindable
  protected VFMagazineFeature mFeature;

  @Bindable
  protected VFMagazineActivity mActivity;

  /**
   * The subclass must pass the views in exactly this parameter order. _localFieldCount is the
   * number of observable fields it watches and goes straight to the base class.
   */
  protected ActivityMagazineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundImage, FrameLayout headerFrame, ImageButton ibNavBarLeft,
      ImageButton ibNavBarRight, ImageView ivLogo, RecyclerView recyclerView,
      RelativeLayout rootLayout, TextView tvNavBarLeft, TextView tvNavBarRight, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.headerFrame = headerFrame;
    this.ibNavBarLeft = ibNavBarLeft;
    this.ibNavBarRight = ibNavBarRight;
    this.ivLogo = ivLogo;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.tvNavBarLeft = tvNavBarLeft;
    this.tvNavBarRight = tvNavBarRight;
    this.tvTitle = tvTitle;
  }

  @Nullable
  public VFMagazineFeature getFeature() {
    return mFeature;
  }

  @Nullable
  public VFMagazineActivity getActivity() {
    return mActivity;
  }

  /**
   * Implementations store the feature in mFeature; whether and how the views update is up to them.
   */
  public abstract void setFeature(@Nullable VFMagazineFeature feature);

  public abstract void setActivity(@Nullable VFMagazineActivity activity);

  @NonNull
  public static ActivityMagazineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates under root, attaching to it only when attachToRoot is true, with the default
    // binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMagazineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMagazineBinding>inflateInternal(inflater, R.layout.activity_magazine, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMagazineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMagazineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and attachToRoot false, so the returned root view is not attached to any
    // container.
    return ViewDataBinding.<ActivityMagazineBinding>inflateInternal(inflater, R.layout.activity_magazine, null, false, component);
  }

  @NonNull
  public static ActivityMagazineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMagazineBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated activity_magazine layout. The base result is cast
    // to this type.
    return (ActivityMagazineBinding)bind(component, view, R.layout.activity_magazine);
  }
}
