/*
 * RecyclerView adapter that shows each VFVirtualProduct as a data-bound row with its title and a
 * Picasso-loaded preview image from a local file derived from the product's scene token. Tapping a
 * row hands the product and its position to the IVFSideBarListener passed to the constructor. The
 * adapter keeps the caller's list object itself rather than a copy, so the rows reflect whatever
 * that list holds when they are bound.
 */
package com.lanmerix.augmentedview.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.augmentedview.IVFSideBarListener;
import com.lanmerix.augmentedview.config.VFVirtualProduct;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ViewholderSidebarItemBinding;

import java.io.File;
import java.util.List;

public class SideBarAdapter extends RecyclerView.Adapter<SideBarAdapter.MyViewHolder> {

    private List<VFVirtualProduct> productList;
    private IVFSideBarListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ViewholderSidebarItemBinding binding;

        public MyViewHolder(ViewholderSidebarItemBinding viewRowBinding) {
            super(viewRowBinding.getRoot());
            binding = viewRowBinding;
            // Runs any pending data-binding work at once, so the row view is up to date before the
            // adapter sets text and the image.
            binding.executePendingBindings();
        }
    }

    public SideBarAdapter(List<VFVirtualProduct> productList, IVFSideBarListener listener) {
        this.productList = productList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewholderSidebarItemBinding binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.viewholder_sidebar_item, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.binding.textView.setText(productList.get(position).getTitle());
        // The file path is rebuilt from the scene token through VFPathUtil.getPreviewImagePath
        // rather than read from getPreview_image, so a preview_image_token given in the product
        // JSON does not change this thumbnail.
        Picasso.get().load(new File(VFPathUtil.getPreviewImagePath(productList.get(position).getScene_token()))).into(holder.binding.imageView);
        // The lambda captures position as it was at bind time, and the same index is used both to
        // fetch the product and as the index reported to the listener.
        holder.binding.getRoot().setOnClickListener(view -> listener.productChanged(productList.get(position), position));
    }

    @Override
    public int getItemCount() {
        // Exactly one product gives zero rows, so a lone product is not shown; an empty list also
        // gives 0, and two or more show every item, e.g. 3 products give 3 rows.
        if (productList.size() == 1)
            return 0;
        else
            return productList.size();
    }
}
