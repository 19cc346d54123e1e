/*
 * Gives typed, read-only access to the eighteen views of the activity_about_app layout: one
 * LinearLayout and seventeen TextViews. Nothing in the binding writes to these views, so their
 * content is set from outside. A binding comes from one of the inflate factories, which all reach
 * ViewDataBinding.inflateInternal with this layout id, or from bind on an already inflated root.
 * The concrete subclass looks up each view by id and hands it to the protected constructor, and
 * the final fields never change after that.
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
 * Holds the views of the activity_about_app layout. This layout declares no variables to bind.
 */
public abstract class ActivityAboutAppBinding extends ViewDataBinding {
  /**
   * The only field that is not a TextView; the subclass takes it from slot 13 of its view array.
   */
  @NonNull
  public final LinearLayout deviceLanguageLayout;

  @NonNull
  public final TextView tv3dDeviceType;

  @NonNull
  public final TextView tv3dRuntimeApi;

  @NonNull
  public final TextView tv3dRuntimeVersion;

  @NonNull
  public final TextView tvAppClientVersion;

  @NonNull
  public final TextView tvAppUpdateCheck;

  @NonNull
  public final TextView tvAppstore;

  @NonNull
  public final TextView tvCmsMode;

  @NonNull
  public final TextView tvCmsRevision;

  @NonNull
  public final TextView tvConfig;

  @NonNull
  public final TextView tvDeviceLanguage;

  @NonNull
  public final TextView tvPackagename;

  @NonNull
  public final TextView tvSourceCms;

  @NonNull
  public final TextView tvThirdParty;

  @NonNull
  public final TextView tvUpdateCheck;

  @NonNull
  public final TextView tvUrlScheme;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvViewStorepage;

  /**
   * Parameters come in name order, not in the slot order of the view array. For example, the
   * subclass passes bindings[13] first, for deviceLanguageLayout, and bindings[1] tenth, for
   * tvConfig. A new view in the layout adds both a parameter here and a slot there, and the two
   * lists must stay aligned by position.
   */
  protected ActivityAboutAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout deviceLanguageLayout, TextView tv3dDeviceType, TextView tv3dRuntimeApi,
      TextView tv3dRuntimeVersion, TextView tvAppClientVersion, TextView tvAppUpdateCheck,
      TextView tvAppstore, TextView tvCmsMode, TextView tvCmsRevision, TextView tvConfig,
      TextView tvDeviceLanguage, TextView tvPackagename, TextView tvSourceCms,
      TextView tvThirdParty, TextView tvUpdateCheck, TextView tvUrlScheme, TextView tvVersion,
      TextView tvViewStorepage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceLanguageLayout = deviceLanguageLayout;
    this.tv3dDeviceType = tv3dDeviceType;
    this.tv3dRuntimeApi = tv3dRuntimeApi;
    this.tv3dRuntimeVersion = tv3dRuntimeVersion;
    this.tvAppClientVersion = tvAppClientVersion;
    this.tvAppUpdateCheck = tvAppUpdateCheck;
    this.tvAppstore = tvAppstore;
    this.tvCmsMode = tvCmsMode;
    this.tvCmsRevision = tvCmsRevision;
    this.tvConfig = tvConfig;
    this.tvDeviceLanguage = tvDeviceLanguage;
    this.tvPackagename = tvPackagename;
    this.tvSourceCms = tvSourceCms;
    this.tvThirdParty = tvThirdParty;
    this.tvUpdateCheck = tvUpdateCheck;
    this.tvUrlScheme = tvUrlScheme;
    this.tvVersion = tvVersion;
    this.tvViewStorepage = tvViewStorepage;
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the process-wide default binding component, then defers to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutAppBinding>inflateInternal(inflater, R.layout.activity_about_app, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false. The root's layout params are then not
    // resolved against a parent, and the caller must attach the root itself.
    return ViewDataBinding.<ActivityAboutAppBinding>inflateInternal(inflater, R.layout.activity_about_app, null, false, component);
  }

  public static ActivityAboutAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a activity_about_app layout for this cast to hold.
    return (ActivityAboutAppBinding)bind(component, view, R.layout.activity_about_app);
  }
}
