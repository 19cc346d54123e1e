/*
 * Shows a full-screen progress screen while the manifest items that a requested feature lacks are
 * downloaded through the bound download service, and then opens that feature. onCreate reads the
 * tokens from the intent, wires the buttons and binds the service. Once bound, startDownload
 * checks connectivity and Wi-Fi, and getMissingItems hands the missing items to the downloader.
 * Listener callbacks from the service switch the progress bar, text and buttons between
 * downloading, failed and postprocessing states. The static on-demand flag on VFDownloadService is
 * set while a download runs and cleared on success, on error and when no download can start.
 */
package com.lanmerix.atlasclient.cms;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.downloader.VFDownloadServiceConnectionManager;
import com.lanmerix.atlasclient.downloader.VFEasyAtlasDownloader;
import com.lanmerix.atlasclient.model.VFError;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.atlasclient.utils.VFUpdaterUtils;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityOndemandDownloadBinding;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles on-demand feature downloads with Activity UI and Download Service interaction
 *
 */
public class VFCMSOnDemandDownloadActivity extends AppCompatActivity {

    private ActivityOndemandDownloadBinding binding;
    private VFDownloadServiceConnectionManager connectionManager = null;
    /**
     * Filled by getMissingItems and written to Realm in onDownloadSuccess, so it must still hold
     * the downloaded items when the success callback arrives.
     */
    List<VFManifestItem> missingItems = new ArrayList<>();
    /**
     * All three tokens come from intent extras and are null if the extra is missing;
     * previousFeatureToken being null selects the shorter loadFeature overload after success.
     */
    private String featureToken;
    private String previousFeatureToken;
    private String appToken;
    // holds the last error so we can show the detail of the last error if the user presses "error details"
    private VFError lastError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appToken = getIntent().getStringExtra("AppToken");
        featureToken = getIntent().getStringExtra("FeatureToken");
        previousFeatureToken = getIntent().getStringExtra("PreviousFeatureToken");

        // setStatusBarColor exists only from Lollipop on, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#9f000000"));
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ondemand_download);
        binding.iconImageView.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_launcher));

        //Tint the progress bar black
        Drawable progressDrawable = DrawableCompat.wrap(binding.progressView.getProgressDrawable());
        // Each drawable is wrapped so it can be tinted, then the wrapper is set back on the
        // progress view.
        DrawableCompat.setTint(progressDrawable, ContextCompat.getColor(this, android.R.color.black));
        binding.progressView.setProgressDrawable(progressDrawable);
        // The indeterminate drawable gets the same tint because the bar switches to indeterminate
        // mode at start, after a cancel tap and during postprocessing.
        Drawable indeterminateDrawable = DrawableCompat.wrap(binding.progressView.getIndeterminateDrawable());
        DrawableCompat.setTint(indeterminateDrawable, ContextCompat.getColor(this, android.R.color.black));
        binding.progressView.setIndeterminateDrawable(indeterminateDrawable);

        // Initial state is "downloading": only cancel is visible. A failure shows restart and
        // possibly error details, and having no connection shows restart only.
        binding.cancelDownloadButton.setVisibility(View.VISIBLE);
        binding.showErrorButton.setVisibility(View.GONE);
        binding.restartDownloadButton.setVisibility(View.GONE);
        binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadContentView.getContext(), "card_view_download_item_loading", R.string.cms_update_dialog_start_loading));
        binding.cancelDownloadButton.setOnClickListener(view -> {
            // The button is disabled so repeated taps cannot cancel twice; the activity finishes
            // at once, without waiting for the service to report the cancellation.
            binding.progressView.setIndeterminate(true);
            binding.cancelDownloadButton.setEnabled(false);
            // Cancels every running download, not only the one this screen started.
            VFEasyAtlasDownloader.cancelAllRunningDownloads(VFCMSOnDemandDownloadActivity.this);
            finish();

        });
        binding.showErrorButton.setOnClickListener(view -> {
            String alertTitle = VFStringUtil.getString(view.getContext(), "card_view_download_item_check_error_button", R.string.cms_update_dialog_show_error_button_text);

            // Build type is compared in lower case, so "Debug" and "DEBUG" also count. Debug
            // builds show description, debug text and tip; other builds show only the description;
            // with no stored error the generic message stays.
            boolean isDebug = VFApi.getBuildType(VFCMSOnDemandDownloadActivity.this).toLowerCase().equals("debug");
            String errorMessage = "An unknown error occurred.";
            if (isDebug && lastError != null) {
                errorMessage = lastError.getDescription();
                errorMessage = errorMessage.concat("\n\nDebug: " + lastError.getDescriptionDebug());
                errorMessage = errorMessage.concat("\n\nTip: " + lastError.getTip());
            } else if (!isDebug && lastError != null)
                errorMessage = lastError.getDescription();

            //If no internet connection, show 'we couldn't find ..'
            if (!VFUpdaterUtils.isOnline(VFCMSOnDemandDownloadActivity.this)) {
                // This replaces the screen's status text, not the dialog message.
                binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_not_found_no_internet_connection_alert_message", R.string.device_no_internet_connection));
            }

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(VFCMSOnDemandDownloadActivity.this);
            alertDialog.setTitle(alertTitle)
                    .setMessage(errorMessage)
                    .setCancelable(true)
                    .setNegativeButton("Ok", null);
            alertDialog.show();
        });
        // Returns to the loading state and repeats the checks in startDownload; the cancel button
        // is made visible again only when onDownloadStarted fires.
        binding.restartDownloadButton.setOnClickListener(view -> {
            binding.showErrorButton.setVisibility(View.GONE);
            binding.restartDownloadButton.setVisibility(View.GONE);

            binding.progressView.setIndeterminate(true);
            binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_loading", R.string.cms_update_dialog_start_loading));
            startDownload();
        });
        // The manager receives two callback sets: the connection callbacks below and the download
        // listener that drives the UI.
        connectionManager = new VFDownloadServiceConnectionManager(this, new VFDownloadServiceConnectionManager.ServiceConnectionCallbacks() {
            @Override
            public void onBind() {
                // start the download, if not already running
                if (!connectionManager.getService().isDownloadRunning()) {
                    // If the bound service is already downloading, no second download is started.
                    VFDownloadService.setDownloadOnDemand(true);
                    startDownload();
                }
            }

            @Override
            public void onUnBind() {
            }
        }, new VFDownloadService.DownloadListener() {
            @Override
            public void onDownloadStarted() {
                // The restart button calls startDownload without setting the flag, so it is set
                // here as well.
                VFDownloadService.setDownloadOnDemand(true);
                // The view work is posted with runOnUiThread because the listener methods update
                // views and may be called from a thread other than the UI thread.
                runOnUiThread(() -> {
                    binding.cancelDownloadButton.setVisibility(View.VISIBLE);
                    binding.showErrorButton.setVisibility(View.GONE);
                    binding.restartDownloadButton.setVisibility(View.GONE);
                    //Point the service's notification intent at this activity
                    final Intent pendingIntent = new Intent(connectionManager.getService(), VFCMSOnDemandDownloadActivity.class);
                    pendingIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    pendingIntent.putExtra("EXTRA_IS_ONDEMAND", true);
                    connectionManager.getService().overridePendingIntent(pendingIntent);
                });
            }

            @Override
            public void onProgressChanged(int progress, int max) {
                runOnUiThread(() -> {
                    // A progress value at or past max is treated as the end of the download. For
                    // example, 100 of 100 switches to indeterminate mode with the installing text,
                    // while 40 of 100 sets the bar to 40 and shows "40 / 100 %".
                    if (progress >= max) {
                        binding.progressView.setIndeterminate(true);
                        binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "activity_atlas_starting_installing", R.string.cms_update_dialog_postprocessing));
                    } else {
                        binding.progressView.setIndeterminate(false);
                        binding.progressView.setMax(max);
                        // The animated setProgress overload exists only from API 24 on.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            binding.progressView.setProgress(progress, true);
                        } else {
                            binding.progressView.setProgress(progress);
                        }
                        binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_downloading", R.string.cms_update_dialog_downloading) + "\n" + progress + " / " + max + " %");
                    }
                });
            }

            @Override
            public void onDownloadSuccess() {
                // The missing items are saved through a separate Realm instance that is opened and
                // closed right here, before any UI update.
                Realm realm = DBHelper.openRealmInstance(VFStaticSetupHelper.applicationContext);
                DBHelper.itemsToRealm(missingItems, realm);
                realm.close();
                VFDownloadService.setDownloadOnDemand(false);
                // Posting to the root view runs the view changes on the UI thread's message queue.
                binding.getRoot().post(() -> {
                    binding.progressView.setMax(100);
                    binding.progressView.setProgress(100);
                    binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "activity_atlas_starting_installing", R.string.cms_update_dialog_postprocessing));
                });
                connectionManager.getService().removeNotification();

                // Loads the feature 15 ms later through a Handler created on the calling thread,
                // then closes this screen.
                new Handler().postDelayed(() -> {
                    // load the target feature after download (with the previous feature, if any)
                    if (previousFeatureToken != null) {
                        VFFeatureLoader.getSharedInstance().loadFeature(appToken, featureToken, previousFeatureToken, VFCMSOnDemandDownloadActivity.this);
                    } else {
                        VFFeatureLoader.getSharedInstance().loadFeature(appToken, featureToken, VFCMSOnDemandDownloadActivity.this);
                    }
                    VFCMSOnDemandDownloadActivity.this.finish();
                }, 15);
            }

            @Override
            public void onDownloadError(VFError mContentDownloadError) {
                // The flag is cleared right away; the UI changes below are posted to the UI
                // thread.
                VFDownloadService.setDownloadOnDemand(false);
                binding.getRoot().post(() -> {
                    // Stored for the error-details dialog built by showErrorButton.
                    lastError = mContentDownloadError;
                    // A cancellation is recognised only by the exact description "Download
                    // Cancelled". It gets the user-cancelled text and no details button, while any
                    // other error gets the failure text and the details button.
                    if (mContentDownloadError.getDescription().equals("Download Cancelled")) {
                        binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_user_cancelled", R.string.cms_update_dialog_cancelled));
                    } else {
                        binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_error_alert_title", R.string.cms_update_dialog_failure));
                    }
                    binding.cancelDownloadButton.setVisibility(View.GONE);
                    binding.restartDownloadButton.setVisibility(View.VISIBLE);
                    if (mContentDownloadError.getDescription().equals("Download Cancelled")) {
                        binding.showErrorButton.setVisibility(View.GONE);
                    } else {
                        binding.showErrorButton.setVisibility(View.VISIBLE);
                    }
                    binding.progressView.setIndeterminate(false);
                    binding.progressView.setProgress(0);
                    // The notification is removed for both cancellations and failures.
                    connectionManager.getService().removeNotification();
                });
            }

            @Override
            public void onDownloadQueueChanged() {
            }
        });
        // Binding starts only after connectionManager is assigned, so onBind can call
        // connectionManager.getService().
        connectionManager.bindService();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The manager is given the start and stop lifecycle events.
        connectionManager.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        connectionManager.onStop();
    }

    /**
     * Without Back, the screen closes only through the cancel button, a finished download or an
     * empty missing-item list.
     */
    @Override
    public void onBackPressed() {
        // silently disallow the back button
    }

    private void startDownload() {
        // Runs on the UI thread because it changes views and may show a dialog, and it is called
        // from onBind as well as from the restart button.
        runOnUiThread(() -> {
            // run the connectivity checks before downloading
            if (!VFUpdaterUtils.isOnline(VFCMSOnDemandDownloadActivity.this)) {
                VFDownloadService.setDownloadOnDemand(false);
                binding.cancelDownloadButton.setVisibility(View.GONE);
                binding.restartDownloadButton.setVisibility(View.VISIBLE);
                binding.showErrorButton.setVisibility(View.GONE);
                binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "card_view_download_item_not_found_no_internet_connection_alert_message", R.string.device_no_internet_connection));
                return;
            }

            // check for wifi only
            if (!VFUpdaterUtils.hasWifi(VFCMSOnDemandDownloadActivity.this)) {
                // no wifi, ask the user if they want to download on mobile
                AlertDialog alertDialog = new AlertDialog.Builder(VFCMSOnDemandDownloadActivity.this)
                        .setMessage(VFStringUtil.getString(VFCMSOnDemandDownloadActivity.this, "card_view_download_item_no_wifi", R.string.device_no_wifi))
                        .setNegativeButton(VFStringUtil.getString(VFCMSOnDemandDownloadActivity.this, "card_view_download_item_no_wifi_no", R.string.dialog_button_no), (dialog, which) -> {
                            dialog.dismiss();
                            VFDownloadService.setDownloadOnDemand(false);
                            binding.downloadTextView.setText(VFStringUtil.getString(binding.downloadTextView.getContext(), "activity_atlas_starting_cannot_setup", R.string.no_download_possible));
                            binding.restartDownloadButton.setVisibility(View.VISIBLE);
                            binding.showErrorButton.setVisibility(View.GONE);
                            binding.cancelDownloadButton.setVisibility(View.GONE);
                        })
                        .setPositiveButton(VFStringUtil.getString(VFCMSOnDemandDownloadActivity.this, "card_view_download_item_no_wifi_yes", R.string.dialog_button_yes), (dialog, which) -> {
                            dialog.dismiss();
                            getMissingItems();
                        })
                        .setCancelable(false)
                        .create();

                alertDialog.show();
            } else {
                // wifi enabled - download
                getMissingItems();
            }

        });
    }

    // retrieve missing manifest items for the requested feature / section
    private void getMissingItems() {
        // Replaces the field with the items the requested feature lacks; the result may be null,
        // which the check below treats like an empty list.
        missingItems = VFEasyAtlas.getMissingManifestItemsForFeature(this, appToken, VFFeatureInfoQuery.getFeatureInfo(appToken, featureToken));

        // download the missing manifest items for the requested feature / section
        if (missingItems != null && !missingItems.isEmpty()) {
            // Whole-table queries: all feature and folder items go to the downloader, not only
            // those of this feature.
            List<VFFeatureItem> rawFeatureItems = VFItemQuery.getItems(VFFeatureItem.class);
            List<VFFolderItem> rawFolderItems = VFItemQuery.getItems(VFFolderItem.class);

            // create local copies of the database query results
            ArrayList<VFManifestItem> missingItemsCopy = new ArrayList(missingItems);
            // A null query result becomes an empty list, so the downloader never receives null
            // here.
            ArrayList<VFFeatureItem> fullFeatureList = new ArrayList<>();
            if (rawFeatureItems != null)
                fullFeatureList = new ArrayList(rawFeatureItems);

            ArrayList<VFFolderItem> fullFolderList = new ArrayList<>();
            if (rawFolderItems != null)
                fullFolderList = new ArrayList(rawFolderItems);

            // Module items are passed as null, and the queue progress comes back through the
            // listener registered in onCreate.
            VFEasyAtlasDownloader.updateAppExperience(
                    this,
                    VFAppQuery.getApp(appToken),       // VFApp
                    missingItemsCopy,                  // Manifest Items
                    fullFeatureList,                  // Feature Items
                    fullFolderList,                  // Folder Items
                    null,                  // ModuleItems
                    false
            );

        } else {
            // Nothing is missing: the flag is cleared and the screen closes without calling
            // loadFeature.
            VFDownloadService.setDownloadOnDemand(false);
            finish();
        }
    }
}
