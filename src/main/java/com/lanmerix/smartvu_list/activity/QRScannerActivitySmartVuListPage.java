/*
 * Turns a scanned QR code, or a url passed in directly, into a bookmarked share item and reports
 * the outcome as this activity's result. handleResult first checks the url. For a valid one it
 * takes a share code from the url and looks it up in the local Realm. An unknown code is fetched
 * from the CMS service and stored as a bookmark only if its type is "experience". A stored code
 * goes straight back to the caller, or opens the bookmark screen if there is no caller. Other urls
 * are handed back for the in-app browser. The Realm and the pending call are created lazily and
 * released in onDestroy.
 */
package com.lanmerix.smartvu_list.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.Result;
import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasRemoteService;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.servicefactory.VFCMSServiceGenerator;
import com.lanmerix.atlasclient.shared_base_activities.QRScannerActivity;
import com.lanmerix.atlasclient.utils.StringUtil;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.professional_screen.activity.VFProfessionalScreenActivity;
import com.lanmerix.smartvu_list.model.VFSmartVuListPageFeature;

import java.util.List;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QRScannerActivitySmartVuListPage extends QRScannerActivity {

    /**
     * Read from the launching intent in onCreate and forwarded in the result intents of the
     * share-code paths.
     */
    private VFSmartVuListPageFeature smartVuListPageFeature;
    private static final String TAG = "QR_Code_Scanner_Activity";
    /**
     * Opened on the first valid scan only; closed in onDestroy.
     */
    protected Realm realm;
    /**
     * Held so onDestroy can cancel an in-flight request.
     */
    private Call<ShareItem> callShareItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        smartVuListPageFeature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
    }

    @Override
    public Intent getIntent() {
        return super.getIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();          // Start camera on resume
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScannerView.stopCamera();           // Stop camera on pause
    }

    @Override
    protected void onDestroy() {
        // A cancelled call reaches onFailure, which returns at once on isCanceled, so no result or
        // finish follows destruction.
        if (callShareItem != null) callShareItem.cancel();
        if (realm != null) realm.close();
        super.onDestroy();
    }

    @Override
    public void handleResult(Result rawResult) {
        // No url is passed in; the two-argument overload takes it from the scan text.
        handleResult(rawResult, null);
    }

    @Override
    public void handleResult(Result rawResult, String url) {
        // A scan result overrides any url passed in; with a null rawResult the caller's url is
        // used as given.
        if (rawResult != null) {
            Logger.d(TAG + ": " + rawResult.getText());
            url = rawResult.getText();
        }

        if (isValidBaseUrl(url)) {
            // The share code serves both as the Realm lookup key and as the request argument.
            String MyQRCode = StringUtil.getLastPathComponentOfString(url);

            // Try to obtain the realm instance
            if (realm == null) {
                realm = DBHelper.openRealmInstance(getApplicationContext());
            }

            // Finding a ShareItem with this shareCode means the code is already stored locally, so
            // no request is made.
            ShareItem itemBookmark = realm.where(ShareItem.class).equalTo("shareCode", MyQRCode).findFirst();
            if (itemBookmark == null) {
                showLoadingDialog(VFStringUtil.getString(this, "professional_view_add_share_item_message_requesting_title", R.string.request_share_item_details_title_prof),
                        VFStringUtil.getString(this, "professional_view_add_share_item_message_requesting_desc", R.string.request_share_item_details_message_prof), false);

                VFAtlasRemoteService vfAtlasRemoteService = VFCMSServiceGenerator.createServiceWithCMSCredentials(VFAtlasRemoteService.class, this);
                callShareItem = vfAtlasRemoteService.getShareItem(MyQRCode);
                callShareItem.enqueue(new Callback<ShareItem>() {
                    @Override
                    public void onResponse(Call<ShareItem> call, Response<ShareItem> response) {
                        final ShareItem shareItem = response.body();

                        // Retrofit gives a null body for error responses, so those and empty
                        // bodies both go through onFailure.
                        if (shareItem == null) {
                            onFailure(call, new IllegalArgumentException());
                            return;
                        }

                        // Only "experience" items may be bookmarked. Either way of leaving the
                        // alert (button, cancel) ends in the failure path, once.
                        if(!"experience".equals(shareItem.getType())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(QRScannerActivitySmartVuListPage.this)
                                    .setMessage(VFStringUtil.getString(QRScannerActivitySmartVuListPage.this, "card_view_unsupported_item_alert_message", R.string.prof_item_not_smartview))
                                    .setPositiveButton(VFStringUtil.getString(QRScannerActivitySmartVuListPage.this, "card_view_unsupported_item_alert_button", android.R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            onFailure(call, new IllegalArgumentException());
                                        }
                                    });

                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    onFailure(call, new IllegalArgumentException());
                                }
                            });

                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // the button and cancel already report the failure (a dismiss follows both)
                                }
                            });
                            builder.show();
                            return;
                        }

                        realm.beginTransaction();
                        // copyToRealmOrUpdate inserts or replaces by primary key and returns the
                        // managed copy. The flags are set on that copy inside the transaction so
                        // they persist.
                        ShareItem bookMarkItem = realm.copyToRealmOrUpdate(shareItem);
                        bookMarkItem.setFeatured(false);
                        bookMarkItem.setBookmarked(true);
                        realm.commitTransaction();
                        // The loading dialog stays up until the write is committed.
                        dismissLoadingDialog();

                        Intent intent;
                        // A success result carrying the share code and
                        // "SharedItemsListNewBookmark" lets the caller pick out the new bookmark.
                        intent = new Intent(QRScannerActivitySmartVuListPage.this, VFSmartVuListPageBookmarkActivity.class);
                        intent.putExtra("CONFIG_OBJECT_EXTRA", smartVuListPageFeature);
                        intent.putExtra("success", true);
                        intent.putExtra("SharedItemsListNewBookmark", true);
                        intent.putExtra("ShareCode", MyQRCode);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(Call<ShareItem> call, Throwable t) {
                        // Only onDestroy cancels the call, so returning here keeps a destroyed
                        // activity from setting a result or showing UI.
                        if (call.isCanceled()) return;
                        dismissLoadingDialog();

                        // This intent is set as the result and never started; success false marks
                        // the failed lookup.
                        Intent intent = new Intent(QRScannerActivitySmartVuListPage.this, VFProfessionalScreenActivity.class);
                        intent.putExtra("CONFIG_OBJECT_EXTRA", smartVuListPageFeature);
                        intent.putExtra("success", false);
                        setResult(Activity.RESULT_OK, intent);
                        finish();

                        Toast.makeText(QRScannerActivitySmartVuListPage.this, VFStringUtil.getString(QRScannerActivitySmartVuListPage.this, "professional_view_download_content_error_alert_title", R.string.item_start_error_message_prof), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Intent intent;
                // The code is already stored, so success is false: nothing new was added, but the
                // share code is still reported.
                intent = new Intent(this, VFSmartVuListPageBookmarkActivity.class);
                intent.putExtra("CONFIG_OBJECT_EXTRA", smartVuListPageFeature);
                intent.putExtra("success", false);
                intent.putExtra("SharedItemsListNewBookmark", true);
                intent.putExtra("ShareCode", MyQRCode);
                // Without a calling activity, a result would have no receiver. So the bookmark
                // screen is started directly with the feature of type "list_screen_advanced". If
                // several match, the last wins; if none match, feature stays a new empty
                // VFFeatureItem. This replaces the earlier CONFIG_OBJECT_EXTRA on the same intent.
                if(getCallingActivity()==null){
                    VFFeatureItem feature = new VFFeatureItem();
                    List<VFFeatureItem> mFeatures;
                    mFeatures = VFFeatureInfoQuery.getFeatures(VFApi.getAppToken(this));
                    for (VFFeatureItem featureItem : mFeatures) {
                        if (featureItem.getFeatureType().equals("list_screen_advanced")) {
                            feature = featureItem;
                        }
                    }
                    intent.putExtra("CONFIG_OBJECT_EXTRA", VFFeatureLoader.getSharedInstance().getFeatureByToken(VFApi.getAppToken(this), feature.getToken()));

                    startActivity(intent);
                }
                // The result is set either way; when no activity called this one, nothing receives
                // it.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else {
            Intent intent = new Intent(this, VFProfessionalScreenActivity.class);
            // The url is not a share url, so it is passed back under "OpenInAppBrowser" for the
            // caller to open.
            intent.putExtra("OpenInAppBrowser", url);
            setResult(Activity.RESULT_OK, intent);

            // As task root there is no screen below to take the result. A null rawResult means the
            // url came in without a scan. In both cases the bookmark screen is started with the
            // url.
            if (isTaskRoot() || rawResult == null) {
                Intent in = new Intent(this, VFSmartVuListPageBookmarkActivity.class);
                in.putExtra("OpenInAppBrowser", url);
                startActivity(in);
            }

            finish();
        }
    }
}
