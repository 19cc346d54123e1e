/*
 * Gives typed access to the six views of activity_pdf_viewer, plus a bindable slot for the PDF
 * activity. The concrete subclass finds the views by id and passes them to the constructor. It
 * implements setActivity as a plain store, with no rebind. The inflate overloads differ only in
 * how they handle the parent and the component, and all of them reach inflateInternal with this
 * layout id.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.VFPDFView;
import com.lanmerix.codebase.R;
import com.lanmerix.pdfviewer.activities.VFPdfActivity;

/**
 * Binding of activity_pdf_viewer: header with title and bookmark button, the PDF view and the page
 * indicator.
 */
public abstract class ActivityPdfViewerBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton bookmarkButton;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final FrameLayout indicatorFrame;

  @NonNull
  public final TextView indicatorTextView;

  @NonNull
  public final VFPDFView pdfView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Read back through getActivity. It stays null until setActivity, or setVariable with
   * BR.activity, has run.
   */
  @Bindable
  protected VFPdfActivity mActivity;

  /**
   * The subclass supplies these from view slots 3, 1, 5, 6, 4 and 2, matching the name-ordered
   * parameters to the slot numbers assigned to each id.
   */
  protected ActivityPdfViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton bookmarkButton, FrameLayout headerFrame, FrameLayout indicatorFrame,
      TextView indicatorTextView, VFPDFView pdfView, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookmarkButton = bookmarkButton;
    this.headerFrame = headerFrame;
    this.indicatorFrame = indicatorFrame;
    this.indicatorTextView = indicatorTextView;
    this.pdfView = pdfView;
    this.tvTitle = tvTitle;
  }

  /**
   * Also reached from setVariable when the variable id is BR.activity; for any other id,
   * setVariable returns false.
   */
  public abstract void setActivity(@Nullable VFPdfActivity activity);

  @Nullable
  public VFPdfActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPdfViewerBinding>inflateInternal(inflater, R.layout.activity_pdf_viewer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the caller must add the returned root to a view
    // hierarchy itself.
    return ViewDataBinding.<ActivityPdfViewerBinding>inflateInternal(inflater, R.layout.activity_pdf_viewer, null, false, component);
  }

  public static ActivityPdfViewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPdfViewerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_pdf_viewer layout for this cast to hold.
    return (ActivityPdfViewerBinding)bind(component, view, R.layout.activity_pdf_viewer);
  }
}
