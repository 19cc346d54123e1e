package com.lanmerix.map_contact_feature.utils;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;

import java.io.File;

/**
 * Helpers of the map and contact pages: token to path for the page models, and the image, the
 * social button visibility and the social button clicks of activity_map_contact.
 */
public class DataBindingUtils {

    /**
     * Resolves a manifest token to the absolute path of its single file. A null or empty token, or
     * one with no manifest item, gives "".
     */
    public static String ImagePathFromToken(String token) {
        if (token == null || token.equals("")) {
            return "";
        }
        VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), token);
        if (manifestItem == null) {
            return "";
        }
        VFSingleFileAtlasItemWrapper itemWrapper = (VFSingleFileAtlasItemWrapper) VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(
                VFApi.getAppToken(VFStaticSetupHelper.applicationContext), manifestItem, VFStaticSetupHelper.applicationContext);
        return itemWrapper.getAbsoluteSingleFilePath();
    }

    /**
     * A null or empty path leaves the ImageView unchanged. The image is sampled down until one
     * side fits the screen.
     */
    public static void loadImage(ImageView imageView, String imagePath) {
        if (imagePath == null || imagePath.equals("")) {
            return;
        }
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bitmapOptions);

        int bitmapSampling = 0;
        while ((bitmapOptions.outHeight >> bitmapSampling) > Resources.getSystem().getDisplayMetrics().heightPixels
                && (bitmapOptions.outWidth >> bitmapSampling) > Resources.getSystem().getDisplayMetrics().widthPixels) {
            bitmapSampling++;
        }

        if (bitmapOptions.outWidth > 0 && bitmapOptions.outHeight > 0) {
            Picasso.get().load(new File(imagePath))
                    .resize(bitmapOptions.outWidth >> bitmapSampling, bitmapOptions.outHeight >> bitmapSampling)
                    .into(imageView);
        } else {
            Picasso.get().load(new File(imagePath)).into(imageView);
        }
    }

    /**
     * A social button is shown only when its page has a link for it.
     */
    public static void bindButtonVisibility(FrameLayout frame, String url) {
        if (url == null || url.trim().equals("")) {
            frame.setVisibility(View.GONE);
        } else {
            frame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the link in the browser; a link without scheme gets "http://".
     */
    public static void onButtonClick(View view, String url) {
        if (url == null || url.trim().equals("")) {
            return;
        }
        String openUrl = url.trim();
        if (!openUrl.startsWith("http://") && !openUrl.startsWith("https://")) {
            openUrl = "http://" + openUrl;
        }
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl)));
    }
}
