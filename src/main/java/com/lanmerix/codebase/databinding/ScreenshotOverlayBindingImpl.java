/*
 * Connects the overlay's views to the base binding. The public constructor asks mapBindings for a
 * ten-slot array built from the root and sViewsWithIds, and the private constructor casts every
 * slot into the base fields. invalidateAll then schedules one rebind. No field is observed and no
 * variable exists, so the remaining overrides only test or reset mDirtyFlags while holding this
 * object's lock.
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
 * Maps the views of screenshot_overlay by id; the root is screenshotOverlayParent in slot 0.
 * There are no expressions, so binding only clears the dirty flags.
 */
public class ScreenshotOverlayBindingImpl extends ScreenshotOverlayBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The ids map to slots 1 to 9, and slot 0 is the root, which is why mapBindings is asked for
    // 10 slots.
    sViewsWithIds.put(R.id.screenShotButtonContainer, 1);
    sViewsWithIds.put(R.id.screenShotButton, 2);
    sViewsWithIds.put(R.id.screenshot_loading_spinner, 3);
    sViewsWithIds.put(R.id.screenShowPreviewContainer, 4);
    sViewsWithIds.put(R.id.screenShowPreviewView, 5);
    sViewsWithIds.put(R.id.saveScreenShotButton, 6);
    sViewsWithIds.put(R.id.shareScreenShotButton, 7);
    sViewsWithIds.put(R.id.deleteScreenShotButton, 8);
    sViewsWithIds.put(R.id.flashView, 9);
  }

  public ScreenshotOverlayBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // If an id is absent from the tree, its slot stays null, and the matching base field is null
    // despite its @NonNull mark.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ScreenshotOverlayBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Reorders the slots into the base constructor's name order. Delete is slot 8 and flash 9,
    // save 6, the button 2 and its container 1. The preview container is 4 and its image 5, the
    // spinner 3, the root 0 and share 7.
    super(bindingComponent, root, 0
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
        , (android.widget.FrameLayout) bindings[9]
        , (android.widget.TextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (android.widget.ProgressBar) bindings[3]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.TextView) bindings[7]
        );
    // Only the root is cleared of its layout tag, and setRootTag then attaches this binding to it.
    this.screenshotOverlayParent.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // Bit 0x1 stands for the whole layout. Because the field starts as all ones, it is
          // already nonzero before this first call.
          mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any nonzero value means a rebind is still owed. The read holds the same lock that
    // executeBindings uses to clear the flags.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports success for every id while storing nothing.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so there are no switch cases and no field change ever triggers
    // a rebind.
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
