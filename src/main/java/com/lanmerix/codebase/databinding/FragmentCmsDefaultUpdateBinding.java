/*
 * Exposes the nine views of fragment_cms_default_update and the static ways to obtain them. The
 * overloads without a component supply DataBindingUtil.getDefaultComponent() and defer to the
 * deprecated ones. Those hand the layout id to ViewDataBinding's inflateInternal or bind.
 * FragmentCmsDefaultUpdateBindingImpl builds the concrete instance: mapBindings puts the root in
 * slot 0 and eight id-mapped views in slots 1 to 8, and each slot is cast into the constructor
 * below. Every field is final and is set once there.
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

/**
 * Holds the views of the fragment_cms_default_update layout. This layout declares no variables to bind.
 * The root carries the id "root", so besides getRoot() it is also the public field root.
 */
public abstract class FragmentCmsDefaultUpdateBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelDownloadButton;

  @NonNull
  public final CardView cardProgressContainer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView downloadTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final Button restartDownloadButton;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final Button showErrorButton;

  /**
   * Parameters arrive in the order FragmentCmsDefaultUpdateBindingImpl casts them, for example
   * cancelDownloadButton from slot 8 and root from slot 0. Adding a view means changing the
   * parameter list, the casts and the slot ids together.
   */
  protected FragmentCmsDefaultUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelDownloadButton, CardView cardProgressContainer,
      CardView cardView, TextView downloadTextView, ImageView iconImageView,
      ProgressBar progressView, Button restartDownloadButton, RelativeLayout root,
      Button showErrorButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelDownloadButton = cancelDownloadButton;
    this.cardProgressContainer = cardProgressContainer;
    this.cardView = cardView;
    this.downloadTextView = downloadTextView;
    this.iconImageView = iconImageView;
    this.progressView = progressView;
    this.restartDownloadButton = restartDownloadButton;
    this.root = root;
    this.showErrorButton = showErrorButton;
  }

  @NonNull
  public static FragmentCmsDefaultUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCmsDefaultUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to this root parameter, a parent
    // ViewGroup that is not the root field.
    return ViewDataBinding.<FragmentCmsDefaultUpdateBinding>inflateInternal(inflater, R.layout.fragment_cms_default_update, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCmsDefaultUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCmsDefaultUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater has nothing to resolve the root's layout_ attributes against,
    // so they are dropped.
    return ViewDataBinding.<FragmentCmsDefaultUpdateBinding>inflateInternal(inflater, R.layout.fragment_cms_default_update, null, false, component);
  }

  public static FragmentCmsDefaultUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCmsDefaultUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_cms_default_update layout for this cast to hold.
    return (FragmentCmsDefaultUpdateBinding)bind(component, view, R.layout.fragment_cms_default_update);
  }
}
