/*
 * Holds typed references to the eight views of fragment_ofcheckcontentupdate and offers static
 * factories to inflate that layout or bind an existing view tree. The overloads without a
 * component fetch DataBindingUtil's default component and call the Object-typed overloads. Those
 * pass this layout's id to ViewDataBinding's shared inflateInternal or bind, which produce
 * FragmentOfcheckcontentupdateBindingImpl. The fields are final and set once in the protected
 * constructor, so the view set never changes for the life of a binding.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lanmerix.codebase.R;

public abstract class FragmentOfcheckcontentupdateBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton bottomButton;

  @NonNull
  public final RelativeLayout checkContentUpdateContainer;

  @NonNull
  public final ImageView checkContentUpdateStatusIcon;

  @NonNull
  public final TextView checkContentUpdateTextView;

  @NonNull
  public final TextView checkContentUpdateTitleTextView;

  @NonNull
  public final TextView failedTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView skipTextView;

  /**
   * Parameters arrive in field order (button, container, status icon, body text, title text,
   * failure text, layout, skip text), and a subclass must keep that order. The local field count
   * goes straight to ViewDataBinding.
   */
  protected FragmentOfcheckcontentupdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton bottomButton,
      RelativeLayout checkContentUpdateContainer, ImageView checkContentUpdateStatusIcon,
      TextView checkContentUpdateTextView, TextView checkContentUpdateTitleTextView,
      TextView failedTextView, LinearLayout linearLayout, TextView skipTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButton = bottomButton;
    this.checkContentUpdateContainer = checkContentUpdateContainer;
    this.checkContentUpdateStatusIcon = checkContentUpdateStatusIcon;
    this.checkContentUpdateTextView = checkContentUpdateTextView;
    this.checkContentUpdateTitleTextView = checkContentUpdateTitleTextView;
    this.failedTextView = failedTextView;
    this.linearLayout = linearLayout;
    this.skipTextView = skipTextView;
  }

  /**
   * Follows LayoutInflater's parent rules: the view is added to root only when attachToRoot is
   * true, otherwise root, if given, only shapes the layout parameters.
   */
  @NonNull
  public static FragmentOfcheckcontentupdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentOfcheckcontentupdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the supplied component rather than the default, and returns the binding that matches
    // this layout id.
    return ViewDataBinding.<FragmentOfcheckcontentupdateBinding>inflateInternal(inflater, R.layout.fragment_ofcheckcontentupdate, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfcheckcontentupdateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the default component is used and the view comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentOfcheckcontentupdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means there is no parent to attach to or to take layout parameters
    // from.
    return ViewDataBinding.<FragmentOfcheckcontentupdateBinding>inflateInternal(inflater, R.layout.fragment_ofcheckcontentupdate, null, false, component);
  }

  public static FragmentOfcheckcontentupdateBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, for example one whose layout was inflated elsewhere,
    // using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentOfcheckcontentupdateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The shared lookup creates the binding for this layout id around the view, and the cast
    // narrows its result to this class.
    return (FragmentOfcheckcontentupdateBinding)bind(component, view, R.layout.fragment_ofcheckcontentupdate);
  }
}
