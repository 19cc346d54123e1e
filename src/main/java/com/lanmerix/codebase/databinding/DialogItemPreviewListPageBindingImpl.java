/*
 * Concrete binding for the list-page preview dialog. It maps the inflated views, fills the button
 * labels and a share click listener, and copies the current ShareItem's title, description, file
 * size and preview image into views whenever the item changes. Two dirty bits drive it: 0x1 is set
 * by setShareItem and 0x2 by invalidateAll. executeBindings clears both under the lock and runs
 * only the blocks their bits select. The share button's listener routes through mCallback1 to
 * _internalCallbackOnClick, which reads mShareItem at click time.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

/**
 * Implements the callback Listener so that the OnClickListener stored in mCallback1 can call back
 * into _internalCallbackOnClick.
 */
public class DialogItemPreviewListPageBindingImpl extends DialogItemPreviewListPageBinding implements com.lanmerix.codebase.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 9 to 16 hold views with ids but no bound values; slots 0 to 8 hold the root and
        // every view that executeBindings writes to.
        sViewsWithIds.put(R.id.progressViewContainer, 9);
        sViewsWithIds.put(R.id.progOverlayBG, 10);
        sViewsWithIds.put(R.id.progressView, 11);
        sViewsWithIds.put(R.id.descriptionScrollView, 12);
        sViewsWithIds.put(R.id.hashTagsView, 13);
        sViewsWithIds.put(R.id.closeButtonContainer, 14);
        sViewsWithIds.put(R.id.closeButton, 15);
        sViewsWithIds.put(R.id.shareButtonContainer, 16);
    }
    /**
     * Built once in the constructor and reused on each pass that sets the share listener.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public DialogItemPreviewListPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots, numbered 0 through 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DialogItemPreviewListPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: for example, bindings[5] is
        // cancelDownloadButton and bindings[0] is the root frame.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[15]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ScrollView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (com.lanmerix.professional_screen.view.ProgressPieView) bindings[11]
            , (androidx.percentlayout.widget.PercentFrameLayout) bindings[9]
            , (androidx.percentlayout.widget.PercentRelativeLayout) bindings[0]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            );
        // Clears the tags mapBindings used to find these views, leaving the View tags free for
        // other code.
        this.cancelDownloadButton.setTag(null);
        this.descriptionTextView.setTag(null);
        this.downloadViewButton.setTag(null);
        this.previewImageView.setTag(null);
        this.rootDialogFrame.setTag(null);
        this.shareButton.setTag(null);
        this.sizeTextView.setTag(null);
        this.titleTextView.setTag(null);
        this.updateViewButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 1);
        // Comes after mCallback1 is assigned, so the first pass attaches a non-null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, but executeBindings tests 0x3 for the item block, so a single
                // invalidateAll reapplies both the fixed labels and the item values.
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
        // Only BR.shareItem is accepted; any other id returns false and changes nothing. Passing a
        // non-ShareItem object with this id throws ClassCastException at the cast.
        if (BR.shareItem == variableId) {
            setShareItem((com.lanmerix.atlasclient.model.ShareItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the item before setting bit 0x1, so the pass that the bit triggers reads the new
     * value; it then notifies property listeners and schedules a rebind. Null is accepted and
     * later sends null strings and a size of 0 to the views.
     */
    public void setShareItem(@Nullable com.lanmerix.atlasclient.model.ShareItem ShareItem) {
        this.mShareItem = ShareItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.shareItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count is 0, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String shareItemDescription = null;
        java.lang.String shareItemPreviewImageUrlPath = null;
        java.lang.String shareItemTitle = null;
        long shareItemFileSize = 0;
        java.lang.String shareItemFileSizeHuman = null;

        // Copy and clear under the lock, so a setShareItem or invalidateAll arriving mid-pass sets
        // its bit again and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so all four views in this pass come from the same item even if mShareItem
        // changes meanwhile.
        com.lanmerix.atlasclient.model.ShareItem shareItem = mShareItem;
        // Runs for either bit. Example: setShareItem alone gives dirtyFlags 0x1; 0x1 & 0x3 is
        // nonzero so the item is read, while 0x1 & 0x2 is 0, so the labels and listener are left
        // alone.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item the strings stay null and the size stays 0.
                if (shareItem != null) {
                    // read shareItem.description
                    shareItemDescription = shareItem.getDescription();
                    // read shareItem.previewImageUrlPath
                    shareItemPreviewImageUrlPath = shareItem.getPreviewImageUrlPath();
                    // read shareItem.title
                    shareItemTitle = shareItem.getTitle();
                    // read shareItem.fileSize
                    shareItemFileSize = shareItem.getFileSize();
                }

                // Called even for a null item, so the size view shows whatever bytesToHuman
                // returns for 0 bytes.
                shareItemFileSizeHuman = com.lanmerix.atlasclient.utils.VFHumanReadableFilesizeConverter.bytesToHuman(shareItemFileSize);
        }
        // Fixed labels and the share listener; only invalidateAll sets this bit, so item changes
        // never reapply them.
        if ((dirtyFlags & 0x2L) != 0) {
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.cancelDownloadButton, "card_view_download_item_not_found_no_internet_connection_alert_button_cancel", this.cancelDownloadButton.getResources().getString(R.string.prof_action_delete_negative));
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.downloadViewButton, "card_view_download_button", this.downloadViewButton.getResources().getString(R.string.prof_action_button_download));
                this.shareButton.setOnClickListener(mCallback1);
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.updateViewButton, "card_view_update_button", this.updateViewButton.getResources().getString(R.string.prof_action_button_update));
        }
        // Uses the same mask as the read block, so the locals are only applied on passes that
        // computed them.
        if ((dirtyFlags & 0x3L) != 0) {
                com.lanmerix.professional_screen.util.DataBindingAdapters.textFromHTML(this.descriptionTextView, shareItemDescription);
                com.lanmerix.professional_screen.util.DataBindingAdapters.loadImageURL(this.previewImageView, shareItemPreviewImageUrlPath);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sizeTextView, shareItemFileSizeHuman);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, shareItemTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is not checked because mCallback1, with id 1, is the only callback. mShareItem
        // is read at click time, so the latest item is passed, possibly null.
        com.lanmerix.professional_screen.util.DataBindingAdapters.onShareClicked(callbackArg_0, mShareItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shareItem
        flag 1 (0x2L): null
    flag mapping end*/
}
