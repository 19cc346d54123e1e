package com.lanmerix.imagemap.activities;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.orhanobut.logger.Logger;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.shared_base_activities.VFPageBaseActivity;
import com.lanmerix.atlasclient.utils.VFDataBindingUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityImagemapBinding;
import com.lanmerix.imagemap.config.VFImageMapFeature;
import com.lanmerix.imagemap.models.VFImageMapAnnotation;
import com.lanmerix.imagemap.models.VFImageMapButton;
import com.lanmerix.imagemap.models.VFImageMapHotspot;
import com.lanmerix.imagemap.utils.CustomImageLoader;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a background image with buttons, text annotations and hotspot images laid over it. Overlay
 * positions are given in image pixels and mapped onto the root layout once it has been laid out.
 */
public class VFImageMapActivity extends VFPageBaseActivity implements VFIAnalyticsScreen {

    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";
    private ActivityImagemapBinding binding;
    private VFImageMapFeature feature;
    private boolean homeAsUp = false;
    private List<View> addedViews = new ArrayList<View>();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Define structure of layout
        binding = DataBindingUtil.setContentView(VFImageMapActivity.this, R.layout.activity_imagemap);
        binding.setActivity(VFImageMapActivity.this);

        //Get configuration from intent (passed through feature)
        feature = getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);
        binding.setPage(feature);

        //Handle the back button (escape)
        if (VFAppQuery.getApp(VFApi.getAppToken(VFImageMapActivity.this)).getInitialFeature().equals(feature.getToken())) {


            // We are in the 'root looper' (initial screen)
            homeAsUp = false;
        } else {
            homeAsUp = true;
        }

        // "app_default" leaves the app-wide status bar and orientation untouched.
        if (!feature.getStatusBar().equals("app_default")) {
            VFAppStyleFeature.handleStatusbar(this, feature.getStatusBar());
        }

        if (!feature.getScreenOrientation().equals("app_default")) {
            VFAppStyleFeature.handleOrientation(this, feature.getScreenOrientation());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener
                    (new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // The system clears the fullscreen flag when the user brings the bars
                            // back, and setting the flags again returns the window to immersive
                            // mode.
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView.setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                            }
                        }
                    });
        }

        init();
    }

    /*
    * Hide the navigation bar
    * */



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after a dialog, can leave the flags cleared, so they are
        // set again here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && hasFocus) {

            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }


    private void init() {

        // A custom title view left from an earlier init is taken out before a new one is inflated.
        if (findViewById(R.id.abs_layout_id) != null) {
            ((ViewGroup) findViewById(R.id.abs_layout_id).getParent()).removeView(findViewById(R.id.abs_layout_id));
        }
        // Remove any previously added views to the percentage-relative layout
        for (View view : addedViews) {
            binding.rootPercentageRelativeLayout.removeView(view);
        }
        addedViews.clear(); // Clear the list after removing views

        //region title header

        setSupportActionBar(binding.toolbar);

        if (this.homeAsUp) {

            getSupportActionBar().setTitle(feature.getTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUp);

        } else {
            getSupportActionBar().setTitle(feature.getTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUp);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        getSupportActionBar().setDisplayShowCustomEnabled(true); //show custom title
        getSupportActionBar().setDisplayShowTitleEnabled(false); //hide the default title
        binding.toolbar.setBackgroundColor(VFAppStyle.getForegroundColor());


        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM); //Show only the custom view
        LayoutInflater inflater = getLayoutInflater();
        final View customView = inflater.inflate(R.layout.abs_layout_imgmap, null);

        final ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);

        getSupportActionBar().setCustomView(customView, params); //Set the layout for the custom title
        ((TextView) getSupportActionBar().getCustomView().findViewById(R.id.titleText)).setText(feature.getTitle()); //Applying the title text

        // Perceived brightness of the foreground colour on a 0 to 1 scale, weighting green most.
        // White (255,255,255) gives 1.0 and lightness 0, so black text; pure blue (0,0,255) gives
        // 0.114 and lightness 0.886, so white text.
        double colorbrightness = ((0.299 * Color.red(VFAppStyle.getForegroundColor())) + (0.587 * Color.green(VFAppStyle.getForegroundColor())) + (0.114 * Color.blue(VFAppStyle.getForegroundColor()))) / 255;
        double lightness = 1 - colorbrightness;

        if (lightness < 0.5) {
            binding.toolbar.setTitleTextColor(Color.BLACK);
            ((TextView) getSupportActionBar().getCustomView().findViewById(R.id.titleText)).setTextColor(Color.BLACK);
            binding.toolbar.setItemColor(Color.BLACK);

        } else {
            ((TextView) getSupportActionBar().getCustomView().findViewById(R.id.titleText)).setTextColor(Color.WHITE);
            binding.toolbar.setItemColor(Color.WHITE);
        }
        binding.toolbar.setBackgroundColor(VFAppStyle.getForegroundColor());
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle back button click
                onBackPressed();
                finish();
            }
        });
        // Transparent mode shows the transparent toolbar, hides the regular one and makes the
        // window fullscreen.
        if(feature.getImageMapModel().isTransparentNavBar()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            binding.toolbarTrans.setVisibility(View.VISIBLE);
            binding.toolbar.setVisibility(View.GONE);
            binding.toolbar.removeView(customView);
            setSupportActionBar(binding.toolbarTrans);

            if (this.homeAsUp) {

                getSupportActionBar().setTitle(feature.getTitle());
                getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUp);

            } else {
                getSupportActionBar().setTitle("");
                getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUp);
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            getSupportActionBar().setDisplayShowCustomEnabled(true); //show custom title
            getSupportActionBar().setDisplayShowTitleEnabled(false); //hide the default title
            binding.toolbar.setBackgroundColor(VFAppStyle.getForegroundColor());


            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM); //Show only the custom view
            LayoutInflater inflaterTitle = getLayoutInflater();
            final View customViewTitle = inflaterTitle.inflate(R.layout.abs_layout_imgmap, null);
            final ActionBar.LayoutParams paramsCustomTitle = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            getSupportActionBar().setCustomView(customViewTitle, paramsCustomTitle); //Set the layout for the custom title
            ((TextView) getSupportActionBar().getCustomView().findViewById(R.id.titleText)).setText(feature.getTitle()); //Applying the title text
            binding.toolbarTrans.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            binding.toolbarTrans.setTitleTextColor(VFAppStyle.getTextColor());
            binding.toolbarTrans.setItemColor(VFAppStyle.getTextColor());
        }
        //endregion


        if (feature.getImageMapModel().getBackgroundColor() != 0) {
            binding.rootPercentageRelativeLayout.setBackgroundColor(feature.getImageMapModel().getBackgroundColor());
        } else {
            binding.rootPercentageRelativeLayout.setBackgroundColor(VFAppStyle.getBackgroundColor());
        }

        if (feature.getImageMapModel().getResizeMode().equals("contain")) {
            binding.backgroundImage.setAdjustViewBounds(true);
            binding.backgroundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) binding.backgroundImage.getLayoutParams();
            relativeLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT; // Set width to match parent
            binding.backgroundImage.setLayoutParams(relativeLayoutParams);
            binding.backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY); // FIT_XY will stretch the image to fill the view
            binding.backgroundImage.setAdjustViewBounds(true);
        }
        // Update the layout parameters based on the desired alignment (front/back)
        if (feature.getImageMapModel().getGravity().equals("front")) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) binding.backgroundImage.getLayoutParams();
            // Align the background image to the left
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            relativeLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            binding.backgroundImage.setLayoutParams(relativeLayoutParams);
        } else if (feature.getImageMapModel().getGravity().equals("back")) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) binding.backgroundImage.getLayoutParams();
            // Align the background image to the right
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relativeLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            binding.backgroundImage.setLayoutParams(relativeLayoutParams);
        }
        // In portrait "contain" mode the image fills the width and takes its height from the
        // bitmap, with "front" and "back" moving it to top or bottom.
        if (feature.getImageMapModel().getResizeMode().equals("contain") && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) binding.backgroundImage.getLayoutParams();
            relativeLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT; // Set width to match parent for portrait orientation
            relativeLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT; // Height should wrap content

            // Align the background image to the front (top) or back (bottom) as per the gravity property
            if (feature.getImageMapModel().getGravity().equals("front")) {
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                relativeLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            } else if (feature.getImageMapModel().getGravity().equals("back")) {
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                relativeLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            }

            binding.backgroundImage.setLayoutParams(relativeLayoutParams);
        }

        binding.backgroundImage.measure(0, 0);

        // Only the file's dimensions are read first, then the bitmap is loaded at its own size.
        if (feature.getImageMapModel().getResizeMode().equals("contain")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true; // Decode the dimensions of the image without loading the actual pixels
            BitmapFactory.decodeFile(feature.getImageMapModel().getBackgroundImagePath(), options);
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;
            Bitmap resizedBitmap = CustomImageLoader.loadBitmap(
                    feature.getImageMapModel().getBackgroundImagePath(),
                    imageWidth,
                    imageHeight
            );
            binding.backgroundImage.setImageBitmap(resizedBitmap); // Set the resized bitmap to the ImageView
            binding.backgroundImage.requestLayout(); // Request layout pass to apply the changes
        }

        ViewTreeObserver vto = binding.rootPercentageRelativeLayout.getViewTreeObserver();

        // The root's width and height are only known after layout, so overlay placement waits for
        // the first global layout pass.
        if (vto.isAlive()) { // Place the overlays once the root layout has been laid out
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                boolean skip = true;

                @Override
                public void onGlobalLayout() {

                    //Get the current screen size and create the relative scale between image bitmap and device screen
                    float widthRatio, heightRatio;

                    //Use the current size of the root layout
                    int width = binding.rootPercentageRelativeLayout.getWidth();
                    int height = binding.rootPercentageRelativeLayout.getHeight();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true; // Decode only the dimensions, not the actual bitmap
                    BitmapFactory.decodeFile(feature.getImageMapModel().getBackgroundImagePath(), options);
                    int imageWidth = options.outWidth;
                    int imageHeight = options.outHeight;

                    // Scale from image pixels to root-layout pixels, per axis. Example: a
                    // 1080x1920 root and a 2000x1000 image give widthRatio 0.54 and heightRatio
                    // 1.92.
                    widthRatio = (float) width / (float) imageWidth;
                    heightRatio = (float) height / (float) imageHeight;

                    // In "contain" mode both axes take the smaller scale, 0.54 in the example, so
                    // the whole image fits. Buttons, annotations and hotspots scale per axis, as
                    // the image does.
                    if (feature.getImageMapModel().getResizeMode().equals("contain")) {
                        // Use the smaller scale on both axes to keep the aspect ratio
                        widthRatio = Math.min(widthRatio, heightRatio);
                        heightRatio = widthRatio;
                    }

                    // Calculate the actual size of the image within the screen
                    float scaleW = widthRatio;
                    float scaleH = heightRatio;

                    int offsetX = 0;
                    int offsetY = 0;
                    Bitmap resizedBitmap;
                    binding.backgroundImage.setAdjustViewBounds(true);
                    // Size of the image as drawn. With contain in the example this is 1080x540,
                    // leaving 1380 pixels of free height.
                    float actualImageWidth = imageWidth * scaleW;
                    float actualImageHeight = imageHeight * scaleH;
                    // Offsets move overlays to where the image sits. In landscape, "front" keeps
                    // both at 0, "back" moves only X by all the free width, and anything else
                    // centres on both axes. In portrait only Y moves: all the free height for
                    // "back", half for anything else, e.g. (1920 - 540) / 2 = 690.
                    if (feature.getImageMapModel().getResizeMode().equals("contain")) {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                            if (feature.getImageMapModel().getGravity().equals("front")) {
                                // Align the background image to the front (start of the screen)
                            } else if (feature.getImageMapModel().getGravity().equals("back")) {
                                // Use all of the free width to move the image to the right edge
                                offsetX = (int) (width - actualImageWidth);
                            } else {
                                offsetX = (int) ((width - actualImageWidth) / 2); //Use half of the free space for the offset to center the image
                                offsetY = (int) ((height - actualImageHeight) / 2);
                            }
                        } else {

                            if (feature.getImageMapModel().getGravity().equals("front")) {
                                // Align the background image to the top

                            } else if (feature.getImageMapModel().getGravity().equals("back")) {
                                offsetY = (int) ((binding.rootPercentageRelativeLayout.getHeight() - actualImageHeight) / 1); //Use all of the free space for the offset to move the image all the way down

                            } else {
                                offsetY = (int) ((binding.rootPercentageRelativeLayout.getHeight() - actualImageHeight) / 2); //Use half of the free space for the offset to center the image
                            }
                        }

                        resizedBitmap = CustomImageLoader.loadBitmap(
                                feature.getImageMapModel().getBackgroundImagePath(),
                                width,
                                height
                        );
                        binding.backgroundImage.setImageBitmap(resizedBitmap);

                    } else {
                        // Outside contain mode the bitmap is drawn stretched into a frame of
                        // exactly the root size. scaleW * imageWidth equals the root width, so
                        // destRect covers the whole frame. Nothing is drawn when loadBitmap
                        // returns null.
                        Bitmap bitmap = CustomImageLoader.loadBitmap(
                                feature.getImageMapModel().getBackgroundImagePath(),
                                width,
                                height
                        );
                        if (bitmap != null) {
                            // Create a resized bitmap to scale and align the image within the screen
                            Bitmap resizedFrameBitmap = Bitmap.createBitmap(width, height, bitmap.getConfig());
                            if(feature.getImageMapModel().getGravity().equals("front") || feature.getImageMapModel().getGravity().equals("back")) {
                                // Calculate the aspect ratios
                                float imageAspectRatio = (float) imageWidth / (float) imageHeight;
                                float screenAspectRatio = (float) width / (float) height;
                                if (imageAspectRatio > screenAspectRatio) {
                                    // No adjustment is applied for either ordering
                                }
                            }

                            // Calculate the scaled width and height of the image
                            float scaledWidth = scaleW * imageWidth;
                            float scaledHeight = scaleH * imageHeight;

                            // Draw the scaled image from the top-left corner
                            float left = (float) 0;
                            float top = (float) 0;

                            // Define the destination rectangle for drawing the bitmap
                            RectF destRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

                            // Use Canvas to scale and draw the bitmap on the resized frame bitmap
                            Canvas canvas = new Canvas(resizedFrameBitmap);
                            canvas.drawBitmap(bitmap, null, destRect, null);

                            // Set the resized frame bitmap to the ImageView
                            binding.backgroundImage.setImageBitmap(resizedFrameBitmap);
                            binding.backgroundImage.setAdjustViewBounds(true);
                        }
                    }

                    // The listener of an earlier init may have placed its overlays in this pass
                    for (View view : addedViews) {
                        binding.rootPercentageRelativeLayout.removeView(view);
                    }
                    addedViews.clear();
                    //Add all annotations and hotspots to the user interface
                    for (VFImageMapButton it : feature.getImageMapModel().getButtons()) {
                        addButton(it, widthRatio, heightRatio, offsetX, offsetY);
                    }
                    for (VFImageMapAnnotation it : feature.getImageMapModel().getAnnotations()) {
                        addAnnotation(it, widthRatio, heightRatio, offsetX, offsetY);
                    }
                    for (VFImageMapHotspot it : feature.getImageMapModel().getHotspots()) {
                        addHotspot(it, widthRatio, heightRatio, offsetX, offsetY);
                    }

                    // Removing the listener makes overlays be added once per init call. Later
                    // layout passes would otherwise add another copy each time.
                    binding.rootPercentageRelativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    skip = false;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting with no delay runs init after onResume has returned. onCreate also calls init,
        // so a first start runs it twice, and the cleanup before the overlays are placed keeps
        // that from duplicating views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
                Logger.e("onResume");
            }
        }, 0);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-initialize your views here to fit the new orientation
        init();
        Logger.e("ReInitStuff");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private void addButton(final VFImageMapButton button, final float scaleX, final float scaleY, final int offsetX, final int offsetY) {

        FrameLayout objFrameLayout = new FrameLayout(VFImageMapActivity.this);
        // The view must be added before its layout params are read: they are null until addView
        // gives it PercentRelativeLayout params.
        binding.rootPercentageRelativeLayout.addView(objFrameLayout);
        addedViews.add(objFrameLayout);

        PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) objFrameLayout.getLayoutParams();

        // The frame is in image pixels. Example: left 100 and top 50 with scales 0.54 and offsets 0
        // and 690 give margins 54 and 717.
        params.height = (int) (button.getFrame().height() * scaleY);
        params.width = (int) (button.getFrame().width() * scaleX);
        params.setMargins(
                (int) ((button.getFrame().left) * scaleX + (float) offsetX),
                (int) ((button.getFrame().top) * scaleY + (float) offsetY),
                0,
                0
        );
        objFrameLayout.setLayoutParams(params);

        objFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(v, button.getLinkToken());
            }
        });
    }


    private void addAnnotation(final VFImageMapAnnotation annotation, final float scaleX, final float scaleY, final int offsetX, final int offsetY) {

        TextView textViewAnnotation = new TextView(VFImageMapActivity.this);
        textViewAnnotation.setText(annotation.getTitle());
        textViewAnnotation.setTextColor(VFAppStyle.getTextColor());

        binding.rootPercentageRelativeLayout.addView(textViewAnnotation);
        addedViews.add(textViewAnnotation);
        PercentRelativeLayout.LayoutParams textViewParams = (PercentRelativeLayout.LayoutParams) textViewAnnotation.getLayoutParams();
        textViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        textViewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Measure the TextView to get its actual width and height
        int widthSpec = View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.AT_MOST);
        textViewAnnotation.measure(widthSpec, heightSpec);
        // Get the measured width and height after the TextView is measured
        int textViewHeight = textViewAnnotation.getMeasuredHeight();
        int textViewWidth = textViewAnnotation.getMeasuredWidth();
        // Centres the text on its point. Example: centre (500, 200), scales 0.54, offsets 0 and
        // 690, text 80x40 give left 270 - 40 = 230 and top 108 + 690 - 20 = 778.
        textViewParams.setMargins(
                (int) ((annotation.getCenter().x * scaleX + offsetX) - (textViewWidth / 2.0f)),
                (int) ((annotation.getCenter().y * scaleY + offsetY) - (textViewHeight / 2.0f)),
                0,
                0
        );
        textViewAnnotation.setLayoutParams(textViewParams);


        textViewAnnotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(v, annotation.getLinkToken());
            }
        });
    }


    private void addHotspot(final VFImageMapHotspot hotspot, final float widthRatio, final float heightRatio, final int offsetX, final int offsetY) {

        // Hotspot size is in image pixels and scales per axis, so outside contain mode the hotspot
        // can come out non-square.
        float ratioWidth = hotspot.getSize() * widthRatio;
        float ratioHeight = hotspot.getSize() * heightRatio;


        getResources().getDisplayMetrics();

        String imagePath = hotspot.getImagePath();
        // A null or empty image path falls back to the default hotspot image.
        if (imagePath == null || imagePath.equals("")) {
            imagePath = this.feature.getImageMapModel().getDefaultHotspotImagePath();
        }
        // The bitmap is loaded at the unscaled size, and FIT_XY then stretches it to the scaled
        // view size.
        Bitmap resizedBitmap = CustomImageLoader.loadBitmap(
                imagePath,
                hotspot.getSize(),
                hotspot.getSize()
        );
        // Create a new ImageView to hold the resized bitmap
        ImageView resizedImageView = new ImageView(this);
        resizedImageView.setScaleType(ImageView.ScaleType.FIT_XY); // FIT_XY will stretch the image to fill the view
        resizedImageView.setImageBitmap(resizedBitmap);


        //Add ImageView to the relative layout
        binding.rootPercentageRelativeLayout.addView(resizedImageView);
        addedViews.add(resizedImageView);

        //Apply size and position parameters
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) resizedImageView.getLayoutParams();
        params.height = (int) ratioHeight;
        params.width = (int) ratioWidth;
        // Center the hotspot image on its point
        params.setMargins(
                (int) ((hotspot.getPoint().x * widthRatio + (float) offsetX) - (ratioWidth / 2.0f)),
                (int) ((hotspot.getPoint().y * heightRatio + (float) offsetY) - (ratioHeight / 2.0f)),
                0,
                0
        );
        resizedImageView.setLayoutParams(params);

        resizedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(v, hotspot.getLinkToken());
            }
        });
    }


    public void onClickItem(View view, String token) {
        // Link tokens of every overlay kind go through one handler together with this feature.
        VFDataBindingUtil.onFeatureOrActionClicked(view, token, feature); //Call the global handler with feature context
    }

    @Override
    public Object getFeature() {
        return feature; //Return the image map feature
    }

    @Override
    public String getScreenTitle() {
        return feature.getTitle(); //Return the screen name / title that we are currently in
    }

    @Override
    public String getAppTitle() {
        String appTitle = "";
        // Any failure while looking up the app yields an empty title.
        try {
            appTitle = VFAppQuery.getApp(VFApi.getAppToken(VFImageMapActivity.this)).getTitle();
        } catch (Exception e) {
            appTitle = ""; // Fall back to an empty title
        }
        return appTitle; //Return the title of the app
    }

    @Override
    public String getFeatureName() {
        return "Annotated Image Map";
    }

    public float getAndroidNavbarHeight() {
        Resources resources = getResources();
        // Looks up the framework dimension by name. getIdentifier returns 0 when it is absent, and
        // the height is then 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Same lookup as the navigation bar height, giving 0 when the dimension does not exist.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


}
