/*
 * Map screen variant that wraps the generic map layout in an outer layout with an extra top
 * section, and lets the user slide between that section and the map. initiateBinding reads the
 * feature config from the intent, sets the outer activity_advanced_map layout and inflates
 * activity_map into its mapPageFrame. setupUI depends on the locationPage and adv_binding fields
 * that initiateBinding assigns. setupUI tints the header and map buttons with the page background
 * color and adds two image buttons to the header frame, only one of which is visible at a time.
 * pullUp animates the root frame's scroll to reveal the map and then hides the top frame, and
 * pullDown restores it.
 */
package com.lanmerix.map_contact_feature.activities;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityAdvancedMapBinding;
import com.lanmerix.codebase.databinding.ActivityMapBinding;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.map_contact_feature.config.VFMapContactFeature;
import com.lanmerix.map_contact_feature.models.VFAdvancedLocationPage;

public class VFAdvancedMapActivity extends VFGenericMapActivity implements VFIAnalyticsScreen {

    /**
     * Assigned only in initiateBinding. setupUI and pullDown read its background color from here.
     */
    private VFAdvancedLocationPage locationPage;
    private ActivityAdvancedMapBinding adv_binding;
    private ImageButton topButton;
    private ImageButton bottomButton;


    @Override
    protected ActivityMapBinding initiateBinding() {

        // The intent must carry the feature under the key that VFMapContactActivity defines,
        // because getAdvancedMapPage is called on it without a null check.
        VFMapContactFeature feature = getIntent().getParcelableExtra(VFMapContactActivity.CONFIG_OBJECT_EXTRA);
        locationPage = feature.getAdvancedMapPage();

        adv_binding = DataBindingUtil.setContentView(this, R.layout.activity_advanced_map);
        adv_binding.setAdvActivity(this);
        // attachToParent is true, so the standard map layout becomes a child of the advanced
        // layout's mapPageFrame and both share one window. The returned binding gives access to
        // the inner map page views.
        return DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_map, adv_binding.mapPageFrame, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupUI();

    }

    public VFAdvancedLocationPage getLocationPage() {
        return locationPage;
    }

    private void setupUI() {

        // The bottom bar starts hidden. pullUp shows it and pullDown hides it again.
        binding.bottomBarContainer.setVisibility(View.GONE);

        ViewCompat.setBackgroundTintList(binding.headerFrame, ColorStateList.valueOf(locationPage.getBackground_color()));
        ViewCompat.setBackgroundTintList(binding.bottomBarContainer, ColorStateList.valueOf(locationPage.getBackground_color()));
        ViewCompat.setBackgroundTintList(binding.findMeButton, ColorStateList.valueOf(locationPage.getBackground_color()));
        ViewCompat.setBackgroundTintList(binding.findObjectButton, ColorStateList.valueOf(locationPage.getBackground_color()));
        ViewCompat.setBackgroundTintList(binding.findRouteButton, ColorStateList.valueOf(locationPage.getBackground_color()));

        binding.tvTitle.setVisibility(View.GONE);

        // Converts 8 dp to pixels for the margins on all four sides; for example, 8 dp at density
        // 2.0 gives 16 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        // bottomButton shows the pull-up arrow and is visible at start. topButton is added to the
        // same centered spot in the header frame but starts GONE, and pullUp and pullDown swap
        // which of the two is shown.
        bottomButton = new ImageButton(this);
        bottomButton.setAdjustViewBounds(true);
        bottomButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bottomButton.setBackgroundColor(Color.TRANSPARENT);
        bottomButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_pull_up));
        binding.headerFrame.addView(bottomButton);
        // getLayoutParams returns null until the view has a parent, so these adjustments must come
        // after addView.
        bottomButton.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
        bottomButton.getLayoutParams().width = FrameLayout.LayoutParams.WRAP_CONTENT;
        ((FrameLayout.LayoutParams)bottomButton.getLayoutParams()).gravity = Gravity.CENTER;
        ((FrameLayout.LayoutParams)bottomButton.getLayoutParams()).setMargins(padding, padding, padding, padding);

        topButton = new ImageButton(this);
        topButton.setAdjustViewBounds(true);
        topButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        topButton.setBackgroundColor(Color.TRANSPARENT);
        topButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_pull_down));

        binding.headerFrame.addView(topButton);
        topButton.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
        topButton.getLayoutParams().width = FrameLayout.LayoutParams.WRAP_CONTENT;
        ((FrameLayout.LayoutParams)topButton.getLayoutParams()).gravity = Gravity.CENTER;
        ((FrameLayout.LayoutParams)topButton.getLayoutParams()).setMargins(padding, padding, padding, padding);
        topButton.setVisibility(View.GONE);

        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pullUp();
            }
        });

        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pullDown();
            }
        });

        // Caps the static map image at the screen height minus 112 dp. For example, a 1920 px
        // screen at density 3.0 gives 1920 - 336 = 1584 px.
        int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 112, getResources().getDisplayMetrics()));
        adv_binding.staticMapImage.setMaxHeight(maxHeight);

        // Animate layout changes inside the root frame
        adv_binding.advRootFrame.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
    }

    /**
     * Slides the top section out of view by animating the root frame's scrollY from 0 to the top
     * frame's current height over 200 ms. When the animation ends, the top frame is set GONE and
     * the scroll is reset to 0. Removing a view of that height shifts the content up by the same
     * amount, so the screen ends where the scroll left it.
     */
    void pullUp() {

        adv_binding.advTvTitle.setVisibility(View.GONE);
        topButton.setVisibility(View.VISIBLE);
        bottomButton.setVisibility(View.GONE);
        binding.bottomBarContainer.setVisibility(View.GONE);
        binding.bottomBarContainer.setVisibility(View.VISIBLE);
        ViewCompat.setBackgroundTintList(binding.headerFrame, ColorStateList.valueOf(VFAppStyle.getForegroundColor()));

        // Uses the measured height. If the top frame has not been laid out yet, the height is 0
        // and the animation does not move anything.
        ValueAnimator anim = ValueAnimator.ofInt(0, adv_binding.advTopFrame.getHeight());
        anim.setDuration(200);

        anim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Hides the map while scrolling and disables both header buttons, so a second tap
                // cannot start an overlapping pull while this one runs.
                binding.mapview.setVisibility(View.INVISIBLE);
                bottomButton.setClickable(false);
                topButton.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                binding.mapview.setVisibility(View.VISIBLE);
                adv_binding.advTopFrame.setVisibility(View.GONE);
                // Must follow the GONE on the top frame. Otherwise the reset would scroll the top
                // section back into view.
                adv_binding.advRootFrame.setScrollY(0);
                bottomButton.setClickable(true);
                topButton.setClickable(true);
                // Hands the stored map back to onMapReady now that the map view is visible at its
                // new position.
                onMapReady(mapboxMap);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                adv_binding.advRootFrame.setScrollY((Integer) animation.getAnimatedValue());
            }
        });
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();

    }

    /**
     * Restores the top section without a ValueAnimator; any motion comes from the root frame's
     * LayoutTransition set up in setupUI. The header tint switches back from the app foreground
     * color to the page background color.
     */
    void pullDown() {

        adv_binding.advTvTitle.setVisibility(View.VISIBLE);
        topButton.setVisibility(View.GONE);
        bottomButton.setVisibility(View.VISIBLE);
        adv_binding.advTopFrame.setVisibility(View.VISIBLE);
        adv_binding.advHeaderFrame.setVisibility(View.VISIBLE);
        binding.bottomBarContainer.setVisibility(View.GONE);
        ViewCompat.setBackgroundTintList(binding.headerFrame, ColorStateList.valueOf(locationPage.getBackground_color()));
        onMapReady(mapboxMap);
    }

    @Override
    public VFMapContactFeature getFeature() {
        return super.getFeature();
    }

    @Override
    public String getScreenTitle() {
        return super.getScreenTitle();
    }

    /**
     * Any failure while fetching the app, such as a missing token, yields an empty title instead
     * of an exception.
     */
    @Override
    public String getAppTitle() {
        try {
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
            return "";
        }
    }
    @Override
    public  String getFeatureName() {
        return "Location Page";
    }
}
