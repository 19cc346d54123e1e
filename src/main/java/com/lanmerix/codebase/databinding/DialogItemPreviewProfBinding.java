/*
 * Holds non-null references to the views of the dialog_item_preview_prof layout, a @Bindable
 * ShareItem, and static factories that inflate or bind that layout. It has the same fields,
 * constructor order and factory chain as DialogItemPreviewListPageBinding. Every factory passes
 * R.layout.dialog_item_preview_prof, however, so the library returns the binding for that layout.
 * Inflate overloads end in ViewDataBinding.inflateInternal, bind overloads end in
 * ViewDataBinding.bind, and overloads without a component use DataBindingUtil's default one.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.codebase.R;
import com.lanmerix.professional_screen.view.ProgressPieView;

/**
 * Abstract, so instances come from the factories below; every view field is final and assigned
 * once, in the constructor.
 */
public abstract class DialogItemPreviewProfBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton cancelDownloadButton;

  @NonNull
  public final FloatingActionButton closeButton;

  @NonNull
  public final FrameLayout closeButtonContainer;

  @NonNull
  public final ScrollView descriptionScrollView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final AppCompatButton downloadViewButton;

  @NonNull
  public final TextView hashTagsView;

  @NonNull
  public final ImageView previewImageView;

  @NonNull
  public final ImageView progOverlayBG;

  @NonNull
  public final ProgressPieView progressView;

  @NonNull
  public final PercentFrameLayout progressViewContainer;

  @NonNull
  public final PercentRelativeLayout rootDialogFrame;

  @NonNull
  public final FloatingActionButton shareButton;

  @NonNull
  public final FrameLayout shareButtonContainer;

  @NonNull
  public final TextView sizeTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final AppCompatButton updateViewButton;

  @Bindable
  protected ShareItem mShareItem;

  /**
   * View parameters follow the field list rather than any slot order, so a subclass must pass
   * views in exactly this sequence.
   */
  protected DialogItemPreviewProfBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton cancelDownloadButton, FloatingActionButton closeButton,
      FrameLayout closeButtonContainer, ScrollView descriptionScrollView,
      TextView descriptionTextView, AppCompatButton downloadViewButton, TextView hashTagsView,
      ImageView previewImageView, ImageView progOverlayBG, ProgressPieView progressView,
      PercentFrameLayout progressViewContainer, PercentRelativeLayout rootDialogFrame,
      FloatingActionButton shareButton, FrameLayout shareButtonContainer, TextView sizeTextView,
      TextView titleTextView, AppCompatButton updateViewButton) {
    // Runs before any field assignment, so the base class never sees these views set.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelDownloadButton = cancelDownloadButton;
    this.closeButton = closeButton;
    this.closeButtonContainer = closeButtonContainer;
    this.descriptionScrollView = descriptionScrollView;
    this.descriptionTextView = descriptionTextView;
    this.downloadViewButton = downloadViewButton;
    this.hashTagsView = hashTagsView;
    this.previewImageView = previewImageView;
    this.progOverlayBG = progOverlayBG;
    this.progressView = progressView;
    this.progressViewContainer = progressViewContainer;
    this.rootDialogFrame = rootDialogFrame;
    this.shareButton = shareButton;
    this.shareButtonContainer = shareButtonContainer;
    this.sizeTextView = sizeTextView;
    this.titleTextView = titleTextView;
    this.updateViewButton = updateViewButton;
  }

  /**
   * Abstract, so storing the item and any rebind it triggers are left to the subclass rather than
   * done here.
   */
  public abstract void setShareItem(@Nullable ShareItem shareItem);

  /**
   * Null until an item is set, and returns the field as is.
   */
  @Nullable
  public ShareItem getShareItem() {
    return mShareItem;
  }

  @NonNull
  public static DialogItemPreviewProfBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogItemPreviewProfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the root is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogItemPreviewProfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated; the component is passed with the layout id to inflateInternal.
    return ViewDataBinding.<DialogItemPreviewProfBinding>inflateInternal(inflater, R.layout.dialog_item_preview_prof, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogItemPreviewProfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogItemPreviewProfBinding>inflateInternal(inflater, R.layout.dialog_item_preview_prof, null, false, component);
  }

  public static DialogItemPreviewProfBinding bind(@NonNull View view) {
    // Expects a view inflated from dialog_item_preview_prof, since that layout id selects the
    // binding class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogItemPreviewProfBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns ViewDataBinding.
    return (DialogItemPreviewProfBinding)bind(component, view, R.layout.dialog_item_preview_prof);
  }
}
