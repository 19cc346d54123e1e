/*
 * Gives typed access to the section layout. The abstract class keeps its one view with an id,
 * sectionText, and its static factories either inflate R.layout.section or wrap a root that is
 * already inflated. Each short overload adds DataBindingUtil's default component and forwards to a
 * deprecated overload that takes it as an Object. SectionBindingImpl supplies the view through the
 * protected constructor.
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
 * Holds the views of the section layout, the title row of a magazine section. This layout declares
 * no variables to bind.
 */
public abstract class SectionBinding extends ViewDataBinding {
  /**
   * The subclass fills this from the section_text id, so callers rely on the layout keeping that
   * id.
   */
  @NonNull
  public final TextView sectionText;

  /**
   * _localFieldCount counts the observable fields the subclass watches; SectionBindingImpl passes
   * 0.
   */
  protected SectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView sectionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sectionText = sectionText;
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params and the new view is not added to it.
    return ViewDataBinding.<SectionBinding>inflateInternal(inflater, R.layout.section, root, attachToRoot, component);
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SectionBinding>inflateInternal(inflater, R.layout.section, null, false, component);
  }

  public static SectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a section layout for this cast to hold.
    return (SectionBinding)bind(component, view, R.layout.section);
  }
}
