/*
 * Collects the views of an overlay screen into a twenty-slot array built by mapBindings. The root
 * is a FrameLayout, and the views include a P3DKDrawerLayout, a progress bar, image and floating
 * action buttons, and several frames. The private constructor casts each slot to its widget type
 * for the superclass, tags the root and marks the binding dirty so a rebind is scheduled. With no
 * variables or observable fields, the flag word read by hasPendingBindings is the only state a
 * rebind touches.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Maps the views of the configurator_overlay layout by id. There are no expressions, so binding
 * only clears the dirty flags.
 */
public class ConfiguratorOverlayBindingImpl extends ConfiguratorOverlayBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 19 come from these ids, in layout order. Slot 0 is the root, so 20 slots
    // are needed.
    sViewsWithIds.put(R.id.drawerLayout, 1);
    sViewsWithIds.put(R.id.contentFrame, 2);
    sViewsWithIds.put(R.id.headerFrame, 3);
    sViewsWithIds.put(R.id.tv_navbarText, 4);
    sViewsWithIds.put(R.id.openDrawer, 5);
    sViewsWithIds.put(R.id.topRightButtonsContainer, 6);
    sViewsWithIds.put(R.id.showArTutorialButton, 7);
    sViewsWithIds.put(R.id.action_button_toggle_gyro, 8);
    sViewsWithIds.put(R.id.action_button_start_cardboard, 9);
    sViewsWithIds.put(R.id.action_button_start_ar, 10);
    sViewsWithIds.put(R.id.center_progress, 11);
    sViewsWithIds.put(R.id.ar_control_container, 12);
    sViewsWithIds.put(R.id.arResetButton, 13);
    sViewsWithIds.put(R.id.arPauseButton, 14);
    sViewsWithIds.put(R.id.viewModeContainer, 15);
    sViewsWithIds.put(R.id.ar_view_frame, 16);
    sViewsWithIds.put(R.id.mini_holo_frame, 17);
    sViewsWithIds.put(R.id.to1_holo_frame, 18);
    sViewsWithIds.put(R.id.action_button_container, 19);
  }

  public ConfiguratorOverlayBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private ConfiguratorOverlayBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts follow the superclass parameter order rather than slot order. For example,
    // drawerLayout was put at 1, so bindings[1] is cast to P3DKDrawerLayout as the eleventh
    // argument. A type change in the layout throws ClassCastException here.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[19]
        , (android.widget.ImageButton) bindings[10]
        , (android.widget.ImageButton) bindings[9]
        , (android.widget.ImageButton) bindings[8]
        , (android.widget.FrameLayout) bindings[12]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[14]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[13]
        , (android.widget.FrameLayout) bindings[16]
        , (android.widget.ProgressBar) bindings[11]
        , (android.widget.FrameLayout) bindings[2]
        , (com.lanmerix.panic3dkit.view.P3DKDrawerLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[17]
        , (android.widget.ImageButton) bindings[5]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.ImageButton) bindings[7]
        , (android.widget.FrameLayout) bindings[18]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[15]
        );
    // Clears the plain tag the root view received for binding, then setRootTag records this
    // binding on that view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // Only flag 0 exists, so 0x1L marks everything dirty; requestRebind then schedules
          // executeBindings instead of running it at once.
          mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The 0 passed to the superclass means no observable fields are registered, so this switch has
    // no cases and false tells the caller no rebind is needed.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
