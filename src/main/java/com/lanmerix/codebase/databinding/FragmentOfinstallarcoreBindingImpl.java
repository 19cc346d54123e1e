/*
 * Holds the views of an install step screen whose root is a LinearLayout: a container, status
 * icon, title and body text, a failure text, a MaterialButton and a skip text. mapBindings
 * collects them into eight slots. The private constructor casts each slot in the superclass
 * parameter order, clears the root's plain tag, stores this binding on the root and calls
 * invalidateAll. As a result, executeBindings runs once and only resets the flags.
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
 * Maps the views of the fragment_ofinstallarcore layout by id. There are no expressions, so binding
 * only clears the dirty flags.
 */
public class FragmentOfinstallarcoreBindingImpl extends FragmentOfinstallarcoreBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root, so these seven ids take slots 1 to 7 and mapBindings is given 8; an id
    // not found in the inflated layout leaves its slot null.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.installArCoreContainer, 1);
    sViewsWithIds.put(R.id.installArCoreStatusIcon, 2);
    sViewsWithIds.put(R.id.installArCoreTitleTextView, 3);
    sViewsWithIds.put(R.id.installArCoreTextView, 4);
    sViewsWithIds.put(R.id.failedTextView, 5);
    sViewsWithIds.put(R.id.bottomButton, 6);
    sViewsWithIds.put(R.id.skipTextView, 7);
  }

  public FragmentOfinstallarcoreBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentOfinstallarcoreBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bottomButton at slot 6 is the first argument and the root at slot 0 the seventh, so the
    // casts must track the slot numbers above, not the order of arguments.
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[7]
        );
    this.linearLayout.setTag(null);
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field ids are registered, so this always falls through to false.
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
