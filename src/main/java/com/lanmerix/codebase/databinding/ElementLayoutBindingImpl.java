/*
 * Concrete binding for the element layout: it maps eight views, keeps the root frame privately,
 * and copies a ConfigOptions value's title, subtitle and preview text into three TextViews.
 * setConfigOption, or setVariable with that id, stores the option and sets dirty bit 0x1, while
 * invalidateAll sets 0x2. executeBindings takes the flags under a lock on this and tests both bits
 * through the 0x3 mask.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class ElementLayoutBindingImpl extends ElementLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 4 to 7 are found by id; slots 1 to 3 hold the tagged title, subtitle and preview text
    // views, and slot 0 holds the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.checkbox_frame, 4);
    sViewsWithIds.put(R.id.checkboxFill, 5);
    sViewsWithIds.put(R.id.iv_previewIcon, 6);
    sViewsWithIds.put(R.id.selectedFrame, 7);
  }

  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ElementLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 8 is the array length: the root, three tagged text views and four id-listed views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ElementLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.FrameLayout) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    // The root frame is not one of the parent's fields, so it is kept here from slot 0.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvPreviewText.setTag(null);
    this.tvSubtitle.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // Bit 0x2 alone still passes the 0x3 test in executeBindings, because 0x2 & 0x3 = 0x2.
          mDirtyFlags = 0x2L;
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
    // BR.configOption is the only variable; any other id returns false without changing anything.
    if (BR.configOption == variableId) {
      setConfigOption((com.lanmerix.configurator.model.ConfigOptions) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setConfigOption(@Nullable com.lanmerix.configurator.model.ConfigOptions ConfigOption) {
    this.mConfigOption = ConfigOption;
    synchronized(this) {
      // Set under the lock that executeBindings also takes, so the bit is not lost while a pass
      // takes its snapshot of the flags.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.configOption);
    super.requestRebind();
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
      // Copied and cleared together; a setter running during the pass sets the bit again, which
      // causes another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.lanmerix.configurator.model.ConfigOptions configOption = mConfigOption;
    java.lang.String configOptionTitle = null;
    java.lang.String configOptionPreview_text = null;
    java.lang.String configOptionSubtitle = null;

    // Both checks use this mask, so either a new option or a full invalidate refreshes all three
    // texts.
    long dirtyFlagsAndCONFIGOption3 = dirtyFlags & 0x3L;
    if (dirtyFlagsAndCONFIGOption3 != 0) {


      // Reads the public fields directly; with a null option all three strings stay null, and the
      // views are given null text.
      if (configOption != null) {
        // read configOption.title
        configOptionTitle = configOption.title;
        // read configOption.preview_text
        configOptionPreview_text = configOption.preview_text;
        // read configOption.subtitle
        configOptionSubtitle = configOption.subtitle;
      }
    }
    if (dirtyFlagsAndCONFIGOption3 != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPreviewText, configOptionPreview_text);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, configOptionSubtitle);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, configOptionTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): configOption
      flag 1 (0x2L): null
  flag mapping end*/
}
