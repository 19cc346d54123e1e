/*
 * Helpers that bind image files, visibility, scale type and layout sizes onto Android views from
 * an image token or a dp value. Image tokens become file paths through VFPathUtil and are decoded
 * either directly with BitmapFactory or through Picasso. A missing token (null, and for some
 * helpers also empty) either skips the work or collapses the layout. The size and margin helpers
 * change the view's existing layout params, so each assumes a particular parent layout type.
 */
package com.lanmerix.listpagescreen.utils;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.percentlayout.widget.PercentFrameLayout;

import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.utils.VFPathUtil;

import java.io.File;

public class DataBindingUtils {

    /**
     * Decodes the token's file at reduced resolution so the bitmap is not much larger than the
     * screen; a null token leaves the view unchanged.
     */
    public static void bindImageTokenCenterCrop(ImageView view, String imageToken){
        if(imageToken == null){
            return;
        }
        String path = VFPathUtil.imagePathFromToken(imageToken);

        // The screen size in pixels is the target, not the view's own size.
        int desiredWidth = view.getContext().getResources().getDisplayMetrics().widthPixels;
        int desiredHeight = view.getContext().getResources().getDisplayMetrics().heightPixels;

        //First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        int inSampleSize = 1;
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and returns no
        // bitmap.
        BitmapFactory.decodeFile(path, options);

        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;

        // Example: an 8000x6000 image on a 1080x1920 screen gives halves 4000 and 3000; 3000 >=
        // 1920 and 4000 >= 1080, so inSampleSize becomes 2, then 1500 < 1920 stops the loop, and
        // the image decodes at 4000x3000.
        if (height > desiredHeight || width > desiredWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Largest power of two that keeps both dimensions at least as large
            // as the requested height and width.
            while ((halfHeight / inSampleSize) >= desiredHeight && (halfWidth / inSampleSize) >= desiredWidth) {
                inSampleSize *= 2;
            }
        }

        options.inSampleSize = inSampleSize;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        // Second decode of the same path, now returning pixels subsampled by inSampleSize.
        view.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    /**
     * Lets Picasso load and set the file asynchronously, without the manual subsampling above.
     */
    public static void bindImageTokenCenterFit(ImageView view, String imageToken){
        if(imageToken == null){
            return;
        }
        String path = VFPathUtil.imagePathFromToken(imageToken);
        Picasso.get()
                .load(new File(path))
                .into(view);
    }

    /**
     * true selects CENTER_CROP and false selects FIT_CENTER.
     */
    public static void bindImageScaleType(ImageView imageView, boolean fit){

        if(fit){
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else{
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

    }

    /**
     * Both null and empty tokens hide the view with GONE, so it takes no space in the layout.
     */
    public static void bindVisibilityIfImage(View view, String imageToken){
        if(imageToken == null || imageToken.equals("")){
            view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the view's height to heightBase dp converted to pixels, doubled on large and xlarge
     * screens; for example, 56 at 420 dpi gives 147 px, or 294 on a large screen.
     */
    public static void bindNavBarHeight(View view, int heightBase){
        DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
        // Float division, so the factor keeps its fraction: densityDpi 420 gives
        // 2.625, 480 gives 3.
        float displayDensity = (float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        // The existing params object is changed in place, so the view must already have layout
        // params.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        if((view.getContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE ||
                (view.getContext().getResources().getConfiguration().screenLayout &
                        Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
            layoutParams.height = (int) ((heightBase * displayDensity) * 2);
        }else{
            layoutParams.height = (int) (heightBase * displayDensity);
        }
    }

    /**
     * The layout's params are cast to PercentFrameLayout.LayoutParams, so its parent must be a
     * PercentFrameLayout; with a non-empty token the params are left unchanged.
     */
    public static void bindMakeSquare(RelativeLayout layout, String imageToken){
        if(imageToken == null || imageToken.equals("")){
            PercentFrameLayout.LayoutParams params = (PercentFrameLayout.LayoutParams) layout.getLayoutParams();
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * The params are cast to RelativeLayout.LayoutParams, so the parent must be a RelativeLayout.
     * The view is pinned to the parent's bottom only while a token is present.
     */
    public static void bindMakeSquare(View view, String imageToken){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
        if(imageToken == null || imageToken.equals("")){
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }else{
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
    }

    /**
     * expectedMargin is in dp, scaled by the same density factor as bindNavBarHeight.
     * Only the top margin changes.
     */
    public static void bindMarginTop(View view, int expectedMargin){
        DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
        // Example: an expectedMargin of 16 at 480 dpi gives 16 * 3 = 48 px.
        float displayDensity = (float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;

        try {

            // PercentFrameLayout params extend FrameLayout params, so this first cast also covers
            // them.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.setMargins(
                    params.leftMargin,
                    (int) (expectedMargin * displayDensity),
                    params.rightMargin,
                    params.bottomMargin
            );

        }catch (ClassCastException e){
            try{
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                params.setMargins(
                        params.leftMargin,
                        (int) (expectedMargin * displayDensity),
                        params.rightMargin,
                        params.bottomMargin
                );
            }catch (Exception e1){
                // other layout params are left unchanged
            }
        }

    }
}
