/*
 * Gives typed access to the views of the activity_simple_home_screen layout and holds one bindable
 * activity reference. The eight view fields are final and set once by the protected constructor,
 * which only a subclass can call. The subclass also supplies setActivity, while the stored value
 * lives here in mActivity. Callers get an instance in one of two ways: inflate, which creates the
 * layout through ViewDataBinding.inflateInternal, or bind, which wraps a root that is already
 * inflated. Each overload without a component argument forwards
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;
import com.lanmerix.parallax_imageview.ParallaxImageView;
import com.lanmerix.simplehomescreen.activities.VFSimpleHomeScreenActivity;

public abstract class ActivitySimpleHomeScreenBinding extends ViewDataBinding {
  @NonNull
  public final ViewFlipper backgroundImageSwitcher;

  @NonNull
  public final ParallaxImageView backgroundImageViewOne;

  @NonNull
  public final ParallaxImageView backgroundImageViewTwo;

  @NonNull
  public final View centerMenuDivider;

  @NonNull
  public final LinearLayout leftMenuButtonContainer;

  @NonNull
  public final FrameLayout logoContainer;

  @NonNull
  public final LinearLayout rightMenuButtonContainer;

  @NonNull
  public final RelativeLayout rootView;

  /**
   * Protected so the subclass setter can write it. It stays null until setActivity is called, and
   * getActivity returns whatever was last stored.
   */
  @Bindable
  protected VFSimpleHomeScreenActivity mActivity;

  /**
   * The subclass passes views it has already found in the inflated tree. _localFieldCount is the
   * number of observable fields the binding tracks, and it goes straight to ViewDataBinding.
   */
  protected ActivitySimpleHomeScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewFlipper backgroundImageSwitcher, ParallaxImageView backgroundImageViewOne,
      ParallaxImageView backgroundImageViewTwo, View centerMenuDivider,
      LinearLayout leftMenuButtonContainer, FrameLayout logoContainer,
      LinearLayout rightMenuButtonContainer, RelativeLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImageSwitcher = backgroundImageSwitcher;
    this.backgroundImageViewOne = backgroundImageViewOne;
    this.backgroundImageViewTwo = backgroundImageViewTwo;
    this.centerMenuDivider = centerMenuDivider;
    this.leftMenuButtonContainer = leftMenuButtonContainer;
    this.logoContainer = logoContainer;
    this.rightMenuButtonContainer = rightMenuButtonContainer;
    this.rootView = rootView;
  }

  /**
   * Whether storing the activity also schedules a rebind is up to the implementing subclass.
   */
  public abstract void setActivity(@Nullable VFSimpleHomeScreenActivity activity);

  @Nullable
  public VFSimpleHomeScreenActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivitySimpleHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, attachToRoot true adds the new layout to root. With false, root only
    // supplies layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySimpleHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySimpleHomeScreenBinding>inflateInternal(inflater, R.layout.activity_simple_home_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySimpleHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySimpleHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root is detached and the
    // caller must place it, for example with setContentView.
    return ViewDataBinding.<ActivitySimpleHomeScreenBinding>inflateInternal(inflater, R.layout.activity_simple_home_screen, null, false, component);
  }

  public static ActivitySimpleHomeScreenBinding bind(@NonNull View view) {
    // Nothing is inflated here; view must already be the root of activity_simple_home_screen for
    // the lookup to succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySimpleHomeScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning a binding created for this layout id.
    return (ActivitySimpleHomeScreenBinding)bind(component, view, R.layout.activity_simple_home_screen);
  }
}
