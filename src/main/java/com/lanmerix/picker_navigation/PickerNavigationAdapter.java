/*
 * Feeds the carousel one image per entry of a VFPickerNavigationFeature. Each row inflates a
 * data-bound layout and loads the entry's image file, found from its token, through Picasso. A tap
 * on the item currently at the carousel centre opens that entry's target, while a tap on any other
 * item smooth-scrolls it to the centre. The click handler casts the parent's layout manager to
 * CarouselLayoutManager, so the RecyclerView must use one.
 */
package com.lanmerix.picker_navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.utils.VFDataBindingUtil;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ViewholderItemBinding;
import com.lanmerix.picker_navigation.config.VFPickerNavigationFeature;

import java.io.File;

public class PickerNavigationAdapter extends RecyclerView.Adapter<PickerNavigationAdapter.MyViewHolder> {

    /**
     * Both the item count and each bound image come from this feature's entry list.
     */
    VFPickerNavigationFeature feature;

    public PickerNavigationAdapter(VFPickerNavigationFeature feature) {
        this.feature = feature;
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        ViewholderItemBinding binding;
        public MyViewHolder(ViewholderItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The last argument is false because RecyclerView attaches the row view itself.
        ViewholderItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.viewholder_item, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // centerInside keeps the aspect ratio within 1080x1080, so a 4000x2000 image loads at
        // 1080x540.
        Picasso.get().load(new File(VFPathUtil.imagePathFromToken(feature.getEntries().get(position).getImage_token()))).resize(1080, 1080).centerInside().into(holder.binding.imageView);
        holder.binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) ((RecyclerView)holder.binding.getRoot().getParent()).getLayoutManager();
                // Uses the holder's current adapter position, so a recycled holder is compared
                // with where it sits now, not where it was first bound.
                if (holder.getAdapterPosition() == carouselLayoutManager.getCenterItemPosition()) {
                    //ItemClicked!
                    VFDataBindingUtil.onFeatureOrActionClicked(v, feature.getEntries().get(position).getTarget_id(), feature);
                } else {
                    //SmoothScroll to Position
                    ((RecyclerView)holder.binding.getRoot().getParent()).smoothScrollToPosition(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty entry list gives an empty carousel.
        return feature.getEntries().size();
    }
}
