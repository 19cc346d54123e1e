/*
 * Application entry point whose setup runs one long configuration pass in order. It clears
 * welcome-screen state, registers the event bus index and static helpers, and maps feature keys to
 * feature classes in the shared loader. It then gives VFApi its credentials and versions, read by
 * reflection from a params class or from string resources when that fails. Crash reporting,
 * analytics, image loading, WebView, emoji fonts and lifecycle tracking follow, and a bundled seed
 * JSON is copied into the cache. The lifecycle callbacks share activityReferences and
 * isActivityChangingConfigurations to spot when the app goes to the background.
 */
package com.lanmerix.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.core.provider.FontRequest;
import androidx.emoji.text.EmojiCompat;
import androidx.emoji.text.FontRequestEmojiCompatConfig;
import androidx.multidex.MultiDex;

import com.bugsnag.android.Bugsnag;
import com.squareup.picasso.Picasso;
import com.lanmerix.app_login_addon.VFAppLoginFeature;
import com.lanmerix.arbrowser.feature.VFARBrowserFeature;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.feature.VFEmailFeature;
import com.lanmerix.atlasclient.model.VFPasswordProtectionManager;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.ViewGroupUtils;
import com.lanmerix.augmentedview.feature.VFAugmentedViewFeature;
import com.lanmerix.basic360feature.feature.Basic360Feature;
import com.lanmerix.bookmarklibrary.feature.VFBookmarkSideBarFeature;
import com.lanmerix.building3d.feature.VFBuilding3dFeature;
import com.lanmerix.common_tools.MyEventBusIndex;
import com.lanmerix.common_tools.VFEventBus;
import com.lanmerix.configurator.feature.VFConfiguratorFeature;
import com.lanmerix.contactoverlay.config.VFContactOverlayFeature;
import com.lanmerix.documentlibrary.config.VFDocumentLibraryFeature;
import com.lanmerix.gridnavigationpage.config.VFGridNavigationPageFeature;
import com.lanmerix.image_gallery.config.VFGalleryFeature;
import com.lanmerix.imagemap.config.VFImageMapFeature;
import com.lanmerix.inappbrowser.VFWebViewFeature;
import com.lanmerix.launchscreen.feature.VFLaunchScreenFeature;
import com.lanmerix.listpagescreen.feature.VFListPageScreenFeature;
import com.lanmerix.logging_analytics.VFAnalyticsBaseApplication;
import com.lanmerix.logging_analytics.VFGAnalyticsHelper;
import com.lanmerix.magazinepage.config.VFMagazineFeature;
import com.lanmerix.map_contact_feature.config.VFMapContactFeature;
import com.lanmerix.onewheel3d.feature.VFOnewheelFeature;
import com.lanmerix.packname.R;
import com.lanmerix.panic3dkit.P3DKManager;
import com.lanmerix.panoplayer.config.VFPanoWebPlayerFeature;
import com.lanmerix.pdfviewer.config.VFPdfFeature;
import com.lanmerix.picker_navigation.config.VFPickerNavigationFeature;
import com.lanmerix.professional_screen.model.VFProfessionalFeature;
import com.lanmerix.showroom.feature.VFShowroomFeature;
import com.lanmerix.simple_list.VFSimpleListFeature;
import com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenFeature;
import com.lanmerix.simplesmartvu.feature.VFSimpleSmartvuFeature;
import com.lanmerix.smartview_browser.config.VFSmartViewBrowserFeature;
import com.lanmerix.smartview_collection.model.VFSMartviewCollectionFeature;
import com.lanmerix.smartvu_list.model.VFSmartVuListPageFeature;
import com.lanmerix.textpagefeature.TextPageFeature;
import com.lanmerix.videoviewer.config.VFVideoFeature;
import com.lanmerix.virtualfloorplans.feature.VFVirtualFloorPlanFeature;
import com.lanmerix.virtualshowcase.feature.VFVirtualShowcaseFeature;
import com.lanmerix.virtualtour.config.VFVirtualTourFeature;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class MyApplication extends VFAnalyticsBaseApplication
{
    /**
     * Read by the background handler in onActivityStopped to reach the ActivityManager and look up
     * the process name.
     */
    private static Context context;
    /**
     * Passed with appSecret to VFApi near the start of setup, before any other VFApi value is set.
     */
    private static String appIdentifier = "YOUR_APP_IDENTIFIER";
    private static String appSecret = "YOUR_APP_SECRET";

    /**
     * Number of activities started but not yet stopped; it moves 0→1 when the first one starts and
     * back to 0 when the last one stops.
     */
    private int activityReferences = 0;
    /**
     * Whether the last activity to stop was stopping for a configuration change such as rotation,
     * so that step is not taken as leaving or entering the foreground.
     */
    private boolean isActivityChangingConfigurations = false;

    /**
     * Installs MultiDex support.
     * @param base the Context to attach to
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the base context is already attached when MultiDex reads the
        // application's files.
        MultiDex.install(this);
    }

    @Override
    public void setup(Context context)
    {
        //clear most recent show welcome screen data
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowWelcomeScreenWasShown", Context.MODE_PRIVATE);
        // Wipes the welcome-screen record on every process start; the background handler below
        // wipes the same file again.
        sharedPreferences.edit().clear().apply();
        
        VFEventBus.registerIndex(new MyEventBusIndex());

        com.lanmerix.common_tools.VFStaticSetupHelper.setup(context);
        com.lanmerix.image_gallery.VFStaticSetupHelper.setup(context);
        com.lanmerix.logging_analytics.VFStaticSetupHelper.setup(context);
        com.lanmerix.social.VFStaticSetupHelper.setup(context);

        // Must run before P3DKManager.getDeviceConfig is called later in this method.
        P3DKManager.setup(this);

        //features
        VFFeatureLoader.getSharedInstance().addAvailableFeature("contact_feature", VFContactOverlayFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("home_screen_feature", VFSimpleHomeScreenFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("map_view_feature", VFMapContactFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("location_feature", VFMapContactFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("location_view_feature", VFMapContactFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("image_gallery_feature", VFGalleryFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("pdf_viewer_feature", VFPdfFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("web_view_feature", VFWebViewFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("panotour_player", VFPanoWebPlayerFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("contact_page", VFMapContactFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("grid_screen", VFGridNavigationPageFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("magazine_screen", VFMagazineFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("web_screen", VFWebViewFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("image_map_screen", VFImageMapFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("document_library", VFDocumentLibraryFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("movie_screen", VFVideoFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("email_form", VFEmailFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("launch_screen", VFLaunchScreenFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("bookmark_list_page", VFBookmarkSideBarFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("list_screen", VFProfessionalFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("list_screen_advanced", VFSmartVuListPageFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("picker_navigation_page", VFPickerNavigationFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("smartview_collection", VFSMartviewCollectionFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("text_page", TextPageFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("basic_360_view", Basic360Feature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("user_login_addon", VFAppLoginFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("simple_list_page", VFSimpleListFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("feature_list_page", VFListPageScreenFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("building_3d_view", VFBuilding3dFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("virtual_floor_plan", VFVirtualFloorPlanFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("virtual_product_view", VFAugmentedViewFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("product_basic", VFAugmentedViewFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("virtual_tour_view", VFVirtualTourFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("virtual_showcase_view", VFVirtualShowcaseFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("ar_browser_view", VFARBrowserFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("configurator_view_3d", VFConfiguratorFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("product_discovery_view",VFOnewheelFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("virtual_showroom_customizable", VFShowroomFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("smartview_browser", VFSmartViewBrowserFeature.class);
        VFFeatureLoader.getSharedInstance().addAvailableFeature("simple_smartvu", VFSimpleSmartvuFeature.class);

        //setup basic app identification stuff
        VFApi.setAppIdentifier(appIdentifier, this);
        VFApi.setAppSecret(appSecret, this);

        //configure app specific configurations now
        //Check if VFCMSParams exists, which will tell us this is a new model build. If not this is probably the old style and we fallback to legacy strings.xml
        boolean addedxmlmetaloaded = false;
        try {
            Class<?> tmpvfparams = null;
            // Throws ClassNotFoundException when the params class is not packaged, which skips the
            // whole block, including the production endpoint setting that only this path makes.
            tmpvfparams = Class.forName("com.lanmerix.cms_params.VFCmsParams");
            VFApi.setRemoteEndpoint(VFApi.VFAPI_ENDPOINT_PRODUCTION, this);

            // Static fields are read with get(null). If one is missing, NoSuchFieldException stops
            // the block partway: with DISTRIBUTION_SECRET missing, the two tokens already set here
            // are set again from string resources.
            String tmpappToken = (String)tmpvfparams.getDeclaredField("APP_TOKEN").get(null);
            VFApi.setAppToken(tmpappToken, this);
            String tmpdistributionToken = (String)tmpvfparams.getDeclaredField("DISTRIBUTION_TOKEN").get(null);
            VFApi.setDistributionToken(tmpdistributionToken, this);
            String tmpdistributionSecret = (String)tmpvfparams.getDeclaredField("DISTRIBUTION_SECRET").get(null);
            VFApi.setDistributionSecret(tmpdistributionSecret, this);
            String tmpapiVersion = "1.0.0";
            VFApi.setApiVersion(tmpapiVersion, this);
            String tmpaamIdentifier = (String)tmpvfparams.getDeclaredField("AAM_APP_ID").get(null);
            VFApi.setAAMIdentifier(tmpaamIdentifier, this);
            String tmpaamSecret = (String)tmpvfparams.getDeclaredField("AAM_APP_SECRET").get(null);
            VFApi.setAAMSecret(tmpaamSecret, this);
            String vfbuildtype = "release";
            VFApi.setBuildType(vfbuildtype, this);
            // A non-numeric VERSION_CODE throws NumberFormatException, which none of the catch
            // clauses handle, so it leaves setup.
            int vfappversion = Integer.parseInt(getString(R.string.VERSION_CODE));
            VFApi.setAppVersion(vfappversion, this);
            String vfapppver = "2.0.2";
            VFApi.setAppVersionName(vfapppver, this);
            String CLIENT_VERSION_NAME_STUDIO = getString(R.string.CLIENT_VERSION_NAME_STUDIO);
            VFApi.setClientVersionName(CLIENT_VERSION_NAME_STUDIO, this);

            //get cms type from the params class
            boolean vfcmsdraft = true;
            vfcmsdraft = (boolean)tmpvfparams.getDeclaredField("VF_CMS_DRAFT").get(null);
            // VF_CMS_DRAFT true means a draft build, so the request-live flag becomes false; false
            // gives true.
            vfcmsdraft = !vfcmsdraft;//requestliveversion so reverse this

            VFApi.setRequestLiveVersion(vfcmsdraft, this);

            addedxmlmetaloaded = true;

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Legacy path: every VFApi value is taken from string resources, including build type and
        // version name, which the params path fixes as literals.
        if(addedxmlmetaloaded == false){
            //get tokens from old strings
            String tmpappToken = getString(R.string.APP_TOKEN);
            VFApi.setAppToken(tmpappToken, this);
            String tmpdistributionToken = getString(R.string.DISTRIBUTION_TOKEN);
            VFApi.setDistributionToken(tmpdistributionToken, this);
            String tmpdistributionSecret = getString(R.string.DISTRIBUTION_SECRET);
            VFApi.setDistributionSecret(tmpdistributionSecret, this);
            String tmpapiVersion = "1.0.0";
            VFApi.setApiVersion(tmpapiVersion, this);
            String tmpaamIdentifier = getString(R.string.AAM_ID);
            VFApi.setAAMIdentifier(tmpaamIdentifier, this);
            String tmpaamSecret = getString(R.string.AAM_SECRET);
            VFApi.setAAMSecret(tmpaamSecret, this);
            String vfbuildtype = getString(com.lanmerix.codebase.R.string.BUILD_TYPE);
            VFApi.setBuildType(vfbuildtype, this);
            int vfappversion = Integer.parseInt(getString(R.string.VERSION_CODE));
            VFApi.setAppVersion(vfappversion, this);
            String vfapppver = getString(R.string.VERSION_NAME);
            VFApi.setAppVersionName(vfapppver, this);
            String CLIENT_VERSION_NAME = getString(R.string.CLIENT_VERSION_NAME);
            VFApi.setClientVersionName(CLIENT_VERSION_NAME, this);

            //get r/cms type from old strings (for now)
            String tmpvfcmstype = getString(R.string.CMS_TYPE);
            //TODO: ERRORHANDLING
            if(tmpvfcmstype.equals("draft")){
                VFApi.setRequestLiveVersion(false, this);
            } else if (tmpvfcmstype.equals("live")) {
                VFApi.setRequestLiveVersion(true, this);
            }else{
                //failsafe to show DRAFT RELEASE TYPE
                VFApi.setRequestLiveVersion(false, this);
            }
        }


        // Runs only after every VFApi value above has been set on either path.
        com.lanmerix.atlasclient.VFStaticSetupHelper.setup(context);

        Bugsnag.init(this);
        // Runs for each report and reads the VFApi values at report time; returning true lets the
        // report be sent.
        Bugsnag.beforeNotify(report -> {
            report.addToTab("app", "distribution_token", VFApi.getDistributionToken(this));
            report.addToTab("app", "aam_token", VFApi.getAAMIdentifier(this));
            report.addToTab("app", "build_type", VFApi.getBuildType(this));
            report.addToTab("app", "cms_type", VFApi.getRequestLiveVersion(this) ? "live" : "draft");
            report.addToTab("app", "player_baseversion", "2017.4.40f1");
            report.addToTab("app", "player_api", "3340");
            report.addToTab("app", "player_version", "6911");
            report.addToTab("app", "client_revision", VFApi.getClientVersionName());
            return true;
        });

        //default share preferences
        SharedPreferences settings = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putFloat("p3d.ontable.scale", 1f);
        editor.putFloat("p3d.camera.clip.far\u2028", 1000);
        editor.putFloat("p3d.camera.clip.near\u2028", 0.5f);
        editor.apply();

        //setup lifecycle callbacks for our views
        registerActivityLifecycleCallbacks(ViewGroupUtils.showLicenseCallbacks);
        registerActivityLifecycleCallbacks(ViewGroupUtils.showVersionCallbacks);

        P3DKManager.getDeviceConfig();

        // A ga_prop of "none" turns analytics off. Otherwise live builds use ga_prop; draft builds
        // use ga_prop_draft unless that is "none", in which case they also use ga_prop.
        if (!this.getString(R.string.ga_prop).equals("none"))
            if(VFApi.getRequestLiveVersion(this) || this.getString(R.string.ga_prop_draft).equals("none"))
                VFGAnalyticsHelper.init(this, this.getString(R.string.ga_prop), true);
            else
                VFGAnalyticsHelper.init(this, this.getString(R.string.ga_prop_draft), true);

        //fixes.
        try{
            //Picasso
            Picasso built = new Picasso.Builder(this)
                    .build();
            // Picasso throws if a singleton already exists, and that exception is swallowed so
            // setup goes on.
            Picasso.setSingletonInstance(built);
        } catch (Exception ignored)
        {

        }

        //Android Pie compatibility
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P, processes may not share a WebView data directory, so a process whose
            // name contains "Hybrid" gets its own suffix; this must happen before that process
            // uses any WebView.
            String processName = getProcessName();

            if(processName.contains("Hybrid")){
                WebView.setDataDirectorySuffix("dir_name_no_separator");
            }
        }
        // Downloadable-font request to the Google Play services font provider, checked against the
        // certificates in R.array.google_fonts_certs.
        FontRequest fontRequest = new FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                "Noto Color Emoji Compat",
                R.array.google_fonts_certs);

        EmojiCompat.Config config = new FontRequestEmojiCompatConfig(this, fontRequest);

        // Initialisation is asynchronous; the emoji font becomes available once the provider
        // returns it.
        EmojiCompat.init(config);

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Each created activity leaves a Bugsnag breadcrumb with its class name, giving
                // later crash reports the screen history.
                Bugsnag.leaveBreadcrumb("Activity created: " + activity.getClass().getName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // True only when the count goes 0→1 and the previous stop was not a configuration
                // change, so a rotation's restart is not counted as a return to the foreground.
                if (++activityReferences == 1 && !isActivityChangingConfigurations) {
                    // App enters foreground
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Recorded before the count drops: during a rotation the stop takes the count from
                // 1 to 0 with this flag true, and the matching start sees the flag and skips the
                // foreground case.
                isActivityChangingConfigurations = activity.isChangingConfigurations();
                if (--activityReferences == 0 && !isActivityChangingConfigurations) {
                    // App enters background
                    ActivityManager am = (ActivityManager)context.getSystemService(ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
                    // Shared passwords and welcome-screen data are cleared only when the
                    // running-process list holds exactly one entry or the current process name
                    // contains "HybridActivity".
                    if (pids.size() == 1 || MyApplication.getProcessName(context).contains("HybridActivity")) {
                        VFPasswordProtectionManager.clearSharedPasswords(MyApplication.this);

                        SharedPreferences sharedPreferences = activity.getSharedPreferences("ShowWelcomeScreenWasShown", Context.MODE_PRIVATE);
                        sharedPreferences.edit().clear().apply();
                    }

                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

        try {
            // Seed file path is the cache's app_seeds folder plus the app token and ".json", so
            // each token gets its own seed.
            File seedDir = new File(getCacheDir() + "/app_seeds/");
            File seedFile = new File(getCacheDir() + "/app_seeds/" + VFApi.getAppToken(this) + ".json");

            if (seedFile.isDirectory()) {
                // Clears a directory sitting at the file's path; File.delete removes only an empty
                // directory.
                seedFile.delete();
            }

            seedDir.mkdirs();
            seedFile.createNewFile();


            InputStream in = getAssets().open("seed.json");
            // FileOutputStream truncates an existing file, so each start replaces the seed with
            // the bundled asset.
            OutputStream out = new FileOutputStream(seedFile);
            try {
                byte[] buffer = new byte[1024];
                int read;
                // Copies in 1 KB chunks until read returns 0 or -1.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                out.flush();
            } finally {
                if (in != null) in.close();
                out.close();
            }

        } catch (IOException e) {
            // A missing seed.json asset or an unwritable cache lands here and is only printed;
            // this is the last step, so setup still finishes.
            e.printStackTrace();
        }

    }

    /**
     * Human readable name for build type
     * @return the build type string resource
     */
    @Override
    public String getBuildType()
    {
        // Reads the codebase BUILD_TYPE resource every time; on the params path VFApi was given
        // "release" instead, so the two can differ.
        return getString(com.lanmerix.codebase.R.string.BUILD_TYPE);
    }

    /**
     * Finds the current process by matching its pid against the running-process list; returns null
     * when no entry matches.
     */
    public static String getProcessName(Context ctx) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) ctx.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }
}
