/*
 * Binds a preview dialog's views to one ShareItem. The setter stores the item and marks it dirty,
 * and executeBindings later copies the item's title, description, preview image path and formatted
 * file size into the views. The share button's click goes through a generated callback to a static
 * share handler, which receives whatever item is current at that moment. Two dirty bits, guarded
 * by synchronizing on this, decide which bindings rerun: bit 0x1 covers the item, and bit 0x2
 * covers item-independent setup such as button labels and the click listener.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class DialogItemPreviewProfBindingImpl extends DialogItemPreviewProfBinding implements com.lanmerix.codebase.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry no binding expression but are still reached by id; each value is the view's
     * slot in the bindings array, after slots 0 to 8, which hold the views that have expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.progressViewContainer, 9);
        sViewsWithIds.put(R.id.progOverlayBG, 10);
        sViewsWithIds.put(R.id.progressView, 11);
        sViewsWithIds.put(R.id.descriptionScrollView, 12);
        sViewsWithIds.put(R.id.hashTagsView, 13);
        sViewsWithIds.put(R.id.closeButtonContainer, 14);
        sViewsWithIds.put(R.id.closeButton, 15);
        sViewsWithIds.put(R.id.shareButtonContainer, 16);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback24;

    public DialogItemPreviewProfBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 17-element array: slots 0 to 8 come from
        // the layout's binding tags and slots 9 to 16 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DialogItemPreviewProfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are watched, which is why onFieldChange
        // has no cases. Each cast must match the view type in that slot, or construction fails
        // with ClassCastException.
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
        // Clears the binding tags that mapBindings used to find these nine views, leaving each tag
        // null.
        this.cancelDownloadButton.setTag(null);
        this.descriptionTextView.setTag(null);
        this.downloadViewButton.setTag(null);
        this.previewImageView.setTag(null);
        this.rootDialogFrame.setTag(null);
        this.shareButton.setTag(null);
        this.sizeTextView.setTag(null);
        this.titleTextView.setTag(null);
        this.updateViewButton.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // listeners
        mCallback24 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty and schedules the first pass, so the views are filled even if
        // setShareItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, yet the item bindings also run, because executeBindings
                // tests the mask 0x3: 0x2 & 0x3 = 0x2, which is nonzero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means changes that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // shareItem is the only variable; any other id leaves the state untouched and returns
        // false.
        if (BR.shareItem == variableId) {
            setShareItem((com.lanmerix.atlasclient.model.ShareItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShareItem(@Nullable com.lanmerix.atlasclient.model.ShareItem ShareItem) {
        this.mShareItem = ShareItem;
        synchronized(this) {
            // Bit 0x1 alone reruns only the item bindings: 0x1 & 0x3 is nonzero but 0x1 & 0x2 is
            // zero, so the labels and the listener are not set again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.shareItem);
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
        // Copies and clears the flags under the lock, so a setter that runs during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanmerix.atlasclient.model.ShareItem ShareItem = mShareItem;
        java.lang.String shareItemDescription = null;
        java.lang.String shareItemPreviewImageUrlPath = null;
        java.lang.String shareItemTitle = null;
        java.lang.String sizeBytesToHuman = null;
        long shareItemFileSize = 0;

        // Nonzero when the item changed or a full invalidate happened.
        long dirtyFlagsAndSHAREItem3 = dirtyFlags & 0x3L;
        if (dirtyFlagsAndSHAREItem3 != 0) {


                // With a null item the three strings stay null and the size stays 0, so
                // bytesToHuman still runs, on 0.
                if (ShareItem != null) {
                    // read shareItem.description
                    shareItemDescription = ShareItem.getDescription();
                    // read shareItem.previewImageUrlPath
                    shareItemPreviewImageUrlPath = ShareItem.getPreviewImageUrlPath();
                    // read shareItem.title
                    shareItemTitle = ShareItem.getTitle();
                    // read shareItem.fileSize
                    shareItemFileSize = ShareItem.getFileSize();
                }


                // read VFHumanReadableFilesizeConverter.bytesToHuman(shareItem.fileSize)
                sizeBytesToHuman = com.lanmerix.atlasclient.utils.VFHumanReadableFilesizeConverter.bytesToHuman(shareItemFileSize);
        }
        // Item-independent setup runs only after invalidateAll: each button gets a string key plus
        // a text from app resources, and the share button gets its listener.
        if ((dirtyFlags & 0x2L) != 0) {

            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.cancelDownloadButton, "card_view_download_item_not_found_no_internet_connection_alert_button_cancel", this.cancelDownloadButton.getResources().getString(R.string.prof_action_delete_negative));
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.downloadViewButton, "card_view_download_button", this.downloadViewButton.getResources().getString(R.string.prof_action_button_download));
            this.shareButton.setOnClickListener(mCallback24);
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.updateViewButton, "card_view_update_button", this.updateViewButton.getResources().getString(R.string.prof_action_button_update));
        }
        if (dirtyFlagsAndSHAREItem3 != 0) {

            // The description goes through an HTML adapter and the image path through an
            // image-loading adapter; the title and formatted size are set as plain text.
            com.lanmerix.professional_screen.util.DataBindingAdapters.textFromHTML(this.descriptionTextView, shareItemDescription);
            com.lanmerix.professional_screen.util.DataBindingAdapters.loadImageURL(this.previewImageView, shareItemPreviewImageUrlPath);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sizeTextView, sizeBytesToHuman);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, shareItemTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // shareItem
        com.lanmerix.atlasclient.model.ShareItem ShareItem = mShareItem;

        // Reads mShareItem at click time, so the handler gets the latest item set, possibly null,
        // even while a rebind is still pending; sourceId is not checked because there is one
        // callback.
        com.lanmerix.professional_screen.util.DataBindingAdapters.onShareClicked(callbackArg_0, ShareItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shareItem
        flag 1 (0x2L): null
    flag mapping end*/
}
