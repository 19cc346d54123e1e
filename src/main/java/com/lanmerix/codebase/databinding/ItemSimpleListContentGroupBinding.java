/*
 * Exposes the two views of item_simple_list_content_group as final fields, with static entry
 * points that either inflate the layout or wrap a root that is already inflated. The overloads
 * without a component pass DataBindingUtil's default component on to the deprecated overloads.
 * Those overloads hand this layout's id to ViewDataBinding.inflateInternal or bind, and the
 * concrete subclass created there passes the views into the constructor.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Holds the views of the item_simple_list_content_group layout: a group title and the container
 * its linked feature rows are added to. This layout declares no variables to bind.
 */
public abstract class ItemSimpleListContentGroupBinding extends ViewDataBinding {
  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final LinearLayout linkedFeaturesRecycler;

  /**
   * The views are positional. The subclass supplies the title first and the container second,
   * after a local field count of zero, since the layout has nothing to observe.
   */
  protected ItemSimpleListContentGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView groupTitle, LinearLayout linkedFeaturesRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupTitle = groupTitle;
    this.linkedFeaturesRecycler = linkedFeaturesRecycler;
  }

  /**
   * When attachToRoot is true, the inflated root is added to root, so root must not be null. When
   * it is false, root only supplies layout params.
   */
  @NonNull
  public static ItemSimpleListContentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSimpleListContentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSimpleListContentGroupBinding>inflateInternal(inflater, R.layout.item_simple_list_content_group, root, attachToRoot, component);
  }

  /**
   * Goes through the component overload, so there is no parent and the returned root is never
   * attached.
   */
  @NonNull
  public static ItemSimpleListContentGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSimpleListContentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSimpleListContentGroupBinding>inflateInternal(inflater, R.layout.item_simple_list_content_group, null, false, component);
  }

  /**
   * Uses the default component. The view must already be the root of this layout.
   */
  public static ItemSimpleListContentGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSimpleListContentGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_simple_list_content_group layout for this cast to hold.
    return (ItemSimpleListContentGroupBinding)bind(component, view, R.layout.item_simple_list_content_group);
  }
}
