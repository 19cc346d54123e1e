/*
 * Binds each content group to a card that shows the group title and a vertical stack of entries.
 * Each entry is built from a feature token resolved through VFFeatureLoader, and separators are
 * placed between entries. Tapping an entry starts the resolved feature from the parent activity,
 * so a single list page can link to any number of other features.
 */
package com.lanmerix.simple_list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ItemSimpleListContentGroupBinding;

import java.util.ArrayList;

public class VFSimpleListContentGroupAdapter extends RecyclerView.Adapter<VFSimpleListContentGroupAdapter.MyViewHolder> {

    /***
     * Data
     */
    private ArrayList<VFSimpleListContentGroup> contentGroups;
    /**
     * Used as the launching activity when an entry is tapped.
     */
    private Activity parentActivity;


    /**
     * Constructor
     */
    public VFSimpleListContentGroupAdapter(ArrayList<VFSimpleListContentGroup> contentGroups, Activity parentActivity) {
        this.parentActivity = parentActivity;
        this.contentGroups = contentGroups;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ItemSimpleListContentGroupBinding binding;

        public MyViewHolder(ItemSimpleListContentGroupBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    @Override
    public VFSimpleListContentGroupAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemSimpleListContentGroupBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_simple_list_content_group, parent, false);
        return new VFSimpleListContentGroupAdapter.MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final VFSimpleListContentGroupAdapter.MyViewHolder holder, int position) {
        holder.binding.groupTitle.setText(contentGroups.get(position).getGroupTitle());
        // Holders are recycled, so the entries a card showed for an earlier group must be dropped
        // before this group's entries are added.
        holder.binding.linkedFeaturesRecycler.removeAllViews();

        for (int i=0; i<contentGroups.get(position).getLinkedFeaturesToken().length; i++){
            String currentGroupFeatureToken = contentGroups.get(position).getLinkedFeaturesToken()[i];

            LayoutInflater inflater = LayoutInflater.from(holder.binding.groupTitle.getContext());
            // Inflated with a null parent, so any layout_ attributes on the entry's root element
            // are ignored and the container applies its own defaults.
            LinearLayout linear = (LinearLayout) inflater.inflate(R.layout.item_simple_list_content_group_linked_feature, null);

            // Tokens are looked up again on every bind, using the app token taken from the shared
            // application context.
            VFFeature currentFeature = new VFFeatureLoader().getFeatureByToken(VFApi.getAppToken(VFStaticSetupHelper.applicationContext),currentGroupFeatureToken);

            // Only direct children of the entry layout are searched for the title view.
            for (int idx = 0; idx < linear.getChildCount(); idx++) {
                if (linear.getChildAt(idx).getId() == R.id.simpleListFeatureTitle){
                    ((TextView)linear.getChildAt(idx)).setText(currentFeature.getTitle());
                }
            }

            // The listener captures the feature resolved for this entry, so each entry launches
            // its own feature.
            linear.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              currentFeature.startFeature(parentActivity);
                                          } });
            holder.binding.linkedFeaturesRecycler.addView(linear);
            // Separators go only between entries. For example, three tokens produce entry,
            // separator, entry, separator, entry, which is five child views.
            if (i!=contentGroups.get(position).getLinkedFeaturesToken().length-1){
                LayoutInflater separatorInflater = LayoutInflater.from(holder.binding.groupTitle.getContext());
                LinearLayout separatorLinear = (LinearLayout) separatorInflater.inflate(R.layout.item_simple_list_content_feature_separator, null);
                holder.binding.linkedFeaturesRecycler.addView(separatorLinear);
            }
        }
    }

    @Override
    public int getItemCount() {
        return contentGroups.size();
    }
}
