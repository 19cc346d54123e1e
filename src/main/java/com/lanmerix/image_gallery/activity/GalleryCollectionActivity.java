/*
 * Shows a collection of gallery items in a single fragment and opens GalleryActivity on the chosen
 * item. The config arrives through the intent and is passed on unchanged, together with the chosen
 * index. setupActivity styles the toolbar, which also applies the configured status bar and
 * orientation. It then colors the background and attaches the fragment, which calls back through
 * onElementSelected.
 */
package com.lanmerix.image_gallery.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.shared_base_activities.VFPageBaseActivity;
import com.lanmerix.codebase.R;
import com.lanmerix.common_tools.utils.CustomToolbar;
import com.lanmerix.image_gallery.config.GalleryConfig;
import com.lanmerix.image_gallery.config.VFGalleryFeature;
import com.lanmerix.image_gallery.fragment.GalleryCollectionFragment;
import com.lanmerix.image_gallery.model.GalleryDataSetItem;

public class GalleryCollectionActivity extends VFPageBaseActivity implements GalleryCollectionFragment.ElementClickListener {

    /**
     * Has the same value as GalleryActivity.CONFIG_OBJECT, so one extra name carries the config
     * through both screens.
     */
    public static final String CONFIG_OBJECT = "CONFIG_OBJECT";
    GalleryConfig config;

    protected ViewGroup galleryRootLinearLayout;
    protected CustomToolbar toolbar;

    private GalleryCollectionFragment galleryCollectionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_collection);
        // Read before setupActivity, which needs it. It must be a VFGalleryFeature, because
        // setupToolbar casts it.
        config = getIntent().getParcelableExtra(CONFIG_OBJECT);

        this.toolbar = findViewById(R.id.toolbar);
        this.galleryRootLinearLayout = findViewById(R.id.galleryRootLinearLayout);

        setupActivity();
    }

    protected void setupActivity() {
        // The toolbar comes first. It also applies the status bar and orientation, before the
        // background and fragment are set up.
        setupToolbar();
        galleryRootLinearLayout.setBackgroundColor(config.getViewBackgroundColor());
        setupFragments();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(config.getTitle());
        toolbar.setBackgroundColor(config.getMenuBackgroundColor());
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        // The custom view holds the centered title. DISPLAY_SHOW_CUSTOM turns off the built-in
        // title and the up arrow.
        View actionbarCustomView = getLayoutInflater().inflate(R.layout.abs_layout, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(actionbarCustomView, params);

        ((TextView) getSupportActionBar().getCustomView().findViewById(R.id.titleText)).setText(config.getTitle());

        //by default sets it to app style file
        toolbar.setTitleTextColor(VFAppStyle.getTextColor());
        toolbar.setItemColor(VFAppStyle.getTextColor());

        // "app_default" keeps the app-wide behavior. Both getters must return non-null, or equals
        // throws.
        if(!((VFGalleryFeature) config).getStatusBar().equals("app_default")) {
            VFAppStyleFeature.handleStatusbar(this, ((VFGalleryFeature) config).getStatusBar());
        }

        if(!((VFGalleryFeature) config).getScreenOrientation().equals("app_default")) {
            VFAppStyleFeature.handleOrientation(this, ((VFGalleryFeature) config).getScreenOrientation());
        }

        //pick black or white text depending on the perceived brightness of the menu background
        if (1 - (0.299 * Color.red(config.getMenuBackgroundColor()) + 0.587 * Color.green(config.getMenuBackgroundColor()) + 0.114 * Color.blue(config.getMenuBackgroundColor())) / 255 < 0.5) {
            //use black text
            toolbar.setTitleTextColor(Color.BLACK);
            ((TextView) getSupportActionBar().getCustomView().findViewById(R.id.titleText)).setTextColor(Color.BLACK);
            toolbar.setItemColor(Color.BLACK);
        } else {
            //use white text instead, (fallback)
            ((TextView) getSupportActionBar().getCustomView().findViewById(R.id.titleText)).setTextColor(Color.WHITE);
            toolbar.setItemColor(Color.WHITE);
        }
    }

    public boolean onOptionsItemSelected(final MenuItem item) {
        // The home item finishes the activity, and the superclass still handles the event.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupFragments() {
        FragmentManager fragmentManager = getFragmentManager();
        // Reuses a fragment the FragmentManager kept across recreation, and creates and adds one
        // only when none exists.
        galleryCollectionFragment = (GalleryCollectionFragment) fragmentManager.findFragmentByTag("GALLERY_COLLECTION_FRAGMENT");
        if (galleryCollectionFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            galleryCollectionFragment = GalleryCollectionFragment.newInstance(config);
            transaction.add(R.id.galleryCollectionContainer, galleryCollectionFragment, "GALLERY_COLLECTION_FRAGMENT");
            transaction.commit();
        }
        // Set every time, so a reused fragment reports to this activity instance.
        galleryCollectionFragment.setOnClickListener(this);
    }

    //go back
    public void didPressBackButton(View button) {
        // Closes this screen and returns to the previous one in the task.
        this.finish();
    }

    @Override
    public void onElementSelected(GalleryDataSetItem item, int index) {
        // Passes the same config and the chosen index. GalleryActivity starts on that index unless
        // it restores a saved one.
        startActivity(new Intent(this, GalleryActivity.class)
                .putExtra(GalleryActivity.CONFIG_OBJECT, this.config)
                .putExtra(GalleryActivity.INITIAL_ITEM, index));
    }
}
