/*
 * Shows one gallery item at a time, with a pager fragment, a thumbnail strip, a description area
 * and a page label. The config and the starting index come from the intent. currentIndex is the
 * state these parts share. The pager's pageChanged callback and the thumbnail strip's
 * onElementClicked callback keep it in sync, and each change refreshes the description, the label
 * and the thumbnail selection. Views must be bound in onCreate before setupActivity runs. A
 * configuration change reruns every setup step except the toolbar.
 */
package com.lanmerix.image_gallery.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.shared_base_activities.VFPageBaseActivity;
import com.lanmerix.codebase.R;
import com.lanmerix.common_tools.utils.CustomToolbar;
import com.lanmerix.image_gallery.config.GalleryConfig;
import com.lanmerix.image_gallery.config.VFGalleryFeature;
import com.lanmerix.image_gallery.fragment.GalleryFragment;
import com.lanmerix.image_gallery.fragment.GalleryThumbnailsFragment;
import com.lanmerix.image_gallery.model.GalleryDataSetItem;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;

import icepick.Icepick;

import java.util.List;

/**
 * This activity handles the actual displaying of a gallery. Enables configuration for background,
 * text and similar. Can also dismiss views like description and thumbnail list based on configuration.
 * Orientation and status bar color are locked if the config says so.
 * FragmentManager is used to keep gallery and thumbnail fragments instead of storing them as
 * activity members in case the activity restarts.
 */
public class GalleryActivity extends VFPageBaseActivity implements GalleryFragment.BaseGalleryFragmentCallback, GalleryThumbnailsFragment.ElementClickListener, VFIAnalyticsScreen {
    /**
     * Intent extra keys. The caller supplies the config under CONFIG_OBJECT and a zero-based start
     * index under INITIAL_ITEM. CURRENT_ITEM is used only in the saved-state bundle.
     */
    public static final String CONFIG_OBJECT = "CONFIG_OBJECT";
    public static final String INITIAL_ITEM = "INITIAL_ITEM";
    private static final String CURRENT_ITEM = "CURRENT_ITEM";
    /**
     * Zero-based position in config.getDataSet().getItems(). setupDescription and
     * updatePageIndicator index the list with it, so it must stay within the list's range.
     */
    private int currentIndex = 0;
    private GalleryFragment galleryFragment;
    private GalleryThumbnailsFragment thumbnailsFragment;

    protected ViewGroup galleryRootLinearLayout;
    protected CustomToolbar toolbar;

    protected TextView galleryDescriptionTitle;
    protected TextView galleryDescriptionText;
    protected ViewGroup galleryDescriptionContainer;
    protected ViewGroup thumbContainer;

    protected FrameLayout pageLabelContainer;
    protected TextView pageLabelTextView;

    GalleryConfig config;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
        // The config must be present and be a VFGalleryFeature, because onCreate casts it to read
        // the status bar and orientation settings.
        config = getIntent().getParcelableExtra(CONFIG_OBJECT);
        currentIndex = getIntent().getIntExtra(INITIAL_ITEM, 0);
        // -1 marks "nothing saved". A saved index replaces the intent's start index, so a
        // recreated activity returns to the page the user was on. For example, if the intent gives
        // 0 and 3 was saved, the index becomes 3.
        if (savedInstanceState != null && savedInstanceState.getInt(CURRENT_ITEM, -1) != -1) {
            currentIndex = savedInstanceState.getInt(CURRENT_ITEM, -1);
        }
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_gallery);

        this.toolbar = findViewById(R.id.toolbar);
        this.galleryRootLinearLayout = findViewById(R.id.galleryRootLinearLayout);

        this.galleryDescriptionTitle = findViewById(R.id.galleryDescriptionTitle);
        this.galleryDescriptionText = findViewById(R.id.galleryDescriptionText);
        this.galleryDescriptionContainer = findViewById(R.id.galleryDescriptionContainer);
        this.thumbContainer = findViewById(R.id.thumbContainer);
        this.pageLabelContainer = findViewById(R.id.pageLabelContainer);
        this.pageLabelTextView = findViewById(R.id.pageLabelTextView);

        // "app_default" keeps the app-wide setting, and any other value is passed on. Both getters
        // must return non-null, or equals throws.
        if(!((VFGalleryFeature) config).getStatusBar().equals("app_default")) {
            VFAppStyleFeature.handleStatusbar(this, ((VFGalleryFeature) config).getStatusBar());
        }

        if(!((VFGalleryFeature) config).getScreenOrientation().equals("app_default")) {
            VFAppStyleFeature.handleOrientation(this, ((VFGalleryFeature) config).getScreenOrientation());
        }

        // Runs only after all view fields are bound, because every setup step writes to them.
        setupActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
        outState.putInt(CURRENT_ITEM, currentIndex);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupBackgroundView();
        setupLandscapeVisibility();
        setupDescription();
        setupGalleryFragments();
        setupPageLabelContainer();
        updatePageIndicator();
        if (thumbnailsFragment != null) {
            thumbnailsFragment.setCurrentPage(currentIndex);
            thumbnailsFragment.setCurrentPage(currentIndex);
        }
    }

    /**
     * setupDescription, setupGalleryFragments and setupPageLabelContainer set the same containers
     * again from the data and config, and keep the hiding set up by setupLandscapeVisibility.
     */
    protected void setupActivity() {
        setupBackgroundView();
        setupLandscapeVisibility();
        setupDescription();
        setupGalleryFragments();
        // The toolbar is set up only here, not on configuration changes.
        setupToolbar();
        setupPageLabelContainer();
        updatePageIndicator();
        if (thumbnailsFragment != null) {
            thumbnailsFragment.setCurrentPage(currentIndex);
            thumbnailsFragment.setCurrentPage(currentIndex);
        }
    }

    /**
     * Reads resource booleans, which can take different values per configuration. These only set a
     * baseline: hideDescriptionIfThereIsNone, setupGalleryFragments and setupPageLabelContainer
     * then combine the same flags with the data and config.
     */
    private void setupLandscapeVisibility() {
        //hide these views when you are in landscape mode if this option is selected
        if (getResources().getBoolean(R.bool.gallery_desc_hidden)) {
            galleryDescriptionContainer.setVisibility(View.GONE);
        } else {
            galleryDescriptionContainer.setVisibility(View.VISIBLE);
        }

        if (getResources().getBoolean(R.bool.gallery_thumb_hidden)) {
            thumbContainer.setVisibility(View.GONE);
        } else {
            thumbContainer.setVisibility(View.VISIBLE);
        }

        if (getResources().getBoolean(R.bool.gallery_page_indicator_hidden)) {
            pageLabelContainer.setVisibility(View.GONE);
        } else {
            pageLabelContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setupPageLabelContainer() {
        // Setup page label
        pageLabelTextView.setBackgroundColor(config.getTextColor());
        pageLabelTextView.setTextColor(config.getViewBackgroundColor());

        // Hide if set in config
        if (config.isPageIndicatorShown() && !getResources().getBoolean(R.bool.gallery_page_indicator_hidden)) {
            pageLabelContainer.setVisibility(View.VISIBLE);
        } else {
            pageLabelContainer.setVisibility(View.GONE);
        }
        updatePageIndicator();
    }

    private void setupDescription() {
        // Visibility is decided across all items first, then the title and text are filled from
        // the current item. get throws if currentIndex is outside the list.
        hideDescriptionIfThereIsNone(config.getDataSet().getItems());
        GalleryDataSetItem item = config.getDataSet().getItems().get(currentIndex);
        galleryDescriptionTitle.setText(item.getName());
        galleryDescriptionText.setText(item.getDescription());
    }

    private void setupBackgroundView() {
        galleryRootLinearLayout.setBackgroundColor(config.getViewBackgroundColor());
        galleryDescriptionText.setTextColor(config.getTextColor());
        galleryDescriptionTitle.setTextColor(config.getTextColor());
    }

    private void setupToolbar() {
        // DISPLAY_SHOW_CUSTOM replaces the earlier display options, so the title appears only in
        // the inflated, centered custom view, and the up arrow stays off.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(config.getTitle());
        toolbar.setBackgroundColor(config.getMenuBackgroundColor());
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        View actionbarCustomView = getLayoutInflater().inflate(R.layout.abs_layout, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(actionbarCustomView, params);

        ((TextView) getSupportActionBar().getCustomView().findViewById(R.id.titleText)).setText(config.getTitle());

        //by default sets it to app style file
        toolbar.setTitleTextColor(VFAppStyle.getTextColor());
        toolbar.setItemColor(VFAppStyle.getTextColor());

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
        // The home item closes the activity. The superclass still receives the event afterwards.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupGalleryFragments() {
        FragmentManager fragmentManager = getFragmentManager();
        // Looked up by tag so fragments kept by the FragmentManager across recreation are reused.
        // Both are created only when the gallery fragment is missing and are added in one
        // transaction, so if the gallery fragment exists, the thumbnails fragment is expected to
        // exist too.
        galleryFragment = (GalleryFragment) fragmentManager.findFragmentByTag("GALLERY_FRAGMENT");
        thumbnailsFragment = (GalleryThumbnailsFragment) fragmentManager.findFragmentByTag("THUMB_FRAGMENT");
        if (galleryFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            galleryFragment = GalleryFragment.newInstance(config, currentIndex);
            transaction.add(R.id.gallery_pager_container, galleryFragment, "GALLERY_FRAGMENT");

            thumbnailsFragment = GalleryThumbnailsFragment.newInstance(config, currentIndex);
            transaction.add(R.id.thumbContainer, thumbnailsFragment, "THUMB_FRAGMENT");

            transaction.commit();
        }

        // Set on every call, because reused fragments would otherwise still point at the previous
        // activity instance.
        galleryFragment.setCallback(this);
        thumbnailsFragment.setCallback(this);


        //hide thumbnailsView if config says so
        if (config.isThumbnailsViewShown() && !getResources().getBoolean(R.bool.gallery_thumb_hidden)) {
            thumbContainer.setVisibility(View.VISIBLE);
        } else {
            thumbContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the description container if no element has a name or description,
     * otherwise hides just the title or text that no element uses.
     *
     * @param data the gallery items
     */
    private void hideDescriptionIfThereIsNone(List<GalleryDataSetItem> data) {
        boolean hasName = false;
        boolean hasDescription = false;

        // One non-empty value on any item is enough to keep that field. For an empty list both
        // flags stay false and the whole container is hidden. For example, items that all have
        // names but only null descriptions show the container with the text hidden.
        for (GalleryDataSetItem di : data) {
            if (di.getName() != null && !di.getName().isEmpty()) {
                hasName = true;
            }
            if (di.getDescription() != null && !di.getDescription().isEmpty()) {
                hasDescription = true;
            }
        }

        // The resource flag hides the container even when the data has names or descriptions.
        if ((!hasDescription && !hasName) || getResources().getBoolean(R.bool.gallery_desc_hidden)) {
            galleryDescriptionContainer.setVisibility(View.GONE);
        } else {
            galleryDescriptionContainer.setVisibility(View.VISIBLE);

            if (!hasDescription) {
                //hide just the text
                galleryDescriptionText.setVisibility(View.GONE);
            } else {
                galleryDescriptionText.setVisibility(View.VISIBLE);
            }

            if (!hasName) {
                //hide just the title
                galleryDescriptionTitle.setVisibility(View.GONE);
            } else {
                galleryDescriptionTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the label, since currentIndex may have changed while the activity was not in
        // the foreground.
        updatePageIndicator();


    }

    @Override
    public void pageChanged(GalleryDataSetItem item, int index) {
        galleryDescriptionTitle.setText(item.getName());
        galleryDescriptionText.setText(item.getDescription());
        currentIndex = index;
        updatePageIndicator();
        if (thumbnailsFragment != null) {
            thumbnailsFragment.setCurrentPage(index);
            thumbnailsFragment.setCurrentPage(index);
        }
    }

    @Override
    public void onElementClicked(GalleryDataSetItem item, int index) {
        if (galleryFragment != null) {
            galleryFragment.setCurrentPage(index);
            galleryFragment.setCurrentPage(index);
        }
    }

    /**
     * Shows a one-based position. Index 2 of 5 items displays "3 of 5". The null check lets this
     * run before the views are bound.
     */
    protected void updatePageIndicator() {
        if (pageLabelTextView != null) {
            pageLabelTextView.setText((currentIndex + 1) + " of " + config.getDataSet().getItems().size());
        }

    }

    @Override
    public Object getFeature() {
        // Returns the config only when it is a VFFeature, and null otherwise.
        if(config instanceof VFFeature) {
            return config;
        }
        return null;    }

    @Override
    public String getScreenTitle() {
        if(config instanceof VFFeature) {
            // Both branches return the config title.
            return config.getTitle();
        }
        return config.getTitle();
    }

    @Override
    public String getAppTitle() {
        // Any failure while looking up the app by its token yields an empty title instead of an
        // exception.
        try {
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch(Exception ex) {
            return "";
        }
    }


    @Override
    public String getFeatureName() {
        // A fixed name reported for analytics, the same for every gallery.
        return "Image Gallery";
    }
}
