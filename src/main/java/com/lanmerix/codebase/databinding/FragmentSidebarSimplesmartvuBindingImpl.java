/*
 * Gives the fragment_sidebar_simplesmartvu layout a concrete binding whose only work is to find
 * its ten views once. The public constructor has mapBindings walk the inflated tree into a
 * ten-slot array, and the private constructor casts each slot to the type the abstract parent
 * expects. Binding state is one dirty bit: invalidateAll sets it and queues a pass,
 * executeBindings clears it without touching any view, and hasPendingBindings reports whether it
 * is still set.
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
 * Maps the views of the fragment_sidebar_simplesmartvu layout by id. There are no expressions, so binding
 * only clears the dirty flags.
 */
public class FragmentSidebarSimplesmartvuBindingImpl extends FragmentSidebarSimplesmartvuBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps a view id to its slot index; mapBindings uses it for views that carry an id but no
   * binding tag.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Null because the layout has no include tags that would need bindings of their own.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 9 come from these ids, in layout order. Slot 0 is the root, so 10 slots
    // are needed.
    sViewsWithIds.put(R.id.top_layout, 1);
    sViewsWithIds.put(R.id.button_close, 2);
    sViewsWithIds.put(R.id.tv_page_title, 3);
    sViewsWithIds.put(R.id.button_add_to_list, 4);
    sViewsWithIds.put(R.id.ib_marker_settings, 5);
    sViewsWithIds.put(R.id.root_scroll_view, 6);
    sViewsWithIds.put(R.id.widgetsRootLinearLayout, 7);
    sViewsWithIds.put(R.id.srollingBrandingFrame, 8);
    sViewsWithIds.put(R.id.bottomFrame, 9);
  }

  public FragmentSidebarSimplesmartvuBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 10 must be one more than the highest slot, 9, so every mapped view has a place in the
    // array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FragmentSidebarSimplesmartvuBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent's field order, not slot order, so the indices jump: bottomFrame
    // comes first but sits in slot 9, while sidebarRoot, the root LinearLayout, is slot 0. The 0
    // means no observable fields are tracked.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[9]
        , (android.widget.ImageButton) bindings[4]
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.ImageButton) bindings[5]
        , (androidx.core.widget.NestedScrollView) bindings[6]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[7]
        );
    // Clears the tag the root carried for mapBindings; setRootTag then stores this binding on the
    // root, which bind() relies on to find it again.
    this.sidebarRoot.setTag(null);
    setRootTag(root);
    // Queues a first pass; with no expressions that pass only resets the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // Assigns rather than ORs: bit 0 is the only flag, so this also replaces the all-ones
          // start value.
          mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true from construction or invalidateAll until executeBindings has run.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Any variable id is answered with true and nothing is stored, since the layout declares no
    // variables.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    // With a local field count of 0 no observable field ever reports a change, so this always
    // returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Cleared under the same lock that invalidateAll uses, so hasPendingBindings sees a
      // consistent flag.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
