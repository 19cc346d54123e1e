/*
 * Loads images into ImageViews off the main thread and decodes bitmaps at a reduced size to save
 * memory. loadBitmapAsync puts a placeholder AsyncDrawable on the view that points to a
 * BitmapWorkerTask. The task decodes its source on the thread pool and, back on the main thread,
 * sets the bitmap only if the view still shows that placeholder, so a reused view never receives a
 * stale image. The decode helpers first read image bounds with inJustDecodeBounds, then pick a
 * power-of-two sample size with calculateInSampleSize, then decode for real; the Uri variants try
 * the app's assets before the plain filesystem.
 */
package com.lanmerix.image_gallery.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lanmerix.image_gallery.model.ImageSource;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class BitmapHelpers {
    /**
     * Holds the view weakly, so a pending decode does not keep a discarded view alive.
     */
    static class BitmapWorkerTask extends AsyncTask<ImageSource, Void, Bitmap> {
        protected final WeakReference<ImageView> imageViewReference;
        protected final Context context;
        protected final Runnable onFinish;
        protected int width, height;
        /**
         * Set only once doInBackground starts, so it is null while the task is still queued;
         * cancelPotentialWork treats null as different work.
         */
        private ImageSource data;

        public BitmapWorkerTask(ImageView imageView, int width, int height, Context context, Runnable onFinish) {
            imageViewReference = new WeakReference<>(imageView);
            this.context = context;
            this.width = width;
            this.height = height;
            this.onFinish = onFinish;
        }

        @Override
        protected Bitmap doInBackground(ImageSource... params) {
            data = params[0];
            Bitmap result = data.decodeSampledBitmap(context, width, height);
            return result;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (isCancelled()) {
                bitmap = null;
            }

            if (imageViewReference != null && bitmap != null) {
                final ImageView imageView = imageViewReference.get();
                // The view's current drawable names the task it is waiting for; if a newer load
                // has replaced the placeholder, this task no longer matches and its bitmap is
                // dropped.
                final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
                if (this == bitmapWorkerTask && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                    imageView.startAnimation(AnimationUtils.loadAnimation(imageView.getContext(), android.R.anim.fade_in));
                    // onFinish runs only when the bitmap was actually applied, not on a null,
                    // cancelled or stale result.
                    if (onFinish != null)
                        onFinish.run();
                }
            }
        }
    }

    /**
     * Placeholder drawable with no bitmap that ties a view to its pending task; the task is held
     * weakly.
     */
    static class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference = new WeakReference<>(bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }

    public static void loadBitmapAsync(ImageSource data, ImageView imageView, int reqWidth, int reqHeight, final Context context, final Runnable onFinish) {
        // When the view is already loading this same source object, nothing is done; otherwise any
        // older task is cancelled first.
        if (cancelPotentialWork(data, imageView)) {
            final BitmapWorkerTask task = new BitmapWorkerTask(imageView, reqWidth, reqHeight, context, onFinish);
            final AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(), null, task);
            imageView.setImageDrawable(asyncDrawable);
            // The thread pool lets several views decode in parallel rather than one after another.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
        }
    }

    public static void loadBitmapAsync(ImageSource data, ImageView imageView, int width, int height, final Context context) {
        loadBitmapAsync(data, imageView, width, height, context, null);
    }

    public static void loadBitmapAsync(ImageSource data, ImageView imageView, Context context, Runnable onFinish) {
        // Sizes come from the source itself, on the calling thread and before any background work:
        // its natural width, and a height scaled to keep its aspect ratio.
        loadBitmapAsync(data, imageView, data.getWidth(context), getHeightForWidth(context, data, data.getWidth(context)), context, onFinish);
    }

    /**
     * Scales width by the source's height-to-width ratio: a 400x300 source and a width of 200 give
     * a ratio of 0.75 and a height of 150; the cast truncates toward zero.
     */
    public static int getHeightForWidth(Context context, ImageSource data, int width) {
        float ratio = (float) data.getHeight(context) / (float) data.getWidth(context);
        return (int) ((float) width * ratio);
    }

    public static int getImageHeight(Resources res, int resId) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is parsed and no pixels are allocated; if decoding fails, BitmapFactory
        // reports -1 for the size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        return options.outHeight;
    }

    public static int getImageWidth(Resources res, int resId) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        return options.outWidth;
    }

    public static int getImageHeight(Resources res, Uri imageUri) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            // A path that is not an app asset makes the asset open throw IOException, which falls
            // back to reading the same path from the filesystem.
            decodeAsset(res, imageUri, options);
        } catch (IOException e) {
            BitmapFactory.decodeFile(imageUri.getPath(), options);
        }
        return options.outHeight;
    }

    public static int getImageWidth(Resources res, Uri imageUri) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            decodeAsset(res, imageUri, options);
        } catch (IOException e) {
            BitmapFactory.decodeFile(imageUri.getPath(), options);
        }
        return options.outWidth;
    }

    private static Bitmap decodeAsset(Resources res, Uri imageUri, BitmapFactory.Options options) throws IOException {
        // The '/android_asset/' prefix is removed to get the asset name; any other path is passed
        // through unchanged.
        InputStream stream = res.getAssets().open(imageUri.getPath().replace("/android_asset/", ""));
        try {
            return BitmapFactory.decodeStream(stream, null, options);
        } finally {
            // The stream is closed even when decoding throws.
            stream.close();
        }
    }

    public static int getImageHeight(Resources res, InputStream imageStream) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This call reads the stream, so the same stream cannot be used again for a real decode
        // unless it is reset.
        BitmapFactory.decodeStream(imageStream, null, options);
        return options.outHeight;
    }

    public static int getImageWidth(Resources res, InputStream imageStream) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(imageStream, null, options);
        return options.outWidth;
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                                                         int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inDither = true;
        options.inScaled = true;
        // RGB_565 uses two bytes per pixel and has no alpha channel; only this resource variant
        // sets it.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static Bitmap decodeSampledBitmapFromUri(Resources res, Uri imageUri,
                                                    int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            decodeAsset(res, imageUri, options);
        } catch (IOException e) {
            BitmapFactory.decodeFile(imageUri.getPath(), options);
        }
        // A negative requested size asks for a full-resolution decode, which reads the filesystem
        // path directly and skips the asset lookup.
        if (reqHeight < 0 || reqWidth < 0)
            return BitmapFactory.decodeFile(imageUri.getPath());
        else {
            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            options.inDither = true;
            options.inScaled = true;
            try {
                // The second pass repeats the asset-first order, now with the sample size applied.
                return decodeAsset(res, imageUri, options);
            } catch (IOException e) {
                return BitmapFactory.decodeFile(imageUri.getPath(), options);
            }
        }
    }


    /**
     * Two streams are needed because the bounds pass consumes the first one; both must deliver the
     * same image.
     */
    public static Bitmap decodeSampledBitmapFromInputStream(InputStream imageStream1, InputStream imageStream2,
                                                            int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(imageStream1,null, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inDither = true;
        options.inScaled = true;
        return BitmapFactory.decodeStream(imageStream2, null, options);
    }


    /**
     * Doubles the factor until half the image divided by it fits the request in both dimensions.
     * For example, 4000x3000 requested at 1000x1000 halves to 2000x1500; with a factor of 1, 2000
     * > 1000, so the factor becomes 2, and then 1000 and 750 no longer exceed 1000, so 2 is
     * returned and the image decodes at 2000x1500. A non-positive request disables downsampling.
     */
    public static int calculateInSampleSize(int outWidth, int outHeight, int reqWidth, int reqHeight) {
        if (reqWidth > 0 && reqHeight > 0) {
            int inSampleSize = 1;
            if (outWidth > reqWidth || outHeight > reqHeight) {
                final int halfWidth = outWidth / 2;
                final int halfHeight = outHeight / 2;
                // Double inSampleSize until both halved dimensions
                // fit within the requested size.
                while ((halfWidth / inSampleSize) > reqWidth
                        || (halfHeight / inSampleSize) > reqHeight)
                    inSampleSize *= 2;
            }
            return inSampleSize;
        } else
            return 1;
    }

    /**
     * Returns true when a new load should start. Sources are compared by reference, so an equal
     * but distinct source object still cancels the running task and restarts the load.
     */
    public static boolean cancelPotentialWork(ImageSource data, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final ImageSource bitmapData = bitmapWorkerTask.data;
            // If bitmapData is not yet set or it differs from the new data
            if (bitmapData == null || bitmapData != data) {
                // Cancel previous task
                bitmapWorkerTask.cancel(true);
            } else {
                // The same work is already in progress
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was
        // cancelled
        return true;
    }

    /**
     * Returns the task behind the view's placeholder, or null when the view is null, shows no
     * placeholder, or the task has already been collected.
     */
    public static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }
}
