/*
 * Holds the views of the picker navigation screen and paints the root with the app style's
 * background colour. There are no variables or observed fields, so binding is triggered only by
 * the all-ones start value and by invalidateAll, which the constructor calls. requestRebind leads
 * to executeBindings. That method takes a copy of mDirtyFlags and clears it under the lock, and it
 * applies the colour when bit 0x1 was set.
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
 * Maps the views of the activity_picker_navigation layout by id. The root takes the app's
 * background colour, which the title colour is chosen against.
 */
public class ActivityPickerNavigationBindingImpl extends ActivityPickerNavigationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Five ids fill slots 1 to 5, and the root is in slot 0, so mapBindings needs 6 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler, 1);
    sViewsWithIds.put(R.id.itemTitleTextView, 2);
    sViewsWithIds.put(R.id.productFABContainer, 3);
    sViewsWithIds.put(R.id.productFABBackground, 4);
    sViewsWithIds.put(R.id.productFAB, 5);
  }

  public ActivityPickerNavigationBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityPickerNavigationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the base constructor's parameters. The root FrameLayout from slot 0 is
    // passed last and becomes rootView.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[5]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.FrameLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (android.widget.FrameLayout) bindings[0]
        );
    this.rootView.setTag(null);
    setRootTag(root);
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Returns true for every id and stores nothing, because no variables are declared.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The switch is empty because 0 observable fields were passed to super.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The copy is taken and the field zeroed inside the lock, so a flag set while this pass runs
      // is kept for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int vFAppStyleBackgroundColor = 0;

    // The colour is read on each rebind, not observed. A later change in VFAppStyle shows only
    // after another invalidateAll. Converters turns the int into a drawable for setBackground.
    if ((dirtyFlags & 0x1L) != 0) {
        // read VFAppStyle.backgroundColor
        vFAppStyleBackgroundColor = com.lanmerix.appstyle_feature.VFAppStyle.getBackgroundColor();
    }
    // batch finished
    if ((dirtyFlags & 0x1L) != 0) {
        // api target 1

        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootView, androidx.databinding.adapters.Converters.convertColorToDrawable(vFAppStyleBackgroundColor));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
