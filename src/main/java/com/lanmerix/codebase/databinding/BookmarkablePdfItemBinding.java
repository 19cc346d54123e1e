/*
 * Typed access to the two id-bearing views of the bookmarkable_pdf_item layout, a FrameLayout and
 * a TextView, obtained by inflating the layout or by binding an existing root of it; overloads
 * without a component pass DataBindingUtil's default one.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public abstract class BookmarkablePdfItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bookmarkPdfButton;

  @NonNull
  public final TextView pageTextView;

  /**
   * The root view has no field here; the subclass keeps it privately, and getRoot from
   * ViewDataBinding returns it.
   */
  protected BookmarkablePdfItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bookmarkPdfButton, TextView pageTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookmarkPdfButton = bookmarkPdfButton;
    this.pageTextView = pageTextView;
  }

  @NonNull
  public static BookmarkablePdfItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookmarkablePdfItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BookmarkablePdfItemBinding>inflateInternal(inflater, R.layout.bookmarkable_pdf_item, root, attachToRoot, component);
  }

  @NonNull
  public static BookmarkablePdfItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout parameters on the layout's root element are not applied until
    // the view is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookmarkablePdfItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BookmarkablePdfItemBinding>inflateInternal(inflater, R.layout.bookmarkable_pdf_item, null, false, component);
  }

  public static BookmarkablePdfItemBinding bind(@NonNull View view) {
    // view is expected to be the root inflated from bookmarkable_pdf_item; the result is cast to
    // this class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookmarkablePdfItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BookmarkablePdfItemBinding)bind(component, view, R.layout.bookmarkable_pdf_item);
  }
}
