/*
 * Concrete binding for fragment_p3dk_sidebar. The static id table tells mapBindings which array
 * slot each view goes into, and the constructor hands those slots to the abstract parent. A single
 * dirty flag drives the rebind cycle: invalidateAll sets it and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is still set. Every access
 * to the flag holds the instance lock.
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
 * Maps the views of fragment_p3dk_sidebar by id; the root is sidebarRoot in slot 0. There are
 * no expressions, so binding only clears the dirty flags.
 */
public class FragmentP3dkSidebarBindingImpl extends FragmentP3dkSidebarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers index the array from mapBindings. For example, button_add_to_list lands in slot
    // 5, which the constructor casts to the Button stored in buttonAddToList.
    sViewsWithIds.put(R.id.button_close, 1);
    sViewsWithIds.put(R.id.ib_marker_settings, 2);
    sViewsWithIds.put(R.id.tv_page_title, 3);
    sViewsWithIds.put(R.id.widgetsRootLinearLayout, 4);
    sViewsWithIds.put(R.id.button_add_to_list, 5);
  }

  public FragmentP3dkSidebarBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots are needed: the root takes slot 0 and the five ids above take slots 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentP3dkSidebarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[5]
        , (android.widget.ImageButton) bindings[1]
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        );
    // Clears the tag that mapBindings used to find the root, then setRootTag stores this binding
    // on the root view.
    this.sidebarRoot.setTag(null);
    setRootTag(root);
    // Starts dirty so that the first scheduled rebind runs executeBindings once.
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
