/*
 * Builds the binding for building_3d_overlay. The static block maps 29 view ids to fixed slots,
 * the public constructor fills a 30-slot array from the inflated tree, and the private constructor
 * hands each slot, cast to its view type, to the superclass fields. After that the object only
 * tracks mDirtyFlags under its own lock: invalidateAll sets a flag and schedules a rebind,
 * hasPendingBindings reads it, and executeBindings clears it.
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
 * Maps the views of the building_3d_overlay layout by id. There are no expressions, so binding
 * only clears the dirty flags.
 */
public class Building3dOverlayBindingImpl extends Building3dOverlayBinding {

  /**
   * Null because the layout has no included layouts for mapBindings to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view's resource id to its slot, so mapBindings can place views that carry an id but
   * no binding tag.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // SparseIntArray keys the int ids directly, without boxing them.
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 29 come from these ids, in layout order. Slot 0 is the root, so 30 slots
    // are needed.
    sViewsWithIds.put(R.id.drawerLayout, 1);
    sViewsWithIds.put(R.id.contentRelativeLayout, 2);
    sViewsWithIds.put(R.id.headerFrame, 3);
    sViewsWithIds.put(R.id.iv_logo, 4);
    sViewsWithIds.put(R.id.titleText, 5);
    sViewsWithIds.put(R.id.topRightButtonsContainer, 6);
    sViewsWithIds.put(R.id.showArTutorialButton, 7);
    sViewsWithIds.put(R.id.action_button_toggle_gyro, 8);
    sViewsWithIds.put(R.id.action_button_start_cardboard, 9);
    sViewsWithIds.put(R.id.ib_info, 10);
    sViewsWithIds.put(R.id.ib_cart, 11);
    sViewsWithIds.put(R.id.openDrawer, 12);
    sViewsWithIds.put(R.id.previousScene, 13);
    sViewsWithIds.put(R.id.nextScene, 14);
    sViewsWithIds.put(R.id.tour_control_background_overlay, 15);
    sViewsWithIds.put(R.id.bt_tour_back, 16);
    sViewsWithIds.put(R.id.bt_tour_next, 17);
    sViewsWithIds.put(R.id.tv_tour_description, 18);
    sViewsWithIds.put(R.id.viewModeContainer, 19);
    sViewsWithIds.put(R.id.ar_view_frame, 20);
    sViewsWithIds.put(R.id.mini_holo_frame, 21);
    sViewsWithIds.put(R.id.to1_holo_frame, 22);
    sViewsWithIds.put(R.id.ar_control_container, 23);
    sViewsWithIds.put(R.id.arResetButton, 24);
    sViewsWithIds.put(R.id.arPauseButton, 25);
    sViewsWithIds.put(R.id.center_progress, 26);
    sViewsWithIds.put(R.id.loadingIndicator, 27);
    sViewsWithIds.put(R.id.closeCB_button, 28);
    // Slots must stay unique and below the count given to mapBindings. Adding a view as slot 30
    // would need that count raised from 30 to 31, or the array would be too short.
    sViewsWithIds.put(R.id.action_button_container, 29);
  }

  public Building3dOverlayBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 30 is the highest slot, 29, plus one. Java requires this(...) to come first, so the array is
    // built inside the call.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
  }
  private Building3dOverlayBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields, since no observable object is watched. The casts follow the superclass
    // constructor's parameter order, so the slots jump about (29, 9, 8, 23...). A cast throws
    // ClassCastException if the view type behind an id changes in the layout.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[29]
        , (android.widget.ImageButton) bindings[9]
        , (android.widget.ImageButton) bindings[8]
        , (android.widget.FrameLayout) bindings[23]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[25]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[24]
        , (android.widget.FrameLayout) bindings[20]
        , (android.widget.ImageButton) bindings[16]
        , (android.widget.ImageButton) bindings[17]
        , (android.widget.ProgressBar) bindings[26]
        , (android.widget.FrameLayout) bindings[28]
        , (android.widget.RelativeLayout) bindings[2]
        , (com.lanmerix.panic3dkit.view.P3DKDrawerLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.ImageButton) bindings[11]
        , (android.widget.ImageButton) bindings[10]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ProgressBar) bindings[27]
        , (android.widget.FrameLayout) bindings[21]
        , (android.widget.ImageButton) bindings[14]
        , (android.widget.ImageButton) bindings[12]
        , (android.widget.ImageButton) bindings[13]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.ImageButton) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.FrameLayout) bindings[22]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[15]
        , (android.widget.TextView) bindings[18]
        , (android.widget.LinearLayout) bindings[19]
        );
    // The root is the only tagged view, so it is the only one whose tag is cleared.
    this.rootLayout.setTag(null);
    // Links the root view to this binding, so a later lookup on the same view finds this object.
    setRootTag(root);
    // Runs last, so the flag is set and the rebind requested only after every field is assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The same lock guards hasPendingBindings and executeBindings, so the flag is read and written
    // consistently when the binding is used from more than one thread.
    synchronized(this) {
          // A single flag stands for the whole layout.
          mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings instead of running it at once.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any non-zero value counts as pending, including the all-ones starting value.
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

  /**
   * No observable field is registered, so no case matches and false reports that nothing changed.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Nothing is set on any view. Clearing the flags is enough to make hasPendingBindings return
    // false.
    synchronized(this) {
      // Clearing under the lock keeps a concurrent invalidateAll from being half-seen.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
