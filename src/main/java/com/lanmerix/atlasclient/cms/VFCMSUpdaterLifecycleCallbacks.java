/*
 * Redirects the user to the updater screen when the app's root activity starts, and runs the APK
 * update check and the content update check that can follow it. onActivityStarted filters out the
 * updater, onboarding and splash screens, activities that are not the task root, and sessions on a
 * different app token. It then binds briefly to VFDownloadService, and once per instance it calls
 * updateApkDistri. That method shows an APK update dialog, or hands over to updateDist, which
 * shows a content update dialog. Both methods register extra callbacks that keep the shared
 * currentActivity slot pointing at the last resumed activity, used as a fallback dialog host.
 */
package com.lanmerix.atlasclient.cms;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.dialog.AppUpdateDialogFragment;
import com.lanmerix.atlasclient.dialog.ForceAppUpdateDialogFragment;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;
import com.lanmerix.atlasclient.onboarding.OnboardingActivity;
import com.lanmerix.atlasclient.utils.VFDateParser;
import com.lanmerix.atlasclient.utils.VFHumanReadableFilesizeConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VFCMSUpdaterLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * One-element array so lambdas and anonymous callbacks can overwrite it; static, so every
     * instance and both tracker callbacks share it. It stays null until an activity resumes after
     * a tracker was registered.
     */
    protected static final Activity[] currentActivity = new Activity[1];
    /**
     * Keeps updateDist from adding a second resume tracker per process, however often the dialog's
     * callback re-enters it.
     */
    private static boolean distCallbacksRegistered = false;
    /**
     * Per-instance guard so updateApkDistri runs only on the first qualifying start seen by this
     * callbacks object.
     */
    private boolean hasRun = false;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // These screens either are the update flow itself or come before the app proper. Without
        // this guard, the VFCMSUpdaterActivity launched below would run these checks again when it
        // starts.
        if(activity instanceof VFCMSMainActivity || activity instanceof VFCMSUpdaterActivity||activity instanceof VFCMSOnDemandDownloadActivity ||
                activity.getLocalClassName().contains("SplashScreen") || activity instanceof OnboardingActivity ){
            return;
        }
        // Only the bottom activity of the task triggers the checks, so activities opened on top of
        // it do not repeat them.
        if(!activity.isTaskRoot()){
            return;
        }
        /* Skip when another app token than the original one is active */
        if(!VFApi.getAppToken(activity).equals(VFApi.getOriginalAppToken(activity))){
            return;
        }

        // Only a running service can have a download in progress. On-demand downloads are left
        // alone and return before the APK check as well.
        if(VFDownloadService.isServiceRunning){
            if(VFDownloadService.isDownloadOnDemand())
                return;

            Intent downloadService = new Intent(activity, VFDownloadService.class);
            // Binding is asynchronous, so execution falls through to the hasRun check right away.
            // The redirect happens later in onServiceConnected.
            activity.bindService(downloadService,new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // Only an active download causes a redirect. The "ApkUpdate" extra is set when
                    // the running download is an APK update rather than content.
                    if(((VFDownloadService.LocalBinder)service).getService().isDownloadRunning()){
                        // Activities whose class name contains "VFProfessional" return here
                        // without a redirect and without reaching the unbindService call below.
                        if(activity.getClass().getName().contains("VFProfessional")){
                            return;
                        }
                        if(((VFDownloadService.LocalBinder)service).getService().isUpdateApk()){
                            Intent i = new Intent(activity.getApplicationContext(), VFCMSUpdaterActivity.class);
                            i.putExtra("ApkUpdate",true);
                            activity.startActivity(i);
                        }else{
                            Intent i = new Intent(activity.getApplicationContext(), VFCMSUpdaterActivity.class);
                            activity.startActivity(i);
                        }
                    }
                    // The connection is used once, to read the download state, and then releases
                    // itself.
                    activity.unbindService(this);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            },Context.BIND_AUTO_CREATE);
        }

        if(!hasRun){
            hasRun = true;
            updateApkDistri(activity);
        }



    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * Registers a resume tracker so currentActivity has a value for the delayed retry below, then
     * runs the package update check on a background thread. Each time this runs, a new tracker is
     * added. The result arrives as a string list whose used indices are: 1 version, 2 update date,
     * 3 size in bytes, 4 forced build, 5 forced reason.
     */
    private void updateApkDistri(Activity activity) {
        Application application = ((Application)activity.getApplicationContext());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                currentActivity[0] = activity;
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
             // The callback's work moves to the UI thread because the dialogs must be shown there;
             // the callback itself always returns false.
             VFEasyAtlas.checkAppPackageUpdateAvail(activity,(ArrayList<String> info, Integer i)->{
                activity.runOnUiThread(()-> {
                    if (info != null) {
                        Integer forceUpdateBuild = null;
                        // A list of five or more entries whose index 4 parses as an int selects
                        // the forced dialog. For example, "42" gives forced, "abc" or a list of
                        // four gives the regular dialog.
                        if (info.size() >= 5) {
                            try {
                                forceUpdateBuild = Integer.parseInt(info.get(4));
                            } catch (Exception e) {
                            }
                        }
                        if (info.size() >= 5 && forceUpdateBuild != null) {
                            ForceAppUpdateDialogFragment alertDialog = new ForceAppUpdateDialogFragment();
                            try {
                                // Parsing index 3 as a long, casting to AppCompatActivity, or
                                // showing the fragment can throw. Any of these sends control to
                                // the catch block, which tries again on another activity.
                                alertDialog.setAppSize(VFHumanReadableFilesizeConverter.bytesToHuman(Long.parseLong(info.get(3))));
                                alertDialog.setOnupdateClickedListener((v) -> {
                                    Intent i1 = new Intent(activity.getApplicationContext(), VFCMSUpdaterActivity.class);
                                    i1.putExtra("ApkUpdate",true);
                                    activity.startActivity(i1);
                                });
                                alertDialog.setSetAppVersion(info.get(1));
                                if(info.size()>=6)
                                    alertDialog.setForcedReason(info.get(5));
                                // Not cancelable, so the user cannot dismiss the forced dialog
                                // without choosing update.
                                alertDialog.setCancelable(false);
                                alertDialog.show(((AppCompatActivity)activity).getSupportFragmentManager(), "ForceAppUpdateDialogFragment");
                            } catch (Exception e) {
                                // Retry later on whichever activity is resumed by then
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            alertDialog.show(((AppCompatActivity)currentActivity[0]).getSupportFragmentManager(), "ForceAppUpdateDialogFragment");
                                        }catch (Exception e){
                                            return;
                                        }

                                    }
                                },1000);

                            }
                        } else {
                            try {
                                // A date or size that cannot be parsed lands in the empty catch,
                                // so neither the dialog nor the content check happens.
                                Date updateDate = VFDateParser.toDate(info.get(2));

                                AppUpdateDialogFragment alertDialog = new AppUpdateDialogFragment();
                                // The first callback starts the APK update. The second callback
                                // continues with the content check through updateDist, so content
                                // updates are only offered after the user has seen the APK dialog.
                                alertDialog.init((v) -> {
                                    Intent i1 = new Intent(activity.getApplicationContext(), VFCMSUpdaterActivity.class);
                                    i1.putExtra("ApkUpdate",true);
                                    activity.startActivity(i1);
                                }, (l) -> {
                                    VFCMSUpdaterLifecycleCallbacks.updateDist(activity);
                                }, info.get(1), VFDateParser.toRelative(updateDate, new Date(), 1), VFHumanReadableFilesizeConverter.bytesToHuman(Long.parseLong(info.get(3))));

                                alertDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), AppUpdateDialogFragment.TAG);
                            } catch (Exception e) {

                            }

                        }
                    } else {
                        // A null info list skips the APK dialogs and goes straight to the content
                        // check; the stack trace is only logged.
                        VFCMSUpdaterLifecycleCallbacks.updateDist(activity);
                        new Exception().printStackTrace();
                    }
                });
                return false;
            });
                return null;
            }
        }.execute();
    }
    /**
     * Requests the distribution state for the current app token and live-version flag, and shows a
     * content update dialog when new content is available. The tracker is registered at most once,
     * guarded by distCallbacksRegistered. The callback's boolean result is true only for FROM_DB
     * or SUCCESS codes that offer no download.
     */
    public static void updateDist(Activity activity){

        Application application = ((Application)activity.getApplicationContext());
        if(!distCallbacksRegistered){
        distCallbacksRegistered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                currentActivity[0] = activity;
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
        }

        VFEasyAtlas.updateDistribution(activity, VFApi.getAppToken(activity), VFApi.getRequestLiveVersion(activity), (VFApp appInfo, Integer statusCode) ->{
            boolean shouldFail = false;
            /* only status codes 3 and 7 show the update dialog */
            if(statusCode != VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_AVAILABLE && statusCode != VFEasyAtlas.SUCCESS_CONTENT_NOT_COMPLETE_DOWNLOAD_AVAIL){
                // This code is tested before the FROM_DB and SUCCESS checks, so it always yields
                // false even if those checks would also match it.
                if(statusCode == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE)
                    return shouldFail;

                if(VFEasyAtlas.FROM_DB(statusCode)){
                    shouldFail = true;
                }else if(VFEasyAtlas.SUCCESS(statusCode)){
                    shouldFail = true;
                }
                return shouldFail;
            }
            /* check updater Activity */
            try {
                // The updater screen already handles downloads, so no dialog is shown over it.
                if((activity instanceof VFCMSUpdaterActivity)){
                    return false;
                }
                Date updateDate = VFDateParser.toDate(appInfo.getUpdatedAt());

                AppUpdateDialogFragment alertDialog = new AppUpdateDialogFragment();
                alertDialog.setContentUpdate();
                // Sorts stored feature items into those that can load from the database and those
                // that cannot. Any item that cannot load creates the single shared download-all
                // listener, which opens the updater with "ExcludeUninstalled".
                List<?> dbItems = VFItemQuery.getItems(VFFeatureItem.class);
                View.OnClickListener onInstallClickListener = null;
                if(dbItems!=null){
                    View.OnClickListener downloadAllClickListener = null;

                    List<VFFeatureItem> dbLocalFetchableItems = new ArrayList<>();
                    for(Object entry: dbItems){
                        VFFeatureItem item = (VFFeatureItem) entry;
                        if(!VFEasyAtlas.isItemLoadableFromDB(activity, VFApi.getAppToken(activity), item)){
                            if(downloadAllClickListener == null){
                                downloadAllClickListener = (v)->{
                                        Intent i = new Intent(activity.getApplicationContext(), VFCMSUpdaterActivity.class);
                                        i.putExtra("ExcludeUninstalled",true);
                                        activity.startActivity(i);
                                };
                            }
                        }else{
                            dbLocalFetchableItems.add(item);
                        }
                    }
                    // The install action is offered unless the only loadable item is the initial
                    // feature, or the status reports incomplete content. For example, two loadable
                    // items with status DOWNLOAD_AVAILABLE pass this check. The listener can still
                    // be null when every item is loadable.
                    if((dbLocalFetchableItems.size()!=1 ||!dbLocalFetchableItems.get(0).getToken().equals(VFAppQuery.getInitialFeatureInfo(VFApi.getAppToken(activity)).getToken())) && statusCode != VFEasyAtlas.SUCCESS_CONTENT_NOT_COMPLETE_DOWNLOAD_AVAIL)
                        onInstallClickListener = downloadAllClickListener;
                    // With 3 stored items of which 2 are loadable, 2 < 3, so the dialog is marked
                    // as having incomplete content.
                    if(dbLocalFetchableItems.size()<dbItems.size()){
                        alertDialog.setContentComplete(false);
                    }
                }

                // The first action opens the updater without extras. The third callback does
                // nothing.
                alertDialog.init((v) -> {
                    Intent i = new Intent(activity.getApplicationContext(), VFCMSUpdaterActivity.class);
                    activity.startActivity(i);
                }, onInstallClickListener,(l)-> {
                }, ""+appInfo.getVersion(), ""+VFDateParser.toRelative(updateDate,new Date(),1),VFHumanReadableFilesizeConverter.bytesToHuman(appInfo.getSummedFileSize()));

                alertDialog.show(((AppCompatActivity)activity).getSupportFragmentManager(), AppUpdateDialogFragment.TAG);
            }catch (Exception e){
                Logger.i("Updater Activity Invalid, Trying currently active Activity!");
                // A null currentActivity passes this check, and then fails at the cast-and-show
                // below, ending in the inner catch.
                if((currentActivity[0] instanceof VFCMSUpdaterActivity)){
                    return false;
                }
                try {
                    Date updateDate = VFDateParser.toDate(appInfo.getUpdatedAt());;
                    AppUpdateDialogFragment alertDialog = new AppUpdateDialogFragment();
                    alertDialog.setContentUpdate();
                    List<?> dbItems = VFItemQuery.getItems(VFFeatureItem.class);
                    View.OnClickListener onInstallClickListener = null;
                    if(dbItems!=null){

                        View.OnClickListener downloadAllClickListener = null;

                        List<VFFeatureItem> dbLocalFetchableItems = new ArrayList<>();
                        for(Object entry: dbItems){
                            VFFeatureItem item = (VFFeatureItem) entry;
                            if(!VFEasyAtlas.isItemLoadableFromDB(activity, VFApi.getAppToken(activity), item)){
                                if(downloadAllClickListener==null){
                                            downloadAllClickListener=(v)->{
                                                    Intent i = new Intent(activity.getApplicationContext(), VFCMSUpdaterActivity.class);
                                                    i.putExtra("ExcludeUninstalled",true);
                                                    activity.startActivity(i);
                                            };
                                }
                            }else{
                                dbLocalFetchableItems.add(item);
                            }
                        }
                        if((dbLocalFetchableItems.size()!=1 || !dbLocalFetchableItems.get(0).getToken().equals(VFAppQuery.getInitialFeatureInfo(VFApi.getAppToken(activity)).getToken())) && statusCode != VFEasyAtlas.SUCCESS_CONTENT_NOT_COMPLETE_DOWNLOAD_AVAIL)
                            onInstallClickListener = downloadAllClickListener;
                        if(dbLocalFetchableItems.size()<dbItems.size()){
                            alertDialog.setContentComplete(false);
                        }
                    }

                    alertDialog.init((v) -> {
                        Intent i = new Intent(activity.getApplicationContext(), VFCMSUpdaterActivity.class);
                        activity.startActivity(i);
                        // Unlike the primary path, this one also finishes the original activity,
                        // because the dialog is shown on a different one.
                        activity.finish();
                    }, onInstallClickListener, (l)->{

                    }, ""+appInfo.getVersion(), ""+VFDateParser.toRelative(updateDate,new Date(),1),VFHumanReadableFilesizeConverter.bytesToHuman(appInfo.getSummedFileSize()));

                    alertDialog.show(((AppCompatActivity)currentActivity[0]).getSupportFragmentManager(), AppUpdateDialogFragment.TAG);
                }catch (Exception ex){
                    ex.printStackTrace();
                    Logger.wtf("Updater Activity Invalid");
                }
            }
            // Reached after a dialog was shown or after both attempts failed; both cases report
            // false.
            return false;
        });
    }
}
