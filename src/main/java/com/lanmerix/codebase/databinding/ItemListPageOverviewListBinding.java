/*
 * Holds typed references to the twenty views of the item_list_page_overview_list row and offers
 * the ways to obtain them. Every inflate overload, directly or through the default component,
 * reaches inflateInternal with this layout id, and both bind overloads reach the library bind with
 * the same id. The generated subclass for the layout supplies the views to the protected
 * constructor. No variables are declared, so callers work with the fields directly.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentFrameLayout;

import com.daimajia.swipe.SwipeLayout;
import com.lanmerix.codebase.R;

/**
 * Holds the views of R.layout.item_list_page_overview_list. Every field is assigned once in the
 * constructor and is declared non-null.
 */
public abstract class ItemListPageOverviewListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appIconImageView;

  @NonNull
  public final TextView appLastUpdatedTextView;

  @NonNull
  public final TextView appTitleTextView;

  @NonNull
  public final FrameLayout belowView;

  @NonNull
  public final CardView bewloCardContainer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ProgressBar currentlyDownloadDingProgressView;

  @NonNull
  public final ImageView deleteButton;

  /**
   * PercentFrameLayout comes from androidx.percentlayout, which lets the layout size this frame's
   * children as percentages of it.
   */
  @NonNull
  public final PercentFrameLayout deleteButtonBackground;

  @NonNull
  public final FrameLayout deleteButtonFrame;

  @NonNull
  public final TextView deleteButtonTextView;

  @NonNull
  public final FrameLayout deleteContentButton;

  @NonNull
  public final TextView deleteContentButtonTextView;

  /**
   * Typed as plain View, so any view class the layout puts here fits without a cast.
   */
  @NonNull
  public final View notDownloadedOverlayView;

  @NonNull
  public final TextView privateTextView;

  @NonNull
  public final FrameLayout shareBackground;

  @NonNull
  public final LinearLayout statusIndicatorContainer;

  /**
   * SwipeLayout is from the com.daimajia.swipe library, the only third-party view type in this
   * binding.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final RelativeLayout swipeView;

  @NonNull
  public final Button updateAppContentButton;

  /**
   * Parameters come in the same alphabetical order as the fields, and a subclass must keep that
   * order: many share a type, so swapping two TextViews would still compile but expose the wrong
   * view under each name.
   */
  protected ItemListPageOverviewListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appIconImageView, TextView appLastUpdatedTextView, TextView appTitleTextView,
      FrameLayout belowView, CardView bewloCardContainer, CardView cardView,
      ProgressBar currentlyDownloadDingProgressView, ImageView deleteButton,
      PercentFrameLayout deleteButtonBackground, FrameLayout deleteButtonFrame,
      TextView deleteButtonTextView, FrameLayout deleteContentButton,
      TextView deleteContentButtonTextView, View notDownloadedOverlayView,
      TextView privateTextView, FrameLayout shareBackground, LinearLayout statusIndicatorContainer,
      SwipeLayout swipeLayout, RelativeLayout swipeView, Button updateAppContentButton) {
    // _localFieldCount is the number of observable fields the subclass tracks; the parent sizes
    // its listener storage from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.appIconImageView = appIconImageView;
    this.appLastUpdatedTextView = appLastUpdatedTextView;
    this.appTitleTextView = appTitleTextView;
    this.belowView = belowView;
    this.bewloCardContainer = bewloCardContainer;
    this.cardView = cardView;
    this.currentlyDownloadDingProgressView = currentlyDownloadDingProgressView;
    this.deleteButton = deleteButton;
    this.deleteButtonBackground = deleteButtonBackground;
    this.deleteButtonFrame = deleteButtonFrame;
    this.deleteButtonTextView = deleteButtonTextView;
    this.deleteContentButton = deleteContentButton;
    this.deleteContentButtonTextView = deleteContentButtonTextView;
    this.notDownloadedOverlayView = notDownloadedOverlayView;
    this.privateTextView = privateTextView;
    this.shareBackground = shareBackground;
    this.statusIndicatorContainer = statusIndicatorContainer;
    this.swipeLayout = swipeLayout;
    this.swipeView = swipeView;
    this.updateAppContentButton = updateAppContentButton;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not turned into LayoutParams.
   */
  @NonNull
  public static ItemListPageOverviewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null root supplies the LayoutParams; attachToRoot true also adds the row to root.
   */
  @NonNull
  public static ItemListPageOverviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component goes to inflateInternal as given; the non-deprecated overloads pass
   * DataBindingUtil.getDefaultComponent() instead.
   */
  @NonNull
  @Deprecated
  public static ItemListPageOverviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListPageOverviewListBinding>inflateInternal(inflater, R.layout.item_list_page_overview_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemListPageOverviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null parent and attachToRoot false.
    return ViewDataBinding.<ItemListPageOverviewListBinding>inflateInternal(inflater, R.layout.item_list_page_overview_list, null, false, component);
  }

  /**
   * The view must be the root of R.layout.item_list_page_overview_list. bind looks the binding up by
   * that layout id.
   */
  public static ItemListPageOverviewListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListPageOverviewListBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a ViewDataBinding, so the result is cast back to this type.
    return (ItemListPageOverviewListBinding)bind(component, view, R.layout.item_list_page_overview_list);
  }
}
