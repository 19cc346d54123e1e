/*
 * Shows a configurable magazine page whose settings arrive as a parcelable feature object in the
 * launching intent. onCreate stores that feature, applies status bar and orientation overrides,
 * then setupActivity builds one vertical list by joining, per section, a title row and either the
 * section's items or a nested horizontal or grid list. Scale factors derived from the screen size
 * against a 414 x 736 reference are computed in setupActivity and then reused by initNavBarImages
 * to size the nav bar images, so initNavBarImages must run after them. onStart shows a welcome
 * dialog after a delay, and the remaining overrides supply screen and app titles.
 */
package com.lanmerix.magazinepage.activities;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.shared_base_activities.VFPageBaseActivity;
import com.lanmerix.atlasclient.utils.VFDataBindingUtil;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFWelcomePageManager;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityMagazineBinding;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.magazinepage.MagazinePageUtils;
import com.lanmerix.magazinepage.PreCashingGridLayoutManager;
import com.lanmerix.magazinepage.adapter.VFMagazineItemAdapter;
import com.lanmerix.magazinepage.config.VFMagazineFeature;
import com.lanmerix.magazinepage.models.VFMagazineEntry;
import com.lanmerix.magazinepage.models.VFMagazineNavBarImage;
import com.lanmerix.magazinepage.models.VFMagazineSection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import su.j2e.rvjoiner.JoinableAdapter;
import su.j2e.rvjoiner.JoinableLayout;
import su.j2e.rvjoiner.RvJoiner;

public class VFMagazineActivity extends VFPageBaseActivity implements VFIAnalyticsScreen {

    /**
     * Kept so the delayed Runnable in onStart can pass the activity, since "this" inside that
     * anonymous class is the Runnable.
     */
    Activity activity = this;
    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";
    private ActivityMagazineBinding binding;
    private VFMagazineFeature mFeature;
    /**
     * Reference screen size that section and nav bar dimensions are scaled from; 414 wide by 736
     * high in portrait terms.
     */
    public static float DEFAULT_SCREEN_HEIGHT = 736.f;
    public static float DEFAULT_SCREEN_WIDTH = 414.f;
    /**
     * Ratios of the real screen to the reference size, set in setupActivity and read later by
     * initNavBarImages.
     */
    float displayWidthFactor;
    float displayHeightFactor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_magazine);

        // The extra must be present, since mFeature is dereferenced right after without a null
        // check.
        VFMagazineFeature config = getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);
        mFeature = config;
        binding.setFeature(config);

        // "app_default" leaves the app-wide status bar and orientation in place; any other value
        // is handed on to be applied to this activity.
        if (!mFeature.getStatusBar().equals("app_default")){
            VFAppStyleFeature.handleStatusbar(this,mFeature.getStatusBar());
        }
        if (!mFeature.getScreenOrientation().equals("app_default")){
            VFAppStyleFeature.handleOrientation(this,mFeature.getScreenOrientation());
        }
        // Runs after the overrides, so the layout is built under the requested orientation where
        // one is set.
        setupActivity();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //Show the welcome dialog after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after onStart on the main thread, so it fires again each time the
                // activity returns to the foreground.
                new VFWelcomePageManager(activity, mFeature, binding.getRoot()).startWelcomeDialog();
            }
        }, 500);
    }

    @Override
    public VFMagazineFeature getFeature() {
        return mFeature;
    }

    public void setupActivity() {
        List<VFMagazineSection> sections = mFeature.getMagazineSections();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // The outer list asks for only 5 px of layout beyond the visible area, so off-screen rows
        // are not built far ahead.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false){
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 5;
            }
        });

       binding.headerFrame.setBackgroundColor(mFeature.getNavBarColor());

        // In landscape the width and height are swapped, so both factors stay relative to the
        // portrait reference: a 1080 x 1920 screen gives 1920/736 ≈ 2.61 and 1080/414 ≈ 2.61 in
        // either orientation.
        if (getscrOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            displayHeightFactor = displayMetrics.heightPixels / DEFAULT_SCREEN_HEIGHT;
            displayWidthFactor = displayMetrics.widthPixels / DEFAULT_SCREEN_WIDTH;
        }else{
            displayHeightFactor = displayMetrics.widthPixels / DEFAULT_SCREEN_HEIGHT;
            displayWidthFactor = displayMetrics.heightPixels / DEFAULT_SCREEN_WIDTH;
        }

        // The callbacks below run later, when the joined rows are inflated, and read these local
        // copies of the factors.
        float tempHeightFactor = displayHeightFactor;
        float tempWidthFactor = displayWidthFactor;

        // RvJoiner merges the added layouts and adapters into one adapter, in the order they are
        // added, so each section's title comes directly before its content.
        RvJoiner joiner = new RvJoiner();
        //Add the Sections
        if (sections != null) {
            for (final VFMagazineSection section : sections) {
                //Add section title
                joiner.add(new JoinableLayout(R.layout.section, new JoinableLayout.Callback() {
                    @Override
                    public void onInflateComplete(View view, ViewGroup parent) {
                        TextView sectionText = view.findViewById(R.id.section_text);
                        sectionText.setText(section.getTitle());
                        sectionText.setTextColor(section.getTitle_color());
                        sectionText.setBackgroundColor(section.getTitle_background_color());
                        // The cast relies on the section layout giving the title a FrameLayout
                        // parent.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sectionText.getLayoutParams();
                        params.height = Math.round(section.getTitle_height() * tempHeightFactor);
                        // Width is the full screen width minus both scaled margins: with margins
                        // of 10 and a factor of 2.61, each rounds to 26, so a 1080 px screen gives
                        // 1028 px.
                        params.width = displayMetrics.widthPixels - Math.round(section.getMargin_left()* tempWidthFactor) - Math.round(section.getMargin_right()* tempWidthFactor);
                        // The bottom margin is scaled with the width factor, not the height
                        // factor.
                        params.bottomMargin = Math.round(section.getMargin_bottom() *tempWidthFactor);

                        TextViewCompat.setAutoSizeTextTypeWithDefaults(sectionText,TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

                        sectionText.setLayoutParams(params);
                        // The left margin is applied as an x offset rather than as a layout
                        // margin.
                        sectionText.setX(section.getMargin_left()*tempWidthFactor);
                    }
                }));
                //if scrolldirection == horizontal add recyclerview
                if (section.getScroll_direction().equals("horizontal")) {
                    joiner.add(new JoinableLayout(R.layout.layout_horizontal_section, new JoinableLayout.Callback() {
                        @Override
                        public void onInflateComplete(View view, ViewGroup parent) {
                            RecyclerView rv = view.findViewById(R.id.recycler);
                            rv.setX(section.getMargin_left()*tempWidthFactor);
                            // Like the outer list, the nested horizontal list lays out only 5 px
                            // beyond its visible edge.
                            rv.setLayoutManager(new LinearLayoutManager(VFMagazineActivity.this, LinearLayoutManager.HORIZONTAL,false){
                                @Override
                                protected int getExtraLayoutSpace(RecyclerView.State state) {
                                    return 5;
                                }
                            });
                            //Add the Entries
                            ArrayList<VFMagazineEntry> sectionEntries = MagazinePageUtils.GetEntriesForSection(section,mFeature.getMagazineEntries());
                            rv.setAdapter(new VFMagazineItemAdapter(VFMagazineActivity.this,section,sectionEntries));
                        }
                    }));
                } else {
                    //else add a column
                    if (section.getColumn_count() == 1) {
                        //If single column, just add the values to the normal adapter
                        joiner.add(new JoinableAdapter(new VFMagazineItemAdapter(this,section,MagazinePageUtils.GetEntriesForSection(section,mFeature.getMagazineEntries()))));
                    } else {
                       //If multicolumn creat new recyclerview for each section
                        joiner.add(new JoinableLayout(R.layout.layout_horizontal_section, new JoinableLayout.Callback() {
                            @Override
                            public void onInflateComplete(View view, ViewGroup parent) {
                                RecyclerView rv = view.findViewById(R.id.recycler);
                                rv.setX(section.getMargin_left()*tempWidthFactor);
                                GridLayoutManager lm = new PreCashingGridLayoutManager(VFMagazineActivity.this,section.getColumn_count());
                                // The grid gets one span per configured column and the 800 px
                                // default pre-layout band.
                                rv.setLayoutManager(new PreCashingGridLayoutManager(VFMagazineActivity.this,section.getColumn_count()));
                                //Add the Entries
                                ArrayList<VFMagazineEntry> sectionEntries = MagazinePageUtils.GetEntriesForSection(section,mFeature.getMagazineEntries());
                                rv.setAdapter(new VFMagazineItemAdapter(VFMagazineActivity.this,section,sectionEntries));
                            }
                        }));
                    }
                }
            }
        }
        // Set only after every section has been added, so the joined adapter holds all of them.
        binding.recyclerView.setAdapter(joiner.getAdapter());


        // Darkness is 1 minus the weighted luma over 255: a white foreground gives 255/255,
        // darkness 0, and black title text; a black foreground gives darkness 1 and white text.
        double darkness = 1-(0.299*Color.red(VFAppStyle.getForegroundColor()) + 0.587*Color.green(VFAppStyle.getForegroundColor()) + 0.114*Color.blue(VFAppStyle.getForegroundColor()))/255;
        if(darkness<0.5){
            binding.tvTitle.setTextColor(Color.BLACK);
        }else{
            binding.tvTitle.setTextColor(Color.WHITE);
        }

        // Called after the scale factors are set, because the nav bar images are sized from them.
        initNavBarImages();
        if (mFeature.getBackgroundImageFileToken() != null) {
            ImageView backgroundImage = binding.backgroundImage;
            backgroundImage.setVisibility(View.VISIBLE);
            String attachment_file_path = VFPathUtil.imagePathFromToken(mFeature.getBackgroundImageFileToken());
            // Loaded only when a token is set; the image fills the view and is cropped from the
            // centre.
            Picasso.get().load(new File(attachment_file_path)).fit().centerCrop().into(backgroundImage);
        }
        binding.rootLayout.setBackgroundColor(mFeature.getBackgroundColor());
    }


    public int getscrOrientation() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        int orientation = getResources().getConfiguration().orientation;
        // If the configuration gives no orientation, the shape of the display decides; a square
        // display counts as landscape.
        if (orientation == Configuration.ORIENTATION_UNDEFINED) {
            orientation = getResources().getConfiguration().orientation;

            if (orientation == Configuration.ORIENTATION_UNDEFINED) {
                if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
                    orientation = Configuration.ORIENTATION_PORTRAIT;
                } else {
                    orientation = Configuration.ORIENTATION_LANDSCAPE;
                }
            }
        }
        return orientation;
    }

    private void initNavBarImages() {
        final FrameLayout navbar = binding.headerFrame;
        int dens = navbar.getContext().getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        // Images are added only for a non-empty list; otherwise the default nav bar controls stay
        // as they are.
        if (mFeature.getNavBarImages() != null && !mFeature.getNavBarImages().isEmpty()) {

            // Posted with no delay, so the default controls are hidden once the main thread has
            // finished the current message, after onCreate returns.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.ibNavBarLeft.setVisibility(View.GONE);
                    binding.tvNavBarLeft.setVisibility(View.GONE);
                    binding.ibNavBarRight.setVisibility(View.GONE);
                    binding.tvNavBarRight.setVisibility(View.GONE);
                    binding.tvTitle.setVisibility(View.GONE);
                    binding.ivLogo.setVisibility(View.GONE);
                }
            }, 0);

            for (final VFMagazineNavBarImage navbarImage : mFeature.getNavBarImages()) {
                ImageView imageView = new ImageView(this);
                // Adding the view to the FrameLayout header gives it FrameLayout.LayoutParams,
                // which the next line relies on; changes to that params object take effect at the
                // view's first layout.
                binding.headerFrame.addView(imageView);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                // Width and height scale with their own factors, and the configured paddings
                // become margins scaled the same way.
                params.height = (int) (navbarImage.getHeight() * displayHeightFactor);
                params.width = (int) (navbarImage.getWidth() * displayWidthFactor);
                int left = (int) (displayWidthFactor * navbarImage.getPaddingLeft());
                int right = (int) (displayWidthFactor * navbarImage.getPaddingRight());
                int top = (int) (displayHeightFactor * navbarImage.getPaddingTop());
                int bottom = (int) (displayHeightFactor * navbarImage.getPaddingBottom());
                params.setMargins(left, top, right, bottom);
                // Each position name maps to a vertical and horizontal gravity; an unknown name
                // leaves the gravity the params already have.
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

                imageView.setBackgroundColor(navbarImage.getBackgroundColor());
                // The file is decoded at the scaled size and fitted inside it without cropping.
                Picasso.get().load(new File(navbarImage.getImagePath())).resize(params.width, params.height).centerInside().into(imageView);

                //add click listener
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            // Each click passes that image's own target id, captured per loop
                            // pass, with the page's feature.
                            VFDataBindingUtil.onFeatureOrActionClicked(view, navbarImage.getTarget_id(), mFeature);
                    }
                });
            }
        }
    }

    @Override
    public String getScreenTitle() {
        return mFeature.getTitle();
    }

    @Override
    public String getAppTitle() {
        try {
            // Any failure while reading the app, including a missing app, yields an empty title.
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getFeatureName() {
        // A fixed name, the same for every instance of this screen.
        return "Magazine Page";
    }
}
