/*
 * Opens PDF files for in-app rendering and hands files to an external viewer. openFile turns
 * either an asset reference or a filesystem path into a PdfRenderer and returns null on any
 * failure. fileIntent builds a content URI under the authority '<package>.PdfContentProvider' and
 * starts a viewing activity only if one can handle it.
 */
package com.lanmerix.image_gallery.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.lanmerix.codebase.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class PdfHelpers {
    /**
     * Opens a Pdf file
     *
     * @param context  context, used to open asset files
     * @param fullName either a path to filename or asset reference (i.e. /android_asset/... )
     * @return null if system is < 5.0 or if file's opening failed
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static PdfRenderer openFile(Context context, String fullName) {
        ParcelFileDescriptor file = null;
        try {
            // Any name containing '/android_asset/' is read from assets after that prefix is
            // removed; AssetManager.openFd works only for assets stored uncompressed.
            if (fullName.contains("/android_asset/"))
                file = context.getAssets().openFd(fullName.replace("/android_asset/", "")).getParcelFileDescriptor();
            else
                file = ParcelFileDescriptor.open(new File(fullName), ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (FileNotFoundException e) {
            // Open failures are only printed; file stays null and the method returns null.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (file != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                try {
                    return new PdfRenderer(file);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The descriptor is closed here because no renderer was created; on success,
                    // the returned PdfRenderer owns the descriptor and closes it.
                    try {
                        file.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }
        }
        return null;
    }


    public static boolean startPdfFallbackIfNeeded(Activity activity, String url) {
        // The result depends only on the API level: true below API 21, where PdfRenderer does not
        // exist.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        } else
            return false;
    }

    public static void fileIntent(Activity activity, String fullName, String mimeType) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        Uri path = null;
        if (fullName.contains("/assets/")) {
            fullName = fullName.replace("file:///assets/", "").replace("/assets/", "");
            path = Uri.parse("content://" + activity.getApplicationContext().getPackageName() + ".PdfContentProvider/assets/" + fullName);
        } else
            path = Uri.parse("content://" + activity.getApplicationContext().getPackageName() + ".PdfContentProvider/" + fullName);
        Logger.d("PDFContent; Access with uri: " + path.getPath());
        intent.setDataAndType(path, mimeType);
        // Lets the chosen viewer read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);

        // Checking for a matching activity first avoids starting an intent that nothing handles;
        // otherwise a short toast is shown.
        if (list != null && list.size() > 0) {
            activity.startActivity(intent);
        } else
            Toast.makeText(activity, R.string.noApplicationInstalledToOpenThisFile, Toast.LENGTH_SHORT).show();
    }


}
