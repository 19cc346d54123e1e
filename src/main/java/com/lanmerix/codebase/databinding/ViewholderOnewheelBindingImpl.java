/*
 * Builds the binding for viewholder_onewheel, which exposes five child views and the root as typed
 * fields. The root FrameLayout is itself a parent field, rootContainerFrame, so no separate
 * mboundView0 is kept. mapBindings fills six slots, and the constructor casts them in parameter
 * order, tags the root and marks the binding dirty. executeBindings then only clears mDirtyFlags.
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
 * Maps the views of the viewholder_onewheel layout by id. There are no expressions, so binding
 * only clears the dirty flags.
 */
public class ViewholderOnewheelBindingImpl extends ViewholderOnewheelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 5 come from these ids, in layout order. Slot 0 is the root, so 6 slots
    // are needed.
    sViewsWithIds.put(R.id.rotationHackFrame, 1);
    sViewsWithIds.put(R.id.oneWheelContentFrame, 2);
    sViewsWithIds.put(R.id.iconImageView, 3);
    sViewsWithIds.put(R.id.whiteColorMask, 4);
    sViewsWithIds.put(R.id.elevationMask, 5);
  }

  public ViewholderOnewheelBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ViewholderOnewheelBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0, the root, goes in as rootContainerFrame, the fourth argument. Slots 4 and 5 are
    // passed as plain View, so those ids may sit on any view type without failing the cast.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[5]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[1]
        , (android.view.View) bindings[4]
        );
    // The tag is cleared through rootContainerFrame, which holds the same root view as slot 0.
    this.rootContainerFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Bit 0 is the only flag. It replaces the all-ones start value the field holds before the
    // constructor's call.
    synchronized(this) {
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
      // Accepts every variableId without storing it.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
