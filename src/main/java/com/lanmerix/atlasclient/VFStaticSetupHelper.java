/*
 * Runs one-time static setup for the app. setup first stores the context here and in VFDBQuery,
 * initialises Realm, adds open-source license notices, registers one loadable feature and an
 * event-bus index. Only when the context is an Application does it go on to register activity
 * lifecycle callbacks and fill KeenIOHelper with global analytics properties. Those properties
 * come from VFApi (build type, versions, tokens, ids), the stored VFApp for the app token, and a
 * device id in shared preferences. Realm.init runs before the VFAppQuery lookup in the same call.
 */
package com.lanmerix.atlasclient;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.common.collect.ImmutableMap;
import com.lanmerix.atlasclient.cms.VFCMSUpdaterLifecycleCallbacks;
import com.lanmerix.atlasclient.feature.AppExpirationAddon;
import com.lanmerix.atlasclient.feature.UserLoginAddon;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFDBQuery;
import com.lanmerix.atlasclient.utils.LanguageIdUtil;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.common_tools.VFEventBus;
import com.lanmerix.license_manager.VFLicenseManager;
import com.lanmerix.logging_analytics.KeenIOHelper;

import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.model.Notice;

import io.realm.Realm;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/**
 * Class for providing helper methods to help with static setup of things like database contexts.
 */
public class VFStaticSetupHelper
{
    /**
     * Static copy of the context given to setup. It stays null until setup runs, and each later
     * call to setup replaces it.
     */
    public static Context applicationContext;

    /**
     * Setup helper needed to store the application context, initialise Realm, register license notices,
     * lifecycle callbacks and the global analytics properties.
     * @param applicationContext the application context
     */
    public static void setup(Context applicationContext)
    {
        VFStaticSetupHelper.applicationContext = applicationContext;
        // Gives the query layer the same context before any query runs, including the VFAppQuery
        // lookup further down.
        VFDBQuery.setApplicationContext(applicationContext);
        // Realm is initialised here, ahead of the app lookup below.
        Realm.init(applicationContext);

        // Each notice gives a bundled library's name, source and holder, all under the Apache 2.0
        // license, and adds it to the shared license manager.
        VFLicenseManager.getLicenseManager().addNotice(new Notice("Gson", "https://github.com/google/gson", "Google Inc.", new ApacheSoftwareLicense20()));
        VFLicenseManager.getLicenseManager().addNotice(new Notice("Realm", "https://github.com/realm/realm-java", "Realm", new ApacheSoftwareLicense20()));
        VFLicenseManager.getLicenseManager().addNotice(new Notice("Material Ripple Layout", "https://code.example/material-ripple", "Alex Porter", new ApacheSoftwareLicense20()));
        VFLicenseManager.getLicenseManager().addNotice(new Notice("Picasso", "http://square.github.io/picasso/", "Square Inc.", new ApacheSoftwareLicense20()));
        VFLicenseManager.getLicenseManager().addNotice(new Notice("Guava", "https://github.com/google/guava", "Google Inc.", new ApacheSoftwareLicense20()));
        VFLicenseManager.getLicenseManager().addNotice(new Notice("ProgressPieView", "https://code.example/ProgressPieView", "Sam Keller", new ApacheSoftwareLicense20()));
        VFLicenseManager.getLicenseManager().addNotice(new Notice("zip4j", "https://code.example/zip4j", "Robin Hale", new ApacheSoftwareLicense20()));
        VFLicenseManager.getLicenseManager().addNotice(new Notice("BetterVideoPlayer", "https://code.example/BetterVideoPlayer", "Chris Vance", new ApacheSoftwareLicense20()));
        VFLicenseManager.getLicenseManager().addNotice(new Notice("Android PdfViewer", "https://code.example/AndroidPdfViewer", "Dana Frost", new ApacheSoftwareLicense20()));
        VFLicenseManager.getLicenseManager().addNotice(new Notice("Retrofit","http://square.github.io/retrofit/","Square, Inc.", new ApacheSoftwareLicense20()));
        VFLicenseManager.getLicenseManager().addNotice(new Notice("OkHttp","http://square.github.io/okhttp/","Square, Inc.", new ApacheSoftwareLicense20()));
        VFLicenseManager.getLicenseManager().addNotice(new Notice("AESCrypt-Android","https://code.example/AESCrypt-Android","Morgan Blake", new ApacheSoftwareLicense20()));
        // Makes UserLoginAddon loadable through the feature loader under the key
        // "content_login_addon".
        VFFeatureLoader.getSharedInstance().addAvailableFeature("content_login_addon", UserLoginAddon.class);

        VFEventBus.registerIndex(new com.lanmerix.common_tools.MyEventBusIndex());

        // Everything after this needs an Application. Any other Context, such as an Activity, gets
        // no lifecycle callbacks and no analytics properties.
        if(applicationContext instanceof Application)
        {
            Application app = (Application)applicationContext;
            // These three callbacks are static fields and are registered for every package, viewer
            // included.
            app.registerActivityLifecycleCallbacks(VFAppStyleFeature.appstyleCallbacks);
            app.registerActivityLifecycleCallbacks(VFAppStyleFeature.appstyleRotationStatusbarCallbacks);
            app.registerActivityLifecycleCallbacks(AppExpirationAddon.expirationCallbacks);
            // A package name containing "lanmerix.viewer", in any case, marks the viewer. Only
            // other packages get the CMS updater callbacks and the token properties further down.
            if(!applicationContext.getApplicationContext().getPackageName().toLowerCase().contains("lanmerix.viewer"))
            {
                app.registerActivityLifecycleCallbacks(new VFCMSUpdaterLifecycleCallbacks());
            }

            // The rewrite only affects the reported build_type. Any name containing "debug" in any
            // case, such as "Debug" or "stagingDebug", becomes "dev", while "release" is passed on
            // unchanged.
            String buildType = VFApi.getBuildType(applicationContext);
            if(buildType.toLowerCase().contains("debug"))
            {
                buildType = "dev";
            }
            // The flag is true for debug builds. It comes from the same "debug" test, applied to a
            // fresh VFApi value rather than to the rewritten buildType.
            KeenIOHelper.init(applicationContext, VFApi.getBuildType(applicationContext).toLowerCase().contains("debug"));
            KeenIOHelper.addGlobalProperty("distribution_token", VFApi.getDistributionToken(applicationContext));

            // content_revision is the stored app's version as text. It stays empty when no app is
            // stored for this token.
            VFApp localApp = VFAppQuery.getApp(VFApi.getAppToken(applicationContext));
            String contentRevision = "";

            if(localApp != null)
            {
                contentRevision = String.valueOf(localApp.getVersion());
            }

            // The two branches differ only in version. Viewer packages report
            // VFApi.getAppVersionName, and other packages report VFApi.getClientVersionName.
            // cms_type is "draft" when the package name contains "draft" in any case and "live"
            // otherwise, so a package ending ".Draft" reports draft.
            KeenIOHelper.addGlobalProperty("client", (applicationContext.getApplicationContext().getPackageName().toLowerCase().contains("lanmerix.viewer") ? ImmutableMap.builder()
                    .put("id", applicationContext.getApplicationContext().getPackageName())
                    .put("type", (applicationContext.getApplicationContext().getPackageName().toLowerCase().contains("lanmerix.viewer") ? "viewer" : "client" ))
                    .put("version", VFApi.getAppVersionName(applicationContext))
                    .put("language", LanguageIdUtil.mapLanguageId(Locale.getDefault().getLanguage()))
                    .put("build_type", buildType)
                    .put("cms_type", (applicationContext.getApplicationContext().getPackageName().toLowerCase().contains("draft") ? "draft" : "live" ))
                    .put("content_revision", contentRevision)
                    .build()
                    :
                    ImmutableMap.builder()
                    .put("id", applicationContext.getApplicationContext().getPackageName())
                    .put("type", (applicationContext.getApplicationContext().getPackageName().toLowerCase().contains("lanmerix.viewer") ? "viewer" : "client" ))
                    .put("version", VFApi.getClientVersionName())
                    .put("language", LanguageIdUtil.mapLanguageId(Locale.getDefault().getLanguage()))
                    .put("build_type", buildType)
                    .put("cms_type", (applicationContext.getApplicationContext().getPackageName().toLowerCase().contains("draft") ? "draft" : "live" ))
                    .put("content_revision", contentRevision)
                    .build()));

            // The platform property reports the Android release string, for example "13".
            KeenIOHelper.addGlobalProperty("platform", ImmutableMap.builder()
                    .put("type", "android")
                    .put("version", Build.VERSION.RELEASE)
                    .build());

            // If nothing was ever stored under "DeviceUIID", the uuid is sent as an empty string.
            SharedPreferences settings = applicationContext.getSharedPreferences("VFStoreRegisterPrefs", Context.MODE_PRIVATE);
            String deviceUUID = settings.getString("DeviceUIID", "");

            // type_id joins manufacturer and model, lower-cases them and turns spaces into
            // underscores. Manufacturer "ACME" with model "Tab 10" gives "acme-tab_10".
            KeenIOHelper.addGlobalProperty("device", ImmutableMap.builder()
                    .put("type_id", (Build.MANUFACTURER + "-" + Build.MODEL).toLowerCase().replace(" ","_"))
                    .put("uuid", deviceUUID)
                    .put("user_name", Build.MODEL)
                    .build());

            String appToken = VFApi.getAppToken(applicationContext);
            String projectToken = VFApi.getProjectToken(applicationContext);
            String companyToken = VFApi.getCompanyToken(applicationContext);

            // Token properties are sent only outside the viewer, and each one only when its token
            // is not the empty string.
            if(!applicationContext.getApplicationContext().getPackageName().toLowerCase().contains("lanmerix.viewer"))
            {
                if (!"".equals(appToken)) {
                    KeenIOHelper.addGlobalProperty("app_token", appToken);
                }

                if (!"".equals(projectToken)) {
                    KeenIOHelper.addGlobalProperty("project_token", projectToken);
                }

                if (!"".equals(companyToken)) {
                    KeenIOHelper.addGlobalProperty("company_token", companyToken);
                }
            }

            // -1 marks an id as absent. The consumer property needs both consumer ids set, while
            // the two user ids are each added on their own.
            int consumerId = VFApi.getConsumerId(applicationContext);
            int consumerDeviceId = VFApi.getConsumerDeviceId(applicationContext);
            int cmsUserId = VFApi.getCmsUserId(applicationContext);
            int companyUserId = VFApi.getCompanyUserId(applicationContext);

            if(consumerId != -1 && consumerDeviceId != -1)
            {
                KeenIOHelper.addGlobalProperty("consumer", ImmutableMap.builder()
                        .put("id", consumerId)
                        .put("device_id", consumerDeviceId)
                        .build());
            }

            if(cmsUserId != -1)
            {
                KeenIOHelper.addGlobalProperty("cms_user_id", cmsUserId);
            }

            if(companyUserId != -1)
            {
                KeenIOHelper.addGlobalProperty("company_user_id", companyUserId);
            }
        }
    }

    /**
     * Event-bus subscriber for VFStaticSetupHelper events. Its body is empty, so a received event
     * has no effect.
     */
    @Subscribe
    public void dummy(VFStaticSetupHelper vfStaticSetupHelper)
    {

    }
}
