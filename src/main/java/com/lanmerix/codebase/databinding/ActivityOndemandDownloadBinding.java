/*
 * Gives typed access to the nine views of the activity_ondemand_download layout: three Buttons,
 * two CardViews, a RelativeLayout, a TextView, an ImageView and a ProgressBar. The protected
 * constructor stores each view in a final field. The static inflate and bind factories go through
 * ViewDataBinding, using DataBindingUtil's default component unless one is given.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public abstract class ActivityOndemandDownloadBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelDownloadButton;

  @NonNull
  public final CardView cardProgressContainer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout downloadContentView;

  @NonNull
  public final TextView downloadTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final Button restartDownloadButton;

  @NonNull
  public final Button showErrorButton;

  /**
   * The fields are final and set only here, so every view must be supplied when the binding is
   * built. They are never reassigned afterwards.
   */
  protected ActivityOndemandDownloadBinding(@NonNull final Object _bindingComponent,
      @NonNull final View _root, final int _localFieldCount,
      @NonNull final Button cancelDownloadButton,
      @NonNull final CardView cardProgressContainer, @NonNull final CardView cardView,
      @NonNull final RelativeLayout downloadContentView, @NonNull final TextView downloadTextView,
      @NonNull final ImageView iconImageView, @NonNull final ProgressBar progressView,
      @NonNull final Button restartDownloadButton, @NonNull final Button showErrorButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelDownloadButton = cancelDownloadButton;
    this.cardProgressContainer = cardProgressContainer;
    this.cardView = cardView;
    this.downloadContentView = downloadContentView;
    this.downloadTextView = downloadTextView;
    this.iconImageView = iconImageView;
    this.progressView = progressView;
    this.restartDownloadButton = restartDownloadButton;
    this.showErrorButton = showErrorButton;
  }

  /**
   * Delegates with DataBindingUtil.getDefaultComponent(). root and attachToRoot decide whether the
   * inflated view is added to a parent.
   */
  @NonNull
  public static ActivityOndemandDownloadBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOndemandDownloadBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // Inflates R.layout.activity_ondemand_download through the base class and returns the binding
    // typed as this class.
    return ViewDataBinding.<ActivityOndemandDownloadBinding>inflateInternal(inflater, R.layout.activity_ondemand_download, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOndemandDownloadBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOndemandDownloadBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // With a null parent and attach false, the caller must add the returned root to a view
    // hierarchy itself.
    return ViewDataBinding.<ActivityOndemandDownloadBinding>inflateInternal(inflater, R.layout.activity_ondemand_download, null, false, component);
  }

  @NonNull
  public static ActivityOndemandDownloadBinding bind(@NonNull final View view) {
    // Binds an already-inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOndemandDownloadBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The base bind is given this layout id, and its result is cast to this binding type.
    return (ActivityOndemandDownloadBinding)bind(component, view, R.layout.activity_ondemand_download);
  }
}
