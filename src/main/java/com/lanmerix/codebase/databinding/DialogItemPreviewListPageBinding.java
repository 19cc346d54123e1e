/*
 * Holds non-null references to the views of the dialog_item_preview_list_page layout, a @Bindable
 * ShareItem, and static factories that inflate or bind that layout.
 * DialogItemPreviewListPageBindingImpl stores the item through setShareItem and copies its title,
 * description, file size and preview image into the views when it rebinds, and getShareItem
 * returns the stored item. Each inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout id and each bind overload ends in ViewDataBinding.bind. The overloads without a component
 * use DataBindingUtil's default component.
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
 * Abstract so the factories can return the concrete binding for this layout; every view field is
 * final and assigned once, in the constructor.
 */
public abstract class DialogItemPreviewListPageBinding extends ViewDataBinding {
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
   * View parameters follow the field list, not the slot order of the bindings array the subclass
   * reads them from, so adding a view means updating both places in step.
   */
  protected DialogItemPreviewListPageBinding(Object _bindingComponent, View _root,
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
   * Abstract so the subclass can mark the item dirty and schedule a rebind as it stores it;
   * assigning mShareItem directly would leave the views showing the old item.
   */
  public abstract void setShareItem(@Nullable ShareItem shareItem);

  /**
   * Null until an item is set, and null again after setShareItem(null).
   */
  @Nullable
  public ShareItem getShareItem() {
    return mShareItem;
  }

  @NonNull
  public static DialogItemPreviewListPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogItemPreviewListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the root is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; the component is passed with the layout id to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static DialogItemPreviewListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogItemPreviewListPageBinding>inflateInternal(inflater, R.layout.dialog_item_preview_list_page, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogItemPreviewListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogItemPreviewListPageBinding>inflateInternal(inflater, R.layout.dialog_item_preview_list_page, null, false, component);
  }

  /**
   * Expects a view inflated from dialog_item_preview_list_page, since that layout id selects the
   * binding class.
   */
  public static DialogItemPreviewListPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogItemPreviewListPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind returns ViewDataBinding.
    return (DialogItemPreviewListPageBinding)bind(component, view, R.layout.dialog_item_preview_list_page);
  }
}
