/*
 * Runs a preview dialog for a shared item: it inflates a data-bound layout, fills in hashtags and
 * size, and wires up a button whose action depends on the item's state. Progress and results of
 * downloads come back through a listener held by the download service connection manager. That
 * listener updates whichever dialog the current* fields point to, so those fields are the state
 * shared between showPreviewDialog and the callbacks. viewApp opens an item and records
 * first-launch and version-change analytics in per-item preferences. downloadApp and updateApp
 * start the content update and bind the service once a package download begins.
 */
package com.lanmerix.atlasclient.cms;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.google.common.collect.ImmutableMap;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.downloader.VFDownloadServiceConnectionManager;
import com.lanmerix.atlasclient.downloader.VFEasyAtlasDownloader;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.VFError;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFHumanReadableFilesizeConverter;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.DialogItemPreviewProfBinding;
import com.lanmerix.logging_analytics.KeenIOHelper;
import com.lanmerix.professional_screen.activity.VFProfessionalScreenActivity;

import io.realm.Realm;

import java.util.List;

/**
 * Holds at most one shown dialog at a time. Opening another card replaces the current* fields, so
 * the callbacks compare titles or tokens before changing views that may now belong to a different
 * item.
 */
public class VFShareCardViewModel {

    /**
     * currentDialog, currentDialogBinding and currentShareItem are assigned together just before
     * the dialog is shown. The early return for a downloaded collection skips that assignment, so
     * these fields can still refer to an earlier dialog.
     */
    protected AlertDialog currentDialog;
    protected DialogItemPreviewProfBinding currentDialogBinding;
    /**
     * False while a download for the shown dialog is in progress. It becomes false when a download
     * starts or a running one is detected, and true again in the success and error callbacks. The
     * cancel and dismiss listeners only clear previewDialog while it is true.
     */
    protected boolean previewDialogIsDone = true;
    /**
     * Made cancelable again by the success and error callbacks. It is set to null by the cancel
     * and dismiss listeners only when no download is running.
     */
    protected AlertDialog previewDialog = null;
    protected ShareItem currentShareItem = null;
    /**
     * Used by the listener for string lookups and toasts. It is updated by both showPreviewDialog
     * and viewApp, so callbacks use the activity of the most recent call.
     */
    protected Activity callingActivity = null;
    /**
     * Default tint, replaced in the constructor with the app style's tint. It colours the hashtags
     * and the action buttons, and the success and error callbacks restore it on the main button.
     */
    protected int tintColor = Color.parseColor("#0E9AEF");

    /**
     * Built during field initialisation with the application context. Its bind and unbind
     * callbacks do nothing. Only the download listener reacts, and downloadApp also calls that
     * listener's onDownloadSuccess directly.
     */
    protected VFDownloadServiceConnectionManager dlServiceConnectionMan = new VFDownloadServiceConnectionManager(
            VFStaticSetupHelper.applicationContext,
            new VFDownloadServiceConnectionManager.ServiceConnectionCallbacks() {
                @Override
                public void onBind() {

                }

                @Override
                public void onUnBind() {

                }
            },
            new VFDownloadService.DownloadListener() {
                @Override
                public void onDownloadStarted() {

                }

                @Override
                public void onProgressChanged(final int progress, int total) {
                    try {
                        if (currentDialogBinding != null && currentDialogBinding.progressView != null) {
                            currentDialogBinding.progressView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (currentShareItem != null) {
                                        try {
                                            // Compares the service's current download token with
                                            // the shown item's token. For example, shown "A" and
                                            // current "A" fills to progress, while current "B"
                                            // resets the fill to 0, so another item's progress
                                            // never appears on this card.
                                            if (currentShareItem.getPayload().getToken().equals(dlServiceConnectionMan.getService().getCurrentDownload())) {
                                                currentDialogBinding.progressView.post(() -> currentDialogBinding.progressView.animateProgressFill(progress));
                                            } else {
                                                currentDialogBinding.progressView.post(() -> currentDialogBinding.progressView.animateProgressFill(0));
                                            }
                                        } catch (Exception ex) { }
                                    }
                                }
                            });
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onDownloadSuccess() {
                    if (dlServiceConnectionMan.getService() != null) {
                        dlServiceConnectionMan.getService().removeNotification();
                    }


                    if (currentDialogBinding != null && currentDialog != null) {


                        currentDialogBinding.downloadViewButton.post(() -> {
                            // The title text in the binding is used to tell whether the dialog
                            // still shows this item. When there is no current item, the reset is
                            // applied anyway.
                            if (currentShareItem == null || currentShareItem.getTitle().equals(currentDialogBinding.titleTextView.getText().toString())) {
                                currentDialogBinding.downloadViewButton.setText(VFStringUtil.getString(callingActivity, "card_view_open_button", R.string.prof_action_button_view));
                                currentDialogBinding.downloadViewButton.setContentDescription("View");
                                currentDialogBinding.downloadViewButton.setClickable(true);
                                ViewCompat.setBackgroundTintList(currentDialogBinding.downloadViewButton, ColorStateList.valueOf(tintColor));
                                currentDialogBinding.progressViewContainer.setVisibility(View.INVISIBLE);
                                // Marking the dialog done and cancelable again lets back or
                                // outside taps close it, and lets the cancel and dismiss listeners
                                // clear previewDialog.
                                previewDialogIsDone = true;
                                currentDialogBinding.closeButtonContainer.setVisibility(View.VISIBLE);
                                if (previewDialog != null) {
                                    previewDialog.setCancelable(true);
                                }
                                currentDialogBinding.cancelDownloadButton.setVisibility(
                                        View.GONE
                                );

                            }
                        });

                    }

                    // Stays null when the service is not bound, so in that case no item is marked
                    // below.
                    String finishedDownload = null;
                    if (dlServiceConnectionMan.getService() != null) {
                        finishedDownload = dlServiceConnectionMan.getService().getCurrentDownload();
                    }

                    // The item the dialog shows is marked DOWNLOADED in the Realm only when it is
                    // the download that finished; another card's item is left as it is.
                    final ShareItem finalShareItem = currentShareItem;
                    if (finalShareItem != null && finalShareItem.getPayload().getToken().equals(finishedDownload)) {
                        // executeTransaction runs the state change inside a write transaction on
                        // the field's Realm instance and commits it before returning.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                finalShareItem.setState(ShareItem.State.DOWNLOADED);
                            }
                        });
                    }
                }

                @Override
                public void onDownloadError(VFError vfError) {
                    if (currentDialog != null) {
                        if (!vfError.getDescription().equals("Download Cancelled")) {
                            Toast.makeText(
                                    callingActivity,
                                    VFStringUtil.getString(callingActivity, "card_view_download_item_error_alert_message", R.string.item_start_error_message_prof),
                                    Toast.LENGTH_SHORT
                            ).show();
                        }

                        currentDialogBinding.downloadViewButton.post(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the success path, this reset needs a non-null current
                                // item whose title matches the dialog.
                                if (currentShareItem != null && currentShareItem.getTitle().equals(currentDialogBinding.titleTextView.getText().toString())) {
                                    currentDialogBinding.downloadViewButton.setText(VFStringUtil.getString(callingActivity, "card_view_download_button", R.string.prof_action_button_download));
                                    currentDialogBinding.downloadViewButton.setContentDescription("Download");
                                    currentDialogBinding.downloadViewButton.setClickable(true);
                                    ViewCompat.setBackgroundTintList(currentDialogBinding.downloadViewButton, ColorStateList.valueOf(tintColor));
                                    currentDialogBinding.progressViewContainer.setVisibility(View.INVISIBLE);
                                    previewDialogIsDone = true;
                                    currentDialogBinding.closeButtonContainer.setVisibility(View.VISIBLE);

                                    if (previewDialog != null) {
                                        previewDialog.setCancelable(true);
                                    }
                                    currentDialogBinding.cancelDownloadButton.setVisibility(
                                            View.GONE
                                    );

                                    // An item with an update available returns to its initial
                                    // layout: the main button reads View again and the update
                                    // button reappears, so the user can still open the item or
                                    // retry the update.
                                    if (currentShareItem.getState().equals(ShareItem.State.UPDATE_AVAILABLE)) {
                                        currentDialogBinding.downloadViewButton.setText(VFStringUtil.getString(callingActivity, "card_view_open_button", R.string.prof_action_button_view));
                                        currentDialogBinding.updateViewButton.setVisibility(View.VISIBLE);
                                    }

                                }
                            }
                        });
                    }

                    // Runs after the UI reset is posted, whether or not a dialog is open.
                    dlServiceConnectionMan.getService().removeNotification();
                }

                @Override
                public void onDownloadQueueChanged() {

                }
            }
    );

    protected Realm realm = DBHelper.openRealmInstance(VFStaticSetupHelper.applicationContext);

    /**
     * Reads the app style tint once. Dialogs built later use this colour.
     */
    public VFShareCardViewModel() {
        tintColor = VFAppStyle.getTintColor();
    }


    /**
     * Creates the dialog before branching on state. A downloaded collection is opened straight
     * away through viewApp and the dialog is never shown. Any other item gets the full set of
     * button handlers and is shown. The delayed size update and the close handler use new
     * Handler(), which needs a thread with a Looper, such as the main thread.
     */
    public void showPreviewDialog(final ShareItem shareItem, Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        this.callingActivity = activity;
        // Inflated with no parent. The root is attached to the dialog through builder.setView
        // below.
        final DialogItemPreviewProfBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(activity),
                R.layout.dialog_item_preview_prof,
                null,
                false
        );
        binding.setShareItem(shareItem);
        binding.hashTagsView.setTextColor(tintColor);
        ViewCompat.setBackgroundTintList(binding.downloadViewButton, ColorStateList.valueOf(tintColor));
        ViewCompat.setBackgroundTintList(binding.cancelDownloadButton, ColorStateList.valueOf(tintColor));

        // Applies the ShareItem binding right away, before the code below sets text and visibility
        // directly on the same views.
        binding.executePendingBindings();

        builder.setView(binding.getRoot());

        ((ViewGroup)binding.getRoot()).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        // Size
        long size = shareItem.getFileSize();
        VFApp app = VFAppQuery.getApp(shareItem.getPayload().getToken());
        if (app != null) {
            String hashtags = app.getHashtags();
            if (hashtags != null) {
                // Turns the comma-separated list into hashtags. For example, "maps, travel, city"
                // becomes "maps #travel #city", and the leading "#" makes it "#maps #travel
                // #city". Strings of one character or less are not shown.
                hashtags = hashtags.replace(", ", " #");
                if (hashtags.length() > 1) {
                    binding.hashTagsView.setText("#" + hashtags);
                }
            }

            // No file size given, so sum up the manifest items
            if (size == 0) {
                // Used only when the item gives no size and its app is found. For example,
                // manifest items of 1,200 and 800 bytes give 2,000.
                List<VFManifestItem> items = VFManifestItemQuery.getAtlasItems(app.getToken());
                if (items != null) {
                    for (VFManifestItem item : items) {
                        size += item.getFileSize();
                    }
                }
            }
        }


        // The size text is only set for a positive total, 10 ms later through a Handler. A total
        // of zero leaves the layout's own text.
        if (size > 0) {
            final long finalSize = size;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.sizeTextView.setText(
                            VFHumanReadableFilesizeConverter.bytesToHuman(finalSize)
                    );
                }
            }, 10);

        }



        // While a download runs, both listeners keep previewDialog so the completion callbacks can
        // make it cancelable again.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (previewDialogIsDone) {
                    previewDialog = null;
                }
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (previewDialogIsDone) {
                    previewDialog = null;
                }
            }
        });

        // Created before the state checks so the click lambdas below can capture it and pass it
        // on.
        final AlertDialog dialog = builder.create();

        // A downloaded collection skips the preview entirely. None of the current* fields are
        // updated for it.
        if (shareItem.isCollection() && shareItem.getState().equals(ShareItem.State.DOWNLOADED)) {
            viewApp(shareItem, binding, dialog, activity);
            return;
        }


        // DOWNLOADED and UPDATE_AVAILABLE items show View. Items in any other state keep the label
        // set by the layout.
        if (shareItem.getState().equals(ShareItem.State.DOWNLOADED)) {
            binding.downloadViewButton.setText(VFStringUtil.getString(activity, "card_view_open_button", R.string.prof_action_button_view));
            binding.downloadViewButton.setContentDescription("View");
        } else if (shareItem.getState().equals(ShareItem.State.UPDATE_AVAILABLE)) {
            binding.downloadViewButton.setText(VFStringUtil.getString(activity, "card_view_open_button", R.string.prof_action_button_view));

            binding.updateViewButton.setVisibility(View.VISIBLE);

            // Starts the update and switches the dialog to its progress state. It also hides the
            // update button, so only one update can be started from this dialog.
            binding.updateViewButton.setOnClickListener((View v) -> {
                updateApp(shareItem, binding, dialog, activity);
                binding.downloadViewButton.setClickable(false);
                ViewCompat.setBackgroundTintList(binding.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));
                binding.progressViewContainer.setVisibility(View.VISIBLE);
                previewDialogIsDone = false;

                binding.cancelDownloadButton.setVisibility(
                        View.VISIBLE
                );

                binding.updateViewButton.setVisibility(View.GONE);

            });
        }
        // The state is read at click time, not when the dialog is built. Once the success path
        // marks the item DOWNLOADED, the next tap opens it instead of downloading it again.
        binding.downloadViewButton.setOnClickListener((View v) -> {
            if (shareItem.getState().equals(ShareItem.State.DOWNLOADED)) {
                viewApp(shareItem, binding, dialog, activity);
            } else if (shareItem.getState().equals(ShareItem.State.UPDATE_AVAILABLE)) {
                viewApp(shareItem, binding, dialog, activity);
            } else {
                // The progress state is set here right after the call. downloadApp's callback sets
                // the same state again when the download actually starts.
                downloadApp(shareItem, binding, dialog, activity);
                binding.downloadViewButton.setClickable(false);
                ViewCompat.setBackgroundTintList(binding.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));
                binding.progressViewContainer.setVisibility(View.VISIBLE);
                previewDialogIsDone = false;

                binding.cancelDownloadButton.setVisibility(
                        View.VISIBLE
                );
            }
        });

        // Asks for confirmation first. Confirming calls
        // VFEasyAtlasDownloader.cancelAllRunningDownloads, which is not limited to this item.
        binding.cancelDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                builder.setTitle(VFStringUtil.getString(
                        activity,
                        "card_view_download_item_not_found_no_internet_connection_alert_button_cancel", R.string.cancel_download_dialog_prof
                ));

                builder.setPositiveButton(
                        VFStringUtil.getString(
                                activity,
                                "card_view_download_item_no_wifi_yes",
                                android.R.string.yes
                        ),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel downloads
                                VFEasyAtlasDownloader.cancelAllRunningDownloads(activity);
                            }
                        }
                );
                builder.setNegativeButton(
                        VFStringUtil.getString(
                                activity,
                                "card_view_download_item_no_wifi_no",
                                android.R.string.no
                        ),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                );
                builder.create().show();

            }
        });

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog 50 ms after the tap instead of at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 50);
            }
        });

        // Assigned just before show so the download callbacks act on this dialog's binding and
        // item.
        previewDialog = dialog;
        currentDialog = dialog;
        currentDialogBinding = binding;
        currentShareItem = shareItem;

        dialog.show();

        // On tablets the width becomes 0.56 of the screen height. For example, a height of 1600 px
        // gives 1600 × 0.8 × 0.7 = 896 px. On other devices the default width is kept.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (VFDeviceUtil.isTablet()) {
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = (int)(activity.getResources().getDisplayMetrics().heightPixels*0.8f * 0.7f);
            dialog.getWindow().setAttributes(lp);
        }


        // If this item is the service's current download or in its running list, the dialog opens
        // in the progress state. If the service is not bound, this check is skipped and the dialog
        // opens idle.
        if (dlServiceConnectionMan.getService() != null) {
            boolean currentDownloader = false;
            String currentDownload = dlServiceConnectionMan.getService().getCurrentDownload();
            if (currentDownload != null) {
                if (currentDownload.equals(shareItem.getPayload().getToken())) {
                    currentDownloader = true;
                }
            }

            boolean exists = (dlServiceConnectionMan.getService().getRunningDownloads().contains(shareItem.getPayload().getToken()));
            if (currentDownloader || exists) {
                binding.downloadViewButton.setClickable(false);
                ViewCompat.setBackgroundTintList(binding.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));
                binding.progressViewContainer.setVisibility(View.VISIBLE);
                previewDialogIsDone = false;

                binding.cancelDownloadButton.setVisibility(
                        View.VISIBLE
                );

            }
        }
    }

    /**
     * Sets the app token through both setAppToken and forceSetAppToken, then starts the app with
     * the live-version flag. Analytics run only when the start succeeds, using a preferences file
     * named "vfkeen" plus the item token.
     */
    void viewApp(ShareItem shareItem, DialogItemPreviewProfBinding binding, AlertDialog dialog, Activity activity) {
        this.callingActivity = activity;
        VFApi.setAppToken(
                shareItem.getPayload().getToken(),
                activity
        );
        VFApi.forceSetAppToken(
                shareItem.getPayload().getToken(),
                activity
        );



        boolean startedApp = VFEasyAtlas.startApp(
                activity,
                shareItem.getPayload().getToken(),
                VFApi.getRequestLiveVersion(activity)
        );
        if (startedApp) {

            SharedPreferences pref = activity.getSharedPreferences("vfkeen" + shareItem.getPayload().getToken(), Context.MODE_PRIVATE);

            // firstlaunch defaults to true, so the first successful open sends a "download" event
            // with the share code, stores false and saves the version as a string.
            if (pref.getBoolean("firstlaunch", true)) {
                KeenIOHelper.sendEvent(
                        "events",
                        ImmutableMap.builder()
                                .put("event_type", "download")
                                .put(
                                        "source",
                                        ImmutableMap.builder()
                                                .put("type", "share")
                                                .put("token", shareItem.getShareCode())
                                                .build())
                                .build()
                );

                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("firstlaunch", false);
                editor.putString("appversion", "" + VFAppQuery.getApp(shareItem.getPayload().getToken()).getVersion());
                editor.apply();

            } else {

                // On later opens, the stored version string is compared with the current one. For
                // example, a stored "3" and current version 4 give "4" ≠ "3", which sends an
                // "update" event and stores "4". Matching versions send nothing.
                String appVersionString = pref.getString("appversion", null);
                if (!(
                        "" + VFAppQuery
                                .getApp(shareItem.getPayload().getToken())
                                .getVersion()
                ).equals(appVersionString)) {
                    KeenIOHelper.sendEvent(
                            "events",
                            ImmutableMap.builder()
                                    .put("event_type", "update")
                                    .put(
                                            "source",
                                            ImmutableMap.builder()
                                                    .put("type", "share")
                                                    .put("token", shareItem.getShareCode())
                                                    .build())
                                    .build()
                    );
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("appversion", "" + VFAppQuery.getApp(shareItem.getPayload().getToken()).getVersion());
                    editor.apply();
                }
            }


        } else {
            // If the app could not be started, an error is logged and a short toast is shown.
            Log.e(VFProfessionalScreenActivity.class.getName(), "FIXME!");
            Toast.makeText(
                    activity,
                    "Entry not linked",
                    Toast.LENGTH_SHORT
            ).show();

        }
    }

    /**
     * Runs the same download path as downloadApp. The only difference is in the UI the caller sets
     * up around it.
     */
    void updateApp(ShareItem shareItem, DialogItemPreviewProfBinding binding, AlertDialog dialog, Activity activity) {
        downloadApp(shareItem, binding, dialog, activity);
    }

    /**
     * Calls updateAppExperienceBase with the item's token, the live-version flag, and a tag made
     * from the item type plus "_sharecode". The callback below handles the UI and state for each
     * status and returns true or false.
     */
    void downloadApp(ShareItem shareItem, DialogItemPreviewProfBinding binding, AlertDialog dialog, Activity activity) {
        final ShareItem fshareItem = shareItem;
        if (fshareItem != null) {

            VFEasyAtlas.updateAppExperienceBase(
                    activity,
                    fshareItem.getPayload().getToken(),
                    VFApi.getRequestLiveVersion(activity),
                    null,
                    (vfApp, internal_status) -> {

                        // Status 5: a package download is needed, show progress and bind the service
                        if (internal_status.intValue() == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_STARTED) {
                            // The progress state is only applied when a binding was passed in.
                            if (binding != null) {
                                binding.downloadViewButton.setClickable(false);
                                ViewCompat.setBackgroundTintList(binding.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));
                                binding.progressViewContainer.setVisibility(View.VISIBLE);
                                previewDialogIsDone = false;

                                binding.cancelDownloadButton.setVisibility(
                                        View.VISIBLE
                                );

                            }

                            // The service is bound only here, so progress callbacks reach the
                            // listener only after a package download has started.
                            dlServiceConnectionMan.bindService();
                        }

                        if (internal_status.intValue() == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE) {
                            // If there is no task to download, this won't be hit. So
                            // We manually do this here.

                            dlServiceConnectionMan.getDownloadListener().onDownloadSuccess();

                            // The listener marks only the item of a download the service
                            // finished, so the item passed in is marked DOWNLOADED here.
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    shareItem.setState(ShareItem.State.DOWNLOADED);
                                }
                            });
                        }

                        // FROM_DB is checked first, so those statuses return true even when
                        // SUCCESS would not. Any other status that is not a success shows the
                        // failure toast and returns false.
                        if(VFEasyAtlas.FROM_DB(internal_status)) {
                            return true;
                        } else if (!VFEasyAtlas.SUCCESS(internal_status)) {
                            Toast.makeText(
                                    activity,
                                    VFStringUtil.getString(
                                            activity,
                                            "card_view_download_item_error_alert_title",
                                            R.string.cms_update_dialog_failure
                                    ),
                                    Toast.LENGTH_SHORT
                            ).show();
                            return false;
                        } else {
                            // Success
                            return true;
                        }

                    },
                    shareItem.getType() + "_sharecode"
            );
        }
    }

}
