/*
 * Shows a launch screen that lays feature link buttons out in paged two-by-two grids (portrait) or
 * single rows of four (landscape), with a configurable navigation bar, optional blur overlays and
 * positioned logos. Its configuration object arrives as a parcelable intent extra in onCreate,
 * which also applies any requested orientation and runs setup() once to style the nav bar and
 * place logos. Each onStart rebuilds the link pages, hands them to a ViewPager through the inner
 * adapter, recreates the page indicator dots and schedules the welcome dialog. The fields dots,
 * dotscount and pageChangeListener are shared between setupPagerDots and the listener it installs,
 * so the listener always reads the dot array of the latest rebuild.
 */
package com.lanmerix.launchscreen.activity;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.halilibo.bettervideoplayer.utility.Util;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.shared_base_activities.VFPageBaseActivity;
import com.lanmerix.atlasclient.utils.ScreenScalingUtil;
import com.lanmerix.atlasclient.utils.VFDataBindingUtil;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFWelcomePageManager;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityVflaunchScreenBinding;
import com.lanmerix.codebase.databinding.FragmentFeatureSlidePageBinding;
import com.lanmerix.codebase.databinding.LaunchscreenFeatureLinkButtonBinding;
import com.lanmerix.launchscreen.feature.VFLaunchScreenFeature;
import com.lanmerix.launchscreen.model.VFLaunchScreenFeatureLink;
import com.lanmerix.launchscreen.model.VFLaunchScreenLogo;
import com.lanmerix.launchscreen.model.WrapContentHeightViewPager;
import com.lanmerix.launchscreen.utils.DataBindingUtils;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;

import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.ArrayList;

/**
 * Activity backing the launch screen and supplying its feature, title and app title to the
 * analytics screen interface.
 */
public class VFLaunchScreenActivity extends VFPageBaseActivity implements VFIAnalyticsScreen{

    private WrapContentHeightViewPager viewPager;
    public LinearLayout featureLinkContainer;
    private VFLaunchScreenFeature feature;
    /**
     * Intent extra key under which the launch screen configuration is read as a Parcelable in
     * onCreate.
     */
    public static final String CONFIG_EXTRA = "CONFIG_OBJECT_EXTRA";
    /**
     * Held as a field so the anonymous Runnable in onStart can pass the activity to the welcome
     * page manager.
     */
    Activity activity = this;
    private ActivityVflaunchScreenBinding binding;
    private PagerAdapter pagerAdapter;
    LinearLayout sliderDotsPanel;
    /**
     * Number of pager dots last built; the page change listener loops up to this value, so it must
     * match dots.length.
     */
    private int dotscount;
    private ImageView[] dots;
    /**
     * Kept so a rebuilt pager can detach the previous listener before attaching a new one,
     * avoiding stacked listeners across onStart calls.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The feature must be present in the intent; every later step dereferences it without a
        // null check.
        this.feature = this.getIntent().getParcelableExtra(CONFIG_EXTRA);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_vflaunch_screen);
        binding.setFeature(feature);
        viewPager = this.binding.featurePager;
        sliderDotsPanel = binding.sliderDots;

        // Tablets read a separate orientation setting; the value "app_default" means no
        // orientation is forced and the activity keeps its default behaviour.
        if (VFDeviceUtil.isTablet()) {
            if(!feature.getScreenOrientationTablet().equals("app_default")) {
                VFAppStyleFeature.handleOrientation(this,feature.getScreenOrientationTablet());
            }
        } else {
            if(!feature.getScreenOrientation().equals("app_default")) {
                VFAppStyleFeature.handleOrientation(this,feature.getScreenOrientation());
            }
        }
        // setup() runs only once per activity instance, while link pages are rebuilt on every
        // onStart.
        setup();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity returns to the foreground, and setupFeatureLinks
        // appends a fresh set of dots, so the old ones are removed first to avoid duplicates.
        binding.sliderDots.removeAllViews();
        setupFeatureLinks();
        // The Handler binds to the calling thread's looper, here the main thread, so the welcome
        // dialog starts on the UI thread half a second after each start.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                VFWelcomePageManager welcomePageManager =new VFWelcomePageManager(activity,feature,binding.getRoot());
                welcomePageManager.startWelcomeDialog();
            }
        }, 500);
    }

    /**
     * Styles the title, nav bar and background from the feature, then places the logos; it relies
     * on binding and feature being set in onCreate.
     */
    public void setup() {

        if(feature.getShowNavbarTitle()) {
            binding.navBarTitle.setText(feature.getTitle());
            binding.navBarTitle.setVisibility(View.VISIBLE);
            // Dark text is used when the app foreground colour is light, keeping the title
            // readable; otherwise the layout's own text colour stays.
            if(!Util.isColorDark(VFAppStyle.getForegroundColor())) {
                binding.navBarTitle.setTextColor(Color.BLACK);
            }
        }
        binding.rootFrameLayout.setBackgroundColor(Color.parseColor("#424952"));
        ViewGroup.LayoutParams params = binding.customNavBar.getLayoutParams();

        // Nav bar height is scaled against screen height in portrait and width in landscape; 0
        // keeps the bar collapsed, values 1 to 43 are raised to 44, and larger values are used as
        // given. For example 30 becomes scaleHeightValue(this, 44) in portrait.
        if(ScreenScalingUtil.getScreenOrientation(this) == ScreenScalingUtil.ORIENTATION_PORTRAIT) {
            if(feature.getNavbar_height() == 0) {
                params.height = ScreenScalingUtil.scaleHeightValue(this, 0);
                // The background image gets top padding equal to the bar height so its content
                // starts below the nav bar.
                binding.backgroundImageView.setPadding(0, ScreenScalingUtil.scaleHeightValue(this, 0), 0,0);
            }else if(feature.getNavbar_height() < 44) {
                params.height = ScreenScalingUtil.scaleHeightValue(this, 44);
                binding.backgroundImageView.setPadding(0, ScreenScalingUtil.scaleHeightValue(this, 44), 0,0);

            } else {
                params.height = ScreenScalingUtil.scaleHeightValue(this, feature.getNavbar_height());
                binding.backgroundImageView.setPadding(0, ScreenScalingUtil.scaleHeightValue(this, feature.getNavbar_height()), 0,0);
            }
        } else {
            if(feature.getNavbar_height() == 0) {
                params.height = ScreenScalingUtil.scaleWidthValue(this, 0);
                binding.backgroundImageView.setPadding(0, ScreenScalingUtil.scaleWidthValue(this, 0), 0,0);
            }else if(feature.getNavbar_height() < 44) {
                params.height = ScreenScalingUtil.scaleWidthValue(this, 44);
                binding.backgroundImageView.setPadding(0, ScreenScalingUtil.scaleWidthValue(this, 44), 0,0);
            }else {
                params.height = ScreenScalingUtil.scaleWidthValue(this, feature.getNavbar_height());
                binding.backgroundImageView.setPadding(0, ScreenScalingUtil.scaleWidthValue(this, feature.getNavbar_height()), 0,0);
            }
        }
        // Layout params are edited in place above and reassigned here so the new height takes
        // effect.
        binding.customNavBar.setLayoutParams(params);
        if(feature.isNavbar_shadow()) {
            float shadowInDp = 6f;
            ViewCompat.setElevation(binding.customNavBar, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,shadowInDp, getResources().getDisplayMetrics())); // for 3D
        }
        if(feature.isNavbar_blur()) {
            int color = feature.getNavbar_background_color();
            // Keeps the nav bar colour's red, green and blue but sets alpha to 84 of 255, roughly
            // one third opacity; 0xFF112233 becomes 0x54112233.
            int newColor = Color.argb(84,Color.red(color),Color.green(color),Color.blue(color));
            binding.blurView.setOverlayColor(newColor);
            // The bar's own tint is made transparent so the blurred, tinted view behind it shows
            // through instead of a solid colour.
            ViewCompat.setBackgroundTintList(binding.customNavBar, ColorStateList.valueOf(Color.TRANSPARENT));
            binding.blurView.setVisibility(View.VISIBLE);
            // Blurs the content of the root view, using the background image's drawable as the
            // window background, with a radius of 10.
            binding.blurView.setupWith((ViewGroup)binding.getRoot())
                    .windowBackground(binding.backgroundImageView.getDrawable())
                    .blurAlgorithm(new RenderScriptBlur(this))
                    .blurRadius(10f);
        }
        setupLogos();

    }
    /**
     * Builds one page per slide, each holding two inner LinearLayouts, fills them with link
     * buttons two at a time, then installs the adapter and dots.
     */
    public void setupFeatureLinks() {

        final  int defaultInCardRows = 2;
        final int defaultInCardColumns = 2;


        final int columns;
        final int rows ;
        LinearLayout linLayout;
        //calculate Number of slides
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            columns = defaultInCardColumns;
            rows = defaultInCardRows;
        } else {
            columns = defaultInCardRows * defaultInCardColumns; //2*2
            rows = 1;
        }
        // Ceiling division of links by links per slide: 5 links with 4 per slide gives (5 + 3) / 4
        // = 2 slides. With no links the result is 0, so no pages, buttons or dots are created.
        int slidesCount = (feature.getFeatures().size() + columns * rows - 1) / (columns * rows);
        // Dots are hidden when only one slide exists, since there is nothing to page between.
        if (slidesCount == 1) {
            binding.sliderDots.setVisibility(View.GONE);
        }
        ArrayList<FragmentFeatureSlidePageBinding> linearLayoutPages = new ArrayList<>();
        ArrayList<LinearLayout> rowlayouts = new ArrayList<>();
        ArrayList<LinearLayout> linearLayouts = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        //setup pages and rows
        for(int j = 0; j < slidesCount; j++) {
            FragmentFeatureSlidePageBinding view = DataBindingUtil.inflate(inflater, R.layout.fragment_feature_slide_page,null,false);
            linLayout = new LinearLayout(this);
            // columns is 4 only in landscape, so the slide container lays its two inner layouts
            // side by side; in portrait it stacks them as two rows.
            if (columns == 4) {
                linLayout.setOrientation(LinearLayout.HORIZONTAL);
            } else {
                linLayout.setOrientation(LinearLayout.VERTICAL);
            }
            view.pageScroll.addView(linLayout);
            linLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
            linearLayoutPages.add(view);
            linearLayouts.add(linLayout);
            // Each slide always gets exactly two inner layouts, both with weight 1 so they share
            // the slide's space equally; their index in rowlayouts is slide * 2 plus position.
            for(int i = 0; i < defaultInCardColumns; i++) {
                LinearLayout linearLayout = new LinearLayout(this);
                linLayout.addView(linearLayout);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f));
                rowlayouts.add(linearLayout);
            }
        }
        //calculate where to put every view
        int rowIndex;
        rowIndex = -1;
        int buttonCount = 0;
        // Iterates over every cell of every slide, including padding cells past the last link, so
        // the final slide is always filled to four cells.
        for(int i = 0; i < (slidesCount * columns * rows); i ++) {

            // The counter buttonCount advances once per button, so rowIndex steps every two buttons and equals i /
            // 2: buttons 0 and 1 go to row 0, 2 and 3 to row 1, and button 4 starts the second
            // slide's first row. Each slide owns exactly two row containers, so rowIndex never passes
            // slidesCount * 2 - 1.
            if (buttonCount % 2 == 0) {
                rowIndex++;
            }

            VFLaunchScreenFeatureLink featureLink = null;
            if(i < feature.getFeatures().size()) {
                featureLink = feature.getFeatures().get(i);
            } else {
                // Padding cells reuse the last link so their bindings have data; they are hidden
                // further down.
                featureLink = feature.getFeatures().get(feature.getFeatures().size() - 1);
            }

            LaunchscreenFeatureLinkButtonBinding linkview;

            try{
                // Inflates the button and attaches it to the current inner layout at once, since
                // attachToParent is true.
                linkview = DataBindingUtil.inflate(inflater,R.layout.launchscreen_feature_link_button,rowlayouts.get(rowIndex), true);

            }catch (IndexOutOfBoundsException e){
                linkview = DataBindingUtil.inflate(inflater,R.layout.launchscreen_feature_link_button,rowlayouts.get(rowIndex), true);

            }

            //test, if Feature is downloaded correctly
            if(VFFeatureInfoQuery.getFeatureInfo(feature.getAppToken(),featureLink.getTarget_id()) != null) {
                if(VFEasyAtlas.isItemLoadableFromDB(this,feature.getAppToken(),VFFeatureInfoQuery.getFeatureInfo(feature.getAppToken(), featureLink.getTarget_id()))){
                    linkview.itemNotDownloadedContainer.setVisibility(View.GONE);
                }
            }
            // Uniform auto-sizing lets long link titles shrink to fit the button's text view.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(linkview.linkTextView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            linkview.setFeatureLink(featureLink);

            // featureLink is assigned in several branches and so cannot be captured by the
            // anonymous listener; this effectively final copy can.
            final VFLaunchScreenFeatureLink capturedLink = featureLink;
            linkview.rippleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are routed through the shared handler with the link's target id and
                    // this screen's feature.
                    VFDataBindingUtil.onFeatureOrActionClicked(v,capturedLink.getTarget_id(),feature);
                }
            });
            // The title area uses the same one-third-opacity tint scheme as the nav bar, blurring
            // the root view behind the button's bottom container.
            if(featureLink.isTitle_background_blur_enabled()) {
                ViewCompat.setBackgroundTintList( linkview.bottomContainer, ColorStateList.valueOf(Color.TRANSPARENT));
                int color = featureLink.getTitle_background_color();
                int newColor = Color.argb(84,Color.red(color),Color.green(color),Color.blue(color));
                linkview.titleBlurView.setOverlayColor(newColor);
                linkview.titleBlurView.setVisibility(View.VISIBLE);
                linkview.titleBlurView.setupWith((ViewGroup) binding.getRoot())
                        .windowBackground(binding.backgroundImageView.getDrawable())
                        .blurAlgorithm(new RenderScriptBlur(this))
                        .blurRadius(10f);
            }
            // The image area gets its own blur and tint, independent of the title area, using the
            // image background colour.
            if(featureLink.isImage_background_blur_enabled()) {
                ViewCompat.setBackgroundTintList(linkview.topContainer, ColorStateList.valueOf(Color.TRANSPARENT));
                int color = featureLink.getImage_background_color();
                int newColor = Color.argb(84,Color.red(color),Color.green(color),Color.blue(color));
                linkview.imageBlurView.setOverlayColor(newColor);
                linkview.imageBlurView.setVisibility(View.VISIBLE);
                linkview.imageBlurView.setupWith((ViewGroup) binding.getRoot())
                        .windowBackground(binding.backgroundImageView.getDrawable())
                        .blurAlgorithm(new RenderScriptBlur(this))
                        .blurRadius(10f);
            }
            // A button shadow of 6 dp is converted to pixels for the card's elevation.
            if(feature.isButton_shadow()) {
                float shadowInDp = 6f;
                linkview.cardView.setCardElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,shadowInDp, getResources().getDisplayMetrics())); // for 3D
            }
            buttonCount++;
            //when empty link
            if(i >= feature.getFeatures().size()) {
                linkview.cardView.setVisibility(View.INVISIBLE);
            }
        }

        // Pages are fully built before the adapter is set, so the adapter only attaches and
        // detaches existing views.
        pagerAdapter = new FeatureSlidePagerAdapter(linearLayoutPages);
        viewPager.setAdapter(pagerAdapter);
        setupPagerDots(linearLayoutPages.size());



    }
    //setup Pagerdots
    private void setupPagerDots(int size){
        dotscount = size;
        dots = new ImageView[dotscount];
        for (int i = 0; i < dotscount; i++) {
            dots[i] = new ImageView(this);

            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nonactive_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are given in raw pixels, so the gap between dots varies with screen density.
            params.setMargins(8, 0, 8, 0);
            params.gravity = Gravity.CENTER;

            sliderDotsPanel.addView(dots[i], params);
        }

        // Guards the zero-page case, where the array is empty and index 0 would not exist.
        if (dots.length >0) {
            dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
        }
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each selection repaints every dot, so exactly one dot shows as active after any
                // page change.
                for (int i = 0; i < dotscount; i++){
                    if (i != position) {
                        dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nonactive_dot));
                    }
                    else {
                        dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

    }

    /**
     * Adds one ImageView per configured logo to the root frame, sized, offset and positioned from
     * the logo data and scaled like the nav bar.
     */
    public void setupLogos() {

        float scaleFactor;

        // Portrait scales logo geometry by the height factor and landscape by the width factor,
        // matching the nav bar height logic in setup().
        if(ScreenScalingUtil.getScreenOrientation(this) == ScreenScalingUtil.ORIENTATION_PORTRAIT) {
            scaleFactor = ScreenScalingUtil.getHeightScalingFactor(this);
        } else {
            scaleFactor = ScreenScalingUtil.getWidthScalingFactor(this);
        }

        for(final VFLaunchScreenLogo logo : feature.getLogos()) {
            final ImageView imageView = new ImageView(this);
            // Inserting at child index 2 places each logo after the first two children of the root
            // frame; the FrameLayout assigns default FrameLayout params here, which makes the cast
            // below valid.
            binding.rootFrameLayout.addView(imageView,2);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)imageView.getLayoutParams();
            // Logo padding values become layout margins after scaling and truncation to whole
            // pixels, such as 10 times 1.5 giving 15.
            lp.setMargins((int)(logo.getPadding_left() * scaleFactor), (int)(logo.getPadding_top() * scaleFactor), (int)(logo.getPadding_right() * scaleFactor), (int)(logo.getPadding_bottom() * scaleFactor));
            lp.height = (int)(logo.getHeight() * scaleFactor);
            lp.width = (int)(logo.getWidth() * scaleFactor);
            imageView.setBackgroundColor(logo.getBackground_color());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Position names map to FrameLayout gravity; a name not listed leaves the default
            // gravity untouched.
            switch (logo.getPosition()) {

                case "top_center":
                    lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    break;
                case "top_left":
                    lp.gravity = Gravity.TOP | Gravity.LEFT;
                    break;
                case "top_right":
                    lp.gravity = Gravity.TOP | Gravity.RIGHT;
                    break;
                case "middle_center":
                    lp.gravity = Gravity.CENTER;
                    break;
                case "middle_left":
                    lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                    break;
                case "middle_right":
                    lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    break;
                case "bottom_center":
                    lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    break;
                case "bottom_left":
                    lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    break;
                case "bottom_right":
                    lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    break;


            }

            // A logo becomes clickable only when its target id has more than one character.
            if(logo.getTarget_id() != null && logo.getTarget_id().length() > 1) {

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VFDataBindingUtil.onFeatureOrActionClicked(imageView,logo.getTarget_id(),feature);
                    }
                });
            }

            DataBindingUtils.bindImageTokenCenterFit(imageView,logo.getImageToken());
            // Params are reassigned after all edits so margins, size and gravity apply together.
            imageView.setLayoutParams(lp);

            // A 7 dp elevation, converted to pixels, gives the logo a shadow and raises it in the
            // z order.
            ViewCompat.setElevation(imageView, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,7, getResources().getDisplayMetrics())); // for 3D
        }
    }


    @Override
    public Object getFeature() {
        return feature;
    }

    @Override
    public String getScreenTitle() {
        return feature.getTitle();
    }

    @Override
    public String getAppTitle() {
        // Any exception while looking up the app, such as a missing app record, yields an empty
        // title instead of failing.
        try {
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e){
            return "";
        }
    }

    @Override
    public String getFeatureName() {
        // Fixed feature name reported to analytics for this screen.
        return "Start Page Business ";
    }


    /**
     * Serves the prebuilt slide views to the ViewPager; each page's pageScroll view doubles as the
     * page key object.
     */
    private class FeatureSlidePagerAdapter extends PagerAdapter {

        /**
         * Page count is fixed at construction; the adapter must be replaced, as onStart does, when
         * slides change.
         */
        int NUM_PAGES = 0;
        ArrayList<FragmentFeatureSlidePageBinding> linearLayoutPages;


        public FeatureSlidePagerAdapter(ArrayList<FragmentFeatureSlidePageBinding> layouts) {
            NUM_PAGES = layouts.size();
            this.linearLayoutPages = layouts;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // The stored view is inserted at index 0 and returned so isViewFromObject can match by
            // identity; pages are reused, not re-inflated.
            collection.addView(linearLayoutPages.get(position).pageScroll,0);
            return linearLayoutPages.get(position).pageScroll;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the pager; the binding stays in the list, so the same
            // view can be attached again later.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the very view it added.
            return (view == object);
        }

    }

}
