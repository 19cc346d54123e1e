/*
 * Exposes the views of the fragment_prof_sidebar layout as typed, non-null fields and holds one
 * bindable variable, a VFProfessionalFeature, whose colours the concrete subclass applies to the
 * views. Callers get an instance in one of two ways: a static inflate overload inflates the
 * layout, or bind wraps a view tree that already exists. Both paths go through the data binding
 * library, which creates the concrete binding registered for this layout id. After that, callers
 * hand over the feature with setFeature and read it back with getFeature.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.codebase.R;
import com.lanmerix.professional_screen.model.VFProfessionalFeature;

/**
 * Abstract so that setFeature and the rebinding logic live in the subclass; each view field is
 * final and assigned once in the constructor.
 */
public abstract class FragmentProfSidebarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView textViewBookmarks;

  @NonNull
  public final TextView textViewLogin;

  @NonNull
  public final TextView textViewSmartViews;

  @NonNull
  public final LinearLayout topLinearLayout;

  @Bindable
  protected VFProfessionalFeature mFeature;

  /**
   * Receives views the subclass has already found in the inflated tree; the local field count is
   * passed to the base class unchanged.
   */
  protected FragmentProfSidebarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView logoImageView, RecyclerView recycler, TextView textViewBookmarks,
      TextView textViewLogin, TextView textViewSmartViews, LinearLayout topLinearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImageView = logoImageView;
    this.recycler = recycler;
    this.textViewBookmarks = textViewBookmarks;
    this.textViewLogin = textViewLogin;
    this.textViewSmartViews = textViewSmartViews;
    this.topLinearLayout = topLinearLayout;
  }

  public abstract void setFeature(@Nullable VFProfessionalFeature feature);

  /**
   * Returns whatever was stored last, so null means no feature was set or null was set.
   */
  @Nullable
  public VFProfessionalFeature getFeature() {
    return mFeature;
  }

  /**
   * Uses the default binding component, which stays null unless one was installed through
   * DataBindingUtil.
   */
  @NonNull
  public static FragmentProfSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other inflate method instead:
   * inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
   */
  @Deprecated
  @NonNull
  public static FragmentProfSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
    // layout parameters for the new root view.
    return ViewDataBinding.<FragmentProfSidebarBinding>inflateInternal(inflater, R.layout.fragment_prof_sidebar, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfSidebarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no container layout parameters until it is
    // added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other inflate method instead:
   * inflate(@NonNull LayoutInflater inflater)
   */
  @Deprecated
  @NonNull
  public static FragmentProfSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and no attachment.
    return ViewDataBinding.<FragmentProfSidebarBinding>inflateInternal(inflater, R.layout.fragment_prof_sidebar, null, false, component);
  }

  @NonNull
  public static FragmentProfSidebarBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from fragment_prof_sidebar instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the other bind method instead:
   * bind(@NonNull View view)
   */
  @Deprecated
  @NonNull
  public static FragmentProfSidebarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of fragment_prof_sidebar.
    return (FragmentProfSidebarBinding)bind(component, view, R.layout.fragment_prof_sidebar);
  }
}
