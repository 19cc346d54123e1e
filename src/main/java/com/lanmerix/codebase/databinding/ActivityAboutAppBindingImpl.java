/*
 * Data binding for the about-app screen. A static table gives each of 18 view ids a slot,
 * mapBindings fills a 19-element array from the inflated root, and the constructor hands the slots
 * to the superclass as typed views. The layout has no expressions or variables, so the dirty-flag
 * cycle only tracks one pass: invalidateAll sets flag 0 and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is still set.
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
 * Maps the views of the activity_about_app layout by id. There are no expressions, so binding
 * only clears the dirty flags.
 */
public class ActivityAboutAppBindingImpl extends ActivityAboutAppBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 18 come from these ids. Slot 0 is the root, so 19 slots are needed.
    sViewsWithIds.put(R.id.tvConfig, 1);
    sViewsWithIds.put(R.id.tvVersion, 2);
    sViewsWithIds.put(R.id.tvPackagename, 3);
    sViewsWithIds.put(R.id.tvUrlScheme, 4);
    sViewsWithIds.put(R.id.tvAppstore, 5);
    sViewsWithIds.put(R.id.tvViewStorepage, 6);
    sViewsWithIds.put(R.id.tvUpdateCheck, 7);
    sViewsWithIds.put(R.id.tvAppUpdateCheck, 8);
    sViewsWithIds.put(R.id.tvSourceCms, 9);
    sViewsWithIds.put(R.id.tvCmsMode, 10);
    sViewsWithIds.put(R.id.tvCmsRevision, 11);
    sViewsWithIds.put(R.id.tvAppClientVersion, 12);
    sViewsWithIds.put(R.id.deviceLanguageLayout, 13);
    sViewsWithIds.put(R.id.tvDeviceLanguage, 14);
    sViewsWithIds.put(R.id.tv3dRuntimeVersion, 15);
    sViewsWithIds.put(R.id.tv3dRuntimeApi, 16);
    sViewsWithIds.put(R.id.tv3dDeviceType, 17);
    sViewsWithIds.put(R.id.tvThirdParty, 18);
  }

  // views
  @NonNull
  private final android.widget.ScrollView mboundView0;

  public ActivityAboutAppBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 19 slots: slot 0 for the root plus one per id in the table. A new id in the table needs this
    // count raised with it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private ActivityAboutAppBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass constructor's parameter order, not slot numbers. For
    // example, deviceLanguageLayout (slot 13) comes first and tvConfig (slot 1) comes tenth.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    // The root is not in the id table, so this field is its only reference. Its tag is cleared
    // once mapBindings has used it.
    this.mboundView0.setTag(null);
    // Attaches this binding to the root view so it can be looked up from that view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // Only flag 0 exists, so setting it alone is enough to mark the single pending pass.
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
    // Reports success for every id and keeps nothing, as this binding has no variables to store.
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
    synchronized(this) {
      // There is nothing to apply. Clearing the flags under the same lock that hasPendingBindings
      // takes means later calls report no pending work.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
