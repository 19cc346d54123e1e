/*
 * Shows a list of share items and a preview dialog for one item, from which the item can be
 * downloaded, updated, opened or deleted. Subclasses supply the adapter, the Realm instance and
 * updateShareItems. The preview dialog stores its dialog, binding and item in shared fields, and
 * the download listener reads those fields to drive the progress bar and buttons. The download
 * service connection is started in onStart and stopped in onStop, and each download event pushes
 * the service's running download tokens into the adapter. Item state in Realm is set to NEW on
 * delete and to DOWNLOADED on success, always inside a transaction.
 */
package com.lanmerix.atlasclient.shared_base_activities;

import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.google.common.collect.ImmutableMap;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.downloader.VFDownloadServiceConnectionManager;
import com.lanmerix.atlasclient.downloader.VFEasyAtlasDownloader;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.VFError;
import com.lanmerix.atlasclient.model.VFPasswordProtectionManager;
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
import com.lanmerix.professional_screen.receiver.DownloadFinishedReceiver;
import com.lanmerix.professional_screen.util.ShareItemFromDBPurger;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public abstract class SmartViewListActivity extends VFPageBaseActivity implements ShareItemFromDBPurger {


    /**
     * Not assigned in this class, so a subclass must set it before updateAdapterData or
     * showPreviewDialog run, or both throw on null.
     */
    protected BaseShareItemAdapter shareItemAdapter;

    /**
     * Used for state writes on the main thread and closed in onDestroy when non-null.
     */
    protected Realm realm;

    /**
     * Searched by payload token in onDownloadSuccess to find the item whose download just
     * finished.
     */
    protected ArrayList<ShareItem> shareItems = new ArrayList<>();

    protected int shareItemCounter = 0;

    /**
     * Kept while a download runs, because the cancel and dismiss listeners clear it only when
     * previewDialogIsDone is true; download success and error make it cancelable again.
     */
    protected AlertDialog previewDialog = null;

    /**
     * Dismissed and nulled in onStop; onDownloadSuccess and onDownloadError update dialog views
     * only while this is non-null.
     */
    protected AlertDialog currentDialog;

    /**
     * False from the moment a download starts for the dialog until success or error sets it back,
     * so that closing the dialog mid-download keeps previewDialog.
     */
    protected boolean previewDialogIsDone = true;

    /**
     * Binding of the most recently shown preview dialog, read by the listener callbacks to update
     * its progress view and buttons.
     */
    protected DialogItemPreviewProfBinding currentDialogBinding;

    /**
     * Item of that dialog; callbacks compare its title or token with the dialog or the service so
     * that they update only a matching dialog.
     */
    protected  ShareItem currentShareItem = null;

    /**
     * Default tint, replaced in onStart when the app style is overwritten, and applied to buttons
     * and hashtags in the preview dialog.
     */
    protected int tintColor = Color.parseColor("#0E9AEF");

    /**
     * Unregistered in onDestroy but not registered in this class, so a subclass must register it
     * first; Android throws IllegalArgumentException when an unregistered receiver is removed.
     */
    protected DownloadFinishedReceiver dlFinishedReceiver = new DownloadFinishedReceiver();

    @Override
    public void DeleteShareItemFromDB(ShareItem shareItem) {
        // Used by the purger interface, so the Realm row is removed as well as the app content.
        deleteItem(shareItem,true);

    }

    public void deleteItem(ShareItem shareItem) {
        // Keeps the Realm row and only resets the item and removes its app content.
        deleteItem(shareItem, false);
    }

    /**
     * Shows a non-cancelable progress dialog while the item is reset to NEW and its app is
     * deleted; with fully set, the item row is also deleted from Realm. The list is then refreshed
     * through updateShareItems.
     */
    public void deleteItem(ShareItem shareItem,boolean fully) {
        androidx.appcompat.app.AlertDialog.Builder collectionFormAlertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        ProgressBar progressBar = new ProgressBar(SmartViewListActivity.this);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(32,32,32,32);
        collectionFormAlertBuilder.setView(progressBar);
        collectionFormAlertBuilder.setCancelable(false);
        androidx.appcompat.app.AlertDialog dialog = collectionFormAlertBuilder.create();



        // onPreExecute shows the dialog on the UI thread, doInBackground only posts the Realm work
        // to the main looper, and onPostExecute refreshes the list and dismisses the dialog.
        new AsyncTask<Void, Void, Void>() {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.show();

            }

            @Override
            protected Void doInBackground(Void... params) {

                // Realm objects are bound to the main thread, so the actual work is posted there
                new Handler(getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // The state goes back to NEW first, so a row that is kept shows as not
                            // downloaded.
                            shareItem.setState(ShareItem.State.NEW);

                        }
                    });
                    // The token is read from the payload here, before any deletion, because a
                    // Realm object can't be read after deleteFromRealm.
                    VFEasyAtlas.deleteApp(SmartViewListActivity.this, shareItem.getPayload().getToken(), VFApi.getRequestLiveVersion(SmartViewListActivity.this));
                    if (fully) {
                        // Explicit begin/commit instead of executeTransaction; the object is
                        // invalid once this commit is done, so nothing after it may touch
                        // shareItem.
                        realm.beginTransaction();
                        shareItem.deleteFromRealm();
                        realm.commitTransaction();
                    }

                            }
                });
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                // Runs on the UI thread, so the subclass can rebuild the adapter directly.
                updateShareItems();


                dialog.dismiss();

            }
        }.execute();
    }


    @Override
    public void onStart() {
        // Style and orientation are set before super.onStart: landscape on tablets, portrait
        // otherwise.
        VFAppStyleFeature.handleStatusbar(this,"force_visible_light");
        if (VFDeviceUtil.isTablet())
        {
            VFAppStyleFeature.handleOrientation(this,"force_landscape");

        }
        else
        {
            VFAppStyleFeature.handleOrientation(this,"force_portrait");
        }

        // The overwritten style tint replaces the default only when the style flag is set, so
        // dialogs opened later use it.
        if (VFAppStyle.getApp_style_overwritten()) {
            tintColor = VFAppStyle.getTintColor();
        }
        super.onStart();
        // viewApp replaces the app token with the item's token, so the original token is restored
        // each time this list activity becomes visible again.
        VFApi.forceSetAppToken(VFApi.getOriginalAppToken(this),this);
        dlServiceConnectionMan.onStart();
    }

    @Override
    protected void onDestroy() {

        unregisterReceiver(dlFinishedReceiver);
        if (realm != null) {
            realm.close();
        }
        super.onDestroy();
    }

    @Override
    public void onStop()
    {
        // Stopping the connection first means no download callbacks arrive while the dialog is
        // being torn down.
        dlServiceConnectionMan.onStop();
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        // Nulling the field makes later download callbacks skip their dialog updates, since both
        // check currentDialog.
        currentDialog = null;
        super.onStop();
    }




    /**
     * Receives the tokens of running and queued downloads so the adapter can mark those rows, then
     * redraws the whole list.
     */
    protected void updateAdapterData(ArrayList<String> runningDownloads) {
        shareItemAdapter.refreshCurrentDownloads(runningDownloads);
        shareItemAdapter.notifyDataSetChanged();

    }

    /**
     * Bound service connection with two sets of callbacks: connection events refresh the list on
     * bind, and download events update the list and the open preview dialog.
     */
    protected VFDownloadServiceConnectionManager dlServiceConnectionMan = new VFDownloadServiceConnectionManager(this, new VFDownloadServiceConnectionManager.ServiceConnectionCallbacks() {
        public void onBind() {

            updateAdapterData(dlServiceConnectionMan.getService().getRunningDownloads());
        }

        public void onUnBind() {

        }
    }, new VFDownloadService.DownloadListener() {

        // Download events may arrive off the UI thread, so adapter updates are moved onto it.
        public void onDownloadStarted() {
            SmartViewListActivity.this.runOnUiThread(() -> {
                updateAdapterData(dlServiceConnectionMan.getService().getRunningDownloads());

            });


        }

        public void onDownloadQueueChanged() {
            SmartViewListActivity.this.runOnUiThread(() -> {
                updateAdapterData(dlServiceConnectionMan.getService().getRunningDownloads());

            });


        }

        // Each progress event is posted to the progress view. The bar fills only when the dialog's
        // item token equals the service's current download; otherwise it is set to 0. For example,
        // with a dialog open for token A while the service downloads B, the bar stays empty.
        // Exceptions from the lookup are swallowed.
        public void onProgressChanged(int progress, int max) {
            try {
                if (currentDialogBinding != null) {
                    if (currentDialogBinding.progressView != null) {
                        currentDialogBinding.progressView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (currentShareItem != null) {

                                    try {
                                        if (currentShareItem.getPayload().getToken().equals(dlServiceConnectionMan.getService().getCurrentDownload())) {
                                            currentDialogBinding.progressView.post(() -> {
                                                currentDialogBinding.progressView.animateProgressFill(progress);
                                            });
                                        } else {
                                            currentDialogBinding.progressView.post(() -> {
                                                currentDialogBinding.progressView.animateProgressFill(0);
                                            });
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Clears the notification, switches a matching open dialog to its finished state, marks
        // the finished item DOWNLOADED and refreshes the list.
        public void onDownloadSuccess() {
            if (dlServiceConnectionMan.getService() != null) {
                dlServiceConnectionMan.getService().removeNotification();
            }
            if (currentDialogBinding != null) {
                if (currentDialog != null) {
                    currentDialogBinding.downloadViewButton.post(() -> {
                        // A null currentShareItem also passes. Otherwise the dialog must still
                        // show the same title, so a dialog for another item is left as it is.
                        if (currentShareItem == null || currentShareItem.getTitle().equals(currentDialogBinding.titleTextView.getText().toString())) {
                            // The button turns into View and becomes clickable again with the tint
                            // color, and the close button comes back while the cancel button and
                            // progress go away.
                            currentDialogBinding.downloadViewButton.setText(VFStringUtil.getString(SmartViewListActivity.this,"card_view_open_button",R.string.prof_action_button_view));
                            currentDialogBinding.downloadViewButton.setContentDescription("View");
                            currentDialogBinding.downloadViewButton.setClickable(true);
                            ViewCompat.setBackgroundTintList(currentDialogBinding.downloadViewButton, ColorStateList.valueOf(tintColor));
                            currentDialogBinding.progressViewContainer.setVisibility(View.INVISIBLE);
                            previewDialogIsDone = true;
                            currentDialogBinding.closeButtonContainer.setVisibility(View.VISIBLE);
                            if (previewDialog != null) {
                                previewDialog.setCancelable(true);
                            }
                            currentDialogBinding.cancelDownloadButton.setVisibility(View.GONE);
                        }

                    });


                }
            }

            // The finished item is found through the service's current download token; with no
            // service or no token, no state is written.
            String token = (dlServiceConnectionMan.getService() != null) ? dlServiceConnectionMan.getService().getCurrentDownload() : null;
            ShareItem item = null;
            if (token != null) {
                // Linear scan in list order, and the first item with an equal token wins; items
                // without a payload or token are skipped.
                for (ShareItem i : shareItems) {
                    if ((i.getPayload() != null) && (i.getPayload().getToken() != null)) {
                        if (i.getPayload().getToken().equals(token)) {
                            item = i;
                            break;
                        }
                    }
                }
            }

            if (item != null) {
                ShareItem finalShareItem = item;
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        finalShareItem.setState(ShareItem.State.DOWNLOADED);

                    }
                });


            }

            // Without a bound service an empty list is passed, which clears all download marks in
            // the adapter.
            if (dlServiceConnectionMan.getService() != null) {
                updateAdapterData(dlServiceConnectionMan.getService().getRunningDownloads());
            } else {
                updateAdapterData(new ArrayList<>());
            }

        }

        @Override
        public void onDownloadError(VFError e) {
            if (currentDialog != null) {
                if (!e.getDescription().equals("Download Cancelled")) {
                    SmartViewListActivity.this.runOnUiThread(() -> Toast.makeText(SmartViewListActivity.this, VFStringUtil.getString(SmartViewListActivity.this,"card_view_download_item_error_alert_message",R.string.item_start_error_message_prof), Toast.LENGTH_SHORT).show());
                }

                // The dialog views are reset on their own thread through post.
                currentDialogBinding.downloadViewButton.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the success path, this reset requires a non-null currentShareItem
                        // whose title matches the dialog.
                        if (currentShareItem != null && currentShareItem.getTitle().equals(currentDialogBinding.titleTextView.getText().toString())) {
                            currentDialogBinding.downloadViewButton.setText(VFStringUtil.getString(SmartViewListActivity.this,"card_view_download_button",R.string.prof_action_button_download));
                            currentDialogBinding.downloadViewButton.setContentDescription("Download");
                            currentDialogBinding.downloadViewButton.setClickable(true);
                            ViewCompat.setBackgroundTintList(currentDialogBinding.downloadViewButton, ColorStateList.valueOf(tintColor));
                            currentDialogBinding.progressViewContainer.setVisibility(View.INVISIBLE);
                            previewDialogIsDone = true;
                            currentDialogBinding.closeButtonContainer.setVisibility(View.VISIBLE);
                            if (previewDialog != null) {
                                previewDialog.setCancelable(true);
                            }
                            currentDialogBinding.cancelDownloadButton.setVisibility(View.GONE);

                            // An item with an update available still has content to open, so the
                            // button says View again and the update button returns for another
                            // try.
                            if (currentShareItem.getState().equals(ShareItem.State.UPDATE_AVAILABLE)) {
                                currentDialogBinding.downloadViewButton.setText(VFStringUtil.getString(SmartViewListActivity.this,"card_view_open_button",R.string.prof_action_button_view));
                                currentDialogBinding.updateViewButton.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });
            }



            dlServiceConnectionMan.getService().removeNotification();
            // An empty list clears every running-download mark in the adapter.
            SmartViewListActivity.this.runOnUiThread(() -> updateAdapterData(new ArrayList<String>()));
        }
    });

    /**
     * Sets the item's token as the app token and starts the app. If the start fails, a toast is
     * shown. If it succeeds, a "download" or "update" analytics event is sent based on per-token
     * preferences.
     */
    void viewApp(ShareItem shareItem, DialogItemPreviewProfBinding dialogBinding, AlertDialog dialog)
    {

        VFApi.setAppToken(shareItem.getPayload().getToken(),this);
        VFApi.forceSetAppToken(shareItem.getPayload().getToken(),this);
        if (!VFEasyAtlas.startApp(this, shareItem.getPayload().getToken(), VFApi.getRequestLiveVersion(this))) {
            Log.e(VFProfessionalScreenActivity.class.getName(),"FIXME!");
            Toast.makeText(SmartViewListActivity.this,"Entry not linked",Toast.LENGTH_SHORT).show();



        } else {
            // Preferences are per token, so each item keeps its own first-launch flag and
            // last-seen version.
            SharedPreferences settings = getSharedPreferences("vfkeen" + shareItem.getPayload().getToken(), Context.MODE_PRIVATE);
            // First launch sends a "download" event and stores the current version so that later
            // launches can detect a change.
            if (settings.getBoolean("firstlaunch", true)) {
                KeenIOHelper.sendEvent("events", ImmutableMap.<String,Object>builder()
                        .put("event_type", "download")
                        .put("source", ImmutableMap.<String,Object>builder()
                                .put("type", "share")
                                .put("token",shareItem.getShareCode()).build())
                        .build());
                // Mark first launch
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("firstlaunch", false);
                // The version is concatenated with "" so it can be stored and compared as a
                // string.
                editor.putString("appversion", VFAppQuery.getApp(shareItem.getPayload().getToken()).getVersion()+"");
                editor.apply();
            } else {
                // Version changed since the last launch counts as an update
                String appVersion = settings.getString("appversion", null);
                // A stored "3" against a current version of 4 compares "4" with "3", so an
                // "update" event is sent and "4" is stored; an equal version sends nothing.
                if (!(VFAppQuery.getApp(shareItem.getPayload().getToken()).getVersion() + "").equals(appVersion)) {

                    KeenIOHelper.sendEvent("events", ImmutableMap.<String,Object>builder()
                            .put("event_type", "update")
                            .put("source", ImmutableMap.<String,Object>builder()
                                    .put("type", "share")
                                    .put("token",shareItem.getShareCode()).build())
                            .build());
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("appversion", VFAppQuery.getApp(shareItem.getPayload().getToken()).getVersion() + "");
                    editor.apply();
                }
            }
            return;
        }


    }

    void updateApp(ShareItem shareItem, DialogItemPreviewProfBinding dialogBinding, AlertDialog dialog)
    {
        // An update runs through the same download path, so it gets the same progress handling and
        // callbacks.
        downloadApp(shareItem,dialogBinding,dialog);

    }


    /**
     * Does nothing for a null item. Otherwise it starts a content update and reacts to the status
     * in the callback. The boolean returned from the callback is passed back to
     * updateAppExperienceBase.
     */
    void downloadApp(ShareItem shareItem, DialogItemPreviewProfBinding dialogBinding, AlertDialog dialog)
    {
        if (shareItem != null) {

            VFEasyAtlas.updateAppExperienceBase(this, shareItem.getPayload().getToken(), VFApi.getRequestLiveVersion(this), null, (app, status) -> {

                // When the download starts, the dialog shows its progress state. The service is
                // bound so that progress and success events reach the listener.
                if (status == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_STARTED) {
                    if (dialogBinding != null) {
                        dialogBinding.downloadViewButton.setClickable(false);
                        ViewCompat.setBackgroundTintList(dialogBinding.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));
                        dialogBinding.progressViewContainer.setVisibility(View.VISIBLE);
                        previewDialogIsDone = false;
                        dialogBinding.cancelDownloadButton.setVisibility(View.VISIBLE);
                    }


                    dlServiceConnectionMan.bindService();
                }
                // With no content to download, success is reported at once through the same
                // listener so the dialog switches to View.
                if (status == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE) {

                    dlServiceConnectionMan.getDownloadListener().onDownloadSuccess();
                    // onDownloadSuccess finds its item through the service's current download,
                    // which need not be this item, so the state is written here explicitly.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            shareItem.setState(ShareItem.State.DOWNLOADED);

                        }
                    });
                }
                // Statuses marked as coming from the database return true before the success
                // check, so no error toast is shown for them.
                if (VFEasyAtlas.FROM_DB(status))
                {
                    return true;
                }
                // Any other non-success status shows a failure toast and returns false.
                if (!VFEasyAtlas.SUCCESS(status)) {
                    Toast.makeText(SmartViewListActivity.this, VFStringUtil.getString(SmartViewListActivity.this,"card_view_download_item_error_alert_title",R.string.cms_update_dialog_failure), Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;

            }, shareItem.getType()+"_sharecode");

        }
    }

    @Override
    public void checkPasswordandStartPreview(ShareItem shareItem) {

        // The preview opens only after the password check passes; cancelling leaves the screen
        // unchanged.
        VFPasswordProtectionManager passwordProtectionManager = new VFPasswordProtectionManager(shareItem, this, false);
        passwordProtectionManager.setPasswordProtectionCallbackListener(new VFPasswordProtectionManager.PasswordProtectionCallback() {
            @Override
            public void onPassed() {
                showPreviewDialog(shareItem);
            }

            @Override
            public void onCancel() {

            }
        });
        passwordProtectionManager.start();

    }


    /**
     * Reloads shareItems and the adapter; deleteItem calls it after the deletion work is posted.
     */
    abstract public void updateShareItems();

    /**
     * Builds the preview dialog for one item and fills in tags and size. A downloaded collection
     * is opened directly instead. For other items the dialog's button handlers are wired, the
     * dialog is stored in the shared fields and shown, and it opens in progress state if the item
     * is already downloading or queued.
     */
    public void showPreviewDialog(ShareItem shareItem) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SmartViewListActivity.this);

        DialogItemPreviewProfBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(SmartViewListActivity.this), R.layout.dialog_item_preview_prof,null,false);
        dialogBinding.setShareItem(shareItem);
        dialogBinding.hashTagsView.setTextColor(tintColor);
        // Private items get an invisible share button; INVISIBLE keeps their layout space.
        dialogBinding.shareButtonContainer.setVisibility(shareItemAdapter.isShareItemPrivate(shareItem) ? View.INVISIBLE : View.VISIBLE);
        ViewCompat.setBackgroundTintList(dialogBinding.downloadViewButton, ColorStateList.valueOf(tintColor));
        ViewCompat.setBackgroundTintList(dialogBinding.cancelDownloadButton, ColorStateList.valueOf(tintColor));

        dialogBinding.executePendingBindings();
        alertDialog.setView(dialogBinding.getRoot());
        ((ViewGroup)dialogBinding.getRoot()).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);



        // A one-element array lets the running total be changed below and still be read by the
        // delayed Runnable, which needs an effectively final variable.
        final long[] fs = {shareItem.getFileSize()};

        VFApp app = VFAppQuery.getApp(shareItem.getPayload().getToken());


        if (app != null) {
            String tags = app.getHashtags();
            if (tags != null) {
                // Tags "a, b, c" become "a #b #c", and the "#" prefix makes "#a #b #c"; text of
                // length 1 or less leaves the view unchanged.
                String processedTags = tags.replace(", "," #");
                if (processedTags.length() > 1) {
                    dialogBinding.hashTagsView.setText("#" + processedTags);
                }

            }

            // No size on the share item: sum up the manifest items instead
            if (fs[0] == 0)
            {
                // When the share item has no size, the size is the sum of the file sizes of the
                // app's manifest items; a null list leaves it at 0.
                List<VFManifestItem> oldItems = VFManifestItemQuery.getAtlasItems(app.getToken());
                if (oldItems != null)
                {
                    for (VFManifestItem oldItem : oldItems)
                    {
                        fs[0] += oldItem.getFileSize();
                    }
                }
            }
        }

        // A total of 0 leaves the size text untouched. Otherwise the human-readable size is set 10
        // ms later through a Handler.
        if (fs[0] > 0) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    dialogBinding.sizeTextView.setText(VFHumanReadableFilesizeConverter.bytesToHuman(fs[0]));



                }
            }, 10);
        }


        // Cancel and dismiss clear previewDialog only when no download is running, so the
        // reference survives closing the dialog during a download.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                if (previewDialogIsDone) {
                    previewDialog = null;

                }
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                if (previewDialogIsDone) {
                    previewDialog = null;

                }
            }
        });



        AlertDialog dialog = alertDialog.create();



        // A downloaded collection is launched at once. The dialog that was built is never shown,
        // and the shared dialog fields keep their previous values.
        if (shareItem.isCollection() && shareItem.getState().equals(ShareItem.State.DOWNLOADED)) {

            viewApp(shareItem,dialogBinding,dialog);
            return;

        } else {

            // The button text follows the item state: View for DOWNLOADED and UPDATE_AVAILABLE,
            // otherwise the layout's default.
            if (shareItem.getState().equals(ShareItem.State.DOWNLOADED)) {
                dialogBinding.downloadViewButton.setText(VFStringUtil.getString(SmartViewListActivity.this,"card_view_open_button", R.string.prof_action_button_view));
                dialogBinding.downloadViewButton.setContentDescription("View");
            } else {
                if (shareItem.getState().equals(ShareItem.State.UPDATE_AVAILABLE)) {
                    dialogBinding.downloadViewButton.setText(VFStringUtil.getString(SmartViewListActivity.this,"card_view_open_button", R.string.prof_action_button_view));
                    dialogBinding.updateViewButton.setVisibility(View.VISIBLE);
                    // Starting an update puts the dialog into progress state right away and hides
                    // the update button, so it can't be pressed twice.
                    dialogBinding.updateViewButton.setOnClickListener((btn) ->
                    {
                        updateApp(shareItem, dialogBinding, dialog);
                        dialogBinding.downloadViewButton.setClickable(false);
                        ViewCompat.setBackgroundTintList(dialogBinding.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));
                        dialogBinding.progressViewContainer.setVisibility(View.VISIBLE);
                        previewDialogIsDone = false;
                        dialogBinding.cancelDownloadButton.setVisibility(View.VISIBLE);
                        dialogBinding.updateViewButton.setVisibility(View.GONE);

                    });

                }
            }

            // The state is read at click time, so a download that finished while the dialog was
            // open makes the same button open the app.
            dialogBinding.downloadViewButton.setOnClickListener(btn -> {

                if (shareItem.getState().equals(ShareItem.State.DOWNLOADED)) {
                    viewApp(shareItem,dialogBinding,dialog);
                    return;
                } else {
                    if (shareItem.getState().equals(ShareItem.State.UPDATE_AVAILABLE)) {
                        viewApp(shareItem,dialogBinding,dialog);
                        return;
                    }
                }

                // The progress state is set right after the download request, without waiting for
                // the started status. The callback sets the same views again when the download
                // starts.
                downloadApp(shareItem,dialogBinding,dialog);
                    dialogBinding.downloadViewButton.setClickable(false);
                    ViewCompat.setBackgroundTintList(dialogBinding.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));
                    dialogBinding.progressViewContainer.setVisibility(View.VISIBLE);
                    previewDialogIsDone = false;
                    dialogBinding.cancelDownloadButton.setVisibility(View.VISIBLE);


            });

            dialogBinding.cancelDownloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View btn) {

                    // Asks for confirmation; Yes calls cancelAllRunningDownloads and No only
                    // closes this confirmation dialog.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(SmartViewListActivity.this);

                    // Setting Dialog Title

                    alertDialog.setTitle(VFStringUtil.getString(SmartViewListActivity.this,"card_view_download_item_not_found_no_internet_connection_alert_button_cancel",R.string.cancel_download_dialog_prof));

                    // Setting Positive "Yes" Button


                    alertDialog.setPositiveButton(VFStringUtil.getString(SmartViewListActivity.this,"card_view_download_item_no_wifi_yes",android.R.string.yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int which) {

                                    VFEasyAtlasDownloader.cancelAllRunningDownloads(SmartViewListActivity.this);


                                }
                            });

// Setting Negative "NO" Button
                    alertDialog.setNegativeButton(VFStringUtil.getString(SmartViewListActivity.this,"card_view_download_item_no_wifi_no",android.R.string.no),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

// Showing Alert Message
                    final AlertDialog mBuilder = alertDialog.create();


                    mBuilder.show();
                }
            });

            dialogBinding.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View btn) {
                    // The preview dialog is dismissed 50 ms after the tap rather than at once.
                    new Handler().postDelayed(new Runnable() {

                                                  @Override
                                                  public void run() {
                                                      dialog.dismiss();



                                                  }
                                              }
                            , 50);
                }
            });
            // The shared fields are set before show so that listener callbacks arriving from now
            // on target this dialog and item.
            previewDialog = dialog;
            currentDialog = dialog;

            currentDialogBinding = dialogBinding;
            currentShareItem = shareItem;

            dialog.show();


            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if (VFDeviceUtil.isTablet()) {
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                // On tablets the width is 0.56 of the screen height; a 1600 px tall display gives
                // a dialog 896 px wide.
                layoutParams.width = (int) ((getResources().getDisplayMetrics().heightPixels) *0.8f*0.7f);
                dialog.getWindow().setAttributes(layoutParams);
            }
            // Show the progress state if this item is already being downloaded or queued
            if (dlServiceConnectionMan.getService() != null) {
                boolean isDownloading = false;
                String token = dlServiceConnectionMan.getService().getCurrentDownload();
                if (token != null) {
                    isDownloading = token.equals(shareItem.getPayload().getToken());
                }

                boolean isQueued = dlServiceConnectionMan.getService().getRunningDownloads().contains(shareItem.getPayload().getToken());

                if (isDownloading || isQueued) {

                    dialogBinding.downloadViewButton.setClickable(false);
                    ViewCompat.setBackgroundTintList(dialogBinding.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));
                    dialogBinding.progressViewContainer.setVisibility(View.VISIBLE);
                    previewDialogIsDone = false;
                    dialogBinding.cancelDownloadButton.setVisibility(View.VISIBLE);
                }


            }
        }
    }
}
