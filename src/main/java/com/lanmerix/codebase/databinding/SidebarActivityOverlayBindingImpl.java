/*
 * Builds the sidebar_activity_overlay binding from an inflated root. The static id table tells
 * mapBindings which slot each view goes in, and the private constructor casts the slots into the
 * parent's fields. The binding then tags the root and marks itself dirty. mDirtyFlags, guarded by
 * the instance lock, is the only mutable state: invalidateAll sets it and executeBindings clears
 * it.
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
 * Maps the views of sidebar_activity_overlay by id; the root is rootLayout in slot 0. The
 * side bar fragment's view carries its own binding and is skipped. There are no expressions, so
 * binding only clears the dirty flags.
 */
public class SidebarActivityOverlayBindingImpl extends SidebarActivityOverlayBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 18 come from these ids. Slot 0 is the root, which has no entry here.
    sViewsWithIds.put(R.id.drawerLayout, 1);
    sViewsWithIds.put(R.id.contentFrame, 2);
    sViewsWithIds.put(R.id.headerFrame, 3);
    sViewsWithIds.put(R.id.tv_navbarText, 4);
    sViewsWithIds.put(R.id.openDrawer, 5);
    sViewsWithIds.put(R.id.topRightButtonsContainer, 6);
    sViewsWithIds.put(R.id.showArTutorialButton, 7);
    sViewsWithIds.put(R.id.action_button_toggle_gyro, 8);
    sViewsWithIds.put(R.id.action_button_start_cardboard, 9);
    sViewsWithIds.put(R.id.center_progress, 10);
    sViewsWithIds.put(R.id.ar_control_container, 11);
    sViewsWithIds.put(R.id.arResetButton, 12);
    sViewsWithIds.put(R.id.arPauseButton, 13);
    sViewsWithIds.put(R.id.viewModeContainer, 14);
    sViewsWithIds.put(R.id.ar_view_frame, 15);
    sViewsWithIds.put(R.id.mini_holo_frame, 16);
    sViewsWithIds.put(R.id.to1_holo_frame, 17);
    sViewsWithIds.put(R.id.bottomFrame, 18);
  }

  public SidebarActivityOverlayBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are 19 slots, the root in slot 0 plus the 18 ids in the table, so the count must reach
    // past the highest index, 18.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private SidebarActivityOverlayBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent's alphabetical parameter order, so the slot numbers jump around.
    // For example, actionButtonStartCardboard comes from slot 9 and rootLayout from slot 0.
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[9]
        , (android.widget.ImageButton) bindings[8]
        , (android.widget.FrameLayout) bindings[11]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[13]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[12]
        , (android.widget.FrameLayout) bindings[15]
        , (android.widget.FrameLayout) bindings[18]
        , (android.widget.ProgressBar) bindings[10]
        , (android.widget.FrameLayout) bindings[2]
        , (com.lanmerix.panic3dkit.view.P3DKDrawerLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[16]
        , (android.widget.ImageButton) bindings[5]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.ImageButton) bindings[7]
        , (android.widget.FrameLayout) bindings[17]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[14]
        );
    // Clears the root's tag before setRootTag stores this binding on it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets flag 0x1 and requests a rebind, so executeBindings runs once even though there is
    // nothing to bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts. After executeBindings zeroes the flags, this returns false until
      // invalidateAll runs again.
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
    // No fields are observed, so no change notice ever marks the binding dirty.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // No expressions: clearing the flags is all a rebind does.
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
