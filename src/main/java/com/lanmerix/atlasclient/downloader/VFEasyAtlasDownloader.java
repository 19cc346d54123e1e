/*
 * Starts background downloads of app content through VFDownloadService and checks whether that
 * content is already on external storage. Each download method builds an Intent with tokens and
 * paths, starts the service, then binds to it. On connect it hands over the item lists under a
 * random key, registers a listener and unbinds at once; the earlier startService keeps the service
 * running. The checks rebuild the layout the downloads use: base dir, then live or draft, then an
 * item-type folder, then a sanitized per-item folder. prepStorageBaseDir must succeed first, and
 * it also creates the standard item folders on every call.
 */
package com.lanmerix.atlasclient.downloader;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFAAMUpdater;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.model.VFError;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stateless holder of static methods; the path constants below are shared by the download methods,
 * the availability checks and createItemDirs, so they must stay consistent.
 */
public class VFEasyAtlasDownloader {

    /**
     * Downloads go to base + TEMP_FOLDER_APPENDIX + version, while the storage path omits it.
     * Joined strings contain doubled slashes, such as "/x/temp//draft/", which File collapses to
     * "/x/temp/draft".
     */
    protected static final String TEMP_FOLDER_APPENDIX = "/temp/";
    protected static final String LIVE_APPENDIX = "/live/";
    protected static final String DRAFT_APPENDIX = "/draft/";

    /**
     * Manifest and folder item folders sit directly under the version folder, such as
     * "/x/live/manifest_items/".
     */
    protected static final String MANIFEST_ITEM_APPENDIX = "/manifest_items/";
    protected static final String FOLDER_ITEM_APPENDIX = "/folder_items/";
    protected static final String FEATURE_ITEM_APPENDIX = "/feature_items/";

    /**
     * The preview folder names are read only by the availability checks in this class, when their
     * isPreviewData flag is true; createItemDirs does not create them.
     */
    protected static final String PREVIEW_MANIFEST_ITEM_APPENDIX = "/preview_manifest_items/";
    protected static final String PREVIEW_FOLDER_ITEM_APPENDIX = "/preview_folder_items/";
    protected static final String PREVIEW_FEATURE_ITEM_APPENDIX = "/preview_feature_items/";

    /**
     * Broadcasts the "CancelDownload" action carrying the AppToken extra; whichever receiver
     * handles the action decides what is cancelled.
     */
    public static void cancelRunningDownload(final Context context, String appToken) {
        Intent cancelDownloads = new Intent("CancelDownload");
        cancelDownloads.putExtra("AppToken", appToken);
        context.sendBroadcast(cancelDownloads);
    }

    /**
     * Same broadcast action as cancelRunningDownload, differing only in that no AppToken extra is
     * attached.
     */
    public static void cancelAllRunningDownloads(final Context context) {
        Intent cancelDownloads = new Intent("CancelDownload");
        context.sendBroadcast(cancelDownloads);
    }

    /**
     * Starts a preview download that always uses draft folders, whatever the app's own draft flag,
     * and passes items through the service's preview setters.
     */
    public static void downloadPreviewData(final Context context, final VFApp app, final ArrayList<VFManifestItem> manifestItems, final ArrayList<VFFeatureItem> featureItems, final ArrayList<VFFolderItem> folderItems, String userToken, boolean isPreviewData){
        // A null base dir means external storage is unusable; the method then returns without
        // starting the service or reporting anything.
        File baseDir = prepStorageBaseDir(context);
        if (baseDir == null) {
            return;
        }

        // Set intent to download feature items
        Intent downloadService = new Intent(context, VFDownloadService.class);

        // UserToken is attached only when the host package name contains the viewer package id.
        if (context.getPackageName().contains("com.lanmerix.viewer")) {
            downloadService.putExtra("UserToken", userToken);
        }

        downloadService.putExtra("AppToken", app.getToken());
        // the service keeps the items set below under this key until this download starts
        final String itemsKey = UUID.randomUUID().toString();
        downloadService.putExtra("ItemsKey", itemsKey);
        // Draft is the standard case for preview functionality or editor
        String versionIdentifier = DRAFT_APPENDIX;

        String tempDownloadPath;
        // With versionIdentifier fixed to DRAFT_APPENDIX this resolves to base + "/temp/" +
        // "/draft/", e.g. "/x/temp/draft".
        if (versionIdentifier.equals(LIVE_APPENDIX)) {
            tempDownloadPath = new File(baseDir.getAbsolutePath().concat(TEMP_FOLDER_APPENDIX).concat(LIVE_APPENDIX)).getAbsolutePath();
        } else {
            tempDownloadPath = new File(baseDir.getAbsolutePath().concat(TEMP_FOLDER_APPENDIX).concat(DRAFT_APPENDIX)).getAbsolutePath();
        }
        downloadService.putExtra("DownloadPath", tempDownloadPath);

        String storagePath;
        // Final storage location for the version, e.g. "/x/draft" for a base of "/x".
        if (versionIdentifier.equals(LIVE_APPENDIX)) {
            storagePath = new File(baseDir.getAbsolutePath().concat(LIVE_APPENDIX)).getAbsolutePath();
        } else {
            storagePath = new File(baseDir.getAbsolutePath().concat(DRAFT_APPENDIX)).getAbsolutePath();
        }
        downloadService.putExtra("StoragePath", storagePath);

        // One-element array so the anonymous listener and connection can assign and share the
        // service reference, since captured locals must be effectively final.
        final VFDownloadService[] vfs = {null};

        // Only the success callback does work here; start, progress, queue and error events are
        // ignored.
        VFDownloadService.CallFirstDownloadListener downloadListener = new VFDownloadService.CallFirstDownloadListener() {
            @Override
            public void onDownloadStarted() {

            }

            @Override
            public void onProgressChanged(int progress, int maxValue) {

            }

            @Override
            public void onDownloadQueueChanged() {
            }

            @Override
            public void onDownloadError(VFError error) {

            }

            @Override
            public void onDownloadSuccess() {
                // Opens Realm with the application context and writes only the feature items; the
                // instance is closed right after the write.
                Realm realm = DBHelper.openRealmInstance(context.getApplicationContext());
                DBHelper.itemsToRealm(featureItems, realm);
                realm.close();
                Logger.d("AtlasDownloader.ItemsToRealm...;");
            }
        };

        ServiceConnection mConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Casting to LocalBinder works only because the service runs in the same process
                // and returns its LocalBinder.
                vfs[0] = ((VFDownloadService.LocalBinder) service).getService();
                // Only the preview path hands the service an app context before setting items.
                vfs[0].setAppContext(context);
                vfs[0].setPreviewFeatureItems(itemsKey, featureItems);
                vfs[0].setPreviewFolderItems(itemsKey, folderItems);
                Log.d("manifestdownload", "setPreviewmanifestitemscall with:" + featureItems.size());

                // Items are stored under itemsKey before the listener is registered and the
                // connection unbinds; because the service was also started, it keeps running after
                // the unbind.
                vfs[0].setPreviewManifestItems(itemsKey, manifestItems);
                // Register download listener
                vfs[0].registerDownloadListener(downloadListener);
                // Unbind service when already registered!
                context.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Removing the listener here stops the service from calling back into this closure
                // after the connection is lost.
                Logger.e("Disconnected.");
                // Unbind Listener
                if (vfs[0] != null) {
                    vfs[0].unregisterDownloadListener(downloadListener);
                }
            }

            @Override
            public void onBindingDied(ComponentName name) {
                // Same cleanup as on disconnect, for a binding the system reports as dead.
                Logger.e("Binding died.");
                // Unbind Listener
                if(vfs[0] != null) {
                    vfs[0].unregisterDownloadListener(downloadListener);
                }
            }
        };
        // startService before bindService makes the service outlive the early unbind in
        // onServiceConnected; a bind alone would end with that unbind.
        context.startService(downloadService);
        context.bindService(downloadService, mConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * Like downloadPreviewData, but the live or draft folders follow app.isDraft(), and
     * isPreviewData chooses how the manifest items are handed over.
     */
    public static void updateAppExperience(final Context context, final VFApp app, final ArrayList<VFManifestItem> manifestItems, final ArrayList<VFFeatureItem> featureItems, final ArrayList<VFFolderItem> folderItems, String userToken, boolean isPreviewData)
    {
        File baseDir = prepStorageBaseDir(context);
        if (baseDir == null) {
            return;
        }
        boolean isDraft = app.isDraft();
        // Tells VFApi to request the live version only for non-draft apps.
        VFApi.setRequestLiveVersion(!isDraft, context);

        // Set intent to download feature items
        Intent downloadService = new Intent(context, VFDownloadService.class);

        // UserToken is sent only for draft apps running inside the viewer package.
        if (isDraft && context.getPackageName().contains("com.lanmerix.viewer")) {
            downloadService.putExtra("UserToken", userToken);
        }

        downloadService.putExtra("AppToken", app.getToken());
        // the service keeps the items set below under this key until this download starts
        final String itemsKey = UUID.randomUUID().toString();
        downloadService.putExtra("ItemsKey", itemsKey);
        // Draft is the standard case for preview functionality or editor
        String versionIdentifier = isDraft ? DRAFT_APPENDIX : LIVE_APPENDIX;

        String tempDownloadPath;
        // Both branches append versionIdentifier, e.g. a live app gives "/x/temp/live" and a draft
        // app "/x/temp/draft".
        if (versionIdentifier.equals(LIVE_APPENDIX)) {
            tempDownloadPath = new File(baseDir.getAbsolutePath().concat(TEMP_FOLDER_APPENDIX).concat(versionIdentifier)).getAbsolutePath();
        } else {
            tempDownloadPath = new File(baseDir.getAbsolutePath().concat(TEMP_FOLDER_APPENDIX).concat(versionIdentifier)).getAbsolutePath();
        }
        downloadService.putExtra("DownloadPath", tempDownloadPath);

        String storagePath;
        if (versionIdentifier.equals(LIVE_APPENDIX)) {
            // E.g. "/x/live" for a live app, "/x/draft" for a draft one.
            storagePath = new File(baseDir.getAbsolutePath().concat(versionIdentifier)).getAbsolutePath();
        } else {
            storagePath = new File(baseDir.getAbsolutePath().concat(versionIdentifier)).getAbsolutePath();
        }
        downloadService.putExtra("StoragePath", storagePath);

        final VFDownloadService[] vfs = {null};

        VFDownloadService.CallFirstDownloadListener downloadListener = new VFDownloadService.CallFirstDownloadListener() {
            @Override
            public void onDownloadStarted() {

            }

            @Override
            public void onProgressChanged(int progress, int maxValue) {

            }

            @Override
            public void onDownloadQueueChanged() {
            }

            @Override
            public void onDownloadError(VFError error) {

            }

            @Override
            public void onDownloadSuccess() {
                // On success both the feature items and the app record are written to Realm in the
                // same instance.
                Realm realm = DBHelper.openRealmInstance(context.getApplicationContext());
                DBHelper.itemsToRealm(featureItems, realm);
                DBHelper.itemToRealm(app, realm);
                realm.close();
                Logger.d("AtlasDownloader.ItemsToRealm...;");
            }
        };

        ServiceConnection mConnection = new ServiceConnection() {

            public void onServiceConnected(ComponentName className, IBinder service) {
                vfs[0] = ((VFDownloadService.LocalBinder) service).getService();
                vfs[0].setFeatureItems(itemsKey, featureItems);
                vfs[0].setFolderItems(itemsKey, folderItems);

                // Feature and folder items always use the normal setters; only the manifest items
                // switch to the preview setter when isPreviewData is true.
                if(!isPreviewData) {
                    vfs[0].setManifestItems(itemsKey, manifestItems);
                } else {
                    vfs[0].setPreviewManifestItems(itemsKey, manifestItems);
                }
                // Register download listener
                vfs[0].registerDownloadListener(downloadListener);
                // Unbind service when already registered!
                context.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Logger.e("Disconnected.");
                // Unbind Listener
                if (vfs[0] != null) {
                    vfs[0].unregisterDownloadListener(downloadListener);
                }
            }

            @Override
            public void onBindingDied(ComponentName name) {
                Logger.e("Binding died.");
                // Unbind Listener
                if(vfs[0] != null) {
                    vfs[0].unregisterDownloadListener(downloadListener);
                }
            }
        };
        context.startService(downloadService);
        context.bindService(downloadService, mConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * Downloads an APK update; the intent carries only the download URL, with no token or paths,
     * and success triggers installation.
     */
    public static void updateApk(final Activity context, String apkURL) {
        // The intent uses the application context, while binding, unbinding and installation use
        // the Activity.
        Intent downloadService = new Intent(context.getApplicationContext(), VFDownloadService.class);

        downloadService.putExtra("APKDownloadURL", apkURL);

        final VFDownloadService[] vfs = {null};

        VFDownloadService.CallFirstDownloadListener downloadListener = new VFDownloadService.CallFirstDownloadListener() {
            @Override
            public void onDownloadStarted() {

            }

            @Override
            public void onProgressChanged(int progress, int maxValue) {

            }

            @Override
            public void onDownloadQueueChanged() {

            }

            @Override
            public void onDownloadError(VFError error) {
                // The listener removes itself on error and on success so it fires once; the null
                // check covers callbacks arriving before the service reference is set.
                if(vfs[0] != null) {
                    vfs[0].unregisterDownloadListener(this);
                }
            }

            @Override
            public void onDownloadSuccess() {
                if(vfs[0] != null) {
                    vfs[0].unregisterDownloadListener(this);
                }

                // Installs from the fixed file name App_update.apk inside the external cache dir.
                VFAAMUpdater.installPackage(context.getExternalCacheDir().getAbsolutePath() + "/App_update.apk", context);
            }
        };

        ServiceConnection mConnection = new ServiceConnection() {

            public void onServiceConnected(ComponentName className, IBinder service) {
                Logger.d("Service Connected");
                // Here only the listener is registered; the URL reaches the service through the
                // start intent.
                vfs[0] = ((VFDownloadService.LocalBinder) service).getService();
                vfs[0].registerDownloadListener(downloadListener);
                context.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Logger.e("Disconnected.");
                // Unbind Listener
                if (vfs[0] != null) {
                    vfs[0].unregisterDownloadListener(downloadListener);
                }
            }

            @Override
            public void onBindingDied(ComponentName name) {
                Logger.e("Binding died.");
                // Unbind Listener
                if(vfs[0] != null) {
                    vfs[0].unregisterDownloadListener(downloadListener);
                }
            }
        };
        context.startService(downloadService);
        context.bindService(downloadService, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Returns true only if every manifest item has a non-empty folder on disk and a matching entry
     * in the cached Realm; a null or empty list returns true.
     */
    public static boolean checkItemAvailability(final Context context, final List<VFManifestItem> manifestItems, boolean isDraft, boolean isPreviewData) {
        File baseDir = prepStorageBaseDir(context);
        if (baseDir == null) {
            return false;
        }

        String path = baseDir.getAbsolutePath();
        // E.g. draft, non-preview gives "/x/draft/manifest_items/".
        String vDir = isDraft ? path.concat(DRAFT_APPENDIX) : path.concat(LIVE_APPENDIX);
        String mDir = isPreviewData ? vDir.concat(PREVIEW_MANIFEST_ITEM_APPENDIX) : vDir.concat(MANIFEST_ITEM_APPENDIX);

        // Check manifest item files
        if(manifestItems != null) {
                for (final VFManifestItem item : manifestItems) {
                    // The folder name is the DB-ID-version token with '+', '.', '^', ':' and ','
                    // removed, e.g. "a.b:c" becomes "abc".
                    File f = new File(mDir + File.separator + item.getDBIDVersionToken().replaceAll("[+.^:,]", "") + File.separator);
                    // A folder counts as present only if it exists, lists as a directory and holds
                    // at least one entry; listFiles returns null for non-directories.
                    boolean isMissing = !(f.exists() && f.listFiles() != null && f.listFiles().length > 0);

                    // Archive items may have no folder and still pass this pass; they must still
                    // be found in the cached Realm below.
                    if (isMissing) {
                        // Archive items may be absent from disk
                        if(item.getItemType().equals("archive"))
                        {

                        }
                        else
                        {
                            return false;
                        }

                    }
                }
        }
        // Check cached realm
        if(manifestItems != null) {
            // The cache Realm is closed on both the early false return and the normal end.
            VFItemQuery.openCacheRealm();
            for (final VFManifestItem item : manifestItems) {
                // A cached match needs the same token, updatedAt and version; the first miss
                // returns false.
                VFManifestItem cachedItem = VFItemQuery.getItemCachedRealm(VFManifestItem.class, item.getToken(), item.getUpdatedAt(), item.getVersion());
                if (cachedItem == null) {
                    VFItemQuery.closeCacheRealm();
                    return false;
                }
            }
            VFItemQuery.closeCacheRealm();
        }

        return true;
    }

    /**
     * @return List manifest items that need to be re-downloaded
     */
    public static List<VFManifestItem> getMissingItemsFromDisk(final Context context, final List<VFManifestItem> manifestItemsOrigin, VFApp app) {
        // Collects items whose folder is missing or empty, plus movie items whose file header
        // disagrees with their stream flag or cannot be read.
        List<VFManifestItem> missingItemList = new ArrayList<>();
        File baseDir = prepStorageBaseDir(context);
        if (baseDir == null) {
            // With no usable storage every item is treated as missing, returned as a new list
            // copy.
            return manifestItemsOrigin != null ? new ArrayList<>(manifestItemsOrigin) : missingItemList;
        }

        // Has no preview variant; the folder follows the app's draft flag and always uses
        // manifest_items.
        String vDir = app.isDraft() ? baseDir.getAbsolutePath().concat(DRAFT_APPENDIX) : baseDir.getAbsolutePath().concat(LIVE_APPENDIX);
        String mDir = vDir.concat(MANIFEST_ITEM_APPENDIX);

        // Check each manifest item
        if(manifestItemsOrigin != null) {
            for (final VFManifestItem item : manifestItemsOrigin) {
                File f = new File(mDir + File.separator + item.getDBIDVersionToken().replaceAll("[+.^:,]", "") + File.separator);

                // Item folder is missing on the disk
                if (!(f.exists() && f.listFiles() != null && f.listFiles().length > 0)) {
                    missingItemList.add(item);
                    continue;
                }

                // Check the item file
                if(item.getItemType().equals("movie")) {
                    // Movie items are checked through a file named after the item token inside the
                    // item folder.
                    File sourceFile = new File(f.getAbsolutePath() + "/" + item.getToken());
                    byte[] buffer = new byte[8];
                    try {
                        // Stream item
                        FileInputStream in = new FileInputStream(sourceFile);
                        try {
                            // Reads up to 8 bytes; a shorter file leaves the rest of the buffer as
                            // zero bytes.
                            in.read(buffer, 0, buffer.length);
                        } finally {
                            in.close();
                        }
                        // XOR flags a mismatch: a stream item whose header lacks "M3U", or a
                        // non-stream item whose header contains it, e.g. isStream true with
                        // "#EXTM3U" gives true^true = false and keeps the item.
                        if(item.isStream() ^ new String(buffer).contains("M3U")){
                            missingItemList.add(item);
                            continue;
                        }

                    } catch (IOException e) {
                        // A missing or unreadable file also marks the item missing, since
                        // FileNotFoundException is an IOException.
                        missingItemList.add(item);
                        continue;
                    }

                }

            }
        }

        return missingItemList;
    }

    /**
     * Checks only for non-empty folders on disk; unlike the manifest check there is no Realm pass
     * and no archive exemption. A null list returns true.
     */
    public static boolean checkFolderItemAvailability(final Context context, final List<VFFolderItem> folderItems, boolean isDraft, boolean isPreviewData) {
        File baseDir = prepStorageBaseDir(context);
        if (baseDir == null) {
            return false;
        }

        String path = baseDir.getAbsolutePath();
        String vDir = isDraft ? path.concat(DRAFT_APPENDIX) : path.concat(LIVE_APPENDIX);
        String fDir = isPreviewData ? vDir.concat(PREVIEW_FOLDER_ITEM_APPENDIX) : vDir.concat(FOLDER_ITEM_APPENDIX);

        // Check folder item files
        if(folderItems != null) {
            for (final VFFolderItem item : folderItems) {
                File f = new File(fDir + File.separator + item.getDBIDVersionToken().replaceAll("[+.^:,]", "") + File.separator);
                boolean isMissing = !(f.exists() && f.listFiles() != null && f.listFiles().length > 0);

                if (isMissing) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns null when the external files dir is unavailable or, on API 21+, not mounted; the
     * per-directory state query exists only from API 21.
     */
    public static File prepStorageBaseDir(final Context context) {
        File baseDir = context.getExternalFilesDir(null);

        if(null == baseDir) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!Environment.getExternalStorageState(baseDir).equals(Environment.MEDIA_MOUNTED)) {
                return null;
            }
        }

        // Creates the item folders on every successful call, so callers of the check methods also
        // trigger directory creation.
        createItemDirs(context);

        return baseDir;
    }

    /**
     * Creates eight folders: manifest_items and folder_items under temp/live, live, temp/draft and
     * draft. mkdirs results are ignored and existing folders are left as they are. It dereferences
     * the external files dir without a null check, which prepStorageBaseDir performs before
     * calling it.
     */
    public static void createItemDirs(final Context context) {
        // Temp Live Folder
        File baseFolder = context.getExternalFilesDir(null);
        String newDir = baseFolder.getAbsolutePath() + TEMP_FOLDER_APPENDIX +  LIVE_APPENDIX + MANIFEST_ITEM_APPENDIX;
        File mkdir = new File(newDir);
        mkdir.mkdirs();
        //Live
        newDir = baseFolder.getAbsolutePath() + LIVE_APPENDIX + MANIFEST_ITEM_APPENDIX;
        mkdir = new File(newDir);
        mkdir.mkdirs();

        //TEMP Folder
        newDir = baseFolder.getAbsolutePath() + TEMP_FOLDER_APPENDIX + LIVE_APPENDIX + FOLDER_ITEM_APPENDIX;
        mkdir = new File(newDir);
        mkdir.mkdirs();
        //Live
        newDir = baseFolder.getAbsolutePath() + LIVE_APPENDIX + FOLDER_ITEM_APPENDIX;
        mkdir = new File(newDir);
        mkdir.mkdirs();

        // Draft version
        //Temp Draft
        baseFolder = context.getExternalFilesDir(null);
        newDir = baseFolder.getAbsolutePath() + TEMP_FOLDER_APPENDIX + DRAFT_APPENDIX + MANIFEST_ITEM_APPENDIX;
        mkdir = new File(newDir);
        mkdir.mkdirs();
        //Draft
        newDir = baseFolder.getAbsolutePath() + DRAFT_APPENDIX + MANIFEST_ITEM_APPENDIX;
        mkdir = new File(newDir);
        mkdir.mkdirs();
        //Temp Folder
        newDir = baseFolder.getAbsolutePath() + TEMP_FOLDER_APPENDIX + DRAFT_APPENDIX + FOLDER_ITEM_APPENDIX;
        mkdir = new File(newDir);
        mkdir.mkdirs();
        //Draft
        newDir = baseFolder.getAbsolutePath() + DRAFT_APPENDIX + FOLDER_ITEM_APPENDIX;
        mkdir = new File(newDir);
        mkdir.mkdirs();
    }

}
