/*
 * Builds a configurable home screen from a VFSimpleHomeScreenConfig passed in the launching
 * intent: positioned logo images that open other features when tapped, a background that
 * cross-fades through a list of image files, and two columns of menu buttons. onCreate sets a
 * first orientation, inflates the data-bound layout, reads the config and then runs setupActivity,
 * which builds the logos, the background and the buttons in that order before applying status bar
 * and orientation settings. The background slideshow keeps two image views and a cyclic index,
 * shared between setup and an animation listener, so that the hidden view holds the next file.
 * After layout, view-tree listeners give the buttons equal heights and a common text size. The
 * screen also reports its title and feature name for analytics.
 */
package com.lanmerix.simplehomescreen.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.shared_base_activities.VFPageBaseActivity;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFWelcomePageManager;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivitySimpleHomeScreenBinding;
import com.lanmerix.codebase.databinding.ItemSimpleHomeScreenButtonBinding;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.parallax_imageview.ParallaxImageView;
import com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenConfig;
import com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenFeature;
import com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenFeatureLink;
import com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenLogo;

import java.io.File;
import java.util.ArrayList;

public class VFSimpleHomeScreenActivity extends VFPageBaseActivity implements VFIAnalyticsScreen {
    /**
     * Intent extra key under which the launcher must put the parcelable config; onCreate reads it
     * with no null check and casts it to VFSimpleHomeScreenFeature.
     */
    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";
    /**
     * Smallest sp size that the text-shrinking pass in setupMenuButtons will step down to.
     */
    public static final int MIN_TEXT_SP = 11;
    VFSimpleHomeScreenConfig config;
    /**
     * Same object as config, held under its feature type for the welcome dialog.
     */
    VFSimpleHomeScreenFeature feature;
    /**
     * Set in the constructor so the delayed Runnable in onStart can reach the activity.
     */
    Activity activity;

    ActivitySimpleHomeScreenBinding binding;

    /**
     * Bindings of every menu button, left column first and then right; index 0 supplies the height
     * shared by all buttons.
     */
    ArrayList<ItemSimpleHomeScreenButtonBinding> buttonList;
    /**
     * Current sp text size applied to every button. It starts at 17 and only shrinks, one step per
     * layout pass, down to MIN_TEXT_SP, so it takes at most six steps.
     */
    int currentTextSize = 17;
    /**
     * Index into config.getBackgroundImages() of the file last loaded. It starts at 0, becomes 1
     * once a second image is preloaded, and then wraps modulo the array length.
     */
    private int currentImage;
    /**
     * View currently shown and the hidden one that receives the next preload; the two references
     * are swapped after every fade-out.
     */
    private ParallaxImageView currentView;
    private ParallaxImageView nextView;

    public VFSimpleHomeScreenActivity() {
        activity = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // screenLayout packs several flags into one int. Masking with SCREENLAYOUT_SIZE_MASK
        // leaves only the size class, so an extra-large screen compares equal to
        // SCREENLAYOUT_SIZE_XLARGE.
        int screenType = getResources().getConfiguration().screenLayout&Configuration.SCREENLAYOUT_SIZE_MASK;

        // Extra-large screens start in landscape and all others in portrait. setupActivity
        // requests an orientation again later, and that later request is the one left in place.
        if (screenType == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if(getSupportActionBar() != null){
            getSupportActionBar().hide();
        }

        binding=DataBindingUtil.setContentView(this, R.layout.activity_simple_home_screen);
        binding.setActivity(this);
        config = getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);
        // The cast throws ClassCastException if the parcel holds some other config type.
        feature = (VFSimpleHomeScreenFeature) config;
        setupActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The no-argument Handler posts to this thread's looper. The welcome dialog is built on
        // binding.getRoot() and shown 500 ms after every onStart, including each return to this
        // screen, so it depends on the layout set in onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                VFWelcomePageManager welcomePageManager = new VFWelcomePageManager(activity, feature, binding.getRoot());
                welcomePageManager.startWelcomeDialog();
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Logos and background are built before the buttons, and the status bar and orientation
     * settings come last. As a result, the config's orientation replaces the one chosen in
     * onCreate, and "app_default" keeps the app's status bar and forces portrait.
     */
    public void setupActivity() {

        setupLogoImage();
        setupBackgroundImage();



        //Menu buttons
        setupMenuButtons();


        //status bar handling
        if (!((VFSimpleHomeScreenFeature) config).getStatusBar().equals("app_default")) {
            VFAppStyleFeature.handleStatusbar(this, ((VFSimpleHomeScreenFeature) config).getStatusBar());
        }
        //screen orientation
        if (!((VFSimpleHomeScreenFeature) config).getScreenOrientation().equals("app_default")) {
            VFAppStyleFeature.handleOrientation(this, ((VFSimpleHomeScreenFeature) config).getScreenOrientation());
        }else{

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    private void setupLogoImage() {
        // Each logo gets its own ImageView in logoContainer. Sizes and margins are given in dp and
        // converted with scale: at 480 dpi scale is 3.0, so a 100 x 40 logo becomes 300 x 120 px.
        for (int i = 0; i < config.getLogoImages().length; i++) {
            //setup Logo
            final float scale = getResources().getDisplayMetrics().densityDpi / 160f;
            final VFSimpleHomeScreenLogo logoModel = config.getLogoImages()[i];

            final ImageView logoImageView = new ImageView(this) ;


            // The copy constructor takes only width and height from rootView's params, and both
            // are overwritten below.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    binding.rootView.getLayoutParams());

            // The two stretch flags choose, for each axis, between a fixed dp size and
            // MATCH_PARENT; with both set, the logo fills its container on both axes.
            if (logoModel.isStretch_width() == false && logoModel.isStretch_height() == false) {
                params.width = (int) ((logoModel.getWidth() * scale));
                params.height = (int) (logoModel.getHeight() * scale);
            } else if (logoModel.isStretch_width() == true && logoModel.isStretch_height() == false) {
                // width fill
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = (int) (logoModel.getHeight() * scale);
            } else if (logoModel.isStretch_width() == false && logoModel.isStretch_height() == true) {
                //height fill
                params.width = (int) (logoModel.getWidth() * scale);
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // full stretch
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            // Padding values from the config become outer margins in pixels, truncated by the int
            // cast.
            params.leftMargin = (int) (logoModel.getPaddingLeft() * scale);
            params.topMargin = (int) (logoModel.getPaddingTop() * scale);
            params.rightMargin = (int) (logoModel.getPaddingRight() * scale);
            params.bottomMargin = (int) (logoModel.getPaddingBottom() * scale);

            //gravity
            int gravity;
            // Position strings are first mapped to an index from 0 to 9 and then to Gravity flags.
            // "none" and any unknown string both end as NO_GRAVITY.
            switch (logoModel.getPosition()) {
                case "none":
                    gravity = 0;
                    break;
                case "top_left":
                    gravity = 1;
                    break;
                case "top_center":
                    gravity = 2;
                    break;
                case "top_right":
                    gravity = 3;
                    break;
                case "middle_left":
                    gravity = 4;
                    break;
                case "middle_center":
                    gravity = 5;
                    break;
                case "middle_right":
                    gravity = 6;
                    break;
                case "bottom_left":
                    gravity = 7;
                    break;
                case "bottom_center":
                    gravity = 8;
                    break;
                case "bottom_right":
                    gravity = 9;
                    break;
                default:
                    gravity = 0;
            }


            switch (gravity) {
                case 0:
                    params.gravity = Gravity.NO_GRAVITY;
                    break;
                case 1:
                    params.gravity = Gravity.LEFT | Gravity.TOP;
                    break;
                case 2:
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    break;
                case 3:
                    params.gravity = Gravity.RIGHT | Gravity.TOP;
                    break;
                case 4:
                    params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    break;
                case 5:
                    params.gravity = Gravity.CENTER;
                    break;
                case 6:
                    params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    break;
                case 7:
                    params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    break;
                case 8:
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    break;
                case 9:
                    params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    break;
                default:
                    params.gravity = Gravity.NO_GRAVITY;
            }

            // Tapping a logo asks the shared feature loader to open the feature whose id the logo
            // config names, using the app token read from the static application context.
            logoImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), logoModel.getTargetId(), VFSimpleHomeScreenActivity.this);
                }
            });


            binding.logoContainer.addView(logoImageView, params);
            

            logoImageView.bringToFront();

            // Both branches load the same file and set the same background colour. Fill mode crops
            // the image to cover the view; otherwise the whole image is fitted inside and the view
            // may adjust its bounds to the image's aspect ratio.
            if (logoModel.isFill() == true) {
                Picasso.get()
                        .load(new File(logoModel.getImagePath()))
                        .into(logoImageView);
                logoImageView.setBackgroundColor(logoModel.getBackgroundColor());
                logoImageView.setAdjustViewBounds(false);
                logoImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                Picasso.get()
                        .load(new File(logoModel.getImagePath()))
                        .into(logoImageView);
                logoImageView.setBackgroundColor(logoModel.getBackgroundColor());
                logoImageView.setAdjustViewBounds(true);
                logoImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }

    }

    private void setupBackgroundImage() {
        // The first file goes into currentView at once, and the second is preloaded into nextView
        // before flipping starts. With a single file no flipping is set up and that image stays on
        // screen.
        currentView = binding.backgroundImageViewOne;
        nextView = binding.backgroundImageViewTwo;

        if (config.getBackgroundImages().length > 0) {
            // Load the first image and display it immediately
            Picasso.get()
                    .load(new File(config.getBackgroundImages()[currentImage]))

                    .resize(backgroundWidth(), backgroundHeight())
                    .centerCrop()
                    .into(currentView);
        }

        if (config.getBackgroundImages().length > 1) {

            // currentImage moves from 0 to 1 so the animation listener continues from the second
            // file.
            currentImage++;
            Picasso.get()
                    .load(new File(config.getBackgroundImages()[currentImage]))
                    .resize(backgroundWidth(), backgroundHeight())
                    .centerCrop()
                    .into(nextView);
            startImageFading();


        }
    }

    /**
     * Images are resized to the display size in pixels and center-cropped, so each bitmap matches
     * the screen rather than the file's own resolution.
     */
    private int backgroundWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    private int backgroundHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    /**
     * imageDuration is in seconds; for example, 4.5 gives a flip interval of 4500 ms, and the cast
     * drops any fraction of a millisecond.
     */
    private void startImageFading() {
        int loadSpeed = (int) (config.getImageDuration() * 1000);
        // Load and set the animation for fade-in and fade-out
        Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
        binding.backgroundImageSwitcher.setInAnimation(fadeIn);
        binding.backgroundImageSwitcher.setOutAnimation(fadeOut);

        // Auto cycling of images
        binding.backgroundImageSwitcher.setFlipInterval(loadSpeed); // Time in milliseconds
        binding.backgroundImageSwitcher.setAutoStart(true);
        binding.backgroundImageSwitcher.startFlipping();


        // After each fade-out, swap the views and preload the next image into the hidden one
        binding.backgroundImageSwitcher.getOutAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ParallaxImageView temp = currentView;
                    currentView = nextView;
                    nextView = temp;
                    currentImage = (currentImage + 1) % config.getBackgroundImages().length;
                    Picasso.get()
                            .load(new File(config.getBackgroundImages()[currentImage]))
                            .resize(backgroundWidth(), backgroundHeight())
                            .centerCrop()
                            .into(nextView);

                    // Debug log naming which of the two views will receive the next preload.
                    Log.d("HomeScreen", "Change Image: " + (nextView.getId() == R.id.backgroundImageViewTwo ? "two": "one"));
                }
                @Override
                public void onAnimationRepeat(Animation animation) { }
            });
    }


    private void setupMenuButtons() {
        // Buttons are inflated into their column containers in config order. Left ones enter the
        // list first, so the first left button, or the first right one when the left side is
        // empty, sets the common height.
        buttonList = new ArrayList<ItemSimpleHomeScreenButtonBinding>();
        for (VFSimpleHomeScreenFeatureLink featureLink : config.getFeaturesLeft()) {
            buttonList.add(buttonForFeatureLink(featureLink, binding.leftMenuButtonContainer));
        }

        for (VFSimpleHomeScreenFeatureLink featureLink : config.getFeaturesRight()) {
            buttonList.add(buttonForFeatureLink(featureLink, binding.rightMenuButtonContainer));
        }


        // With no buttons, the height listener would throw on buttonList.get(0), so setup ends
        // here.
        if (buttonList.size() == 0) {
            return;
        }

        ViewTreeObserver viewTreeObserver = binding.rootView.getViewTreeObserver();
        // Both listeners are registered on the same observer and run on the next layout pass.
        if (viewTreeObserver.isAlive()) {
            // Give all buttons the height of the first one
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Runs once: it reads the first button's laid-out height, writes it into every
                    // button's layout params, then unregisters itself.
                    int buttonHeight =  buttonList.get(0).buttonRoot.getHeight();
                    for (ItemSimpleHomeScreenButtonBinding button : buttonList) {
                        button.buttonRoot.getLayoutParams().height = buttonHeight;
                    }

                    binding.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            // Shrink the text of all buttons step by step while any button text is ellipsized
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Only the last line of each button's text is checked. The first ellipsized
                    // one lowers currentTextSize by 1 sp for all buttons and returns while staying
                    // registered, so the relayout caused by setTextSize checks again. A long label
                    // may go from 16 to 15 sp and lower, until nothing is ellipsized or 11 sp is
                    // reached, after which the listener removes itself.
                    for (ItemSimpleHomeScreenButtonBinding button : buttonList) {
                        Layout textLayout = button.buttonTextView.getLayout();
                        if (textLayout != null) {
                            // getLineCount can be 0, giving -1, which the next check skips.
                            int correctLine = textLayout.getLineCount() - 1;
                            if (correctLine >= 0) {

                                int ellipsisCount = textLayout.getEllipsisCount(correctLine);
                                if (ellipsisCount > 0 && currentTextSize > MIN_TEXT_SP) {
                                    --currentTextSize;
                                    for (ItemSimpleHomeScreenButtonBinding buttonBinding : buttonList) {
                                        buttonBinding.buttonTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, currentTextSize);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                    binding.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    private ItemSimpleHomeScreenButtonBinding buttonForFeatureLink(VFSimpleHomeScreenFeatureLink featureLink, ViewGroup container) {
        // With attachToParent set to true, the inflated button is added to the given container at
        // once. executePendingBindings applies config and link immediately, so text and layout are
        // in place before the first layout pass measures them.
        ItemSimpleHomeScreenButtonBinding itemSimpleHomeScreenButtonBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_simple_home_screen_button, container, true);
        itemSimpleHomeScreenButtonBinding.setConfig(config);
        itemSimpleHomeScreenButtonBinding.setFeatureLink(featureLink);
        itemSimpleHomeScreenButtonBinding.executePendingBindings();
        return itemSimpleHomeScreenButtonBinding;
    }


    private int dpToPixels(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
    }

    @Override
    public Object getFeature() {
        return config;
    }

    @Override
    public String getScreenTitle() {
        // The analytics screen title comes from the config's feature title.
        return ((VFFeature) config).getTitle();
    }

    @Override
    public String getAppTitle() {
        // Any exception from the app lookup yields an empty title instead of propagating.
        try {
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getFeatureName() {
        // Fixed feature name reported for analytics, independent of the config.
        return "Simple Navigation Page";
    }
}
