/*
 * Gives typed access to six views of activity_advanced_map, plus one bindable variable that holds
 * the advanced-map activity. The views are fixed once the constructor runs. The activity variable
 * starts null and changes only through setAdvActivity, which the concrete subclass implements.
 * Every inflate path ends in ViewDataBinding.inflateInternal with this layout id, and bind casts
 * the binding the library returns for a view.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;
import com.lanmerix.map_contact_feature.activities.VFAdvancedMapActivity;

/**
 * Binding of activity_advanced_map: the header with title, the static map image above the map and
 * the frame the activity_map layout is inflated into.
 */
public abstract class ActivityAdvancedMapBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout advHeaderFrame;

  @NonNull
  public final RelativeLayout advRootFrame;

  @NonNull
  public final FrameLayout advTopFrame;

  @NonNull
  public final TextView advTvTitle;

  @NonNull
  public final FrameLayout mapPageFrame;

  @NonNull
  public final ImageView staticMapImage;

  /**
   * Written only by the subclass's setAdvActivity, so getAdvActivity returns null until that has
   * run.
   */
  @Bindable
  protected VFAdvancedMapActivity mAdvActivity;

  /**
   * The subclass passes views it has already looked up. The fields are final, so a binding can't
   * be pointed at other views later.
   */
  protected ActivityAdvancedMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout advHeaderFrame, RelativeLayout advRootFrame, FrameLayout advTopFrame,
      TextView advTvTitle, FrameLayout mapPageFrame, ImageView staticMapImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advHeaderFrame = advHeaderFrame;
    this.advRootFrame = advRootFrame;
    this.advTopFrame = advTopFrame;
    this.advTvTitle = advTvTitle;
    this.mapPageFrame = mapPageFrame;
    this.staticMapImage = staticMapImage;
  }

  /**
   * Declared abstract, so what setting the activity does beyond storing it is left to the concrete
   * subclass.
   */
  public abstract void setAdvActivity(@Nullable VFAdvancedMapActivity advActivity);

  @Nullable
  public VFAdvancedMapActivity getAdvActivity() {
    return mAdvActivity;
  }

  @NonNull
  public static ActivityAdvancedMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdvancedMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAdvancedMapBinding>inflateInternal(inflater, R.layout.activity_advanced_map, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAdvancedMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdvancedMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAdvancedMapBinding>inflateInternal(inflater, R.layout.activity_advanced_map, null, false, component);
  }

  public static ActivityAdvancedMapBinding bind(@NonNull View view) {
    // Fills in the process-wide default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAdvancedMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_advanced_map layout for this cast to hold.
    return (ActivityAdvancedMapBinding)bind(component, view, R.layout.activity_advanced_map);
  }
}
