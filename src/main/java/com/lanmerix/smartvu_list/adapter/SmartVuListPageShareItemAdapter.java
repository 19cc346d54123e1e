/*
 * Binds share items into list rows that show a title, a preview image, the last-updated date,
 * state and download markers, and swipe actions for delete and share. The full list comes in
 * through a constructor or updateItemList, and filterItems derives the shown subset from the
 * search query. Every position used when binding or counting refers to that filtered copy. Share
 * privacy flags and queued download tokens are stored by separate setters and are read only when
 * rows bind. Row actions go to the host activity found from the view's context, which is cast to
 * SmartViewListActivity for preview and delete.
 */
package com.lanmerix.smartvu_list.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.percentlayout.widget.PercentFrameLayout;

import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.shared_base_activities.BaseShareItemAdapter;
import com.lanmerix.atlasclient.shared_base_activities.SmartViewListActivity;
import com.lanmerix.atlasclient.utils.AtlasUtils;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ItemProfOverviewListBinding;
import com.lanmerix.professional_screen.model.SmartViewShare;
import com.lanmerix.professional_screen.util.ShareItemFromDBPurger;
import com.lanmerix.smartview_collection.activity.VFSmartViewCollectionActivity;
import com.lanmerix.smartvu_list.activity.VFSmartVuListPageBookmarkActivity;
import com.lanmerix.smartvu_list.activity.VFSmartVuListPageFeaturedActivity;
import com.lanmerix.smartvu_list.model.VFSmartVuListPageFeature;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SmartVuListPageShareItemAdapter extends BaseShareItemAdapter {
    class MyViewHolder extends BaseShareItemAdapter.MyViewHolder {
        public ItemProfOverviewListBinding binding;

        public MyViewHolder(ItemProfOverviewListBinding binding) {
            super(binding);
            this.binding = binding;
        }
    }

    /**
     * Full, unfiltered list as last supplied; filterItems only copies from it and never changes
     * it.
     */
    private ArrayList<ShareItem> shareItems = new ArrayList();
    /**
     * Payload tokens of items queued for download; a row shows its progress view while its token
     * is in this list.
     */
    private List<String> downloadQueueTokens = new ArrayList();
    /**
     * Share codes with their privacy flag, matched by code against each item's share code.
     */
    private List<SmartViewShare> smartViewShares = new ArrayList();
    /**
     * Items actually shown; bind positions and getItemCount index into this list, and it is
     * rebuilt on every filter.
     */
    private ArrayList<ShareItem> filteredShareItems = new ArrayList();
    /**
     * Null or empty means no filtering.
     */
    private String searchQuery;

    /**
     * Scans the shares in order and returns the privacy flag of the first one whose code equals
     * the item's share code; an item with no matching share counts as public.
     */
    @Override
    public boolean isShareItemPrivate(ShareItem shareItem) {
        for (SmartViewShare share : this.smartViewShares) {
            if (shareItem.getShareCode().equals(share.code)) {
                return share.isPrivate;
            }
        }
        return false;
    }

    /**
     * Both constructors store the list and run filterItems, and with no search query set yet every
     * item is shown.
     */
    public SmartVuListPageShareItemAdapter(ArrayList<ShareItem> shareItems, VFSmartVuListPageFeature feature) {
        this.shareItems = shareItems;
        filterItems();
    }

    public SmartVuListPageShareItemAdapter(ArrayList<ShareItem> shareItems) {
        this.shareItems = shareItems;
        filterItems();
    }

    @Override
    public void setSmartViewShares(ArrayList<SmartViewShare> smartViewShares) {
        this.smartViewShares = smartViewShares;
    }

    @Override
    public void updateItemList(ArrayList<ShareItem> shareItems) {
        this.shareItems = shareItems;
        filterItems();
    }

    @Override
    public BaseShareItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_prof_overview_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(BaseShareItemAdapter.MyViewHolder holder, final int position) {
        // Sets the card's content description to the item's payload token, so each card carries
        // its item's token.
        holder.binding.cardView.setContentDescription(this.filteredShareItems.get(position).getPayload().getToken());
        try {
            // Items without a preview path get the placeholder icon. Otherwise the placeholder
            // shows until the remote image has loaded.
            if (this.filteredShareItems.get(position).getPreviewImageUrlPath() == null) {
                Picasso.get().load(R.drawable.app_icon_placeholder).into(holder.binding.appIconImageView);
            } else {
                Picasso.get().load(Uri.parse(this.filteredShareItems.get(position).getPreviewImageUrlPath())).placeholder(R.drawable.app_icon_placeholder).into(holder.binding.appIconImageView);
            }
            holder.binding.appTitleTextView.setText(this.filteredShareItems.get(position).getTitle());
            setAppLastUpdated(this.filteredShareItems.get(position).getUpdatedAtDate(), holder.binding);
            // setCorrectState disables swiping for NEW items, and the bookmark branch below turns
            // swiping back on, so this call has to come first.
            setCorrectState(this.filteredShareItems.get(position).getState(), holder.binding);
            // The progress view shows only while the item's payload token is in the queue set by
            // refreshCurrentDownloads.
            if (this.downloadQueueTokens.contains(this.filteredShareItems.get(position).getPayload().getToken())) {
                holder.itemView.findViewById(R.id.currentlyDownloadDingProgressView).setVisibility(View.VISIBLE);
            } else {
                holder.itemView.findViewById(R.id.currentlyDownloadDingProgressView).setVisibility(View.GONE);
            }
            if (this.filteredShareItems.get(position).getState() == ShareItem.State.UPDATE_AVAILABLE) {
                holder.binding.updateAppContentButton.setVisibility(View.VISIBLE);
            } else {
                holder.binding.updateAppContentButton.setVisibility(View.GONE);
            }
            // Only the first share with a matching code decides the private label
            holder.binding.privateTextView.setVisibility(View.GONE);
            for (SmartViewShare share : this.smartViewShares) {
                if (this.filteredShareItems.get(position).getShareCode().equals(share.code)) {
                    if (share.isPrivate) {
                        holder.binding.privateTextView.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.privateTextView.setVisibility(View.GONE);
                    }
                    break;
                }
            }
            // These listeners capture the position from bind time and look up the filtered list
            // when they are clicked.
            holder.binding.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SmartViewListActivity) AtlasUtils.getActivity(view.getContext())).checkPasswordandStartPreview(SmartVuListPageShareItemAdapter.this.filteredShareItems.get(position));
                }
            });
            // Used by both delete paths: it asks the host activity to delete the item, then closes
            // the swipe with animation.
            View.OnClickListener deleteContentOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SmartViewListActivity) AtlasUtils.getActivity(view.getContext())).deleteItem(SmartVuListPageShareItemAdapter.this.filteredShareItems.get(position));
                    holder.binding.swipeLayout.close(true, true);
                }
            };
            // Replaces a literal backslash followed by n in the label with a real line break, so
            // the label can wrap onto two lines.
            holder.binding.deleteContentButtonTextView.setText(holder.binding.deleteContentButtonTextView.getText().toString().replace("\\n", "\n"));
            // On the bookmark screen a row can always swipe and sharing is hidden. The main delete
            // button removes the bookmark, and a separate button handles the downloaded content.
            if (holder.itemView.getContext() instanceof VFSmartVuListPageBookmarkActivity) {
                holder.binding.swipeLayout.setSwipeEnabled(true);
                holder.binding.shareBackground.setVisibility(View.GONE);
                holder.binding.deleteContentButton.setVisibility(View.VISIBLE);
                holder.binding.deleteButton.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.baseline_delete_forever_white_24));
                holder.binding.deleteButtonTextView.setText(VFStringUtil.getString(holder.itemView.getContext(), "professional_bookmark_view_cell_item_delete_bookmark_button", R.string.prof_delete_bookmark));
                // Items not yet downloaded have no content to delete, so the bookmark button takes the full width
                if (this.filteredShareItems.get(position).getState() == ShareItem.State.NEW) {
                    holder.binding.deleteContentButton.setVisibility(View.GONE);
                    ((PercentFrameLayout.LayoutParams) holder.binding.deleteButtonFrame.getLayoutParams()).getPercentLayoutInfo().widthPercent = 1.0f;
                } else {
                    holder.binding.deleteContentButton.setVisibility(View.VISIBLE);
                    ((PercentFrameLayout.LayoutParams) holder.binding.deleteButtonFrame.getLayoutParams()).getPercentLayoutInfo().widthPercent = 0.5f;
                }
                // The content button only calls deleteItem. The bookmark button below also removes
                // the item from the database through the host, which it casts to
                // ShareItemFromDBPurger.
                holder.binding.deleteContentButton.setOnClickListener(deleteContentOnClickListener);
                holder.binding.deleteButtonBackground.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteContentOnClickListener.onClick(view);
                        ((ShareItemFromDBPurger) view.getContext()).DeleteShareItemFromDB(SmartVuListPageShareItemAdapter.this.filteredShareItems.get(position));
                    }
                });
            } else {
                // On other screens the main delete button only calls deleteItem.
                holder.binding.deleteButtonBackground.setOnClickListener(deleteContentOnClickListener);
            }
            // Sends the item to whichever of the three list or collection activities hosts the
            // row; with any other host the click only closes the swipe.
            holder.binding.shareBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Activity activity = AtlasUtils.getActivity(view.getContext());
                    if (activity instanceof VFSmartVuListPageFeaturedActivity) {
                        ((VFSmartVuListPageFeaturedActivity) AtlasUtils.getActivity(view.getContext())).shareShareItem(SmartVuListPageShareItemAdapter.this.filteredShareItems.get(position));
                    } else if (activity instanceof VFSmartVuListPageBookmarkActivity) {
                        ((VFSmartVuListPageBookmarkActivity) AtlasUtils.getActivity(view.getContext())).shareShareItem(SmartVuListPageShareItemAdapter.this.filteredShareItems.get(position));
                    } else if (activity instanceof VFSmartViewCollectionActivity) {
                        ((VFSmartViewCollectionActivity) AtlasUtils.getActivity(view.getContext())).shareShareItem(SmartVuListPageShareItemAdapter.this.filteredShareItems.get(position));
                    }
                    holder.binding.swipeLayout.close(true, true);
                }
            });
        } catch (ArrayIndexOutOfBoundsException e) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void refreshCurrentDownloads(ArrayList<String> downloadQueueTokens) {
        this.downloadQueueTokens = downloadQueueTokens;
    }

    /**
     * Formats the date in the default locale's date style and inserts it into the localized
     * last-updated text; a null date shows "-".
     */
    public void setAppLastUpdated(Calendar calendar, ItemProfOverviewListBinding binding) {
        String lastUpdated;
        DateFormat dateInstance = SimpleDateFormat.getDateInstance();
        if (calendar != null) {
            lastUpdated = dateInstance.format(calendar.getTime());
        } else {
            lastUpdated = "-";
        }
        binding.appLastUpdatedTextView.setText(VFStringUtil.getString(binding.getRoot().getContext(), "card_view_download_item_last_updated", R.string.app_last_updated_prof, lastUpdated));
    }

    public void setCorrectState(ShareItem.State state, ItemProfOverviewListBinding binding) {
        // Rows are reused, so the swipe is closed on every bind. NEW items cannot swipe and show
        // the not-downloaded overlay.
        binding.swipeLayout.setSwipeEnabled(state != ShareItem.State.NEW);
        binding.swipeLayout.close(true);
        if (state == ShareItem.State.NEW) {
            binding.notDownloadedOverlayView.setVisibility(View.VISIBLE);
        } else {
            binding.notDownloadedOverlayView.setVisibility(View.GONE);
        }
        if (state == ShareItem.State.UPDATE_AVAILABLE) {
            binding.updateAppContentButton.setVisibility(View.VISIBLE);
        } else {
            binding.updateAppContentButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
        filterItems();
    }

    /**
     * Keeps items whose title contains the query, ignoring case: the query "plan" keeps "Floor
     * Plans" but drops "Roof". A null or empty query copies every item. Always ends by notifying a
     * full data change.
     */
    protected void filterItems() {
        String query = this.searchQuery;
        if (query == null || query.equals("")) {
            this.filteredShareItems = new ArrayList<>(this.shareItems);
        } else {
            this.filteredShareItems = new ArrayList();
            for (ShareItem item : this.shareItems) {
                if (item.getTitle().toLowerCase().contains(this.searchQuery.toLowerCase())) {
                    this.filteredShareItems.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.filteredShareItems.size();
    }
}
