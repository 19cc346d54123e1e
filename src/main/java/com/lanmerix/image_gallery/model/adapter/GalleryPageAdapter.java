/*
 * Supplies one full-screen, zoomable page per gallery item to a ViewPager. Each page inflates its
 * own layout, tints the loading indicator and hands the item's image path as a URI to a
 * SubsamplingScaleImageView with tiling on. If that load fails, a background task decodes a
 * downsampled bitmap instead and sets it on the same view. It tries twice the screen size first,
 * then the screen size, then 512 by 512, each time after an out-of-memory error. The inflated
 * layout itself is the page key: instantiateItem returns it, destroyItem removes it and
 * isViewFromObject compares it.
 */
package com.lanmerix.image_gallery.model.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.codebase.R;
import com.lanmerix.image_gallery.model.GalleryDataSet;
import com.lanmerix.image_gallery.utils.BitmapHelpers;

public class GalleryPageAdapter extends PagerAdapter {

    /**
     * Shared with the caller; item positions here index straight into its list.
     */
    private GalleryDataSet dataSet;

    public GalleryPageAdapter(GalleryDataSet dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public int getItemPosition(Object object) {
        // The object passed here is the page layout returned by instantiateItem. The page keeps
        // its position only when the item list contains that object; otherwise POSITION_NONE makes
        // the pager destroy and recreate it on notifyDataSetChanged.
        if (this.dataSet.getItems().contains(object)) {
            return super.getItemPosition(object);
        } else {
            return POSITION_NONE;
        }
    }

    @Override
    public int getCount() {
        return this.dataSet.getItems().size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and added to the container at the end of this method; the cast
        // requires the layout's root to be a RelativeLayout.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_gallery_main_content_view, null);

        ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.base_gallery_loading_indicator);
        progressBar.getIndeterminateDrawable().setColorFilter(VFAppStyle.getTintColor(), PorterDuff.Mode.MULTIPLY);
        final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) layout.findViewById(R.id.base_gallery_main_content_view);
        imageView.setVisibility(View.VISIBLE);

        // Both callbacks are empty, so scale and center changes have no effect here.
        imageView.setOnStateChangedListener(new SubsamplingScaleImageView.OnStateChangedListener() {
            @Override
            public void onScaleChanged(float newScale, int origin) {
            }

            @Override
            public void onCenterChanged(PointF newCenter, int origin) {
            }
        });
        imageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
            @Override
            public void onImageLoadError(Exception e) {
                // Fall back to a downsampled bitmap, shrinking further on each out-of-memory error
                new AsyncTask<Void, Void, Bitmap>() {
                    // Started on the thread pool executor, so this decode can run in parallel with
                    // other AsyncTasks instead of queuing behind them.
                    @Override
                    protected Bitmap doInBackground(Void... params) {
                        // Requests a garbage collection before the large decode to improve the
                        // chance that memory is free.
                        System.gc();
                        try {
                            // The first attempt asks for twice the screen size; on a 1080 by 1920
                            // screen that is 2160 by 3840.
                            return BitmapHelpers.decodeSampledBitmapFromUri(imageView.getResources(), Uri.parse(dataSet.getItems().get(position).getImageSource().getImagePath()),
                                    imageView.getResources().getDisplayMetrics().widthPixels * 2, imageView.getResources().getDisplayMetrics().heightPixels * 2);
                        } catch (OutOfMemoryError o1) {
                            try {
                                return BitmapHelpers.decodeSampledBitmapFromUri(imageView.getResources(), Uri.parse(dataSet.getItems().get(position).getImageSource().getImagePath()),
                                        imageView.getResources().getDisplayMetrics().widthPixels, imageView.getResources().getDisplayMetrics().heightPixels);
                            } catch (OutOfMemoryError o2) {
                                // This is the last attempt; an out-of-memory error here is not
                                // caught.
                                return BitmapHelpers.decodeSampledBitmapFromUri(imageView.getResources(), Uri.parse(dataSet.getItems().get(position).getImageSource().getImagePath()),
                                        512, 512);
                            }
                        }
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        super.onPostExecute(bitmap);
                        // Runs on the UI thread and replaces the failed URI source with the
                        // decoded bitmap, keeping tiling on.
                        imageView.setImage(ImageSource.bitmap(bitmap).tiling(true));
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onImageLoaded() {
            }

            @Override
            public void onPreviewLoadError(Exception e) {
            }

            @Override
            public void onPreviewReleased() {
            }

            @Override
            public void onReady() {
            }

            @Override
            public void onTileLoadError(Exception e) {
            }
        });
        // This ImageSource is the subsampling library's class, not the gallery model interface;
        // the model's image path string is turned into its URI source.
        imageView.setImage(ImageSource.uri(dataSet.getItems().get(position).getImageSource().getImagePath()).tiling(true));

        // The same layout is added to the container and returned as the page key, which
        // isViewFromObject relies on.
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the layout that instantiateItem returned, using the key object passed back by
        // the pager.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison, because the key object is the page view itself.
        return view == object;
    }
}
