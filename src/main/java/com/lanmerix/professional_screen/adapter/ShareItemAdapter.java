/*
 * Feeds a RecyclerView with share item cards, showing only the items whose title matches the
 * current search text. The full list, the search text, the payload tokens of downloading items and
 * the smart view share records are kept as separate state; the constructors, updateItemList and
 * setSearchQuery rebuild the shown list through filterItems, which then redraws every row.
 * onBindViewHolder reads that shown list to fill each card and wires its click, delete and share
 * taps to whichever host activity the card's context resolves to. Download tokens and share
 * records are only stored when set and appear at the next bind.
 */
package com.lanmerix.professional_screen.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.lanmerix.professional_screen.activity.VFProfessionalBookmarkActivity;
import com.lanmerix.professional_screen.activity.VFProfessionalScreenActivity;
import com.lanmerix.professional_screen.model.SmartViewShare;
import com.lanmerix.professional_screen.model.VFProfessionalFeature;
import com.lanmerix.professional_screen.util.ShareItemFromDBPurger;
import com.lanmerix.smartview_collection.activity.VFSmartViewCollectionActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShareItemAdapter extends BaseShareItemAdapter {
    private ArrayList<ShareItem> shareItems = new ArrayList<>();
    private String searchQuery;
    /**
     * Payload tokens of items being downloaded; a card whose token is in this list shows the
     * download progress view.
     */
    private List<String> downloadQueueTokens = new ArrayList<>();
    /**
     * Share records matched by share code to decide whether a card shows the private label; empty
     * until setSmartViewShares is called.
     */
    private List<SmartViewShare> smartViewShares = new ArrayList<>();

    /**
     * The subset of shareItems actually displayed; every position handed in by the RecyclerView
     * indexes this list, not shareItems.
     */
    private ArrayList<ShareItem> filteredShareItems = new ArrayList<>();

    /**
     * Filters right away; searchQuery is still null at this point, so every item is shown.
     */
    public ShareItemAdapter(ArrayList<ShareItem> items) {
        shareItems = items;
        filterItems();
    }

    public ShareItemAdapter(ArrayList<ShareItem> items, VFProfessionalFeature feature) {
        shareItems = items;
        filterItems();
    }

    @Override
    public void setSmartViewShares(ArrayList<SmartViewShare> smartViewShares) {
        // Only stores the records and triggers no redraw, so private labels change on the next
        // bind.
        this.smartViewShares = smartViewShares;
    }

    /**
     * Update the item list.
     *
     * @param items The new item list
     */
    @Override
    public void updateItemList(ArrayList<ShareItem> items) {
        shareItems = items;
        // Refiltering keeps the current search text applied to the new items and redraws the list.
        filterItems();
    }

    class MyViewHolder extends BaseShareItemAdapter.MyViewHolder {
        public ItemProfOverviewListBinding binding;

        public MyViewHolder(ItemProfOverviewListBinding binding) {
            super(binding);
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public ShareItemAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                            int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemProfOverviewListBinding itemBinding = DataBindingUtil.inflate(layoutInflater,
                R.layout.item_prof_overview_list, parent, false);
        return new ShareItemAdapter.MyViewHolder(itemBinding);
    }

    //Binds all card views
    @Override
    public void onBindViewHolder(@NonNull BaseShareItemAdapter.MyViewHolder holder,
                                 final int position) {
        holder.binding.cardView.setContentDescription(filteredShareItems.get(position).getPayload().getToken());
        try {
            // Without a preview path the placeholder drawable itself is loaded; with one, the
            // placeholder only shows until the preview image arrives.
            if (filteredShareItems.get(position).getPreviewImageUrlPath() == null) {
                Picasso.get()
                        .load(R.drawable.app_icon_placeholder)
                        .into(holder.binding.appIconImageView);
            } else {
                Picasso.get()
                        .load(Uri.parse(filteredShareItems.get(position).getPreviewImageUrlPath()))
                        .placeholder(R.drawable.app_icon_placeholder)
                        .into(holder.binding.appIconImageView);
            }
            holder.binding.appTitleTextView.setText(filteredShareItems.get(position).getTitle());
            setAppLastUpdated(filteredShareItems.get(position).getUpdatedAtDate(), holder.binding);
            setCorrectState(filteredShareItems.get(position).getState(), holder.binding);

            // Visibility is set in both branches because holders are recycled and may still carry
            // the state of a previous item.
            if (downloadQueueTokens.contains(filteredShareItems.get(position).getPayload().getToken())) {
                holder.itemView.findViewById(R.id.currentlyDownloadDingProgressView).setVisibility(View.VISIBLE);
            } else {
                holder.itemView.findViewById(R.id.currentlyDownloadDingProgressView).setVisibility(View.GONE);
            }

            if (filteredShareItems.get(position).getState() == ShareItem.State.UPDATE_AVAILABLE) {
                holder.binding.updateAppContentButton.setVisibility(View.VISIBLE);
            } else {
                holder.binding.updateAppContentButton.setVisibility(View.GONE);
            }

            // Hidden first so a card with no matching share record ends up without the label; the
            // loop stops at the first record whose code matches.
            holder.binding.privateTextView.setVisibility(View.GONE);
            for (SmartViewShare share : smartViewShares) {
                if (filteredShareItems.get(position).getShareCode().equals(share.code)) {
                    if (share.isPrivate)
                        holder.binding.privateTextView.setVisibility(View.VISIBLE);
                    else
                        holder.binding.privateTextView.setVisibility(View.GONE);
                    break;
                }
            }

            // The listeners capture the bind-time position and look the item up in
            // filteredShareItems only when tapped; the host activity is cast to
            // SmartViewListActivity.
            holder.binding.cardView.setOnClickListener((view) -> ((SmartViewListActivity) AtlasUtils.getActivity(view.getContext()))
                    .checkPasswordandStartPreview(filteredShareItems.get(position)));

            // Shared by the delete-content button and, outside the bookmark screen, by the delete
            // button; it asks the activity to delete, then closes the swipe layout.
            View.OnClickListener deleteContentOnclickListener = view -> {
                ((SmartViewListActivity) AtlasUtils.getActivity(view.getContext())).deleteItem(filteredShareItems.get(position));
                holder.binding.swipeLayout.close(true, true);
            };

            // Turns literal backslash-n sequences in the label text into real line breaks.
            holder.binding.deleteContentButtonTextView.setText(holder.binding.deleteContentButtonTextView.getText().toString().replace("\\n", "\n"));

            //FAVOURITE LOGIC
            if (holder.itemView.getContext() instanceof VFProfessionalBookmarkActivity) {
                holder.binding.swipeLayout.setSwipeEnabled(true); //Swiping is always enabled for bookmarks
                holder.binding.shareBackground.setVisibility(View.GONE); //Hides the background of the share button
                holder.binding.deleteContentButton.setVisibility(View.VISIBLE);
                holder.binding.deleteButton.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.baseline_delete_forever_white_24));
                holder.binding.deleteButtonTextView.setText(VFStringUtil.getString(holder.itemView.getContext(), "professional_bookmark_view_cell_item_delete_bookmark_button", R.string.prof_delete_bookmark));

                // A NEW item has no content to delete, so the delete-bookmark frame takes the full
                // width; otherwise it splits the width half and half with the delete-content
                // button.
                if (filteredShareItems.get(position).getState() == ShareItem.State.NEW) {
                    holder.binding.deleteContentButton.setVisibility(View.GONE);
                    ((PercentFrameLayout.LayoutParams) holder.binding.deleteButtonFrame.getLayoutParams()).getPercentLayoutInfo().widthPercent = 1.0f;
                } else {
                    holder.binding.deleteContentButton.setVisibility(View.VISIBLE);
                    ((PercentFrameLayout.LayoutParams) holder.binding.deleteButtonFrame.getLayoutParams()).getPercentLayoutInfo().widthPercent = 0.5f;
                }
                holder.binding.deleteContentButton.setOnClickListener(deleteContentOnclickListener);

                // On the bookmark screen the delete button first runs the content delete, then
                // removes the item from the database through the context, which must implement
                // ShareItemFromDBPurger or the cast throws.
                holder.binding.deleteButtonBackground.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteContentOnclickListener.onClick(v);
                        ((ShareItemFromDBPurger) v.getContext()).DeleteShareItemFromDB(filteredShareItems.get(position));
                    }
                });
            } else
                holder.binding.deleteButtonBackground.setOnClickListener(deleteContentOnclickListener);

            //Handles the share button
            holder.binding.shareBackground.setOnClickListener((view) -> {
                // Each known host activity type is cast separately; with any other host the tap
                // only closes the swipe layout.
                Activity activity = AtlasUtils.getActivity(view.getContext());
                if (activity instanceof VFProfessionalScreenActivity) {
                    ((VFProfessionalScreenActivity) AtlasUtils.getActivity(view.getContext())).shareShareItem(filteredShareItems.get(position));
                } else if (activity instanceof VFProfessionalBookmarkActivity) {
                    ((VFProfessionalBookmarkActivity) AtlasUtils.getActivity(view.getContext())).shareShareItem(filteredShareItems.get(position));
                } else if (activity instanceof VFSmartViewCollectionActivity) {
                    ((VFSmartViewCollectionActivity) AtlasUtils.getActivity(view.getContext())).shareShareItem(filteredShareItems.get(position));
                }
                holder.binding.swipeLayout.close(true, true);
            });
        } catch (
                ArrayIndexOutOfBoundsException e) {
            // An out-of-range position refreshes the whole list
            notifyDataSetChanged();
        }
    }

    @Override
    public void refreshCurrentDownloads(ArrayList<String> tokens) {
        this.downloadQueueTokens = tokens;
    }


    /**
     * Formats the date in the default locale's default date style, and a null calendar shows "-";
     * the result is passed as the argument of the localized last-updated string.
     */
    public void setAppLastUpdated(Calendar calendar, ItemProfOverviewListBinding binding) {
        String appLastUpdated;
        DateFormat dateformat = SimpleDateFormat.getDateInstance();
        String date = "-";
        if (calendar != null) {
            date = dateformat.format(calendar.getTime());
        }

        appLastUpdated = date;
        String lastUpdatedAtText = VFStringUtil.getString(binding.getRoot().getContext(), "card_view_download_item_last_updated", R.string.app_last_updated_prof, appLastUpdated);
        binding.appLastUpdatedTextView.setText(lastUpdatedAtText);

    }

    public void setCorrectState(ShareItem.State state, ItemProfOverviewListBinding binding) {

        //Swiping should never be allowed for items that haven't been downloaded.
        binding.swipeLayout.setSwipeEnabled(!(state == ShareItem.State.NEW));
        // Closes any swipe left open on a recycled view.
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
    public void setSearchQuery(String query) {
        searchQuery = query;
        // Refilters and redraws immediately, so the list follows each change of the search text.
        filterItems();
    }

    /**
     * Filter items with the search query.
     * Needs to be called after setting new items to the adapter.
     * Also needs to be called after the search query was updated.
     */
    protected void filterItems() {
        // A null or empty query copies all items; otherwise matching is a case-insensitive
        // substring test on the title, so the query "map" keeps "Site Map" and drops "Atlas". The
        // copy means later changes to shareItems do not alter the shown list until the next
        // refilter.
        if (searchQuery == null || searchQuery.equals("")) {
            filteredShareItems = new ArrayList<>(shareItems);
        } else {
            filteredShareItems = new ArrayList<>();
            for (ShareItem item : shareItems) {
                if (item.getTitle().toLowerCase().contains(searchQuery.toLowerCase())) {
                    filteredShareItems.add(item);
                }
            }
        }
        // Every path ends in a full redraw, since any number of positions may have shifted.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filteredShareItems.size();
    }

    @Override
    public boolean isShareItemPrivate(ShareItem shareItem) {
        for (SmartViewShare share : smartViewShares) {
            if (shareItem.getShareCode().equals(share.code))
                return share.isPrivate;
        }
        return false;
    }
}
