/*
 * Screen listing the page links of one list-page feature, passed in as a Parcelable intent extra.
 * onCreate reads the feature, builds the adapter from it, binds the layout, applies orientation,
 * toolbar and status bar styling, chooses a three-column grid on tablets or a single column on
 * phones, sets the empty-state text and registers the download-finished receiver. Afterwards the
 * superclass drives updates through updateShareItems and updateAdapterData, and onStart schedules
 * the welcome dialog. The analytics getters report the feature, its title, the app title and a
 * fixed feature name.
 */
package com.lanmerix.listpagescreen.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.shared_base_activities.SmartViewListActivity;
import com.lanmerix.atlasclient.utils.VFColorUtil;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFWelcomePageManager;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityListPageScreenBinding;
import com.lanmerix.listpagescreen.adapter.ListPageItemAdapter;
import com.lanmerix.listpagescreen.feature.VFListPageScreenFeature;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;

import java.util.ArrayList;

public class VFListPageActivity extends SmartViewListActivity implements VFIAnalyticsScreen {

    protected interface Function<T> {
        void execute(T object);
    }

    /**
     * Intent extra key read in onCreate for the feature object.
     */
    public static final String CONFIG_EXTRA = "CONFIG_OBJECT_EXTRA";

    // Layout Binding
    private ActivityListPageScreenBinding binding;

    // RecyclerView Adapter
    private ListPageItemAdapter listPageItemAdapter;

    // Feature
    private VFListPageScreenFeature feature;

    /**
     * Held so the delayed Runnable in onStart can pass the activity to the welcome page manager.
     */
    Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get feature model object
        final Intent intent = getIntent();
        // Every later step dereferences feature, so starting the screen without this extra fails
        // in onCreate.
        feature = intent.getParcelableExtra(CONFIG_EXTRA);

        //setup adapter
        listPageItemAdapter = new ListPageItemAdapter(feature);
        listPageItemAdapter.notifyDataSetChanged();

        //load layout file of list page screen
        binding = DataBindingUtil.setContentView(this, R.layout.activity_list_page_screen);
        // Gives the layout's binding expressions access to the feature.
        binding.setFeature(feature);

        //handle status bar display
        VFAppStyleFeature.handleStatusbar(this,  "force_visible_light");

        // Handle the screen modes
        if(VFDeviceUtil.isTablet()) {
            // "app_default" keeps the app-wide orientation; tablets and phones read separate
            // settings, so each can lock differently.
            if(!feature.getScreenOrientationTablet().equals("app_default")) {
                VFAppStyleFeature.handleOrientation(this,feature.getScreenOrientationTablet());
            }
        } else {
            //Apply the configured phone orientation
            if(!feature.getScreenOrientation().equals("app_default")) {
                VFAppStyleFeature.handleOrientation(this,feature.getScreenOrientation());
            }
        }

        setSupportActionBar(binding.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The light status bar flag needs API 23; setSystemUiVisibility replaces all current flags
        // with this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)  {
            Window window = getWindow();
            // Opaque status bar in the primary color with dark icons.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // A white title is set only for dark header colors; on light headers the toolbar keeps its
        // default title and color.
        if (VFColorUtil.isColorDark(feature.getHeaderColor())) {
            binding.toolbar.setTitleTextColor(Color.WHITE);
            binding.toolbar.setTitle(feature.getTitle());
        }
        //prepare list view
        if (VFDeviceUtil.isTablet()) { //grid on tablet
            binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        } else {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        }
        binding.recyclerView.setAdapter(listPageItemAdapter);

        // Initial state: empty message shown only without page links, app bar hidden,
        // pull-to-refresh off.
        binding.noItemAvailableTextView.setVisibility(listPageItemAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        binding.noItemAvailableTextView.setTextColor(VFAppStyle.getTextColor());
        binding.appBarLayout.setVisibility(View.GONE);
        binding.swipeRefreshLayout.setEnabled(false);

        // The receiver gets the realm before registration, so it has it before the first broadcast
        // arrives.
        dlFinishedReceiver.setRealm(realm);
        registerReceiver(dlFinishedReceiver, new IntentFilter("com.lanmerix.download_finished"));
    }

    @Override
    protected void updateAdapterData(ArrayList<String> keysToFileDownloads) {
        // The adapter learns which downloads are in progress, then every row is redrawn.
        listPageItemAdapter.refreshCurrentDownloads(keysToFileDownloads);
        listPageItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A Handler created here posts to this thread's looper; the dialog manager runs 500 ms
        // later, and since this is in onStart it is scheduled again each time the screen becomes
        // visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                VFWelcomePageManager vfWelcomePageManager = new VFWelcomePageManager(activity, feature, binding.getRoot());
                vfWelcomePageManager.startWelcomeDialog();
            }
        }, 500);
    }

    @Override
    public void updateShareItems() {
        onShareItemsFinished();
    }

    void onShareItemsFinished() {
        // The rows are the page links, so the empty message follows them, not the share items.
        if (listPageItemAdapter.getItemCount() == 0) {
            binding.noItemAvailableTextView.setVisibility(View.VISIBLE);
        } else {
            binding.noItemAvailableTextView.setVisibility(View.GONE);
        }
        // Shows the new share items, then stops any refresh spinner.
        listPageItemAdapter.updateItemList(shareItems);
        binding.swipeRefreshLayout.setRefreshing(false);

        //update finished receiver with items that are currently shown
        dlFinishedReceiver.setShareItemList(shareItems);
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
        // Any failure in the app lookup yields an empty title rather than an exception.
        try {
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getFeatureName() {
        return "Page List";
    }

}
