package com.lanmerix.magazinepage;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmerix.magazinepage.config.VFMagazineFeature;

import java.io.File;

public class VFMagazineDataBindingUtil {

    public static void bindMagazineTitleText(TextView titleTextView, VFMagazineFeature feature) {
        if (!feature.isNavBarTitleVisible()) {
            return;
        }
        if (feature.getNavBarTitle() != null && !(feature.getNavBarTitle().length() < 1)) {
            titleTextView.setText(feature.getNavBarTitle());
        } else {
            titleTextView.setText(feature.getTitle());
        }
    }

    public static void bindNavBarHeight(View v, int height) {
        // densityDpi is widened to float before the division, so the factor keeps its fraction:
        // 420 dpi / 160 gives 2.625.
        float dens = (float) v.getContext().getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        try {
            //throws ClassCastException if the parent is not a FrameLayout
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
            int heightInPx = (int) (height * dens);
            // The params object is changed in place and passed back through setLayoutParams,
            // so the new size is applied by a new layout pass.
            params.height = heightInPx;
            v.setLayoutParams(params);
        } catch (ClassCastException e) {
            //so try again with Relative Layout Params
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
            int heightInPx = (int) (height * dens);
            params.height = heightInPx;
            v.setLayoutParams(params);
        }
    }

    public static void bindMarginTop(View v, int margin) {
        float dens = (float) v.getContext().getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        try {
            //throws ClassCastException if the parent is not a FrameLayout
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
            int marginInPx = (int) (margin * dens);
            params.topMargin = marginInPx;
        } catch (ClassCastException e) {
            //so try again with Relative Layout Params
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
            int marginInPx = (int) (margin * dens);
            params.topMargin = marginInPx;
        }
    }

    /**
     * Does nothing for a null or empty path or a missing file, and leaves the view's current image
     * in place.
     */
    public static void loadImageFit(ImageView imageView, String imgPath) {
        if (imgPath == null || imgPath.equals("")) {
            return;
        }
        if (!new File(imgPath).exists()) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        int scaleFactor = 0;
        // Halves the image while both sides still exceed the whole screen. It stops once either
        // side fits. A 3000x4000 image on a 1080x2340 screen halves once, to 1500x2000.
        while ((imageHeight >> scaleFactor) > Resources.getSystem().getDisplayMetrics().heightPixels && (imageWidth >> scaleFactor) > Resources.getSystem().getDisplayMetrics().widthPixels) {
            scaleFactor++;
        }

        // inSampleSize is always a power of two: 1, 2, 4 and so on.
        options.inSampleSize = (1 << scaleFactor);
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(imgPath, options));
    }
}
