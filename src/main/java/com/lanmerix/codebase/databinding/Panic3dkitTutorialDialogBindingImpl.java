/*
 * Wires the tutorial dialog's views into the base binding. mapBindings fills an eight-slot array
 * from the root and the ids in sViewsWithIds. The private constructor casts each slot into its
 * field and keeps the LinearLayout root, and invalidateAll queues one rebind. With no variables,
 * the other overrides only read or clear mDirtyFlags under this object's lock.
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
 * Maps the texts of panic3dkit_tutorial_dialog by id. There are no expressions, so binding only
 * clears the dirty flags.
 */
public class Panic3dkitTutorialDialogBindingImpl extends Panic3dkitTutorialDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 7 come from these ids. With slot 0 for the root, 8 slots are needed, which is the
    // count passed to mapBindings.
    sViewsWithIds.put(R.id.textView2, 1);
    sViewsWithIds.put(R.id.textView3, 2);
    sViewsWithIds.put(R.id.panic3dkit_openbtn, 3);
    sViewsWithIds.put(R.id.panic3dkit_mailbtn, 4);
    sViewsWithIds.put(R.id.panic3dkit_printbtn, 5);
    sViewsWithIds.put(R.id.textView8, 6);
    sViewsWithIds.put(R.id.buttonOk, 7);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public Panic3dkitTutorialDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private Panic3dkitTutorialDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Reorders the slots into the base constructor's name order. buttonOk is slot 7, the mail,
    // open and print buttons are slots 4, 3 and 5, and textView2, textView3 and textView8 are
    // slots 1, 2 and 6.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's layout tag, and setRootTag then attaches this binding to the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // Only bit 0x1 is set here. Because the all-ones initial value is also nonzero, the
          // binding counts as pending from creation until executeBindings clears it.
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
    // Accepts any id and ignores the value, since there is nothing to store.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The switch is empty because no fields are observed, so no change is ever reported.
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
