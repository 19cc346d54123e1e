/*
 * Shows a grid navigation page built from a feature config passed in the launching Intent: a
 * RecyclerView of feature tiles, a row of footer links, and optional images placed over the
 * header. onCreate inflates the data-bound layout and calls init, which reads the feature, sets
 * the list layout, margins, status bar, orientation and title color, then builds the footer and
 * the header images. onStart schedules the welcome dialog 500 ms later, and onPostResume hides the
 * default navigation bar controls whenever header images are configured. The feature and binding
 * fields are set in onCreate and read by every later callback, so those callbacks depend on
 * onCreate having completed with the extra present.
 */
package com.lanmerix.gridnavigationpage.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.shared_base_activities.VFPageBaseActivity;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFWelcomePageManager;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityGridNavigationPageBinding;
import com.lanmerix.gridnavigationpage.adapter.GridFeatureAdapter;
import com.lanmerix.gridnavigationpage.config.VFGridNavigationPageFeature;
import com.lanmerix.gridnavigationpage.models.VFGridNavigationNavBarImageItem;
import com.lanmerix.gridnavigationpage.models.VFGridNavigationPageFooterItem;
import com.lanmerix.gridnavigationpage.utils.DataBindingUtils;
import com.lanmerix.gridnavigationpage.utils.VFColorUtil;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;

import java.io.File;

public class VFGridNavigationPageActivity extends VFPageBaseActivity implements VFIAnalyticsScreen {

    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";

    private ActivityGridNavigationPageBinding binding;
    private VFGridNavigationPageFeature feature;
    /**
     * Holds this activity so the anonymous Runnable in onStart can pass it to
     * VFWelcomePageManager.
     */
    Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the content view and returns the binding in one step; init reads the binding's
        // views, so it must run after this.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_grid_navigation_page);
        binding.setActivity(this);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Handler is bound to the main thread's looper, so the Runnable runs there 500 ms
        // after onStart returns. Each onStart call posts another delayed start of the welcome
        // dialog.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                new VFWelcomePageManager(activity, feature, binding.getRoot()).startWelcomeDialog();
            }
        }, 500);
    }

    private void init() {

        // The launching Intent must carry the feature under CONFIG_OBJECT_EXTRA; a missing extra
        // yields null and the next line throws.
        feature = getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);
        binding.setFeature(feature);
        binding.setPage(feature.getGridNavigationPage());


        binding.centerRecycler.setAdapter(new GridFeatureAdapter(R.layout.viewholder_grid_item, feature, this));
        // A column count above 1 gives a grid with that many spans; 1, 0 or a negative count gives
        // a single vertical list.
        if (feature.getGridNavigationPage().getNumberOfColumns() > 1) {
            binding.centerRecycler.setLayoutManager(new GridLayoutManager(this, feature.getGridNavigationPage().getNumberOfColumns()));
            binding.centerRecycler.getAdapter().notifyDataSetChanged();
        } else
            binding.centerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        //set margins
        float scale = binding.centerRecycler.getContext().getResources().getDisplayMetrics().densityDpi / 160f;
        // densityDpi / 160f keeps the fractional scale: 420 dpi gives 2.625. A left margin of 8
        // at 420 dpi becomes 21 px.
        int left = (int) (scale * feature.getGridNavigationPage().getMarginLeft());
        int right = (int) (scale * feature.getGridNavigationPage().getMarginRight());
        int top = (int) (scale * feature.getGridNavigationPage().getMarginTop());
        int bottom = (int) (scale * feature.getGridNavigationPage().getMarginBottom());
        // The cast requires the recycler's parent to produce RelativeLayout params; setting them
        // back applies the new margins.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.centerRecycler.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        binding.centerRecycler.setLayoutParams(params);


        //apply statusbar
        if (!feature.getStatusBar().equals("app_default")) {
            // Only a value other than "app_default" overrides the status bar; the same rule holds
            // for both orientation settings below.
            VFAppStyleFeature.handleStatusbar(this, feature.getStatusBar());
        }

        //apply orientation

        if (VFDeviceUtil.isTablet()) {
            // Tablets read their own orientation setting, and phones read the general one.
            if (!feature.getScreenOrientationTablet().equals("app_default")) {
                VFAppStyleFeature.handleOrientation(this, feature.getScreenOrientationTablet());
            }
        } else {
            if (!feature.getScreenOrientation().equals("app_default")) {
                VFAppStyleFeature.handleOrientation(this, feature.getScreenOrientation());
            }
        }

        if (!VFColorUtil.isColorDark(VFAppStyle.getForegroundColor())) {
            // Applied only when the app foreground color is light; on a dark foreground the title
            // keeps the color the layout gives it.
            binding.tvTitle.setTextColor(VFAppStyle.getTintColor());
        }

        //initialize footer items
        initFooter();

        //initialize navigation bar images
        initNavBarImages();

    }


    @Override
    public VFGridNavigationPageFeature getFeature() {
        return feature;
    }

    public ActivityGridNavigationPageBinding getBinding() {
        return binding;
    }

    /**
     * Adds one TextView per footer item to footerFrame, each with weight 1 so the items split the
     * row's space evenly, single-line and cut with an ellipsis. Highlighted items use the tint
     * color, others the text color. An item whose target type is "feature" opens a feature by its
     * link token; any other type runs a matching action instead.
     */
    private void initFooter() {
        for (final VFGridNavigationPageFooterItem footerItem : feature.getGridNavigationPage().getFooterItems()) {
            TextView tvFooter = new TextView(this);
            tvFooter.setText(footerItem.getTitle());
            if (footerItem.isHighlighted())
                tvFooter.setTextColor(VFAppStyle.getTintColor());
            else
                tvFooter.setTextColor(VFAppStyle.getTextColor());

            tvFooter.setMaxLines(1);
            tvFooter.setEllipsize(TextUtils.TruncateAt.END);
            tvFooter.setGravity(Gravity.CENTER);
            tvFooter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // Converts 12 dp through the float density, e.g. 36 px at density 3.0.
            int withInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            linearParams.setMargins(withInPixels, 0, withInPixels, 0);
            linearParams.gravity = Gravity.CENTER;
            linearParams.weight = 1;

            binding.footerFrame.addView(tvFooter, linearParams);

            // equals is called on the target type, so each footer item needs a non-null target
            // type.
            if (footerItem.getTargetType().equals("feature")) {
                tvFooter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DataBindingUtils.onFeatureLinkClicked(view, footerItem.getFeatureLinkToken());
                    }
                });
            } else {
                tvFooter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (VFBaseAction action : feature.getActions()) {
                            // Only the first action whose identifier equals the link token runs,
                            // because of the break; with no match the click does nothing.
                            if (action.getIdentifier().equals(footerItem.getFeatureLinkToken())) {
                                action.callAction(VFGridNavigationPageActivity.this, null);
                                break;
                            }
                        }
                    }
                });
            }


        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPostResume() {
        // Runs after every resume, not just the first. With no header images it returns at once
        // and the default nav bar stays visible; otherwise it hides the same six views as
        // initNavBarImages again.
        super.onPostResume();

        if (feature.getGridNavigationPage().getNavBarImages() == null || feature.getGridNavigationPage().getNavBarImages().isEmpty())
            return;
        Handler handler = new Handler();
        // A 0 ms post still queues the hiding behind messages already waiting on the main thread
        // instead of running it inline.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                //hide default navbar
                binding.ibNavBarLeft.setVisibility(View.GONE);
                binding.tvNavBarLeft.setVisibility(View.GONE);
                binding.ibNavBarRight.setVisibility(View.GONE);
                binding.tvNavBarRight.setVisibility(View.GONE);
                binding.tvTitle.setVisibility(View.GONE);
                binding.ivLogo.setVisibility(View.GONE);
                Logger.e("Navbar Imagaes be gone!");
            }
        }, 0);
    }

    /**
     * Returns with nothing changed when the list of header images is null or empty. Otherwise it
     * hides the default nav bar controls and adds one ImageView per configured header image to
     * headerFrame, sizing, spacing and placing each from its item, and wiring its click to the
     * item's target.
     */
    private void initNavBarImages() {
        // Uses the same density scale as the page margins, and the sizes and paddings
        // below are multiplied by it.
        float scale = binding.headerFrame.getContext().getResources().getDisplayMetrics().densityDpi / 160f;

        if (feature.getGridNavigationPage().getNavBarImages() == null || feature.getGridNavigationPage().getNavBarImages().isEmpty())
            return;


        // Hiding is posted, so it runs after init and onCreate have returned.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                //hide default navbar
                binding.ibNavBarLeft.setVisibility(View.GONE);
                binding.tvNavBarLeft.setVisibility(View.GONE);
                binding.ibNavBarRight.setVisibility(View.GONE);
                binding.tvNavBarRight.setVisibility(View.GONE);
                binding.tvTitle.setVisibility(View.GONE);
                binding.ivLogo.setVisibility(View.GONE);
                Logger.e("Navbar Imagaes be gone!");
            }
        }, 0);

        for (final VFGridNavigationNavBarImageItem navbarImage : feature.getGridNavigationPage().getNavBarImages()) {
            ImageView imageView = new ImageView(this);
            // Adding the view first gives it default FrameLayout params from headerFrame, which
            // the cast below reads and then edits in place before the first layout pass.
            binding.headerFrame.addView(imageView);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();


            //size
            params.height = (int) ((float) navbarImage.getHeight() * scale);
            // These sizes also drive Picasso's resize to twice the pixel size. Picasso rejects a
            // resize with both dimensions 0.
            params.width = (int) ((float) navbarImage.getWidth() * scale);

            //margins
            int marginLeft = (int) (scale * navbarImage.getPaddingLeft());
            int marginRight = (int) (scale * navbarImage.getPaddingRight());
            int marginTop = (int) (scale * navbarImage.getPaddingTop());
            int marginBottom = (int) (scale * navbarImage.getPaddingBottom());
            params.setMargins(marginLeft, marginTop, marginRight, marginBottom);

            //position
            switch (navbarImage.getPosition()) {
                case "top_left":
                    params.gravity = Gravity.TOP | Gravity.LEFT;
                    break;
                case "top_center":
                    params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    break;
                case "top_right":
                    params.gravity = Gravity.TOP | Gravity.RIGHT;
                    break;
                case "middle_left":
                    params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                    break;
                case "middle_center":
                    params.gravity = Gravity.CENTER;
                    break;
                case "middle_right":
                    params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    break;
                case "bottom_left":
                    params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    break;
                case "bottom_center":
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    break;
                case "bottom_right":
                    params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    break;
            }

            //backgroundColor
            imageView.setBackgroundColor(navbarImage.getBackgroundColor());

            //set image
            Picasso.get().load(new File(navbarImage.getImagePath())).resize(params.width*2, params.height*2).centerInside().into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // DataBindingUtils decides from the item's target id and this feature what the
                    // click opens.
                    DataBindingUtils.onFeatureOrActionClicked(view, navbarImage.getTarget_id(), feature);
                }
            });


        }
    }

    @Override
    public String getScreenTitle() {
        return feature.getTitle();
    }


    @Override
    public String getAppTitle() {
        // Any exception from the app lookup or the token read turns into an empty title instead of
        // reaching the analytics caller.
        try {
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getFeatureName() {
        return "Grid Navigation Page";
    }
}
