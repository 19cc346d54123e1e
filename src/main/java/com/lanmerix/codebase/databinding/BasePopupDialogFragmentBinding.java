/*
 * Gives typed access to the views of the base_popup_dialog_fragment layout, whose root is a
 * CoordinatorLayout and which also holds a CardView, a LinearLayoutCompat, an ImageView and
 * TextView, a close MaterialButton and FrameLayouts for top, content and bottom-sheet areas. A
 * caller gets an instance from an inflate overload, which inflates the layout through the data
 * binding runtime, or from bind on an already inflated root. Either path ends in a concrete
 * subclass that assigns every final field once.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lanmerix.codebase.R;

public abstract class BasePopupDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomSheetContainer;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * The layout root; the concrete subclass fills it from slot 0 of the mapped view array, the slot
   * reserved for the root view.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final ImageView tilteIconView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final FrameLayout topContainer;

  /**
   * Stores each view unchanged. Three parameters are FrameLayouts, so passing
   * bottomSheetContainer, contentContainer and topContainer in another order still compiles but
   * points the fields at the wrong frames.
   */
  protected BasePopupDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bottomSheetContainer, CardView cardContainer, MaterialButton closeButton,
      FrameLayout contentContainer, CoordinatorLayout coordinator,
      LinearLayoutCompat linearLayoutCompat, ImageView tilteIconView, TextView titleTextView,
      FrameLayout topContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetContainer = bottomSheetContainer;
    this.cardContainer = cardContainer;
    this.closeButton = closeButton;
    this.contentContainer = contentContainer;
    this.coordinator = coordinator;
    this.linearLayoutCompat = linearLayoutCompat;
    this.tilteIconView = tilteIconView;
    this.titleTextView = titleTextView;
    this.topContainer = topContainer;
  }

  @NonNull
  public static BasePopupDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false only lets root supply layout
    // parameters for the top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BasePopupDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BasePopupDialogFragmentBinding>inflateInternal(inflater, R.layout.base_popup_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static BasePopupDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters declared on the layout's root element are not applied
    // until the view is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BasePopupDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BasePopupDialogFragmentBinding>inflateInternal(inflater, R.layout.base_popup_dialog_fragment, null, false, component);
  }

  public static BasePopupDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BasePopupDialogFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (BasePopupDialogFragmentBinding)bind(component, view, R.layout.base_popup_dialog_fragment);
  }
}
