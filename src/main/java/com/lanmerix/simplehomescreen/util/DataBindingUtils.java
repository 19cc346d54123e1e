/*
 * Static helpers for views. One loads a local image file into an ImageView, shrunk by powers of
 * two toward the screen size. One resolves a manifest token to the absolute path of its single
 * file. One routes a button press either to a password-checked feature load or to running matching
 * actions of the hosting activity's feature. Both click paths find the Activity by unwrapping the
 * view's context.
 */
package com.lanmerix.simplehomescreen.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFPasswordProtectionManager;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.simplehomescreen.activities.VFSimpleHomeScreenActivity;
import com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenFeatureLink;

import java.io.File;
import java.util.List;

public class DataBindingUtils {
    /**
     * A null or empty path leaves the ImageView unchanged.
     */
    public static void loadImage(ImageView imageView, String imagePath){
        if(imagePath == null || imagePath.equals("")){
            return;
        }
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds the decode only fills outWidth and outHeight; no pixels are
        // allocated.
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bitmapOptions);

        // Halves both sides until height or width no longer exceeds the screen. For a 4000x3000
        // file on a 1080x1920 screen: at shift 0 both are larger; at shift 1 the height 1500 fits,
        // so the loop stops with 1 and the target is 2000x1500.
        int bitmapSampling = 0;
        while ((bitmapOptions.outHeight >> bitmapSampling) > Resources.getSystem().getDisplayMetrics().heightPixels
                && (bitmapOptions.outWidth >> bitmapSampling) > Resources.getSystem().getDisplayMetrics().widthPixels){
            bitmapSampling++;
        }
        bitmapOptions.inSampleSize = 1 << bitmapSampling;

        // A file that can't be decoded leaves non-positive bounds, so nothing is loaded.
        if (bitmapOptions.outWidth <= 0 || bitmapOptions.outHeight <= 0) {
            return;
        }
        // Picasso reads the file itself and resizes to the shifted bounds computed above.
        Picasso.get().load(new File(imagePath)).resize(bitmapOptions.outWidth >> bitmapSampling, bitmapOptions.outHeight >> bitmapSampling).into(imageView);
    }

    /**
     * Returns "" for a null or empty token, or for a token with no manifest item; otherwise
     * returns the absolute path of the item's single file.
     */
    public static String ImagePathFromToken(String mToken) {
        if(mToken == null || mToken.equals("")){
            return "";
        }
        VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), mToken);
        if (manifestItem == null) {
            return "";
        }
        // The cast requires the factory to return a single-file wrapper for this item; any other
        // wrapper type throws ClassCastException.
        VFSingleFileAtlasItemWrapper iteItemWrapper = (VFSingleFileAtlasItemWrapper) VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), manifestItem, VFStaticSetupHelper.applicationContext);
        String path = iteItemWrapper.getAbsoluteSingleFilePath();
        return path;
    }

    /**
     * Both target types are checked independently; any other target type does nothing.
     */
    public static void onButtonClick(View view, final VFSimpleHomeScreenFeatureLink finalFeatureLink) {
        if (finalFeatureLink.getTargetType().equals("feature")) {
            // The feature is loaded only from onPassed, after the password check; cancelling does
            // nothing.
            VFPasswordProtectionManager passwordProtectionmanager = new VFPasswordProtectionManager(finalFeatureLink.getFeatureToken(), getActivity(view), false);
            passwordProtectionmanager.setPasswordProtectionCallbackListener(new VFPasswordProtectionManager.PasswordProtectionCallback() {
                @Override
                public void onPassed() {
                    VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), finalFeatureLink.getFeatureToken(), DataBindingUtils.getActivity(view));
                }
                @Override
                public void onCancel() {
                }
            });
            passwordProtectionmanager.start();
        }

        if (finalFeatureLink.getTargetType().equals("action")) {
            VFFeature theFeature;

            // Requires the view's activity to be a VFSimpleHomeScreenActivity; any other activity,
            // or none, fails here.
            theFeature = (VFFeature) ((VFSimpleHomeScreenActivity) getActivity(view)).getFeature();
            List<VFBaseAction> actions = theFeature.getActions();

            // There is no break, so every action whose identifier equals the link's token is
            // called, in list order, without a callback.
            for (VFBaseAction action: actions) {
                if (action.getIdentifier().equals(finalFeatureLink.getFeatureToken())) {
                    action.callAction(getActivity(view), null);
                }
            }
        }
    }

    /**
     * Walks the ContextWrapper chain, e.g. through a theme wrapper, up to the first Activity;
     * returns null if none is reached.
     */
    private static Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }
}
