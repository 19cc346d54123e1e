/*
 * Gives typed access to the nine id-bearing views of the item layout and provides static inflate
 * and bind factories. The views include a CardView, a MaterialRippleLayout, image and text views,
 * and overlay frames. The short factory forms pass DataBindingUtil.getDefaultComponent() to
 * deprecated overloads, which call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.item. A concrete subclass passes the views to the constructor, which stores each one in
 * a final field.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.balysv.materialripple.MaterialRippleLayout;
import com.lanmerix.codebase.R;

/**
 * Holds the views of the item layout, one magazine cell. This layout declares no variables to bind;
 * the adapter fills the views itself.
 */
public abstract class ItemBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and non-null for the life of the binding, like every view field
   * below.
   */
  @NonNull
  public final FrameLayout disabledOverlay;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout itemNotDownloadedContainer;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final ImageView overlayImageView;

  @NonNull
  public final MaterialRippleLayout ripplelayout;

  @NonNull
  public final CardView rootFrameLayout;

  @NonNull
  public final ImageView titleIconView;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow the alphabetical order of the fields, not layout order, so a subclass must
   * pass each view in that order.
   */
  protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout disabledOverlay, ImageView imageView, RelativeLayout itemNotDownloadedContainer, FrameLayout overlayFrame, ImageView overlayImageView, MaterialRippleLayout ripplelayout, CardView rootFrameLayout, ImageView titleIconView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.disabledOverlay = disabledOverlay;
    this.imageView = imageView;
    this.itemNotDownloadedContainer = itemNotDownloadedContainer;
    this.overlayFrame = overlayFrame;
    this.overlayImageView = overlayImageView;
    this.ripplelayout = ripplelayout;
    this.rootFrameLayout = rootFrameLayout;
    this.titleIconView = titleIconView;
    this.titleText = titleText;
  }

  /**
   * attachToRoot true adds the new view to root; false uses root only for its layout parameters.
   */
  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBinding>inflateInternal(inflater, R.layout.item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root element are not turned into
   * layout parameters.
   */
  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBinding>inflateInternal(inflater, R.layout.item, null, false, component);
  }

  /**
   * Reuses a view already inflated from the item layout instead of creating a new one.
   */
  public static ItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item layout for this cast to hold.
    return (ItemBinding)bind(component, view, R.layout.item);
  }
}
