/*
 * Static data binding adapters that turn layout attributes into view changes. An image token is
 * resolved to a file path through VFPathUtil and either decoded here, sampled down to the screen
 * size, or handed to Picasso. The same token, when null or empty, also hides views, drops bottom
 * alignment and skips square sizing. Dimension adapters multiply their int by densityDpi / 160 to
 * get pixels. The adapters share no state, but several cast and edit a view's current layout
 * params in place, so they assume the parent's layout type.
 */
package com.lanmerix.launchscreen.utils;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.BindingAdapter;
import androidx.percentlayout.widget.PercentFrameLayout;

import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.utils.VFPathUtil;

import java.io.File;

public class DataBindingUtils {
    /**
     * Decodes the file on the calling thread in two passes: a bounds-only pass reads the image
     * size, then a second pass decodes with a power-of-two sample size.
     */
    @SuppressWarnings("deprecation")
    @BindingAdapter("android:imageToken")
    public static void bindImageTokenCenterCrop(ImageView imageView, String imageToken) {
        if (imageToken == null) {
            return; //no image token specified
        }

        // Decode with BitmapFactory, sampled down to roughly the screen size
        String imagePath = VFPathUtil.imagePathFromToken(imageToken);

        int widthPixels = imageView.getContext().getResources().getDisplayMetrics().widthPixels;
        int heightPixels = imageView.getContext().getResources().getDisplayMetrics().heightPixels;

        Bitmap bm;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;

        int inSampleSize=1;

        // Example: screen 1080 x 1920 and image 3000 wide, 4000 tall give halves 1500 and 2000; at
        // size 1 both halves reach the screen, so it doubles; at 2 the height 1000 falls below
        // 1920, so the image decodes at 1500 x 2000. Images that fit keep size 1.
        if (imageHeight > heightPixels || imageWidth > widthPixels) {
            final int halfHeight = imageHeight / 2;
            final int halfWidth = imageWidth / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= heightPixels
                    && (halfWidth / inSampleSize) >= widthPixels) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        // Must be cleared, or the second decode would again return only bounds and no bitmap.
        options.inJustDecodeBounds = false;

        // Returns null when the file cannot be decoded, and setImageBitmap(null) then leaves the
        // view empty.
        bm = BitmapFactory.decodeFile(imagePath, options);

        imageView.setImageBitmap(bm);
    }

    /**
     * Loads the file through Picasso, which decodes off the main thread and fills the view when
     * done; a null token leaves the view as it is.
     */
    @SuppressWarnings("deprecation")
    @BindingAdapter("android:imageToken")
    public static void bindImageTokenCenterFit(ImageView imageView, String imageToken) {
        if (imageToken == null) {
            return; //no image token specified
        }
        String imagePath = VFPathUtil.imagePathFromToken(imageToken);
        Picasso.get().load(new File(imagePath)).into(imageView);
    }

    @BindingAdapter("android:scaleImage")
    public static void bindImageScaleType(ImageView image, boolean scaleImage){
        if (scaleImage) {
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @BindingAdapter("android:hideIfNoImage")
    public static void bindVisibilityIfImage(View view, String imageToken) {
        if (imageToken != null && !imageToken.equals("")) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * scaling is densityDpi divided by 160. At 480 dpi with baseValue 56, the
     * height is 168 px, or 336 px on large and xlarge screens.
     */
    @BindingAdapter("android:navigationBarHeight")
    public static void bindNavBarHeight(View view, int baseValue) {
        //double the navigation bar height on large and xlarge screens
        float scaling = view.getContext().getResources().getDisplayMetrics().densityDpi / 160f;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if ((view.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE
                || (view.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            layoutParams.height = (int)(scaling*(float)baseValue*2);
        } else {
            layoutParams.height = (int)(scaling*(float)baseValue);
        }


    }

    /**
     * Only a null or empty token changes anything, setting the height to wrap-content; with a
     * token the layout's height stays. The cast requires the parent to be a PercentFrameLayout.
     */
    @BindingAdapter("android:makeSquare")
    public static void bindMakeSquare(RelativeLayout relativeLayout, String imageToken){
        if (imageToken == null || imageToken.equals("")) {
            //do not force square
            PercentFrameLayout.LayoutParams lp = (PercentFrameLayout.LayoutParams) relativeLayout.getLayoutParams();
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * With a token the view is pinned to the parent's bottom edge; null or empty removes that
     * rule. The parent must be a RelativeLayout.
     */
    @BindingAdapter("android:alignBottom")
    public static void bindAlignBottom(View view, String imageToken) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (imageToken == null || imageToken.equals("")) {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
    }

    /**
     * Sets only the top margin and keeps the other three; at 320 dpi a baseValue of 16 gives 32
     * px.
     */
    @BindingAdapter("android:marginTop")
    public static void bindMarginTop(View view, int baseValue){
        float scaling = view.getContext().getResources().getDisplayMetrics().densityDpi / 160f;
        try {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin,(int)(scaling*(float)baseValue),layoutParams.rightMargin,layoutParams.bottomMargin);
        } catch (ClassCastException e) {
            try {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin,(int)(scaling*(float)baseValue),layoutParams.rightMargin,layoutParams.bottomMargin);
            } catch (Exception ex) {
                //View type can not be handled
            }
        }



    }
}
