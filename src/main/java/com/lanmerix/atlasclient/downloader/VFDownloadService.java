/*
 * Runs queued content downloads, or a single APK download, as a foreground service with a progress
 * notification. Each start intent's extras become a message on a background HandlerThread, and
 * ServiceHandler then either cancels, queues the bundle behind a running job, or starts a job. A
 * started job waits for the caller to hand over item lists under the intent's ItemsKey, drops
 * items already stored, checks free space and runs an AsyncTask that fetches feature images,
 * manifest items and folder items in turn. Progress, success and errors go to the notification and
 * to registered DownloadListener instances, CallFirstDownloadListener ones first. The
 * runningDownloads queue, currentDownload, the cancelled flag and the wake lock are shared by the
 * handler thread, the task callbacks and the cancel receiver, and when a job ends the next queued
 * bundle is resent through startService.
 */
package com.lanmerix.atlasclient.downloader;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.exceptions.VFAtlasDownloaderErrorBuilder;
import com.lanmerix.atlasclient.exceptions.VFException;
import com.lanmerix.atlasclient.model.VFError;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.utils.VFDiskUtil;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;

import io.realm.Realm;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-process clients bind through LocalBinder to hand over item lists and register listeners, then
 * send start intents; a start that arrives while downloadJobRunning is set is queued rather than
 * run alongside the current job.
 */
public class VFDownloadService extends Service {

    /**
     * Handles one start-intent bundle per message on the service's HandlerThread, so the
     * downloadJobRunning checks and queue changes made here happen in the order the start intents
     * arrived.
     */
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            // A start intent with CancelDownload=true aborts the current job and drops the whole
            // queue. cancel(true) interrupts the task, so it ends in onCancelled rather than
            // onPostExecute; here the notification is only removed when
            // REMOVE_NOTIFICATION_AFTER_CANCELL is also true.
            if (msg.getData().getBoolean("CancelDownload", false)) {
                currentDownload = null;
                synchronized (runningDownloads) {
                    runningDownloads.clear();
                }
                if (downloadTask != null) {
                    cancelled = true;
                    downloadTask.cancel(true);
                }
                if (msg.getData().getBoolean("REMOVE_NOTIFICATION_AFTER_CANCELL", false)) {
                    stopForeground(true);
                }
                return;
            }
            // updateApk is reset for every message, then set when APKDownloadURL is present, which
            // switches the job to the single APK download.
            updateApk = false;
            final String APKDownloadURL;
            APKDownloadURL = msg.getData().getString("APKDownloadURL", null);
            if (APKDownloadURL != null) {
                updateApk = true;
            }
            if (!downloadJobRunning) {

                // APK jobs are not put into runningDownloads, so they have no AppToken entry in
                // the queue or in getRunningDownloads.
                if(!updateApk){
                    currentDownload = msg.getData().getString("AppToken");
                    synchronized (runningDownloads) {
                        runningDownloads.add(msg.getData());
                    }
                }
                downloadJobRunning = true;
                cancelled = false;
                // The partial wake lock keeps the CPU running with the screen off; its timeout of
                // 1000 * 60 * 60 = 3,600,000 ms lets it lapse after one hour, and the end-of-job
                // paths below release it and set it to null.
                final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
                mWakeLock.acquire(1000 * 60 * 60);
                // Draft downloads keep the UserToken so downloadManifestItem can authenticate as
                // the logged-in user instead of with the app credentials.
                downloadIsDraft = msg.getData().getBoolean("IsDraft", false);
                if (downloadIsDraft) {
                    loggedInUserToken = msg.getData().getString("UserToken");
                }
                CopyOnWriteArrayList<VFManifestItem> manifestItems = null;
                CopyOnWriteArrayList<VFFolderItem> folderItems = null;

                ArrayList<VFManifestItem> manifestItemsFiltered = null;
                ArrayList<VFFeatureItem> featureItemsFiltered = null;
                ArrayList<VFFolderItem> folderItemsFiltered = null;
                // each caller hands its items over under the ItemsKey of its own start intent
                final String itemsKey = msg.getData().getString("ItemsKey");
                isPreview = false;
                if(!updateApk) {
                    final Realm realm = DBHelper.openRealmInstance(getApplicationContext());

                    // Polls every 10 ms until a manifest list exists under itemsKey in either the
                    // preview or the normal map, because the start intent can be handled before
                    // the bound client has called the setters. A key present in
                    // previewManifestItems selects preview mode.
                    while (manifestItems == null) {
                        isPreview = previewManifestItems.containsKey(itemsKey);
                        if (isPreview) {
                            manifestItems = getPreviewManifestItems(itemsKey);
                            folderItems = getPreviewFolderItems(itemsKey);
                            // Any exception while copying the preview feature items is ignored
                            // here; for previews the list is rebuilt further below.
                            try {
                                featureItemsFiltered = new ArrayList<>(getPreviewFeatureItems(itemsKey));
                            } catch (Exception e) {
                            }

                        } else {
                            manifestItems = getManifestItems(itemsKey);
                            // The result of DBHelper.filterUpToDateItems is the starting download
                            // list that filterStoredItems later extends with items whose files are
                            // missing.
                            manifestItemsFiltered = DBHelper.filterUpToDateItems(manifestItems, realm);
                            folderItems = getFolderItems(itemsKey);
                            folderItemsFiltered = DBHelper.filterUpToDateItems(folderItems, realm);

                            try {
                                // new ArrayList<>(null) throws a NullPointerException when no
                                // feature items were set for this key, and this branch turns that
                                // into an empty list so the task loop still has something to
                                // iterate.
                                featureItemsFiltered = new ArrayList<>(getFeatureItems(itemsKey));
                            } catch (Exception e) {
                                featureItemsFiltered = new ArrayList<>();
                            }
                        }
                        try{
                            Thread.sleep(10);
                        }catch(InterruptedException e){

                        }
                    }
                    // The normal-mode lists are taken off the shared maps once read, so a later
                    // start with the same key waits for fresh lists; the preview maps are not
                    // touched here.
                    VFDownloadService.this.manifestItems.remove(itemsKey);
                    featureItems.remove(itemsKey);
                    VFDownloadService.this.folderItems.remove(itemsKey);

                    // The Realm instance is opened and closed on this handler thread, since Realm
                    // instances belong to the thread that opened them.
                    realm.close();
                }


                String folderItemDownloadPath;
                String folderItemStoragePath;
                String downloadPath;
                String storagePath;
                String folderDownloadPath;
                String folderStoragePath;
                // Preview and normal downloads use separate subdirectories under the DownloadPath
                // and StoragePath extras; for example StoragePath /x gives /x/manifest_items or
                // /x/preview_manifest_items. Items are written under the download path and later
                // passed to moveItemToStorageDest together with the storage path.
                if (!isPreview) {
                    downloadPath = new File(msg.getData().getString("DownloadPath") + "/manifest_items/").getAbsolutePath();
                    storagePath = new File(msg.getData().getString("StoragePath") + "/manifest_items/").getAbsolutePath();
                    folderDownloadPath = new File(msg.getData().getString("DownloadPath") + "/folder_items/").getAbsolutePath();
                    folderStoragePath = new File(msg.getData().getString("StoragePath") + "/folder_items/").getAbsolutePath();
                } else {
                    downloadPath = new File(msg.getData().getString("DownloadPath") + "/preview_manifest_items/").getAbsolutePath();
                    storagePath = new File(msg.getData().getString("StoragePath") + "/preview_manifest_items/").getAbsolutePath();
                    folderDownloadPath = new File(msg.getData().getString("DownloadPath") + "/preview_folder_items/").getAbsolutePath();
                    folderStoragePath = new File(msg.getData().getString("StoragePath") + "/preview_folder_items/").getAbsolutePath();
                }
                folderItemDownloadPath = folderDownloadPath;
                folderItemStoragePath = folderStoragePath;

                // Final copies of the paths, because the anonymous AsyncTask can only capture
                // final or effectively final locals.
                final String storagePathFinal = storagePath;
                final String folderItemStoragePathFinal=folderItemStoragePath;
                final String folderItemDownloadPathFinal=folderItemDownloadPath;
                final String downloadPathFinal = downloadPath;
                // Normal mode adds every item whose storage folder is missing or empty to the list
                // from filterUpToDateItems; preview mode downloads every handed-over item without
                // checking storage.
                if(manifestItems!=null) {
                    if(!isPreview) {
                        manifestItemsFiltered = filterStoredItems(manifestItems, manifestItemsFiltered, storagePathFinal);
                    }else{
                        manifestItemsFiltered=new ArrayList<>();
                        for(VFManifestItem m: manifestItems){
                            manifestItemsFiltered.add(m);
                        }
                    }
                }

                if(folderItems!=null) {
                    if(!isPreview) {
                        folderItemsFiltered = filterStoredFolderItems(folderItems, folderItemsFiltered, folderItemStoragePathFinal);
                    }else{
                        folderItemsFiltered=new ArrayList<>();
                        for(VFFolderItem m: folderItems){
                            folderItemsFiltered.add(m);
                        }
                    }
                }

                // Listeners hear of the start before the free-space check, so a failing check
                // reaches them as a start followed by an error.
                for (DownloadListener l : downloadListeners) {
                    l.onDownloadStarted();
                }


                // totalBytes is the progress denominator. For the APK it is a fixed 104857600
                // bytes (100 MiB); otherwise it sums getFileSize of all handed-over manifest
                // items, stored ones included. Folder and feature items add nothing to it.
                totalBytes = 0;
                if (updateApk) {
                    totalBytes = 104857600;
                } else if (manifestItems != null) {
                    for (VFManifestItem vfi : manifestItems) {
                        totalBytes += vfi.getFileSize();
                    }
                }

                // Requires more free space than totalBytes plus a 20 MiB margin; with 50 MiB of
                // items, freeMemory must exceed 73400320 bytes (70 MiB). On failure the job ends
                // here without a task, and the next queued bundle, if any, is started.
                if (VFDiskUtil.freeMemory() <= totalBytes + 20 * 1024 * 1024) {
                    downloadJobRunning = false;
                    VFError error = new VFError.VFErrorBuilder().description("Not enough free storage space").build();
                    setError(error);
                    stopForeground(true);
                    mWakeLock.release();
                    mWakeLock = null;
                    currentDownload = null;
                    synchronized (runningDownloads) {
                        // msg.getData() returns the same Bundle that was added to the queue above,
                        // and Bundle keeps Object's identity equals, so this removes exactly that
                        // entry.
                        runningDownloads.remove(msg.getData());
                        if(!runningDownloads.isEmpty()){
                            startNextDownload();
                        }
                    }
                    // stopSelf(startId) stops the service only if no later start request has
                    // arrived since this one.
                    stopSelf(msg.arg1);
                    return;
                }


                // Puts the service in the foreground with a 0% notification before any bytes are
                // fetched.
                startNotify();

                progress = 0;
                totalWritten = 0;





                // Starts progress at the bytes that need no download: with totalBytes 1000 and 400
                // bytes left to fetch, totalWritten starts at 600 and progress at 60. Previews and
                // the APK start at 0.
                if (!updateApk && !isPreview) {
                    long writtenBytes = 0;
                    for (VFManifestItem vfi : manifestItemsFiltered) {
                        writtenBytes += vfi.getFileSize();
                    }
                    totalWritten = totalBytes - writtenBytes;
                    double total = (double) totalWritten;
                    double length = (double) totalBytes;
                    int progress = (int) ((total / length) * 100);
                    if (progress > 100) {
                        progress = 100;
                    }
                    updateProgress(progress);
                }

                // Previews take every handed-over feature item, replacing the list read in the
                // polling loop.
                if(isPreview){
                    featureItemsFiltered = new ArrayList<>();
                    for(VFFeatureItem v: getPreviewFeatureItems(itemsKey)){
                        featureItemsFiltered.add(v);
                    }
                }

                final boolean finalUpdateApk = updateApk;
                final String finalAPKDownloadURL = APKDownloadURL;
                final ArrayList<VFFeatureItem> finalFeatureItemsFiltered = featureItemsFiltered;
                final ArrayList<VFManifestItem> finalManifestItemsFiltered = manifestItemsFiltered;
                final ArrayList<VFFolderItem> finalFolderItemsFiltered = folderItemsFiltered;
                // Keeps this message's start id so the task callbacks can call stopSelf with it.
                final int startId = msg.arg1;
                // The AsyncTask does the network and file work off the handler thread;
                // onPostExecute or onCancelled then ends the job and either starts the next queued
                // bundle or stops the service.
                downloadTask = new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    protected Boolean doInBackground(Void... voids) {
                        // Items are fetched in the order feature preview images, manifest items,
                        // folder items. The cancelled flag is checked before each item and during
                        // each stream read; a VFException stops all remaining items and keeps its
                        // error in lastError for onPostExecute.
                        try {

                            if (finalUpdateApk) {
                                downloadApk(finalAPKDownloadURL);
                            } else {
                                Logger.e(finalFeatureItemsFiltered.toString());
                                System.out.println("feats: "+ finalFeatureItemsFiltered);
                                for (VFFeatureItem fi : finalFeatureItemsFiltered) {
                                    long time = System.currentTimeMillis();
                                    if (!cancelled) {
                                        // Feature images go to a sibling of the manifest storage
                                        // folder, made by replacing manifest_items with
                                        // feature_items (preview_feature_items in preview mode),
                                        // and are given the storage path rather than the download
                                        // path.
                                        VFDownloadPostProcessor.downloadPreviewImageForFeatureItem(fi, storagePathFinal.replace("manifest_items","feature_items"));
                                    }
                                }
                                for (VFManifestItem mi : finalManifestItemsFiltered) {
                                    long time = System.currentTimeMillis();
                                    if (!cancelled) {
                                        downloadManifestItem(mi, downloadPathFinal, storagePathFinal);
                                    }
                                }
                                for (VFFolderItem vff : finalFolderItemsFiltered) {
                                    long time = System.currentTimeMillis();
                                    if (!cancelled) {
                                        downloadFolderItem(vff, folderItemDownloadPathFinal, folderItemStoragePathFinal);
                                    }
                                }
                            }
                        } catch (VFException ve) {
                            ve.printStackTrace();
                            lastError = ve.getError();
                            return false;
                        }
                        return true;
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        super.onPostExecute(result);
                        // Runs only when the task was not cancelled. downloadJobRunning is cleared
                        // first, so a bundle resent by startNextDownload below starts a new job
                        // instead of being queued again.
                        downloadJobRunning = false;
                        //find download which just finished and remove it from list
                        synchronized (runningDownloads) {
                            for(int i=0;i<runningDownloads.size();i++) {
                                if (currentDownload != null && currentDownload.equals(runningDownloads.get(i).getString("AppToken"))) {
                                    runningDownloads.remove(i);
                                    break;
                                }
                            }
                        }
                        // setFinished must run before currentDownload is cleared, because its
                        // broadcast carries currentDownload as the AppToken.
                        if (result) {
                            setFinished();
                        } else {
                            setError(lastError);
                        }

                        currentDownload=null;
                        // With bundles left, the wake lock is released because the next job
                        // acquires its own. With an empty queue the finished or failed
                        // notification stays visible through stopForeground(false), and the
                        // service stops if startId is still its latest start.
                        synchronized (runningDownloads) {
                            if(!runningDownloads.isEmpty()){
                                mWakeLock.release();
                                mWakeLock=null;
                                startNextDownload();
                            }else {
                                stopForeground(false);
                                mWakeLock.release();
                                mWakeLock=null;
                                stopSelf(startId);
                            }
                        }
                    }

                    @Override
                    protected void onCancelled() {
                        super.onCancelled();
                        cancelled = true;
                        downloadJobRunning = false;
                        currentDownload = null;
                        synchronized (runningDownloads) {
                            if(!runningDownloads.isEmpty()){
                                mWakeLock.release();
                                mWakeLock = null;
                                startNextDownload();
                            }else {
                                VFError error = new VFError.VFErrorBuilder().description("Download Cancelled").build();
                                setError(error);
                                stopForeground(true);
                                mWakeLock.release();
                                mWakeLock = null;
                                stopSelf(startId);
                            }
                        }
                    }
                };
                downloadTask.execute();
            }else{
                // A job is already running: the bundle waits in runningDownloads and listeners are
                // told the queue changed, while its items stay in the maps under its ItemsKey
                // until the job starts.
                synchronized (runningDownloads) {
                    runningDownloads.add(msg.getData());
                }
                for (DownloadListener l : downloadListeners) {
                    l.onDownloadQueueChanged();
                }
            }
        }
    }
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    };
 
    // Must override the onUnbind method if the onRebind is to be called.
    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    };


    /** Starts the head of the queue again through the service; the caller holds runningDownloads. */
    private void startNextDownload() {
        // The head bundle is resent as a new start intent, so it passes through onStartCommand and
        // handleMessage like any start, and handleMessage adds it back to runningDownloads when
        // the job begins. Requires a non-empty queue.
        Intent i=new Intent(getApplicationContext(),VFDownloadService.class);
        i.putExtras(runningDownloads.get(0));
        runningDownloads.remove(0);
        startService(i);
    }

    /**
     * Returns a snapshot of the AppTokens of all queued bundles in queue order, the running job's
     * bundle included; APK jobs have no entry.
     */
    public ArrayList<String> getRunningDownloads(){
        ArrayList<String> runningDownloadTokens=new ArrayList<>();
        synchronized (runningDownloads) {
            for(Bundle b : runningDownloads){
                runningDownloadTokens.add(b.getString("AppToken"));
            }
        }
        return runningDownloadTokens;
    }
    /**
     * Set per handled message from APKDownloadURL and exposed through isUpdateApk.
     */
    private boolean updateApk = false;

    private Context appContext = null;

    private static final String NOTIFICATION_CHANNEL_ID  = "downloadservice";
    private static final String NOTIFICATION_CHANNEL_NAME= "Download progress";

    public static final String REMOVE_NOTIFICATION_AFTER_CANCELL = "REMOVE_NOTIFICATION_AFTER_CANCELL";

    /**
     * The same string is the start-intent extra that makes ServiceHandler cancel and the broadcast
     * action the cancel receiver is registered for.
     */
    public static final String CANCEL_DOWNLOAD_MESSAGE = "CancelDownload";

    private static final int NOTIFICATION_ID = 1701;

    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;

    private Notification mNotification = null;
    private Notification.Builder mNotificationBuilder = null;

    /**
     * Static, set in onCreate and cleared in onDestroy, so other code can check whether an
     * instance exists without binding.
     */
    public static boolean isServiceRunning = false;

    /**
     * Copy-on-write lets callbacks iterate while others register; registration and dispatch also
     * synchronize on the list, so it does not change between the call-first pass and the second
     * pass.
     */
    private final CopyOnWriteArrayList<DownloadListener> downloadListeners = new CopyOnWriteArrayList<>();

    /**
     * cancelled is polled by the download loops on the task thread and set from the handler, the
     * receiver and onCancelled, hence volatile; downloadJobRunning decides whether a new bundle
     * starts or is queued.
     */
    private volatile boolean cancelled = false;
    private volatile boolean downloadJobRunning = false;

    private PowerManager.WakeLock mWakeLock = null;

    /**
     * progress is the last percentage reported; totalWritten and totalBytes are the current job's
     * byte counts, with progress = totalWritten / totalBytes * 100 capped at 100.
     */
    private int progress = 0;
    private long totalWritten = 0;
    private long totalBytes = 0;

    /**
     * Error of the VFException that ended the task, reported by onPostExecute.
     */
    private VFError lastError = null;

    private boolean downloadIsDraft = false;
    private String loggedInUserToken = null;

    /**
     * Queue of start bundles, head first, including the running job's bundle. Every access
     * synchronizes on the list itself, since ArrayList is not thread-safe and the handler thread,
     * the task callbacks, the receiver and getRunningDownloads all use it.
     */
    private ArrayList<Bundle> runningDownloads= new ArrayList<>();
    /**
     * AppToken of the running job, null once it ends or is cancelled; onPostExecute and the cancel
     * receiver match queued bundles against it.
     */
    private volatile String currentDownload="";

    public void setAppContext(Context appContext) {

        this.appContext = appContext;
    }

    public String getCurrentDownload(){
        return currentDownload;
    }

    /**
     * Callbacks from this service; every progress call in this class passes 100 as max.
     */
    public interface DownloadListener {
        void onProgressChanged(int progress, int max);
        void onDownloadSuccess();
        void onDownloadError(VFError vfError);
        void onDownloadStarted();
        void onDownloadQueueChanged();
    }

    //CallFirstDownloadListener instances are notified ahead of the other listeners
    protected interface CallFirstDownloadListener extends DownloadListener {}

    /**
     * True when the current job's items came from the preview maps; selects the preview folders
     * and skips the stored-item filter.
     */
    private boolean isPreview;
    // Items by the ItemsKey of the start intent they belong to, so queued downloads keep their own
    final ConcurrentHashMap<String, CopyOnWriteArrayList<VFManifestItem>> manifestItems = new ConcurrentHashMap<>();
    final ConcurrentHashMap<String, CopyOnWriteArrayList<VFFolderItem>> folderItems = new ConcurrentHashMap<>();
    final ConcurrentHashMap<String, CopyOnWriteArrayList<VFFeatureItem>> featureItems = new ConcurrentHashMap<>();

    /**
     * Preview lists by ItemsKey; a key present in previewManifestItems is what makes a job a
     * preview.
     */
    final ConcurrentHashMap<String, CopyOnWriteArrayList<VFManifestItem>> previewManifestItems = new ConcurrentHashMap<>();
    final ConcurrentHashMap<String, CopyOnWriteArrayList<VFFeatureItem>> previewFeatureItems = new ConcurrentHashMap<>();
    final ConcurrentHashMap<String, CopyOnWriteArrayList<VFFolderItem>> previewFolderItems = new ConcurrentHashMap<>();

    private final IBinder mBinder = new LocalBinder();
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Gives in-process clients this instance, so they can set item lists and register listeners.
     */
    public class LocalBinder extends Binder {
        public VFDownloadService getService() {
            return VFDownloadService.this;
        }
    }

    public CopyOnWriteArrayList<VFManifestItem> getManifestItems(String itemsKey) {
        return manifestItems.get(itemsKey);
    }

    /**
     * Copies the list into a new CopyOnWriteArrayList under itemsKey; storing it is what ends the
     * polling wait in handleMessage for that key.
     */
    public void setManifestItems(String itemsKey, ArrayList<VFManifestItem> manifestItems) {
        this.manifestItems.put(itemsKey, new CopyOnWriteArrayList<VFManifestItem>(manifestItems));
    }

    /**
     * Setting a list under a key here marks the job started with that ItemsKey as a preview.
     */
    public void setPreviewManifestItems(String itemsKey, ArrayList<VFManifestItem> manifestItems) {
        this.previewManifestItems.put(itemsKey, new CopyOnWriteArrayList<VFManifestItem>(manifestItems));
    }

    public void setPreviewFeatureItems(String itemsKey, ArrayList<VFFeatureItem> featureItems) {
        this.previewFeatureItems.put(itemsKey, new CopyOnWriteArrayList<VFFeatureItem>(featureItems));
    }

    public void setPreviewFolderItems(String itemsKey, ArrayList<VFFolderItem> folderItems) {
        this.previewFolderItems.put(itemsKey, new CopyOnWriteArrayList<VFFolderItem>(folderItems));
    }

    public CopyOnWriteArrayList<VFManifestItem> getPreviewManifestItems(String itemsKey) {
        return previewManifestItems.get(itemsKey);
    }

    public CopyOnWriteArrayList<VFFolderItem> getPreviewFolderItems(String itemsKey) {
        return previewFolderItems.get(itemsKey);
    }

    public CopyOnWriteArrayList<VFFeatureItem> getPreviewFeatureItems(String itemsKey) {
        return previewFeatureItems.get(itemsKey);
    }

    public CopyOnWriteArrayList<VFFolderItem> getFolderItems(String itemsKey) {
        return folderItems.get(itemsKey);
    }

    public void setFolderItems(String itemsKey, ArrayList<VFFolderItem> folderItems) {
        this.folderItems.put(itemsKey, new CopyOnWriteArrayList<>(folderItems));
    }

    public CopyOnWriteArrayList<VFFeatureItem> getFeatureItems(String itemsKey) {
        return featureItems.get(itemsKey);
    }

    public void setFeatureItems(String itemsKey, ArrayList<VFFeatureItem> featureItems) {
        this.featureItems.put(itemsKey, new CopyOnWriteArrayList<>(featureItems));
    }

    private AsyncTask<Void, Void, Boolean> downloadTask = null;

    public boolean isUpdateApk() {
        return updateApk;
    }

    /**
     * Streams the APK into App_update.apk in the external cache directory, truncating any earlier
     * file, with progress against the fixed totalBytes. The VFManifestItem only carries the URL
     * and a title for the error builders. Returns false if cancelled mid-stream and true once the
     * stream ends.
     */
    private boolean downloadApk(String downloadUrl) throws VFException {
        final String path = getExternalCacheDir().getAbsolutePath() + "/App_update.apk";
        File outputFile = new File(path);
        outputFile.getParentFile().mkdirs();
        VFManifestItem mi = new VFManifestItem();
        mi.setContentUrl(downloadUrl);
        mi.setTitle("App_Update");
        InputStream in = null;
        OutputStream out = null;
        try {
            String requestURL = mi.getContentUrl();
            URL url = null;
            url = new URL(requestURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // A 400 answer gets one retry against conn.getURL(), the URL the connection finally
            // reached, which can differ from the requested one after redirects; any status from
            // 400 upward after that becomes a VFException with the HTTP status.
            int status = conn.getResponseCode();
            if (status == 400) {
                requestURL = conn.getURL().toString();
                conn = (HttpURLConnection) new URL(requestURL)
                        .openConnection();
                status = conn.getResponseCode();
            }
            if (status >= 400) {
                VFError err = VFAtlasDownloaderErrorBuilder.createDownloadHttpError(status, mi, "100001");
                throw new VFException("Download error", err);
            }

            in = new BufferedInputStream(conn.getInputStream());
            // Reads in 16 KiB blocks, so at least four full reads make up one 64 KiB progress
            // chunk.
            byte data[] = new byte[1024 * 16];
            //write stream till max chunk size (64KB) reached, then update progress
            outputFile.createNewFile();
            out = new BufferedOutputStream(new FileOutputStream(outputFile));
            while (true) {
                int count;
                long chunkWritten = 0;
                while ((count = in.read(data)) > 0) {

                    // Checked after every read, so a cancel stops the copy within one block; both
                    // streams are closed and false is returned.
                    if (cancelled) {
                        try {
                            in.close();
                        } catch (Exception ignored) {
                        }
                        try {
                            out.close();
                        } catch (Exception ignored) {
                        }
                        return false;
                    }
                    out.write(data, 0, count);


                        chunkWritten += count;
                        if (chunkWritten >= 1024 * 64) {
                            break;
                        }
                    }
                // count <= 0 means the stream ended inside the inner loop; the outer loop stops
                // here, so the last chunk under 64 KiB gets no progress update.
                if (count <= 0) {
                    break;
                }
                totalWritten += chunkWritten;
                    double d = (double) totalWritten;
                    double l = (double) totalBytes;
                    // For example, 60 MiB written of the fixed 100 MiB gives 60%; the cap keeps a
                    // download larger than totalBytes at 100.
                    int progress = (int) ((d / l) * 100);
                    if (progress > 100) {
                        progress = 100;
                    }
                    updateProgress(progress);
            }
        } catch (IOException e) {
            // Any IOException, from connecting to writing, deletes the output file and is rethrown
            // as a VFException with a connection error.
            e.printStackTrace();
            outputFile.delete();
            VFError err = VFAtlasDownloaderErrorBuilder.createConnectionError(e, mi, "100000");
            throw new VFException("Download error", err);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
        return true;
    }


        /**
         * Downloads one item's content to downloadPath/cacheId/token, then stores it through
         * storeManifestItem. A cancel mid-stream returns false before storing, and HTTP or IO
         * failures throw VFException.
         */
        private boolean downloadManifestItem(VFManifestItem mi, String downloadPath, String storagePath) throws VFException {
            // cacheId is DBIDVersionToken with every '+', '.', '^', ':' and ',' removed, so
            // "a.b:1" becomes "ab1"; filterStoredItems and filterStoredFolderItems build the same
            // name to find stored items.
            final String cacheId = mi.getDBIDVersionToken().replaceAll("["+"+"+""+"."+"^"+":"+","+"]","");
            String path = downloadPath + "/" + cacheId + "/" + mi.getToken();
            File outputFile = new File(path);
            outputFile.getParentFile().mkdirs();

            InputStream in = null;
            OutputStream out = null;
            try {
                String requestURL = mi.getContentUrl();
                // Non-stream movies are fetched from the package form of the URL: every "item" in
                // the URL becomes "package", so .../item/42 becomes .../package/42.
                if (mi.getItemType().equals("movie") && (!mi.isStream())) {
                    requestURL = requestURL.replace("item", "package");
                }
                // Every redirect=0 in the URL becomes redirect=1.
                requestURL = requestURL.replace("redirect=0", "redirect=1");
                URL url = null;
                url = new URL(requestURL);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();;
                // Drafts send the logged-in user's credentials built from loggedInUserToken; all
                // other items send the app credentials.
                if (downloadIsDraft) {
                    conn.setRequestProperty("Authorization", VFApi.getEncodedCredentialsForLoggedInUserBasicAuthorization(this, loggedInUserToken));
                } else {
                    conn.setRequestProperty("Authorization", VFApi.getEncodedCredentialsForAppBasicAuthorization(this));
                }
                int status = conn.getResponseCode();
                if (status == 400) {
                    requestURL = conn.getURL().toString();
                    conn = (HttpURLConnection) new URL(requestURL).openConnection();
                    status = conn.getResponseCode();
                }
                if (status >= 400) {
                    VFError err = VFAtlasDownloaderErrorBuilder.createDownloadHttpError(status, mi, "100001");
                    throw new VFException("Download error", err);
                }
                // Content-Length is only read for the log line after the copy; a missing or
                // non-numeric header leaves it at 0.
                long length = 0;
                try {
                    String s = conn.getHeaderField("Content-Length");
                    length = Long.parseLong(s);
                } catch (Exception e) {
                }

                in = new BufferedInputStream(conn.getInputStream());
                byte data[] = new byte[1024 * 16];
                //write stream till max chunk size (64KB) reached, then update progress
                outputFile.createNewFile();
                out = new BufferedOutputStream(new FileOutputStream(outputFile));
                // totalReadWrite counts every byte of this file, the last partial chunk included,
                // for that log line.
                long totalReadWrite = 0;
                while (true) {
                    int count;
                    long chunkWritten = 0;
                    while ((count = in.read(data)) > 0) {

                            if (cancelled) {
                                try {
                                    in.close();
                                } catch (Exception ignored) {
                                }
                                try {
                                    out.close();
                                } catch (Exception ignored) {
                                }
                                return false;
                            }
                            out.write(data, 0, count);
                            totalReadWrite += count;
                            chunkWritten += count;

                        if (chunkWritten >= 1024 * 64) {
                            break;
                        }
                    }
                    if (count <= 0) {
                        break;
                    }
                    totalWritten += chunkWritten;
                    double d = (double) totalWritten;
                    double l = (double) totalBytes;
                    int progress = (int) ((d / l) * 100);
                    if (progress > 100) {
                        progress = 100;
                    }
                    updateProgress(progress);
                }
                System.out.println("Written a total of " + totalReadWrite + " bytes for file with supposedly " + mi.getFileSize() + " bytes and lenght from http-headers: " + length + " bytes...");

            } catch (IOException e) {
                e.printStackTrace();
                outputFile.delete();
                VFError err = VFAtlasDownloaderErrorBuilder.createConnectionError(e, mi, "100000");
                throw new VFException("Download error", err);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            // Reached only after the whole stream was copied without a cancel.
            return storeManifestItem(mi, downloadPath, storagePath);
        }


    /**
     * Post-processes a downloaded item in order: preview and thumbnail images, unzip for zip
     * content or vuforia and evvivo items, local meta JSON for any3d_scene, panotour_360 and
     * vuforia items, the move to the storage path, and last the Realm record. Because the record
     * comes last, an item is recorded only if the earlier steps returned without throwing.
     */
    private boolean storeManifestItem(VFManifestItem mi, String downloadPath, String storagePath) throws VFException {
        VFDownloadPostProcessor.downloadPreviewImageForItem(mi, downloadPath);
        VFDownloadPostProcessor.downloadThumbnailImageForItem(mi, downloadPath, true);
        if (mi.getContentMimeType().equals("application/zip") || mi.getItemType().equals("vuforia") || mi.getItemType().equals("evvivo")) {
            VFDownloadPostProcessor.unzipManifestItem(mi, downloadPath);
        }
        if (mi.getItemType().equals("any3d_scene") || mi.getItemType().equals("panotour_360") || mi.getItemType().equals("vuforia")) {
            VFDownloadPostProcessor.downloadAndSaveMetaJsonLocallyForAtlasItem(mi, downloadPath, this);
        }
        VFDownloadPostProcessor.moveItemToStorageDest(mi, downloadPath, storagePath);

        Realm realm = DBHelper.openRealmInstance(getApplicationContext());
        DBHelper.itemToRealm(mi, realm);
        realm.close();
        return true;
    }

    /**
     * Folder items have no content stream: only their preview and thumbnail images are fetched
     * before storing. outputFile serves only to create the downloadPath/cacheId directory.
     */
    private boolean downloadFolderItem(VFFolderItem vff, String downloadPath, String storagePath) throws VFException {
        final String cacheId = vff.getDBIDVersionToken().replaceAll("["+"+"+""+"."+"^"+":"+","+"]","");
        String path = downloadPath + "/" + cacheId + "/" + vff.getToken();
        File outputFile = new File(path);
        outputFile.getParentFile().mkdirs();

        VFDownloadPostProcessor.downloadPreviewImageForItem(vff, downloadPath);
        VFDownloadPostProcessor.downloadThumbnailImageForItem(vff, downloadPath);
        return storeFolderItem(vff, downloadPath, storagePath);
    }

    /**
     * Moves the folder item's files to storage and then records it in Realm, in the same order
     * storeManifestItem uses.
     */
    private boolean storeFolderItem(VFFolderItem vff, String downloadPath, String storagePath) throws VFException {
        VFDownloadPostProcessor.moveItemToStorageDest(vff, downloadPath, storagePath);
        Realm realm = DBHelper.openRealmInstance(getApplicationContext());
        DBHelper.itemToRealm(vff, realm);
        realm.close();
        return true;
    }

    /**
     * Resets the shared builder to an ongoing 0% bar and makes the service foreground under
     * NOTIFICATION_ID; all later updates post under the same id and replace this notification.
     */
    private void startNotify() {
        mNotification = mNotificationBuilder
                .setContentTitle(VFStringUtil.getString(VFDownloadService.this, "card_view_download_item_downloading", R.string.cms_update_downloading_notification))
                .setContentText("0% / 100%")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOngoing(true)
                .setProgress(100, 0, false)
                .build();
        startForeground(NOTIFICATION_ID, mNotification);
    }
    /**
     * Stores the percentage, rebuilds and re-posts the notification, then calls
     * CallFirstDownloadListener instances before all others. setOnlyAlertOnce from onCreate keeps
     * these repeated posts from alerting again.
     */
    private void updateProgress(final int progress) {
        this.progress = progress;
        mNotification = mNotificationBuilder
                .setProgress(100, progress, false)
                .setContentText(this.progress +"% / 100%")
                .build();
        startForeground(NOTIFICATION_ID, mNotification);
        synchronized (downloadListeners) {
            for (DownloadListener l : downloadListeners) {
                if (l instanceof CallFirstDownloadListener) {
                    l.onProgressChanged(progress, 100);
                }
            }
            for (DownloadListener l : downloadListeners) {
                if (!(l instanceof CallFirstDownloadListener)) {
                    l.onProgressChanged(progress, 100);
                }
            }
        }
    }

    /**
     * Switches the bar to indeterminate with the post-processing text, keeping the last
     * percentage, and reports 100 of 100 to listeners.
     */
    private void setProgressIndeterminate() {
        mNotification = mNotificationBuilder
                .setProgress(100, this.progress, true)
                .setContentText(VFStringUtil.getString(VFDownloadService.this, "activity_atlas_starting_installing", R.string.cms_update_dialog_postprocessing))
                .build();
        startForeground(NOTIFICATION_ID, mNotification);
        synchronized (downloadListeners) {
            for (DownloadListener l : downloadListeners) {
                if (l instanceof CallFirstDownloadListener) {
                    l.onProgressChanged(100, 100);
                }
            }
            for (DownloadListener l : downloadListeners) {
                if (!(l instanceof CallFirstDownloadListener)) {
                    l.onProgressChanged(100, 100);
                }
            }
        }
    }

    /**
     * A progress max of 0 hides the bar and setOngoing(false) makes the notification dismissible.
     * The finished broadcast with the AppToken goes out before listeners hear of the success.
     */
    private void setFinished() {
        mNotification = mNotificationBuilder
                .setProgress(0, 0, false)
                .setContentText(VFStringUtil.getString(VFDownloadService.this, "download_notification_finished", R.string.cms_update_downloading_finished))
                .setOngoing(false)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .build();
        startForeground(NOTIFICATION_ID, mNotification);
        sendBroadcast(new Intent().putExtra("AppToken",currentDownload).setAction("com.lanmerix.download_finished"));
        synchronized (downloadListeners) {
            for (DownloadListener l : downloadListeners) {
                if (l instanceof CallFirstDownloadListener) {
                    l.onDownloadSuccess();
                }
            }
            for (DownloadListener l : downloadListeners) {
                if (!(l instanceof CallFirstDownloadListener)) {
                    l.onDownloadSuccess();
                }
            }
        }
    }

    /**
     * Shows the failure text in a dismissible notification without a bar, then passes the error to
     * call-first listeners and then to the rest.
     */
    private void setError(VFError error) {
        System.out.println(error);
        System.out.println(error.getDescription());
        System.out.println(error.getDescriptionDebug());
        System.out.println(error.getHttpStatusCode());
        mNotification = mNotificationBuilder
                .setProgress(0, 0, false)
                .setContentText(VFStringUtil.getString(VFDownloadService.this, "card_view_download_item_error_alert_title", R.string.cms_update_dialog_failure))
                .setOngoing(false)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .build();
        startForeground(NOTIFICATION_ID, mNotification);
        synchronized (downloadListeners) {
            for (DownloadListener l : downloadListeners) {
                if (l instanceof CallFirstDownloadListener) {
                    l.onDownloadError(error);
                }
            }
            for (DownloadListener l : downloadListeners) {
                if (!(l instanceof CallFirstDownloadListener)) {
                    l.onDownloadError(error);
                }
            }
        }
    }


    /**
     * Leaves the foreground and removes the notification; a running download is not cancelled.
     */
    public void removeNotification(){
        stopForeground(true);
    }

    public void registerDownloadListener(DownloadListener listener) {
        synchronized (downloadListeners) {
            downloadListeners.add(listener);
        }
    }

    public void unregisterDownloadListener(DownloadListener listener) {
        synchronized (downloadListeners) {
            downloadListeners.remove(listener);
        }
    }

    public boolean isDownloadRunning() {
        return downloadJobRunning;
    }

    public int getProgress() {
        return progress;
    }


    @Override
    public void onCreate() {
        // From API 26 notifications need a channel, so a low-importance channel without lights or
        // vibration is created before the builder that uses its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel notificationChannel = null;
            notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);

            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationBuilder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID);
            mNotificationBuilder.setOnlyAlertOnce(true);

        } else {
            mNotificationBuilder  = new Notification.Builder(this);
            mNotificationBuilder.setOnlyAlertOnce(true);
        }
        // Tapping the notification opens the app's launch activity until overridePendingIntent
        // sets a different intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
        mNotificationBuilder.setContentIntent(pendingIntent);

        // Every start message is handled in order on this single background thread, which the
        // queueing logic in ServiceHandler depends on.
        HandlerThread thread = new HandlerThread("VFDownloadService", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        mServiceLooper = thread.getLooper();

        mServiceHandler = new ServiceHandler(mServiceLooper);

        downloadJobRunning = false;
        isServiceRunning = true;
        // Listens for broadcasts whose action is CANCEL_DOWNLOAD_MESSAGE; onDestroy unregisters
        // it.
        registerReceiver(cancelReceiver,new IntentFilter(CANCEL_DOWNLOAD_MESSAGE));

    }

    public void overridePendingIntent(Intent i) {
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotificationBuilder.setContentIntent(pendingIntent);
    }

    /**
     * Clears the listeners, unregisters the cancel receiver and quits the handler thread's looper,
     * so no further start messages are handled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (downloadListeners) {
            downloadListeners.clear();
        }
        isServiceRunning = false;
        unregisterReceiver(cancelReceiver);
        mServiceLooper.quit();
    }


    /**
     * Only forwards the extras and startId to the handler thread and returns at once.
     * START_NOT_STICKY means the system does not restart the service after killing it unless new
     * start intents are pending.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Logger.d("OnDownloadServiceStartCommand");
        System.out.println("OnDownloadServiceStartCommand");
        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.setData(intent.getExtras());
        mServiceHandler.sendMessage(msg);
        return START_NOT_STICKY;
    }


    /**
     *
     * Adds every item of input whose storage directory is missing or empty to downloadList, unless an item
     * with the same DBIDVersionToken is already listed. Items already stored are put into the local db if absent.
     */
    private static ArrayList<VFManifestItem> filterStoredItems(List<VFManifestItem> input,ArrayList<VFManifestItem> downloadList,String storagePathFinal) {
        // Returns downloadList unchanged when either argument is null.
        if(input==null|| downloadList ==null) return downloadList;
        File file;
        for(VFManifestItem vfi : input) {
            // An item counts as stored when storagePath/cacheId exists and holds at least one
            // entry; cacheId strips the same characters as downloadManifestItem.
            file = new File(storagePathFinal + File.separator + vfi.getDBIDVersionToken().replaceAll("["+"+"+""+"."+"^"+":"+","+"]","") + File.separator);
            if(file.exists() && file.listFiles() != null && file.listFiles().length > 0) {
                //make sure the stored item is present in the local db
                Realm realm = DBHelper.openRealmInstance(VFStaticSetupHelper.applicationContext);
                VFManifestItem dbItem;
                // The database row is matched on token plus updatedAt, or token plus version when
                // updatedAt is null; the item is written to Realm only when no match exists.
                if(vfi.getUpdatedAt()==null) {
                    dbItem = DBHelper.unProxyfi(realm.where(VFManifestItem.class).equalTo("token", vfi.getToken()).equalTo("version", vfi.getVersion()).findFirst(), realm);
                } else{
                    dbItem = DBHelper.unProxyfi(realm.where(VFManifestItem.class).equalTo("token", vfi.getToken()).equalTo("updatedAt", vfi.getUpdatedAt()).findFirst(),realm);
                }
                if(dbItem==null) {
                    DBHelper.itemToRealm(vfi,realm);
                }
                realm.close();

            }else{
                // The linear scan keeps one entry per DBIDVersionToken, so an item already in the
                // starting list, or listed twice in input, is downloaded once.
                boolean found = false;
                for (VFManifestItem item : downloadList) {
                    if (item.getDBIDVersionToken().equals(vfi.getDBIDVersionToken())) {
                        found = true;
                        break;
                    }
                }
                if(!found) {
                    downloadList.add(vfi);
                }
            }
        }
        return downloadList;
    }


    /**
     * Same selection as filterStoredItems for folder items, except that stored folder items are
     * not checked against Realm.
     */
    private static ArrayList<VFFolderItem> filterStoredFolderItems(List<VFFolderItem> input,ArrayList<VFFolderItem> downloadList,String storagePathFinal) {
        if(input==null|| downloadList ==null) return downloadList;
        for(VFFolderItem vfi : input) {
            File file = new File(storagePathFinal + File.separator + vfi.getDBIDVersionToken().replaceAll("["+"+"+""+"."+"^"+":"+","+"]","") + File.separator);
            if(file.exists() && file.listFiles() != null && file.listFiles().length > 0) {

            }else{
                boolean found = false;
                for (VFFolderItem item : downloadList) {
                    if (item.getDBIDVersionToken().equals(vfi.getDBIDVersionToken())) {
                        found = true;
                        break;
                    }
                }
                if(!found) {
                    downloadList.add(vfi);
                }
            }
        }
        return downloadList;
    }

    /**
     * Static, so its value is shared by all callers regardless of which service instance is
     * running.
     */
    private static boolean downloadOnDemand;

    public static boolean isDownloadOnDemand() {
        return downloadOnDemand;
    }

    public static void setDownloadOnDemand(boolean downloadOnDemand) {
        VFDownloadService.downloadOnDemand = downloadOnDemand;
    }


    /**
     * With an AppToken extra, only the matching queued bundle is removed, the running task is
     * interrupted if it is that bundle, and listeners are told the queue changed; if bundles
     * remain, the receiver stops there. Without a token, or once the queue is empty, the task is
     * cancelled, the queue cleared, the notification removed unless
     * REMOVE_NOTIFICATION_AFTER_CANCELL is false, and a Download Cancelled error reported.
     */
    private BroadcastReceiver cancelReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("AppToken") != null) {
                String cancelToken = intent.getStringExtra("AppToken");
                synchronized (runningDownloads) {
                    for (Bundle d: runningDownloads) {
                        if (cancelToken.equals(d.getString("AppToken"))) {
                            if(cancelToken.equals(currentDownload)) {
                                cancelled = true;
                                downloadTask.cancel(true);
                            }
                            runningDownloads.remove(d);
                            for (DownloadListener l : downloadListeners) {
                                if (l instanceof CallFirstDownloadListener) {
                                    l.onDownloadQueueChanged();
                                }
                            }
                            for (DownloadListener l : downloadListeners) {
                                if (!(l instanceof CallFirstDownloadListener)) {
                                    l.onDownloadQueueChanged();
                                }
                            }
                            // The break right after remove(d) ends the for-each before its
                            // iterator advances again, which avoids a
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                    // Bundles remain: if the running job was cancelled above, it ends in
                    // onCancelled, which starts the next one.
                    if(!runningDownloads.isEmpty()) return;
                }
            }
            // cancel(false) does not interrupt the task thread; the cancelled flag stops the read
            // loops, and the task then ends in onCancelled.
            if(downloadTask!=null) {
                cancelled = true;
                downloadTask.cancel(false);
            }
            synchronized (runningDownloads) {
                runningDownloads.clear();
            }

            // Unlike the CancelDownload start extra, whose default keeps the notification, this
            // extra defaults to removing it.
            if(intent.getBooleanExtra(REMOVE_NOTIFICATION_AFTER_CANCELL, true)) {
                stopForeground(true);
            }
            VFError error = new VFError.VFErrorBuilder().description("Download Cancelled").build();
            setError(error);
        }
    };
}
