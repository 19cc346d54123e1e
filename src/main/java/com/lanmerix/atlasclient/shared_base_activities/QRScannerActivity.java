/*
 * Scans QR codes with the camera, or takes a link from the launching intent, and turns the text
 * into a result for the professional screens. Share links are looked up in the local Realm
 * database. Unknown codes are fetched from the server, accepted only when their type is
 * "experience", and saved as bookmarks. Other text is handed back to open in the in-app browser.
 * Each outcome sets a result intent and finishes; when the activity is the task root, or (in most
 * paths) was opened by a link, it also starts the next screen itself.
 */
package com.lanmerix.atlasclient.shared_base_activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.Result;
import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFAtlasRemoteService;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.servicefactory.VFCMSServiceGenerator;
import com.lanmerix.atlasclient.utils.StringUtil;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.professional_screen.activity.VFProfessionalBookmarkActivity;
import com.lanmerix.professional_screen.activity.VFProfessionalScreenActivity;
import com.lanmerix.professional_screen.model.VFProfessionalFeature;

import io.realm.Realm;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QRScannerActivity extends Activity implements ZXingScannerView.ResultHandler {

    private static final String TAG = "QR_Code_Scanner_Activity";
    /**
     * Opened lazily on the first valid share link and closed in onDestroy; both the lookup and the
     * save in the callback use it.
     */
    protected Realm realm;

    public static final String EXTRA_KEY_SHARE_INFO = "EXTRA_KEY_SHARE_INFO";

    /**
     * Put into every intent this activity returns or starts; stays null when the launch extra is
     * not a VFProfessionalFeature.
     */
    private VFProfessionalFeature feature;

    public ZXingScannerView mScannerView;
    public ProgressDialog myProgress;
    /**
     * Kept so onDestroy can cancel the request; onFailure checks the cancel flag and then does
     * nothing.
     */
    private Call<ShareItem> shareItemCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Programmatically initialize the scanner view
        mScannerView = new ZXingScannerView(this);
        // Set the scanner view as the content view
        setContentView(mScannerView);
        // Uses getClass equality rather than instanceof, so a subclass of VFProfessionalFeature is
        // not taken as the feature.
        if(this.getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA").getClass().equals(VFProfessionalFeature.class)){
            feature = (VFProfessionalFeature) getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
        }

        Uri data = getIntent().getData();
        // A launch with data, such as a deep link, is handled at once as if scanned; the null
        // Result marks it as coming from a link.
        if(data != null){
            handleResult(null, data.toString());
        }
    }

    @Override
    public Intent getIntent() {
        return super.getIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Register ourselves as a handler for scan results.
        mScannerView.setResultHandler(this);
        // The camera runs only between onResume and onPause, so it is released whenever the
        // activity leaves the foreground.
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    protected void onDestroy() {
        // Cancelling first makes a pending onFailure return early instead of starting activities
        // from a destroyed one; the loading dialog is dismissed so its window is not left
        // attached.
        if(shareItemCall != null) shareItemCall.cancel();
        dismissLoadingDialog();
        if(realm != null) realm.close();
        super.onDestroy();
    }

    @Override
    public void handleResult(Result rawResult) {
        // Scanner callback: passes the scanned result with no link text.
        handleResult(rawResult, null);
    }

    public void handleResult(Result rawResult, String fromLink) {
        if(rawResult != null) {
            Logger.d(TAG +": "+rawResult.getText());
        }
        final String resultText = rawResult != null ? rawResult.getText() : fromLink;
        if(isValidBaseUrl(resultText)) {
            // The code is the last path component, so a link ending in /s/abc123 gives abc123.
            final String shareCode = StringUtil.getLastPathComponentOfString(resultText);

            // Opened once and reused for later scans until onDestroy closes it.
            if(realm == null) realm = DBHelper.openRealmInstance(getApplicationContext());

            //Check if ShareItem already bookmarked
            ShareItem shareItemDB = realm.where(ShareItem.class).equalTo("shareCode", shareCode).findFirst();
            // An item with this share code that is already stored is not fetched again; the else
            // branch reports it with success false.
            if(shareItemDB == null){

                // showLoadingDialog makes the dialog non-cancelable, so it stays until a callback
                // dismisses it.
                showLoadingDialog(VFStringUtil.getString(QRScannerActivity.this, "professional_view_add_share_item_message_requesting_title", R.string.request_share_item_details_title_prof),
                        VFStringUtil.getString(QRScannerActivity.this, "professional_view_add_share_item_message_requesting_desc", R.string.request_share_item_details_message_prof), false);

                // Signs the request with the distribution token and secret.
                VFAtlasRemoteService client = VFCMSServiceGenerator.createServiceWithCMSCredentials(VFAtlasRemoteService.class, this);
                Call<ShareItem> call = client.getShareItem(shareCode);
                shareItemCall = call;
                call.enqueue(new Callback<ShareItem>() {
                    @Override
                    public void onResponse(Call<ShareItem> call, Response<ShareItem> response) {
                        final ShareItem shareItem = response.body();
                        // Retrofit gives a null body for non-2xx responses, so error responses
                        // take the same path as network failures.
                        if(shareItem == null){
                            onFailure(call, new IllegalArgumentException());
                            return;
                        }
                        else if(!"experience".equals(shareItem.getType())){
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(QRScannerActivity.this);
                            dialogBuilder.setMessage(VFStringUtil.getString(QRScannerActivity.this, "card_view_unsupported_item_alert_message", R.string.prof_item_not_smartview));
                            dialogBuilder.setPositiveButton(VFStringUtil.getString(QRScannerActivity.this, "card_view_unsupported_item_alert_button", android.R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    onFailure(call, new IllegalArgumentException());
                                }
                            });
                            dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    onFailure(call, new IllegalArgumentException());
                                }
                            });
                            dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // the button and cancel already report the failure (a dismiss follows both)
                                }
                            });
                            dialogBuilder.show();
                            return;
                        }

                        // copyToRealmOrUpdate requires ShareItem to have a primary key and
                        // replaces a stored item with the same key. The flags are set on the
                        // returned managed copy, since changes to the unmanaged response object
                        // would not be stored. Retrofit runs this callback on the main thread,
                        // where the realm was opened, as Realm's thread confinement requires.
                        realm.beginTransaction();
                        ShareItem managedItem = realm.copyToRealmOrUpdate(shareItem);
                        managedItem.setFeatured(false);
                        managedItem.setBookmarked(true);
                        realm.commitTransaction();

                        dismissLoadingDialog();

                        // Tells the caller the bookmark succeeded and which share code was added.
                        Intent returnIntent = new Intent(QRScannerActivity.this, VFProfessionalBookmarkActivity.class);
                        returnIntent.putExtra("CONFIG_OBJECT_EXTRA", feature);
                        returnIntent.putExtra("success", true);
                        returnIntent.putExtra("SharedItemsListNewBookmark", true);
                        returnIntent.putExtra("ShareCode", shareCode);
                        setResult(Activity.RESULT_OK, returnIntent);

                        // When the activity is the task root, or was started by a link (rawResult
                        // null), it also starts the bookmark screen itself with RunFeature set
                        // before finishing.
                        if(isTaskRoot() || rawResult == null) {
                            Intent intent = new Intent(QRScannerActivity.this, VFProfessionalBookmarkActivity.class);
                            intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
                            intent.putExtra("RunFeature", true);
                            intent.putExtra("SharedItemsListNewBookmark", true);
                            intent.putExtra("ShareCode", shareCode);
                            startActivity(intent);
                        }
                        finish();
                    }
                    @Override
                    public void onFailure(Call<ShareItem> call, Throwable t) {
                        // The only cancel happens in onDestroy, so a canceled call shows and
                        // starts nothing.
                        if(call.isCanceled()) return;
                        dismissLoadingDialog();
                        Intent returnIntent = new Intent(QRScannerActivity.this, VFProfessionalScreenActivity.class);
                        returnIntent.putExtra("CONFIG_OBJECT_EXTRA", feature);
                        returnIntent.putExtra("success", false);
                        setResult(Activity.RESULT_OK, returnIntent);

                        // Unlike the success path, the next screen is started only for a task
                        // root, not for a link launch.
                        if(isTaskRoot()) {
                            Intent intent = new Intent(QRScannerActivity.this, VFProfessionalScreenActivity.class);
                            intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
                            startActivity(intent);
                        }
                        finish();
                        Toast.makeText(QRScannerActivity.this, VFStringUtil.getString(QRScannerActivity.this, "professional_view_download_content_error_alert_title", R.string.item_start_error_message_prof), Toast.LENGTH_SHORT).show();
                    }
                });

            } else {
                // Already stored: no request is made, and the result carries success false
                // together with the share code and the new-bookmark flag.
                Intent returnIntent = new Intent(QRScannerActivity.this, VFProfessionalBookmarkActivity.class);
                returnIntent.putExtra("CONFIG_OBJECT_EXTRA", feature);
                returnIntent.putExtra("success", false);
                returnIntent.putExtra("SharedItemsListNewBookmark", true);
                returnIntent.putExtra("ShareCode", shareCode);
                setResult(Activity.RESULT_OK, returnIntent);

                if(isTaskRoot() || rawResult == null) {
                    Intent intent = new Intent(QRScannerActivity.this, VFProfessionalBookmarkActivity.class);
                    intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
                    intent.putExtra("RunFeature", true);
                    intent.putExtra("SharedItemsListNewBookmark", true);
                    intent.putExtra("ShareCode", shareCode);
                    startActivity(intent);
                }
                finish();
            }
        } else {
            // Text matching none of the share patterns, such as an ordinary web address, goes back
            // as OpenInAppBrowser.
            Intent returnIntent = new Intent(QRScannerActivity.this, VFProfessionalScreenActivity.class);
            returnIntent.putExtra("OpenInAppBrowser", resultText);
            setResult(Activity.RESULT_OK, returnIntent);

            if(isTaskRoot() || rawResult == null) {
                Intent intent = new Intent(QRScannerActivity.this, VFProfessionalScreenActivity.class);
                intent.putExtra("OpenInAppBrowser", resultText);
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * matches tests the whole string, and the leading .* admits any scheme and host prefix. A
     * short share link must end in the alphanumeric code, so a trailing slash or query string
     * fails the first pattern. Preview links need an auth value made of letters, digits and
     * percent signs, and the scheme form also accepts an empty code.
     */
    public boolean isValidBaseUrl(String url){
        return  url.matches(".*(vufra\\.me\\/s|(share|share-beta)\\.vuframe\\.(com|studio)|share\\.(sample\\.|app\\.)?example)\\/([a-zA-Z0-9]+)") // short share links: (vufra.me/s|share.lanmerix.com|share-beta.lanmerix.studio|share[.sample|.app].example, as the app builds them)/<code>
                || url.matches(".*(vufra.me\\/p|preview.vuframe.com)\\/(i|a|sv)\\/[a-zA-Z0-9]+\\?auth=[a-zA-Z0-9%]+") // preview links with auth parameter: (vufra.me/p|preview.lanmerix.com)/(i|a|sv)/<code>?auth=<token>
                || url.matches("vuframe:\\/\\/share\\/([a-zA-Z0-9]*)"); // share code access links, e.g. lanmerix://share/<code>
    }


    /**
     * Offers to open a URL that is not a share link in another app through ACTION_VIEW; the
     * negative button resumes the camera preview with the given handler so scanning continues.
     */
    private void showNotLanmerixItemDialog(final String targetUrlPath, Context mContext,
                                           final ZXingScannerView.ResultHandler resultHandler) {
        new AlertDialog.Builder(mContext)
                .setTitle(VFStringUtil.getString(QRScannerActivity.this, "professional_view_download_content_error_alert_title", R.string.scan_result_headline_no_lanmerix_item_prof))
                .setMessage(VFStringUtil.getString(QRScannerActivity.this, "professional_view_add_share_item_invalid", R.string.scan_result_body_no_lanmerix_item_prof, targetUrlPath))
                .setPositiveButton(VFStringUtil.getString(QRScannerActivity.this, "card_view_download_item_no_wifi_yes", android.R.string.yes), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(targetUrlPath));
                        QRScannerActivity.this.startActivity(i);
                    }
                })
                .setNegativeButton(VFStringUtil.getString(QRScannerActivity.this, "card_view_download_item_no_wifi_no", android.R.string.no), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        mScannerView.resumeCameraPreview(resultHandler);
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Builds a horizontal bar with max 100 that updateProgressDialog fills; the null number format
     * hides the count text. Because the user can't cancel it, dismissLoadingDialog must close it.
     */
    protected void showLoadingDialog(String title, String msg, boolean indeterminate){
        myProgress = new ProgressDialog(this);
        myProgress.setTitle(title);
        myProgress.setMessage(msg);
        myProgress.setIndeterminate(indeterminate);
        myProgress.setProgressNumberFormat(null);
        myProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        myProgress.setMax(100);
        myProgress.setCancelable(false);
        myProgress.show();
    }

    protected void updateProgressDialog(float progress){
        if(myProgress != null){
            // Expects a fraction from 0 to 1: 0.42 gives 42, and the cast truncates, so 0.999
            // gives 99.
            myProgress.setProgress((int) (progress*100f));
        }
    }

    protected void dismissLoadingDialog(){
        // The null check covers calls made before any dialog was shown, such as onDestroy after a
        // scan that needed no request.
        if(myProgress != null){
            myProgress.dismiss();
        }
    }
}
