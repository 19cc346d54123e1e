/*
 * Lists bookmarked items in a RecyclerView. Each row shows the item's title and description in the
 * app-style text colour, an image from a URL or a local file, and a delete button. The list starts
 * empty and is replaced through setBookmarkedProducts. Rows read it by position. The delete button
 * hands the item's identifier and feature token to VFBookmarkManager and does not change the list
 * held here.
 */
package com.lanmerix.atlasclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.model.VFBookmarkableItem;
import com.lanmerix.atlasclient.utils.VFBookmarkManager;
import com.lanmerix.codebase.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter listing bookmarked items, each with a button to remove its bookmark.
 */
public class VFBookmarkAdapter extends RecyclerView.Adapter<VFBookmarkAdapter.MyViewHolder>
{
    /**
     * Held by reference. A list passed to the setter, or returned by the getter, is the same
     * object the adapter reads, so outside changes show up here.
     */
    List<VFBookmarkableItem> bookmarkedProducts;

    protected Context context_;
    protected LayoutInflater inflater_;

    public VFBookmarkAdapter(Context context)
    {
        super();

        bookmarkedProducts = new ArrayList<>();

        context_ = context;
        inflater_ = LayoutInflater.from(context);
    }

    public List<VFBookmarkableItem> getBookmarkedProducts()
    {
        return bookmarkedProducts;
    }

    public void setBookmarkedProducts(List<VFBookmarkableItem> bookmarkedProducts)
    {
        // A null argument is ignored and the previous list is kept. The constructor and this check
        // keep the field non-null for getItemCount and binding.
        if(bookmarkedProducts != null)
        {
            this.bookmarkedProducts = bookmarkedProducts;
        }
    }

    @Override
    public VFBookmarkAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = inflater_.inflate(R.layout.viewholder_bookmarkdialog, parent, false);

        VFBookmarkAdapter.MyViewHolder vh = new VFBookmarkAdapter.MyViewHolder(v);
        return vh;
    }

    @Override
    public long getItemId(int position)
    {
        // Defers to RecyclerView's default, which gives no stable per-item ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount()
    {
        return bookmarkedProducts.size();
    }

    @Override
    public void onBindViewHolder(VFBookmarkAdapter.MyViewHolder holder, int position)
    {
        VFBookmarkableItem vi = bookmarkedProducts.get(position);

        holder.tv_title.setText(vi.getBookmarkTitle());
        holder.tv_title.setTextColor(VFAppStyle.getTextColor());

        holder.tv_desc.setText(vi.getBookmarkDescription());
        holder.tv_desc.setTextColor(VFAppStyle.getTextColor());

        String url = vi.getBookmarkImagePath();

        // A path containing "http:" or "https:" anywhere is loaded as a URL, and anything else as
        // a local file path. Both are scaled to fit inside 256 by 256 pixels with their aspect
        // ratio kept.
        if(url.contains("https:") || url.contains("http:"))
        {
            Picasso.get().load(vi.getBookmarkImagePath()).resize(256,256).centerInside().into(holder.iv_variant);
        }
        else
        {
            Picasso.get().load(new File(vi.getBookmarkImagePath())).resize(256,256).centerInside().into(holder.iv_variant);
        }
    }

    protected class MyViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView iv_variant;
        public TextView tv_title;
        public TextView tv_desc;
        public ImageButton ib_delete;

        public MyViewHolder(View v)
        {
            super(v);

            iv_variant = v.findViewById(R.id.iv_variation);
            tv_title = v.findViewById(R.id.tv_title);
            tv_desc = v.findViewById(R.id.tv_desc);
            ib_delete = v.findViewById(R.id.ib_delete);

            ib_delete.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The position is read when the click happens, so the bookmark removed is the
                    // one the row shows now, not at bind time.
                    VFBookmarkManager.getInstance().removeBookmark(bookmarkedProducts.get(getAdapterPosition()).getIdentifier(), bookmarkedProducts.get(getAdapterPosition()).getFeatureToken());
                }
            });
        }
    }
}
