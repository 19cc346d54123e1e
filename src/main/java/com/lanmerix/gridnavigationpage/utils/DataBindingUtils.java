/*
 * Provides static helpers for the grid navigation page: resolving content tokens to local image
 * files, decoding those images downsampled to the screen, data-binding adapters that turn entry
 * settings into layout parameters, orientation and gravity, and click handlers that open linked
 * features or actions. The image loaders first read only the file's bounds, pick a power-of-two
 * sample size from the screen dimensions, and then decode the file or hand it to Picasso. The
 * click handlers wait 150 ms on a Handler, then pass the target through a password check before
 * the shared feature loader opens it, using the Activity found by unwrapping the view's context.
 */
package com.lanmerix.gridnavigationpage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.lanmerix.gridnavigationpage.models.VFGridNavigationEntry;

import java.io.File;

public class DataBindingUtils {

    /**
     * Looks up the manifest item for the token under the current app token and returns the
     * absolute path of its single file. A null or empty token, or one with no manifest item,
     * returns an empty string. The factory's wrapper is cast to the single-file type, so the token
     * must name a single-file item.
     */
    public static String ImagePathFromToken(String token) {
        if (token == null || token.equals(""))
            return "";
        VFManifestItem mfItem = VFManifestItemQuery.getManifestItem(
                VFApi.getAppToken(VFStaticSetupHelper.applicationContext), token);
        if (mfItem == null)
            return "";
        VFSingleFileAtlasItemWrapper wrapper = (VFSingleFileAtlasItemWrapper) VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(
                VFApi.getAppToken(VFStaticSetupHelper.applicationContext),
                mfItem, VFStaticSetupHelper.applicationContext);
        return wrapper.getAbsoluteSingleFilePath();
    }


    /**
     * Shows the image with CENTER_CROP. An empty path or a missing file leaves the view INVISIBLE,
     * so it keeps its space in the layout.
     */
    public static void loadImage(ImageView imageView, String imagePath) {
        if (imagePath != null && !imagePath.equals("")) {
            File file = new File(imagePath);
            if (!file.exists()) {
                imageView.setVisibility(View.INVISIBLE);
                return;
            }

            imageView.setVisibility(View.VISIBLE);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first decode only fills outWidth and outHeight, without allocating pixels.
            options.inJustDecodeBounds = true;

            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

            int widthLog = 0, heigtLog = 0;
            // Halves both dimensions while the height and the width both still exceed the screen;
            // both counters step together, so only widthLog is used. Example: a 4000x3000 image on
            // a 1080x1920 screen passes once (3000>1920 and 4000>1080), then 1500 is not above
            // 1920, giving a sample size of 2.
            while (options.outHeight >> heigtLog > Resources.getSystem().getDisplayMetrics().heightPixels &&
                    options.outWidth >> widthLog > Resources.getSystem().getDisplayMetrics().widthPixels){
                heigtLog++;
                widthLog++;
            }
            int roundedSampledSize = 1;
            // Turns the step count into 2^widthLog, a power of two as BitmapFactory expects for
            // inSampleSize.
            for (int i = 0; i < widthLog; i++)
                roundedSampledSize *= 2;

            options.inSampleSize = roundedSampledSize;
            options.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(imagePath, options);
            imageView.setImageBitmap(bitmap);
            // CENTER_CROP fills the view and crops the overflow while keeping the aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Performs the same downsampled decode as loadImage, but leaves the view's visibility and
     * scale type untouched and does nothing when the path is empty or the file is missing.
     */
    public static void loadImageFit(ImageView imageView, String imagePath) {
        if (imagePath != null && !imagePath.equals("")) {
            File file = new File(imagePath);
            if (!file.exists())
                return;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

            int widthLog = 0, heigtLog = 0;
            while (options.outHeight >> heigtLog > Resources.getSystem().getDisplayMetrics().heightPixels &&
                    options.outWidth >> widthLog > Resources.getSystem().getDisplayMetrics().widthPixels){
                heigtLog++;
                widthLog++;
            }
            int roundedSampledSize = 1;
            for (int i = 0; i < widthLog; i++)
                roundedSampledSize *= 2;

            options.inSampleSize = roundedSampledSize;
            options.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(imagePath, options);
            imageView.setImageBitmap(bitmap);
        }
    }


    /**
     * Uses the sample size only to compute a target size: Picasso loads the file asynchronously,
     * resizes it to half the sampled dimensions and fits it with centerInside. A missing path or
     * file hides the view with GONE. Example: a 4000x3000 image sampled by 2 is shown at 1000x750.
     */
    public static void loadImageHalfSize(ImageView imageView, String imagePath) {
        if (imagePath != null && !imagePath.equals("")) {
            File file = new File(imagePath);
            if (!file.exists()) {
                imageView.setVisibility(View.GONE);
                return;
            }

            imageView.setVisibility(View.VISIBLE);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);

            int widthLog = 0, heigtLog = 0;
            while (options.outHeight >> heigtLog > Resources.getSystem().getDisplayMetrics().heightPixels &&
                    options.outWidth >> widthLog > Resources.getSystem().getDisplayMetrics().widthPixels){
                heigtLog++;
                widthLog++;
            }
            int roundedSampledSize = 1;
            for (int i = 0; i < widthLog; i++)
                roundedSampledSize *= 2;

            options.inSampleSize = roundedSampledSize;
            options.inJustDecodeBounds = false;

            Picasso.get()
                    .load(file)
                    .resize( (int)(0.5f * (float)options.outWidth / (float)options.inSampleSize),
                            (int)(0.5f * (float)options.outHeight / (float)options.inSampleSize) )
                    .centerInside()
                    .into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
            return;
        }
    }


    /**
     * Converts a dp height to pixels using densityDpi over the 160 dpi baseline. Example: 50 at
     * 480 dpi gives 50 x 3.0 = 150 px, and the int cast truncates any fraction.
     */
    @BindingAdapter("android:layout_height")
    public static void bindLayoutHeightPx(View view, int heightDp) {
        int displayDensityDpi = view.getContext().getResources().getDisplayMetrics().densityDpi;
        int screenDensity = DisplayMetrics.DENSITY_DEFAULT;
        float densityRatio = (float)displayDensityDpi / (float)screenDensity;

        int realPxHeight = (int)((float)heightDp * densityRatio);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = realPxHeight;
        view.setLayoutParams(lp);
    }


    /**
     * Shares the layout_height attribute with bindLayoutHeightPx, and data binding picks between
     * the two by the bound value's type. Fill matches the parent, Title wraps content, and any
     * other mode collapses the view to zero height.
     */
    @BindingAdapter("android:layout_height")
    public static void bindOverlayMode(View view, VFGridNavigationEntry.VFOverlayMode overlayMode) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (overlayMode.equals(VFGridNavigationEntry.VFOverlayMode.VFOverlayMode_Fill)) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (overlayMode.equals(VFGridNavigationEntry.VFOverlayMode.VFOverlayMode_Title)) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            lp.height = 0;
        }
        view.setLayoutParams(lp);
    }


    /**
     * Arranges a LinearLayout whose child 0 is the icon and child 1 the title; views of any other
     * type are ignored. The icon-below and icon-right modes move the icon after the title by
     * removing and re-adding it. On a second call to the same view, child 0 is then the title, so
     * the instanceof check skips the move.
     */
    @BindingAdapter("app:vf_orientation")
    public static void bindTitleMode(View view, VFGridNavigationEntry.VFTitleMode titleMode) {
        // Assume the view is a Linear Layout container for the icon and text view children
        if (view instanceof LinearLayout) {
            if (titleMode == VFGridNavigationEntry.VFTitleMode.VFTitleMode_IconAbove || titleMode == VFGridNavigationEntry.VFTitleMode.VFTitleMode_IconBelow) {
                ((LinearLayout)view).setOrientation(LinearLayout.VERTICAL);

                if (titleMode == VFGridNavigationEntry.VFTitleMode.VFTitleMode_IconBelow) {
                    View imageView = ((LinearLayout)view).getChildAt(0);
                    if (imageView instanceof ImageView) {
                        imageView.setVisibility(View.VISIBLE);

                        ((LinearLayout) view).removeView(imageView);
                        ((LinearLayout) view).addView(imageView);
                    }
                }
            } else if (titleMode == VFGridNavigationEntry.VFTitleMode.VFTitleMode_IconLeft || titleMode == VFGridNavigationEntry.VFTitleMode.VFTitleMode_IconRight) {
                // Start off with default horizontal orientation and let iconLeft and TitleOnly cases stay laid out as is

                if (titleMode == VFGridNavigationEntry.VFTitleMode.VFTitleMode_IconRight) {
                    View imageView = ((LinearLayout)view).getChildAt(0);
                    if (imageView instanceof ImageView) {
                        imageView.setVisibility(View.VISIBLE);

                        // Move the icon behind the title
                        ((LinearLayout) view).removeView(imageView);
                        ((LinearLayout) view).addView(imageView);
                    }
                }
            } else if (titleMode == VFGridNavigationEntry.VFTitleMode.VFTitleMode_IconOnly) {
                // Hides the title by index, without a type check, so child 1 must exist.
                View textView = ((LinearLayout)view).getChildAt(1);
                textView.setVisibility(View.GONE);
            } else if (titleMode == VFGridNavigationEntry.VFTitleMode.VFTitleMode_TitleOnly) {
                View imageView = ((LinearLayout)view).getChildAt(0);
                imageView.setVisibility(View.GONE);
            } else if (titleMode == VFGridNavigationEntry.VFTitleMode.VFTitleMode_None) {
                // Handled like TitleOnly: only the icon at child 0 is hidden.
                View imageView = ((LinearLayout)view).getChildAt(0);
                imageView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The cast requires the view's parent to be a FrameLayout, and alignment values not listed
     * below fall back to centered.
     */
    @BindingAdapter("app:vf_layout_gravity")
    public static void bindTitleAlignment(View view, VFGridNavigationEntry.VFTitleAlignment titleAlignment) {
        // Set the view's layout_gravity within its FrameLayout parent
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)view.getLayoutParams();

        switch (titleAlignment) {
            case VFTitleAlignment_MiddleCenter:
                layoutParams.gravity = Gravity.CENTER;
                break;
            case VFTitleAlignment_TopCenter:
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case VFTitleAlignment_BottomCenter:
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case VFTitleAlignment_MiddleLeft:
                // CENTER carries both axes, and ORing LEFT replaces its horizontal part, so the
                // view sits vertically centered at the left edge.
                layoutParams.gravity = Gravity.CENTER | Gravity.LEFT;
                break;
            case VFTitleAlignment_TopLeft:
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case VFTitleAlignment_BottomLeft:
                layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case VFTitleAlignment_MiddleRight:
                layoutParams.gravity = Gravity.CENTER | Gravity.RIGHT;
                break;
            case VFTitleAlignment_TopRight:
                layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case VFTitleAlignment_BottomRight:
                layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            default:
                layoutParams.gravity = Gravity.CENTER;
        }

        view.setLayoutParams(layoutParams);
    }


    /**
     * Adds or removes ALIGN_PARENT_BOTTOM on the params in place; the cast requires a
     * RelativeLayout parent.
     */
    @BindingAdapter("app:vf_alignment_parent_bottom")
    public static void bindAlignParentBottom(View view, boolean alignParentBottom) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
        if (alignParentBottom) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
    }

    /**
     * This overload is selected when the bound view is a RecyclerView and behaves like the View
     * version.
     */
    @BindingAdapter("app:vf_alignment_parent_bottom")
    public static void bindAlignParentBottom(RecyclerView view, boolean alignParentBottom) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
        if (alignParentBottom) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
    }


    /**
     * Sets only the top margin, scaled by densityDpi over 160 as in bindLayoutHeightPx, and resets
     * the other margins to 0. It tries FrameLayout params first, then GridLayoutManager params,
     * then RecyclerView params. Example: 8 at 320 dpi gives 16 px.
     */
    @BindingAdapter("app:vf_layout_margin_top")
    public static void bindLayoutMarginTop(View view, int topMarginEm) {
        int displayDensity = view.getContext().getResources().getDisplayMetrics().densityDpi;
        int screenDensity = DisplayMetrics.DENSITY_DEFAULT;
        float densityRatio = (float)displayDensity / (float)screenDensity;

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        try {
            ((FrameLayout.LayoutParams)lp).setMargins(0, (int)((float)topMarginEm * densityRatio), 0, 0);
        } catch (ClassCastException frameException) {
            try {
                ((GridLayoutManager.LayoutParams)lp).setMargins(0, (int)((float)topMarginEm * densityRatio), 0, 0);
            } catch (ClassCastException gridException) {
                try {
                    ((RecyclerView.LayoutParams) lp).setMargins(0, (int) ((float) topMarginEm * densityRatio), 0, 0);
                } catch (ClassCastException recyclerException) {
                    // Layout params without margin support are left unchanged
                }
            }
        }
        // Reassigning the params makes the view request a new layout with the changed margin.
        view.setLayoutParams(lp);
    }


    /**
     * Waits 150 ms on a Handler bound to the calling thread's looper, so it must be called from a
     * thread with a looper, such as the main thread. It then runs the password check for the token
     * and loads the feature once the check passes. A load that returns false shows a short toast,
     * and cancelling the check does nothing.
     */
    public static void onFeatureLinkClicked(final View view, final String featureToken) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                VFPasswordProtectionManager manager = new VFPasswordProtectionManager(featureToken, getActivity(view), false);
                manager.setPasswordProtectionCallbackListener(new VFPasswordProtectionManager.PasswordProtectionCallback() {
                    @Override
                    public void onPassed() {
                        boolean featureLoadResult = VFFeatureLoader.getSharedInstance()
                                .loadFeature(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), featureToken, getActivity(view));
                        if (! featureLoadResult)
                            Toast.makeText(view.getContext(), "Entry not linked.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel() { }

                });
                manager.start();
            }
        }, 150);
    }


    public static void onFeatureOrActionClicked(final View view, final String ref, final VFFeature feature) {
        // Strips the !action and !feature markers wherever they occur, so "!actionabc" becomes
        // "abc"; an empty result shows the toast at once without posting anything.
        String lRef = ref.replace("!action", "");
        lRef = lRef.replace("!feature", "");
        if (lRef == null || lRef.equals("")) {
            Toast.makeText(view.getContext(), "Entry not linked.", Toast.LENGTH_SHORT).show();
            return;
        }
        final String finalRef = lRef;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resolve featureToken/actionToken to feature/action
                for (VFBaseAction action : feature.getActions()) {

                    if (action.getTargetToken().equals(finalRef) || action.getIdentifier().equals(finalRef)) {
                        action.callAction(getActivity(view), null);
                        return;
                    }
                }

                VFPasswordProtectionManager manager = new VFPasswordProtectionManager(finalRef, getActivity(view), false);
                manager.setPasswordProtectionCallbackListener(new VFPasswordProtectionManager.PasswordProtectionCallback() {
                    @Override
                    public void onPassed() {
                        boolean featureLoadResult = VFFeatureLoader.getSharedInstance()
                                .loadFeature(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), finalRef, getActivity(view));
                        if (! featureLoadResult)
                            Toast.makeText(view.getContext(), "Entry not linked.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel() { }

                });
                manager.start();
            }
        }, 150);
    }


    /**
     * Walks the ContextWrapper chain from the view's context until it reaches an Activity, and
     * returns null if the chain ends without one.
     */
    private static Activity getActivity(View view) {
        Context context = view.getContext();

        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

}
