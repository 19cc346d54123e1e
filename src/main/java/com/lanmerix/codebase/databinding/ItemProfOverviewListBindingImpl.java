/*
 * Binds the item_prof_overview_list cell, whose bound content is four fixed captions for the
 * delete, delete-content, share and update buttons. Construction maps the view tree into a 21-slot
 * array, hands twenty views to ItemProfOverviewListBinding, keeps the share caption locally, and
 * requests a full rebind. The rebind copies and resets the dirty flag under the lock; if the
 * full-invalidation bit was set, it passes each caption view a key and a default text from
 * resources to DataBindingAdapters.setAtlasStringToView. Nothing else can mark the binding dirty,
 * because it declares no variables and observes no fields.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public class ItemProfOverviewListBindingImpl extends ItemProfOverviewListBinding  {

    /**
     * No included layouts, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Fills slots 5 to 20 by view id. The root and the four captions take slots 0 to 4 through
        // layout tags, so the array needs 21 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.belowView, 5);
        sViewsWithIds.put(R.id.bewloCardContainer, 6);
        sViewsWithIds.put(R.id.deleteButtonBackground, 7);
        sViewsWithIds.put(R.id.deleteButtonFrame, 8);
        sViewsWithIds.put(R.id.deleteButton, 9);
        sViewsWithIds.put(R.id.shareBackground, 10);
        sViewsWithIds.put(R.id.deleteContentButton, 11);
        sViewsWithIds.put(R.id.swipeView, 12);
        sViewsWithIds.put(R.id.card_view, 13);
        sViewsWithIds.put(R.id.appIconImageView, 14);
        sViewsWithIds.put(R.id.notDownloadedOverlayView, 15);
        sViewsWithIds.put(R.id.currentlyDownloadDingProgressView, 16);
        sViewsWithIds.put(R.id.appTitleTextView, 17);
        sViewsWithIds.put(R.id.appLastUpdatedTextView, 18);
        sViewsWithIds.put(R.id.privateTextView, 19);
        sViewsWithIds.put(R.id.statusIndicatorContainer, 20);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemProfOverviewListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 entries cover indexes 0 through 20, the highest slot in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order decides which view each parent field receives. Slot 1 is the delete caption, slot
     * 3 the delete-content caption and slot 2 the share caption kept below.
     */
    private ItemProfOverviewListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.ImageView) bindings[9]
            , (androidx.percentlayout.widget.PercentFrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[20]
            , (com.daimajia.swipe.SwipeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.Button) bindings[4]
            );
        // Tags left by the layout for mapping are cleared once the views are captured.
        this.deleteButtonTextView.setTag(null);
        this.deleteContentButtonTextView.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.swipeLayout.setTag(null);
        this.updateAppContentButton.setTag(null);
        // Links the root view back to this binding.
        setRootTag(root);
        // Sets flag 0x1 and schedules the first pass that writes the captions.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only meaningful bit for this layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the initial all-ones value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, since the layout has no variables, and the method reports true for
        // every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this always declines the change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and reset share one lock, so a flag set during the pass survives for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only when the full-invalidation bit is set.
        if ((dirtyFlags & 0x1L) != 0) {
            // Each caption gets a lookup key and a default string loaded through the view's own
            // resources.
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.deleteButtonTextView, "professional_view_cell_item_delete_button", this.deleteButtonTextView.getResources().getString(R.string.prof_delete));
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.deleteContentButtonTextView, "professional_bookmark_view_cell_item_delete_content_button", this.deleteContentButtonTextView.getResources().getString(R.string.prof_delete_content));
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.mboundView2, "professional_view_cell_item_share_button", this.mboundView2.getResources().getString(R.string.prof_share));
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.updateAppContentButton, "card_view_update_button", this.updateAppContentButton.getResources().getString(R.string.update_text_prof));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
