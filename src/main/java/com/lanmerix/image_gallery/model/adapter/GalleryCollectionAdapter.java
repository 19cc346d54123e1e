/*
 * Shows the gallery data set as a grid of thumbnail cells, each cellWidth wide. A cell's height
 * comes from the full image's proportions for that width, or equals cellWidth when equalSize is
 * set, which makes square cells. Each bind shows a progress bar and asks BitmapHelpers to load the
 * item's thumbnail in the background at 80% of the cell size; the completion callback hides the
 * progress bar. A click on a cell's image is passed to a weakly held listener with the item's
 * index in the data set.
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
public class GalleryCollectionAdapter extends RecyclerView.Adapter<GalleryCollectionAdapter.CustomViewHolder> {

    /**
     * A View holder that contains a reference to the item View
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {

        /**
         * References looked up once per holder, so binding does not search the view tree again
         * when a holder is recycled.
         */
        protected View itemView;
        protected View container;
        protected ImageView imageView;
        protected ProgressBar progressBar;

        public CustomViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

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
        /**
         * The index is found with indexOf on the data set, not taken from the adapter position.
         */
        void onElementClicked(GalleryDataSetItem item, int index);
    }

    /* DataSet definition */
    private GalleryDataSet dataSet;

    /* A weak reference to the element click listener */
    private WeakReference<ElementClickListener> lister;
    /**
     * Cell width in pixels; it is used both as the image view width and as the width for the
     * height calculation.
     */
    private int cellWidth = 0;
    /**
     * Fixed at construction; when true every cell is a cellWidth by cellWidth square.
     */
    private boolean equalSize = false;

    public GalleryCollectionAdapter(GalleryDataSet galleryDataSet, int cellWidth, boolean equalSize) {
        this.dataSet = galleryDataSet;
        this.cellWidth = cellWidth;
        this.equalSize = equalSize;
    }

    protected void onElementClick(GalleryDataSetItem item) {
        // setElementClickListener must be called before any click, since lister starts null. If
        // the listener has been garbage collected, the click is silently dropped.
        ElementClickListener currentListener = lister.get();

        if (currentListener != null) {
            // indexOf returns the first equal item, so duplicates report the first one's index,
            // and an item no longer in the list reports -1.
            currentListener.onElementClicked(item, dataSet.getItems().indexOf(item));
        }

    }

    public void setElementClickListener(ElementClickListener listener) {
        // Only a weak reference is kept, so the caller must hold the listener itself for it to
        // stay alive.
        this.lister = new WeakReference<>(listener);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup p, int vType) {

        // create a new view
        View itemView = LayoutInflater.from(p.getContext()).inflate(R.layout.item_gallery_collection_thumb, p, false);

        return new CustomViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {

        // get element from your dataSet at this position
        // replace the contents of the view
        final GalleryDataSetItem currentItem = dataSet.getItems().get(i);

        // Set on every bind because holders are recycled; the listener captures this position's
        // item, not the holder.
        customViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onElementClick(currentItem);
            }
        });


        ImageSource imageSource = dataSet.getItems().get(i).getImageSource();
        // Height is derived from the full-size image source, not the thumbnail, so cells keep the
        // real image's proportions.
        int dynamicHeight = BitmapHelpers.getHeightForWidth(customViewHolder.itemView.getContext(), imageSource, cellWidth);

        if (equalSize) {
            dynamicHeight = cellWidth;
        }

        // The container height drives the row height; the image view width is set separately
        // below.
        ViewGroup.LayoutParams params = customViewHolder.container.getLayoutParams();
        params.height = dynamicHeight;

        customViewHolder.container.setLayoutParams(params);

        // The cast requires the image view's parent in the item layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) customViewHolder.imageView.getLayoutParams();
        layoutParams.width = cellWidth;

        if (equalSize) {
            layoutParams.height = cellWidth;
        }

        // With adjustViewBounds off, the square view keeps its size instead of resizing to the
        // bitmap's proportions.
        if (equalSize) {
            customViewHolder.imageView.setAdjustViewBounds(false);
        }

        // styling
        customViewHolder.progressBar.getIndeterminateDrawable().setColorFilter(VFAppStyle.getTintColor(), PorterDuff.Mode.MULTIPLY);
        // Shown again on each bind because a recycled holder may have hidden it after an earlier
        // load.
        customViewHolder.progressBar.setVisibility(View.VISIBLE);

        ImageSource thumbSource = currentItem.getThumbImageSource();

        // Requests a smaller bitmap than the cell: with cellWidth 300 and dynamicHeight 450 it
        // asks for 240 by 360. The Runnable hides this holder's progress bar when loading
        // finishes.
        BitmapHelpers.loadBitmapAsync(thumbSource, customViewHolder.imageView, (int) (cellWidth * 0.8), (int) (dynamicHeight * 0.8),
                customViewHolder.container.getContext(), new Runnable() {
                    @Override
                    public void run() {
                        customViewHolder.progressBar.setVisibility(View.INVISIBLE);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // The count is read live from the data set, so changes to the list must be followed by a
        // notify call.
        return dataSet.getItems().size();
    }
}
