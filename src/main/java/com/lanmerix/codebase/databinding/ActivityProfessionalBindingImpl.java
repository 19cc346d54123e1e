/*
 * Holds the views of the professional screen, with a DrawerLayout root around a Toolbar, a
 * CollapsingToolbarLayout app bar, a SearchView and a RecyclerView inside a SwipeRefreshLayout.
 * Construction maps every view in one mapBindings pass and then calls invalidateAll, which sets
 * bit 0x1 and requests a rebind. There are no variables or observed fields, so executeBindings
 * only clears mDirtyFlags, and hasPendingBindings turns false after the first pass. Flags are read
 * and written under this object's lock.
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
 * Maps the views of the activity_professional layout by id. There are no expressions, so binding
 * only clears the dirty flags.
 */
public class ActivityProfessionalBindingImpl extends ActivityProfessionalBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // This layout has no included layouts, so null is handed to mapBindings for them.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 14 come from these ids. Slot 0 is the root, so 15 slots are needed.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.headerSeparator, 2);
    sViewsWithIds.put(R.id.backgroundImageView, 3);
    sViewsWithIds.put(R.id.drawerRootFrame, 4);
    sViewsWithIds.put(R.id.toolbar_title, 5);
    sViewsWithIds.put(R.id.contentContainer, 6);
    sViewsWithIds.put(R.id.coordinator, 7);
    sViewsWithIds.put(R.id.app_bar_layout, 8);
    sViewsWithIds.put(R.id.collapsing_toolbar, 9);
    sViewsWithIds.put(R.id.searchViewCardviewContainer, 10);
    sViewsWithIds.put(R.id.searchView, 11);
    sViewsWithIds.put(R.id.swipeRefreshLayout, 12);
    sViewsWithIds.put(R.id.recyclerView, 13);
    sViewsWithIds.put(R.id.noItemAvailableTextView, 14);
  }

  public ActivityProfessionalBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The slot count must reach the highest mapped slot, 14, plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ActivityProfessionalBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts follow the base constructor's parameter order. Slot 0, the root DrawerLayout, is
    // sixth in the list and becomes drawerLayout.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[8]
        , (android.widget.ImageView) bindings[3]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[9]
        , (android.widget.FrameLayout) bindings[6]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[7]
        , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[4]
        , (android.view.View) bindings[2]
        , (android.widget.TextView) bindings[14]
        , (androidx.recyclerview.widget.RecyclerView) bindings[13]
        , (androidx.appcompat.widget.SearchView) bindings[11]
        , (androidx.cardview.widget.CardView) bindings[10]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[12]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (android.widget.TextView) bindings[5]
        );
    // Clears the tag that mapBindings read from the root. setRootTag then links the root back to
    // this binding so it can be looked up from the view.
    this.drawerLayout.setTag(null);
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
      // Accepts every id and stores nothing, because the layout has no variables.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields were registered, since 0 was passed to super, so no id reaches a case.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so zeroing the flags ends the pending rebind.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
