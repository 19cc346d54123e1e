/*
 * Applies a remote disable flag by updating the stored disabled state and reason through VFApi. A
 * change in state restarts the app so it comes up in the new state. When the app becomes disabled,
 * running downloads are cancelled and stored data is cleared. showAppKilledDialog then displays
 * the saved reason in a KillSwitchDialogFragment.
 */
package com.lanmerix.atlasclient.vamdisable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.cms.VFCMSMainActivity;
import com.lanmerix.atlasclient.downloader.VFEasyAtlasDownloader;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;
import com.lanmerix.atlasclient.utils.AtlasUtils;
import com.lanmerix.atlasclient.utils.VFUpdaterUtils;

public class VFKillHandler {

    /**
     * A null reason means enabled and stores an empty reason. Any non-null reason disables the
     * app, even an empty one.
     */
    public static void setBuildDisabled(String reason, Context context){
        if (reason == null) {
            VFApi.setAppDisabled(false, context);
            VFApi.setAppDisabledReason("", context);
        } else {
            //Disable the app
            VFApi.setAppDisabled(true, context);
            VFApi.setAppDisabledReason(reason, context);
        }
    }

    public static void initKillSwitchChange(String reason, Context context) {
        // Only the flag is compared, so a new reason while the app is already disabled is not
        // stored. Example: stored enabled plus reason "expired" counts as a change; a second call
        // with another reason changes nothing.
        boolean disabled = (reason != null);

        //Has the status changed?
        if (VFApi.getAppDisabled() != disabled){
            //Has changed - need to restart app
            setBuildDisabled(reason, context);

            // From an activity, VFCMSMainActivity starts in a fresh task that clears the old one,
            // and the current activity finishes on the next looper pass. Otherwise the restart
            // runs after 100 ms. Each Handler uses the calling thread's looper, so this must run
            // on a looper thread.
            if (context instanceof Activity){
                Intent intent = new Intent(context, VFCMSMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                new Handler().postDelayed(() -> {
                    ((Activity) context).finish();
                }, 0);

            } else {
                new Handler().postDelayed(() -> {
                    VFUpdaterUtils.doRestart(context);
                }, 100);
            }

            // Cancel running downloads and clear data

            if (disabled){
                // Posted, so cancellation and clearing run after the restart calls above have been
                // issued.
                new Handler().postDelayed(() -> {
                    VFEasyAtlasDownloader.cancelAllRunningDownloads(context);
                    clearData();
                }, 0);
            }
        }

    }

    /**
     * The context must resolve through AtlasUtils.getActivity to an AppCompatActivity, or the cast
     * throws. setCancelable(false) stops back presses and outside taps from dismissing the dialog.
     */
    public static void showAppKilledDialog(Context context){
        KillSwitchDialogFragment killSwitchDialogFragment = new KillSwitchDialogFragment();
        killSwitchDialogFragment.setDisabledReason(VFApi.getAppDisabledReason());
        killSwitchDialogFragment.setCancelable(false);
        killSwitchDialogFragment.show(((AppCompatActivity) AtlasUtils.getActivity(context)).getSupportFragmentManager(), KillSwitchDialogFragment.TAG);
    }

    /**
     * Called only after a switch to disabled. It clears VFApp items first, then runs the database
     * and file cleanups.
     */
    private static void clearData(){
        VFItemQuery.clearItemsFromDB(VFApp.class);
        DBHelper.cleanUnused();
        VFAtlasFileManager.cleanUnused();
    }

}
