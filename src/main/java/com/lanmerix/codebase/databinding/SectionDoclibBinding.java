/*
 * Gives typed access to the section_doclib layout, whose only view with an id is sectionText. The
 * static factories inflate R.layout.section_doclib or wrap an existing root. The short overloads
 * add DataBindingUtil's default component and forward to the deprecated Object-typed overloads,
 * and the subclass hands in the view through the protected constructor.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Binding of section_doclib, the header row of a document library section.
 */
public abstract class SectionDoclibBinding extends ViewDataBinding {
  /**
   * The subclass sets this from the section_text id, the same id SectionBindingImpl maps for the
   * section layout.
   */
  @NonNull
  public final TextView sectionText;

  protected SectionDoclibBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView sectionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sectionText = sectionText;
  }

  @NonNull
  public static SectionDoclibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SectionDoclibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SectionDoclibBinding>inflateInternal(inflater, R.layout.section_doclib, root, attachToRoot, component);
  }

  @NonNull
  public static SectionDoclibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SectionDoclibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root gets no layout params from a parent and is returned detached.
    return ViewDataBinding.<SectionDoclibBinding>inflateInternal(inflater, R.layout.section_doclib, null, false, component);
  }

  @NonNull
  public static SectionDoclibBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SectionDoclibBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a section_doclib layout.
    return (SectionDoclibBinding)bind(component, view, R.layout.section_doclib);
  }
}
