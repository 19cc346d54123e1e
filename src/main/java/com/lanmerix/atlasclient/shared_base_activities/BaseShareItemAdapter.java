/*
 * Declares what a share-item list adapter must offer its screens: replacing items, filtering by a
 * search query, attaching smart view shares, refreshing downloads and a private check. Rows use
 * ItemProfOverviewListBinding through the abstract MyViewHolder, whose root view becomes the row
 * view.
 */
package com.lanmerix.atlasclient.shared_base_activities;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.codebase.databinding.ItemProfOverviewListBinding;
import com.lanmerix.professional_screen.model.SmartViewShare;

import java.util.ArrayList;

public abstract class BaseShareItemAdapter extends RecyclerView.Adapter<BaseShareItemAdapter.MyViewHolder> {

    abstract public void updateItemList(ArrayList<ShareItem> newList);
    abstract public void setSearchQuery(String query);
    abstract public void setSmartViewShares(ArrayList<SmartViewShare> smartViewShares);
    abstract public void refreshCurrentDownloads(ArrayList<String> downloadsToStart);
    abstract public boolean isShareItemPrivate(ShareItem shareItem);

    /**
     * As an inner, non-static class, each holder keeps a reference to its adapter; subclasses
     * supply the concrete holders.
     */
    public abstract class MyViewHolder extends RecyclerView.ViewHolder {
        public ItemProfOverviewListBinding binding;

        public MyViewHolder(ItemProfOverviewListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
