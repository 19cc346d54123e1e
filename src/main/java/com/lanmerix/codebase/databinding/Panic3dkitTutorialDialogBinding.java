/*
 * Exposes the seven text views of the tutorial dialog as public final fields and offers static
 * ways to obtain an instance. inflate builds the view tree from
 * R.layout.panic3dkit_tutorial_dialog, and bind wraps a tree that already exists. The entry points
 * without a component pass DataBindingUtil's default component on to the deprecated overloads.
 * Those overloads call ViewDataBinding helpers, which create the concrete subclass, and that
 * subclass supplies the views through the protected constructor.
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
 * Holds the views of the panic3dkit_tutorial_dialog layout, the help dialog of the on-table AR
 * mode. It declares no variables.
 */
public abstract class Panic3dkitTutorialDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonOk;

  @NonNull
  public final TextView panic3dkitMailbtn;

  @NonNull
  public final TextView panic3dkitOpenbtn;

  @NonNull
  public final TextView panic3dkitPrintbtn;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView8;

  /**
   * The parameters are in name order, not layout order, so a subclass must pass each view in this
   * position whatever slot it came from.
   */
  protected Panic3dkitTutorialDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonOk, TextView panic3dkitMailbtn, TextView panic3dkitOpenbtn,
      TextView panic3dkitPrintbtn, TextView textView2, TextView textView3, TextView textView8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonOk = buttonOk;
    this.panic3dkitMailbtn = panic3dkitMailbtn;
    this.panic3dkitOpenbtn = panic3dkitOpenbtn;
    this.panic3dkitPrintbtn = panic3dkitPrintbtn;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView8 = textView8;
  }

  @NonNull
  public static Panic3dkitTutorialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the app-wide default component, which is null
    // unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Panic3dkitTutorialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new views are not
    // added to it.
    return ViewDataBinding.<Panic3dkitTutorialDialogBinding>inflateInternal(inflater, R.layout.panic3dkit_tutorial_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static Panic3dkitTutorialDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Panic3dkitTutorialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root is detached, so the caller must add it to a
    // container itself.
    return ViewDataBinding.<Panic3dkitTutorialDialogBinding>inflateInternal(inflater, R.layout.panic3dkit_tutorial_dialog, null, false, component);
  }

  public static Panic3dkitTutorialDialogBinding bind(@NonNull View view) {
    // Forwards to the deprecated overload with the default component, the same way the inflate
    // overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Panic3dkitTutorialDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a panic3dkit_tutorial_dialog layout for this cast to hold.
    return (Panic3dkitTutorialDialogBinding)bind(component, view, R.layout.panic3dkit_tutorial_dialog);
  }
}
