/*
 * Concrete binding for the update-available dialog: it maps eight views into the parent fields. On
 * the first pass it hands three views fixed string keys with default texts through an app adapter.
 * No variables exist, so that one pass is all the binding work there is.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public class DialogfragmentUpdateAvailableBindingImpl extends DialogfragmentUpdateAvailableBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 4 to 7 are found by id because those views have no expressions; slots 1 to 3 hold the
    // tagged title, install button and installed button, and slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.backgroundImageView, 4);
    sViewsWithIds.put(R.id.appVersionTextView, 5);
    sViewsWithIds.put(R.id.closeButton, 6);
    sViewsWithIds.put(R.id.multiInstallButtonContainer, 7);
  }

  public DialogfragmentUpdateAvailableBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private DialogfragmentUpdateAvailableBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The cast order follows the parent constructor, so appVersionTextView comes first, from slot
    // 5.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[6]
        , (com.google.android.material.button.MaterialButton) bindings[2]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (com.google.android.material.button.MaterialButton) bindings[3]
        );
    // These four views carry binding tags; clearing them leaves their tags null.
    this.installButton.setTag(null);
    this.rootLayout.setTag(null);
    this.updateAvailTitleView.setTag(null);
    this.updateInstalledButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // The only bit, which executeBindings tests.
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
    // Returns true for every id and stores nothing, since the layout declares no variables.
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
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a later invalidateAll sets the bit anew.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {

      // Two buttons get literal default texts and the title gets a resource string, each paired
      // with its key.
      com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.installButton, "cms_view_app_update_install_button", "Install");
      com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.updateAvailTitleView, "cms_view_app_update_available", this.updateAvailTitleView.getResources().getString(R.string.aam_update_dialog_update_available_header_message));
      com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.updateInstalledButton, "cms_update_update_installed", "Update Installed");
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
