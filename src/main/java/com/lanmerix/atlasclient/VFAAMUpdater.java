package com.lanmerix.atlasclient;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded app package to the system installer.
 */
public class VFAAMUpdater {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Opens the installer for the APK at apkPath through the atlasclient FileProvider
     * ("<package>.atlasclient.fileprovider", which must share the external cache folder).
     */
    public static void installPackage(String apkPath, Activity activity) {
        Uri apkUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".atlasclient.fileprovider", new File(apkPath));

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, APK_MIME_TYPE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
