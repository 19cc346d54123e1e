/*
 * Exposes the two view fields of fragment_bookmark_sidebar, a LinearLayout container and an
 * ImageButton, both final and set once by the protected constructor. A subclass looks up the views
 * and passes them in. Callers get an instance by inflating R.layout.fragment_bookmark_sidebar or
 * by binding a tree that already has that layout. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Binding of fragment_bookmark_sidebar: the close button and the list container the bookmarked
 * pages are added to.
 */
public abstract class FragmentBookmarkSidebarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bookmarkedPdfContainer;

  @NonNull
  public final ImageButton closeButtonBm;

  /**
   * Parameters follow field-name order, so a subclass must pass the container before the button.
   */
  protected FragmentBookmarkSidebarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bookmarkedPdfContainer, ImageButton closeButtonBm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookmarkedPdfContainer = bookmarkedPdfContainer;
    this.closeButtonBm = closeButtonBm;
  }

  @NonNull
  public static FragmentBookmarkSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBookmarkSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root or root only gives layout
    // parameters.
    return ViewDataBinding.<FragmentBookmarkSidebarBinding>inflateInternal(inflater, R.layout.fragment_bookmark_sidebar, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBookmarkSidebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBookmarkSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the tree with no parent and leaves it detached.
    return ViewDataBinding.<FragmentBookmarkSidebarBinding>inflateInternal(inflater, R.layout.fragment_bookmark_sidebar, null, false, component);
  }

  @NonNull
  public static FragmentBookmarkSidebarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBookmarkSidebarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_bookmark_sidebar tree.
    return (FragmentBookmarkSidebarBinding)bind(component, view, R.layout.fragment_bookmark_sidebar);
  }
}
