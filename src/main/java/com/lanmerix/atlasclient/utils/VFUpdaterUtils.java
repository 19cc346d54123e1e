/*
 * Network checks and an app restart helper. isOnline and hasWifi ask ConnectivityManager about the
 * active network and the Wi-Fi network. doRestart restarts the process through ProcessPhoenix
 * unless VFDownloadService reports on-demand downloads.
 */
package com.lanmerix.atlasclient.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.downloader.VFDownloadService;

public class VFUpdaterUtils {
    public static boolean isOnline(Context context) {
        // A null context counts as connected rather than failing; hasWifi does the same.
        if (context == null)
            return true;

        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting also counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public static boolean hasWifi(Context context) {
        if (context == null)
            return true;

        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Wi-Fi must be fully connected here, unlike isOnline, which also accepts a network that
        // is connecting.
        return wifiInfo != null && wifiInfo.isConnected();
    }

    /**
     * When called it restarts the application, unless downloads are done on demand.
     *
     * @param context
     *          needed for restarting the activity
     */
    public static void doRestart(Context context) {
        if(VFDownloadService.isDownloadOnDemand()) {
            return;
        }

        Logger.i("DoRestart called");
        // Restart failures and a null context are only logged, and the method returns normally
        // either way.
        try {
            //check if the context is given
            if (context != null) {
                ProcessPhoenix.triggerRebirth(context);
            } else {
                Log.e("UpdateFragment", "Was not able to restart application, Context null");
            }
        } catch (Exception e) {
            Log.e("UpdateFragment", "Was not able to restart application");
        }
    }
}
