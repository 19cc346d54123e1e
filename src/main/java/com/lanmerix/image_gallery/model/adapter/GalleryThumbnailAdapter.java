/*
 * Shows the gallery data set as a row or grid of equal thumbnail cells, 400 by 400 pixels by
 * default or whatever setThumbImageSize last set. Each bind sets the cell size, shows a tinted
 * progress bar and asks BitmapHelpers to load the item's thumbnail in the background at 80% of the
 * cell size; the completion callback hides the progress bar. A click on a cell's image goes to a
 * weakly held listener along with the item's index in the data set.
 */
package com.lanmerix.image_gallery.model.adapter;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.codebase.R;
import com.lanmerix.image_gallery.model.GalleryDataSet;
import com.lanmerix.image_gallery.model.GalleryDataSetItem;
import com.lanmerix.image_gallery.model.ImageSource;
import com.lanmerix.image_gallery.utils.BitmapHelpers;

import java.lang.ref.WeakReference;

/**
 * Declares the view holder
 * Click listener for the items
 */
public class GalleryThumbnailAdapter extends RecyclerView.Adapter<GalleryThumbnailAdapter.CustomViewHolder> {

    /**
     * A View holder that contains a reference to the item View
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {

        protected View container;
        protected ImageView imageView;
        protected ProgressBar progressBar;

        public CustomViewHolder(View itemView) {
            super(itemView);

            this.container = itemView.findViewById(R.id.base_gallery_thumb_image_container);
            this.imageView = (ImageView) itemView.findViewById(R.id.base_gallery_thumb_image);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.base_gallery_thumb_progress);
        }
    }

    /**
     * A component can register a callback to this interface to get information about a click on one
     * of the items of the RecyclerView. The callback contains the index of the clicked element.
     */
    public interface ElementClickListener {
        void onElementClicked(GalleryDataSetItem item, int index);
    }

    /**
     * Read only while binding, so a size change applies to cells bound afterwards, and existing
     * cells keep the old size until they are bound again.
     */
    protected int thumbImageWidth = 400;
    protected int thumbImageHeight = 400;

    /* DataSet definition */
    private GalleryDataSet dataSet;

    /* A weak reference to the element click listener */
    private WeakReference<ElementClickListener> lister;


    public GalleryThumbnailAdapter(GalleryDataSet galleryDataSet) {
        this.dataSet = galleryDataSet;
    }


    protected void onElementClick(GalleryDataSetItem item) {
        // setElementClickListener must be called before any click, because lister starts null; a
        // garbage-collected listener makes the click a no-op.
        ElementClickListener currentListener = lister.get();

        if (currentListener != null) {
            // indexOf gives the first equal item's index, or -1 if the item has left the list.
            currentListener.onElementClicked(item, dataSet.getItems().indexOf(item));
        }

    }

    public void setElementClickListener(ElementClickListener listener) {
        this.lister = new WeakReference<>(listener);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup p, int vType) {

        // create a new view
        View itemView = LayoutInflater.from(p.getContext()).inflate(R.layout.item_gallery_thumb, p, false);

        return new CustomViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {

        // get element from your dataSet at this position
        // replace the contents of the view
        final GalleryDataSetItem currentItem = dataSet.getItems().get(i);

        customViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onElementClick(currentItem);
            }
        });

        // A new RelativeLayout.LayoutParams replaces the container's params on every bind, so any
        // margins or rules set in the item layout are dropped; the container's parent must be a
        // RelativeLayout.
        customViewHolder.container.setLayoutParams(new RelativeLayout.LayoutParams(this.thumbImageWidth, this.thumbImageHeight));

        // Made visible again because a recycled holder may have hidden it after an earlier load.
        customViewHolder.progressBar.setVisibility(View.VISIBLE);

        // styling
        customViewHolder.progressBar.getIndeterminateDrawable().setColorFilter(VFAppStyle.getTintColor(), PorterDuff.Mode.MULTIPLY);

        ImageSource thumbSource = currentItem.getThumbImageSource();

        // With the default 400 by 400 cell this requests a 320 by 320 bitmap; the Runnable hides
        // the progress bar once loading finishes.
        BitmapHelpers.loadBitmapAsync(thumbSource, customViewHolder.imageView, (int) (this.thumbImageWidth * 0.8), (int) (this.thumbImageHeight * 0.8),
                customViewHolder.container.getContext(), new Runnable() {
                    @Override
                    public void run() {
                        customViewHolder.progressBar.setVisibility(View.INVISIBLE);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // Read live from the data set, so the count always matches the current list.
        return dataSet.getItems().size();
    }

    public void setThumbImageSize(int thumbImageWidth, int thumbImageHeight) {
        // Takes effect on the next bind; call notifyDataSetChanged to resize cells already on
        // screen.
        this.thumbImageHeight = thumbImageHeight;
        this.thumbImageWidth = thumbImageWidth;
    }
}
