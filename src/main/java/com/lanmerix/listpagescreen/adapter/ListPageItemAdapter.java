/*
 * Supplies a RecyclerView list of cards, one per link in the screen feature's link list, each
 * showing the target feature's preview image and title and opening that target on tap. Rows are
 * counted and bound from the links list alone. Share items, the search query and download tokens
 * are kept as state set through the base adapter's API, and filterItems rebuilds the filtered copy
 * and forces a full redraw whenever the items or the query change. Whether a share item is private
 * is answered from the smart-view share list.
 */
package com.lanmerix.listpagescreen.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.shared_base_activities.BaseShareItemAdapter;
import com.lanmerix.atlasclient.utils.VFDataBindingUtil;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ItemProfOverviewListBinding;
import com.lanmerix.listpagescreen.feature.VFListPageScreenFeature;
import com.lanmerix.listpagescreen.model.VFListPageScreenFeatureLink;
import com.lanmerix.professional_screen.model.SmartViewShare;

import java.util.ArrayList;
import java.util.List;

public class ListPageItemAdapter extends BaseShareItemAdapter {


    /**
     * Looked up by isShareItemPrivate and replaced wholesale by setSmartViewShares.
     */
    private List<SmartViewShare> smartViewShares = new ArrayList<>();
    /**
     * Row source: getItemCount and onBindViewHolder both read this list, so its size is the row
     * count.
     */
    private List<VFListPageScreenFeatureLink> features = new ArrayList<VFListPageScreenFeatureLink>();

    private ArrayList<ShareItem> shareItems = new ArrayList<ShareItem>();
    private List<String> downloadQueueTokens = new ArrayList<String>();
    /**
     * Derived from shareItems by filterItems, which assigns a new list each time, so filtering
     * never changes shareItems itself.
     */
    private ArrayList<ShareItem> filteredShareItems = new ArrayList<ShareItem>();
    private String searchQuery;
    private VFListPageScreenFeature feature;

    public ListPageItemAdapter(VFListPageScreenFeature feature) {
        this.feature = feature;
        // The getter returns the feature's own list field, so the adapter and the feature share
        // one list instance, and changes to it show up here at the next redraw.
        this.features = feature.getFeatures();
    }

    @Override
    public void setSmartViewShares(ArrayList<SmartViewShare> shares){
        this.smartViewShares = shares;
    }

    public void setFeatures(List<VFListPageScreenFeatureLink> features) {
        this.features = features;
    }

    @Override
    public void updateItemList(ArrayList<ShareItem> shareItemArrayList){
        this.shareItems=shareItemArrayList;
        // Re-applies the current query so the filtered copy matches the new items.
        filterItems();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToParent is false because RecyclerView attaches the row view itself.
        ItemProfOverviewListBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_prof_overview_list, parent, false);

        return new MyViewHolder(binding);
    }

    @Override
    public void refreshCurrentDownloads(ArrayList<String> tokens) {
        downloadQueueTokens = tokens;
    }

    @Override
    public void setSearchQuery(String s) {
        searchQuery = s;
        filterItems();
    }

    protected void filterItems(){
        // A null or empty query keeps every item.
        if(searchQuery==null || searchQuery.equals("")){
            filteredShareItems = new ArrayList<ShareItem>(shareItems);
        }else{
            filteredShareItems = new ArrayList<ShareItem>();
            for (ShareItem item : shareItems){
                // Case-insensitive substring match on the title: a query of "Map" keeps an item
                // titled "Site map".
                if(item.getTitle().toLowerCase().contains(searchQuery.toLowerCase())){
                    filteredShareItems.add(item);
                }
            }
        }

        // Full redraw, since the filtered list is replaced rather than edited in place.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
          return features.size();
    }

    @Override
    public void onBindViewHolder(BaseShareItemAdapter.MyViewHolder holder, int position) {
       // This local name shadows the adapter's feature field, so the click handler below reaches
       // the screen feature through this.feature.
       VFListPageScreenFeatureLink feature = features.get(position);
       // The same target token is also set as the card's content description.
       String feature_token = feature.getTarget_id();
        ((MyViewHolder)holder).binding.cardView.setContentDescription(feature_token);
        // Resolves the link's target token against the current app token. The result may be null
        // (a feature that can't be built yet), and the card then shows the link's own title.
        VFFeature targetFeature = new VFFeatureLoader().getFeatureByToken(VFApi.getAppToken(VFStaticSetupHelper.applicationContext),feature_token);
        try {
            if (targetFeature != null && targetFeature.getPreviewImageUrlPath() != null ){
                // Loads the preview URL and shows the placeholder until the image arrives.
                Picasso.get()
                        .load(Uri.parse(targetFeature.getPreviewImageUrlPath()))
                        .placeholder(R.drawable.app_icon_placeholder)
                        .into(((MyViewHolder) holder).binding.appIconImageView);
            } else {
                // With no target or no preview path, the placeholder alone is shown.
                Picasso.get()
                        .load(R.drawable.app_icon_placeholder)
                        .into(((MyViewHolder) holder).binding.appIconImageView);
            }
       ((MyViewHolder) holder).binding.appTitleTextView.setText(targetFeature != null ? targetFeature.getTitle() : feature.getTitle());

       ((MyViewHolder) holder).binding.notDownloadedOverlayView.setVisibility(View.INVISIBLE);
        ((MyViewHolder) holder).binding.cardView.setOnClickListener(view -> {
            // Passes the link's target id plus the enclosing screen feature, not the link, to the
            // shared click handler.
            VFDataBindingUtil.onFeatureOrActionClicked(view,feature.getTarget_id(),this.feature);
        });

    } catch (ArrayIndexOutOfBoundsException e) {
            // An index error during binding triggers a full redraw instead of propagating.
            notifyDataSetChanged();
        }
}

    @Override
    public boolean isShareItemPrivate(ShareItem shareItem) {
        // The first share whose code equals the item's share code decides the result, and no match
        // or an empty list gives false.
        for (SmartViewShare share : smartViewShares){

            if(shareItem.getShareCode().equals(share.code)){
               return share.isPrivate;
            }
        }
        return false;
    }

    /**
     * Holds the row's typed binding so that bind code can reach the card, icon, title and overlay
     * views directly.
     */
    class MyViewHolder extends BaseShareItemAdapter.MyViewHolder {
public ItemProfOverviewListBinding binding;
        public MyViewHolder(ItemProfOverviewListBinding itemProfOverviewListBinding) {
            super(itemProfOverviewListBinding);

            binding = itemProfOverviewListBinding;
        }

    }
}
