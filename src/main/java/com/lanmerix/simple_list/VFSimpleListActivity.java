/*
 * Shows a configurable list page for a VFSimpleListFeature that arrives parcelled in the launching
 * intent. onCreate styles the status bar, toolbar and orientation from the feature's fields, then
 * setupContent fills the RecyclerView with one card per content group through
 * VFSimpleListContentGroupAdapter. Tablets lay the cards out in a three-column grid and phones in
 * a single column. Each time the page starts, a welcome dialog is posted to appear half a second
 * later.
 */
package com.lanmerix.simple_list;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.squareup.picasso.Picasso;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.shared_base_activities.VFPageBaseActivity;
import com.lanmerix.atlasclient.utils.VFColorUtil;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFWelcomePageManager;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivitySimpleListBinding;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;

import java.io.File;

public class VFSimpleListActivity extends VFPageBaseActivity implements VFIAnalyticsScreen {
    /**
     * Holds this activity so the anonymous Runnable in onStart can pass it on; inside the
     * Runnable, a bare this would be the Runnable itself.
     */
    public Activity activity = this;

    protected VFSimpleListFeature feature;
    protected ActionBarDrawerToggle toggle;

    protected ActivitySimpleListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // VFSimpleListFeature.startFeature writes this extra. Every later step dereferences
        // feature, so launching without it fails at the orientation check.
        feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_simple_list);
        binding.setFeature(feature);

        VFAppStyleFeature.handleStatusbar(this, "force_visible_light");

        // Tablets and phones read separate orientation settings, and either one is applied only
        // when it differs from "app_default".
        if (VFDeviceUtil.isTablet()){
            if (!feature.getScreenOrientationTablet().equals("app_default")){
                VFAppStyleFeature.handleOrientation(this, feature.getScreenOrientationTablet());
            }
        }else{
            if (!feature.getScreenOrientation().equals("app_default")){
                VFAppStyleFeature.handleOrientation(this, feature.getScreenOrientation());
            }
        }

        // On a dark header, each icon already in the toolbar menu is tinted white so it stays
        // visible.
        if (VFColorUtil.isColorDark(feature.getHeaderColor())) {
            Menu menu = binding.toolbar.getMenu();
            for(int i = 0; i < menu.size(); i++) {
                Drawable icon = menu.getItem(i).getIcon();
                icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }
        }

        // On API 21 and up, the status bar colour set below only shows once the translucent flag
        // is cleared and the window is told to draw system bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(VFAppStyle.getForegroundColor());
            //set icons to be visible on light background
            this.getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        if (feature.isLargeHeader()){
            LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) binding.toolbar.getLayoutParams();
            // Converts 72 dp to pixels with the screen density and truncates. For example, at
            // density 2.0 this gives 144 px, and at density 1.5 it gives 108.
            int dpToPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics());
            params.height = dpToPx;
            binding.toolbar.setLayoutParams(params);
        }
        setSupportActionBar(binding.toolbar);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);


        // With a logo, the text title is blanked and the logo layout is inflated into the toolbar.
        // Because the toolbar is passed as root, inflate returns the toolbar itself, so
        // findViewById searches the toolbar, which now holds the logo view.
        if (feature.getLogoImagePath() != null && !feature.getLogoImagePath().equals("")){
            binding.toolbar.setTitle("");
            binding.toolbar.setTitleTextColor(Color.TRANSPARENT);

            LayoutInflater inflater = getLayoutInflater();
            View toolbarView = inflater.inflate(R.layout.custom_toolbar_prof, binding.toolbar);
            ImageView profImageView = toolbarView.findViewById(R.id.logoImageView);
            Picasso.get().load(new File(feature.getLogoImagePath())).into(profImageView);
        }else {
            // Without a logo, the title is forced white only for dark headers; otherwise it keeps
            // the toolbar's default colour.
            if (VFColorUtil.isColorDark(feature.getHeaderColor())) {
                binding.toolbar.setTitleTextColor(Color.WHITE);
            }
        }

        // Each content group card takes one grid cell, so on a tablet seven groups fill three rows
        // (3, 3, 1).
        if (VFDeviceUtil.isTablet()){
            binding.groupRecyclerView.setLayoutManager(new GridLayoutManager(this,3,LinearLayoutManager.VERTICAL,false));
        }else{
            binding.groupRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        }

        binding.noItemAvailableTextView.setVisibility(View.VISIBLE);
        binding.noItemAvailableTextView.setTextColor(VFAppStyle.getTextColor());

        binding.simpleListRoot.setBackgroundColor(feature.getBackgroundColor());

        // Runs after the layout manager is set.
        setupContent();
    }


    private void setupContent() {
        // The activity is passed in so that tapped entries can start their linked features from
        // it.
        VFSimpleListContentGroupAdapter adapter = new VFSimpleListContentGroupAdapter(feature.getContentGroups(),this);
        binding.groupRecyclerView.setAdapter(adapter);
    }


    @Override
    public void onStart() {
        super.onStart();
        // A no-argument Handler binds to the calling thread's looper, which is the main thread
        // here, so the dialog is built on the UI thread. Because this runs on every onStart, the
        // dialog is scheduled again whenever the page becomes visible.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                VFWelcomePageManager welcomeMgr = new VFWelcomePageManager(activity,feature,binding.getRoot());
                welcomeMgr.startWelcomeDialog();
            }
        }, 500);
    }

    protected interface Function<T> {
        void execute(T o);
    }

    @Override
    public String getScreenTitle() {
        return null;
    }

    @Override
    public String getFeatureName() {
        return null;
    }

    @Override
    public Object getFeature() {
        return null;
    }

    @Override
    public String getAppTitle() {
        return null;
    }
}
