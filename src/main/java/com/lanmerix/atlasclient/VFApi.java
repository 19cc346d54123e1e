package com.lanmerix.atlasclient;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lanmerix.app_login_addon.AppLoginStateHelper;
import com.lanmerix.atlasclient.registration.VFRegisterUtils;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

/**
 * Static facade over the app's configuration and session state. Everything is kept in the private
 * "VFCMSConfigurationPrefs" preferences file (the file VFSeedJsonParserHelper and VFBookmarkManager
 * use for the CMS configuration), so values survive a restart. The login add-on values live in
 * AppLoginStateHelper's store and the registered flag in VFRegisterUtils' store.
 *
 * The getters without a Context read through the application context of the last call that passed
 * one, which MyApplication.setup provides first.
 */
public class VFApi
{
    /**
     * The CMS API root. The store and SSO hosts are its siblings: "api." becomes "store." and "sso.".
     */
    public static final String VFAPI_ENDPOINT_PRODUCTION = "https://api.vendor.example/";

    /**
     * System property that, when set, replaces the endpoint, for example
     * -Dvfapi.endpoint=http://127.0.0.1:8080/ for a CMS stand-in. An endpoint whose host does not
     * start with "api." serves the store under "store/" and the SSO under "sso/".
     */
    private static final String VFAPI_ENDPOINT_PROPERTY = "vfapi.endpoint";

    private static final String VFSHARED_PREFS_NAME = "VFCMSConfigurationPrefs";

    private static final String KEY_REMOTE_ENDPOINT = "VFAPI_REMOTE_ENDPOINT";
    private static final String KEY_APP_IDENTIFIER = "VFAPI_APP_IDENTIFIER";
    private static final String KEY_APP_SECRET = "VFAPI_APP_SECRET";
    private static final String KEY_DISTRIBUTION_TOKEN = "VFAPI_DISTRIBUTION_TOKEN";
    private static final String KEY_DISTRIBUTION_SECRET = "VFAPI_DISTRIBUTION_SECRET";
    private static final String KEY_AAM_IDENTIFIER = "VFAPI_AAM_IDENTIFIER";
    private static final String KEY_AAM_SECRET = "VFAPI_AAM_SECRET";
    private static final String KEY_APP_TOKEN = "VFAPI_APP_TOKEN";
    private static final String KEY_ORIGINAL_APP_TOKEN = "VFAPI_ORIGINAL_APP_TOKEN";
    private static final String KEY_API_VERSION = "VFAPI_API_VERSION";
    private static final String KEY_BUILD_TYPE = "VFAPI_BUILD_TYPE";
    private static final String KEY_APP_VERSION = "VFAPI_APP_VERSION";
    private static final String KEY_APP_VERSION_NAME = "VFAPI_APP_VERSION_NAME";
    private static final String KEY_CLIENT_VERSION_NAME = "VFAPI_CLIENT_VERSION_NAME";
    private static final String KEY_REQUEST_LIVE_VERSION = "VFAPI_REQUEST_LIVE_VERSION";
    private static final String KEY_APP_DISABLED = "VFAPI_APP_DISABLED";
    private static final String KEY_APP_DISABLED_REASON = "VFAPI_APP_DISABLED_REASON";
    private static final String KEY_DATABASE_INITIALIZED = "VFAPI_DATABASE_INITIALIZED";
    private static final String KEY_ONBOARDING_DONE = "VFAPI_ONBOARDING_DONE";
    private static final String KEY_START_SHARECODE = "VFAPI_START_SHARECODE";
    private static final String KEY_REGISTER_ACCESS_TOKEN = "VFAPI_REGISTER_ACCESS_TOKEN";
    private static final String KEY_REGISTERED_MAIL = "VFAPI_REGISTERED_MAIL";
    private static final String KEY_CONSUMER_ID = "VFAPI_CONSUMER_ID";
    private static final String KEY_CONSUMER_DEVICE_ID = "VFAPI_CONSUMER_DEVICE_ID";
    private static final String KEY_CMS_USER_ID = "VFAPI_CMS_USER_ID";
    private static final String KEY_COMPANY_USER_ID = "VFAPI_COMPANY_USER_ID";
    private static final String KEY_CONSUMER_TOKEN = "VFAPI_CONSUMER_TOKEN";
    private static final String KEY_CONSUMER_DEVICE_TOKEN = "VFAPI_CONSUMER_DEVICE_TOKEN";
    private static final String KEY_COMPANY_TOKEN = "VFAPI_COMPANY_TOKEN";
    private static final String KEY_PROJECT_TOKEN = "VFAPI_PROJECT_TOKEN";
    private static final String KEY_LOGIN_ADDON_PRESENT = "VFAPI_LOGIN_ADDON_PRESENT";
    private static final String KEY_LOGIN_ADDON_EXPIRATION = "VFAPI_LOGIN_ADDON_SESSION_EXPIRATION";
    private static final String KEY_USED_LANG = "VFAPI_USED_LANG";

    /**
     * Application context of the last call that passed a Context; used by the getters without one.
     */
    private static Context storeContext;

    //region store
    private static Context remember(Context context) {
        if (context != null) {
            storeContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return storeContext;
    }

    private static SharedPreferences prefs(Context context) {
        Context c = remember(context);
        return c == null ? null : c.getSharedPreferences(VFSHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key, String defaultValue) {
        SharedPreferences p = prefs(context);
        return p == null ? defaultValue : p.getString(key, defaultValue);
    }

    /**
     * commit() so the value is on disk before a restart, e.g. VFKillHandler's after setAppDisabled.
     * A null value removes the key, so the getter's default comes back.
     */
    private static void putString(Context context, String key, String value) {
        SharedPreferences p = prefs(context);
        if (p != null) p.edit().putString(key, value).commit();
    }

    private static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences p = prefs(context);
        return p == null ? defaultValue : p.getBoolean(key, defaultValue);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences p = prefs(context);
        if (p != null) p.edit().putBoolean(key, value).commit();
    }

    private static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences p = prefs(context);
        return p == null ? defaultValue : p.getInt(key, defaultValue);
    }

    private static void putInt(Context context, String key, int value) {
        SharedPreferences p = prefs(context);
        if (p != null) p.edit().putInt(key, value).commit();
    }
    //endregion

    //region identity and secrets
    public static void setAppIdentifier(String appIdentifier, Context context) {
        putString(context, KEY_APP_IDENTIFIER, appIdentifier);
    }

    public static String getAppIdentifier(Context context) {
        return getString(context, KEY_APP_IDENTIFIER, null);
    }

    public static void setAppSecret(String appSecret, Context context) {
        putString(context, KEY_APP_SECRET, appSecret);
    }

    public static String getAppSecret(Context context) {
        return getString(context, KEY_APP_SECRET, null);
    }

    public static void setDistributionToken(String distributionToken, Context context) {
        putString(context, KEY_DISTRIBUTION_TOKEN, distributionToken);
    }

    public static String getDistributionToken(Context context) {
        return getString(context, KEY_DISTRIBUTION_TOKEN, null);
    }

    public static void setDistributionSecret(String distributionSecret, Context context) {
        putString(context, KEY_DISTRIBUTION_SECRET, distributionSecret);
    }

    public static String getDistributionSecret(Context context) {
        return getString(context, KEY_DISTRIBUTION_SECRET, null);
    }

    public static void setAAMIdentifier(String aamIdentifier, Context context) {
        putString(context, KEY_AAM_IDENTIFIER, aamIdentifier);
    }

    public static String getAAMIdentifier(Context context) {
        return getString(context, KEY_AAM_IDENTIFIER, null);
    }

    /**
     * Stored as given: it is sent as the whole Authorization header value.
     */
    public static void setAAMSecret(String aamSecret, Context context) {
        putString(context, KEY_AAM_SECRET, aamSecret);
    }

    public static String getAAMSecret(Context context) {
        return getString(context, KEY_AAM_SECRET, null);
    }

    /**
     * "Basic " + Base64(appIdentifier:appSecret), the header VFBaseServiceGenerator builds.
     */
    public static String getEncodedCredentialsForAppBasicAuthorization(Context context) {
        return encodeBasic(getAppIdentifier(context) + ":" + getAppSecret(context));
    }

    /**
     * "Basic " + Base64(appIdentifier:userToken), the pairing of createServiceWithUserCredentials.
     */
    public static String getEncodedCredentialsForLoggedInUserBasicAuthorization(Context context, String userToken) {
        return encodeBasic(getAppIdentifier(context) + ":" + userToken);
    }

    private static String encodeBasic(String credentials) {
        return "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
    }
    //endregion

    //region app token
    /**
     * Sets the active app token. Called with the Application (MyApplication.setup) it is the
     * configured token and is also kept as the original one; calls from activities (startApp,
     * share items) leave the original alone.
     */
    public static void setAppToken(String appToken, Context context) {
        if (context instanceof Application) {
            putString(context, KEY_ORIGINAL_APP_TOKEN, appToken);
        }
        putString(context, KEY_APP_TOKEN, appToken);
    }

    /**
     * Sets the active app token and never the original one.
     */
    public static void forceSetAppToken(String appToken, Context context) {
        putString(context, KEY_APP_TOKEN, appToken);
    }

    public static String getAppToken(Context context) {
        return getString(context, KEY_APP_TOKEN, "");
    }

    public static String getOriginalAppToken(Context context) {
        return getString(context, KEY_ORIGINAL_APP_TOKEN, "");
    }
    //endregion

    //region endpoint and API
    public static void setRemoteEndpoint(String endpoint, Context context) {
        putString(context, KEY_REMOTE_ENDPOINT, endpoint);
    }

    /**
     * The system property "vfapi.endpoint" if set, else the stored endpoint, else production;
     * always ending with "/".
     */
    public static String getRemoteEndpoint(Context context) {
        String endpoint = System.getProperty(VFAPI_ENDPOINT_PROPERTY);
        if (endpoint == null || endpoint.isEmpty()) {
            endpoint = getString(context, KEY_REMOTE_ENDPOINT, VFAPI_ENDPOINT_PRODUCTION);
        }
        return endpoint.endsWith("/") ? endpoint : endpoint + "/";
    }

    public static String getBaseUrl(Context context) {
        return getRemoteEndpoint(context);
    }

    public static String getStoreUrl(Context context) {
        return getServiceUrl(context, "store");
    }

    public static String getSSOUrl(Context context) {
        return getServiceUrl(context, "sso");
    }

    /**
     * "https://api.host/" gives "https://<service>.host/" ("api-stage." gives "<service>-stage.");
     * any other endpoint gives "<endpoint><service>/".
     */
    private static String getServiceUrl(Context context, String service) {
        String endpoint = getRemoteEndpoint(context);
        int hostStart = endpoint.indexOf("://") + 3;
        if (hostStart > 2 && (endpoint.startsWith("api.", hostStart) || endpoint.startsWith("api-", hostStart))) {
            return endpoint.substring(0, hostStart) + service + endpoint.substring(hostStart + 3);
        }
        return endpoint + service + "/";
    }

    public static void setApiVersion(String apiVersion, Context context) {
        putString(context, KEY_API_VERSION, apiVersion);
    }

    public static String getApiVersion() {
        return getString(null, KEY_API_VERSION, null);
    }
    //endregion

    //region versions, build and channel
    public static void setBuildType(String buildType, Context context) {
        putString(context, KEY_BUILD_TYPE, buildType);
    }

    public static String getBuildType(Context context) {
        return getString(context, KEY_BUILD_TYPE, "");
    }

    public static void setAppVersion(int appVersion, Context context) {
        putInt(context, KEY_APP_VERSION, appVersion);
    }

    public static int getAppVersion(Context context) {
        return getInt(context, KEY_APP_VERSION, 0);
    }

    public static void setAppVersionName(String appVersionName, Context context) {
        putString(context, KEY_APP_VERSION_NAME, appVersionName);
    }

    public static String getAppVersionName(Context context) {
        return getString(context, KEY_APP_VERSION_NAME, null);
    }

    public static void setClientVersionName(String clientVersionName, Context context) {
        putString(context, KEY_CLIENT_VERSION_NAME, clientVersionName);
    }

    public static String getClientVersionName() {
        return getString(null, KEY_CLIENT_VERSION_NAME, "");
    }

    /**
     * true requests the live channel, false the draft.
     */
    public static void setRequestLiveVersion(boolean requestLiveVersion, Context context) {
        putBoolean(context, KEY_REQUEST_LIVE_VERSION, requestLiveVersion);
    }

    public static boolean getRequestLiveVersion(Context context) {
        return getBoolean(context, KEY_REQUEST_LIVE_VERSION, false);
    }
    //endregion

    //region kill switch and flags
    public static void setAppDisabled(boolean appDisabled, Context context) {
        putBoolean(context, KEY_APP_DISABLED, appDisabled);
    }

    public static boolean getAppDisabled() {
        return getBoolean(null, KEY_APP_DISABLED, false);
    }

    public static void setAppDisabledReason(String reason, Context context) {
        putString(context, KEY_APP_DISABLED_REASON, reason);
    }

    public static String getAppDisabledReason() {
        return getString(null, KEY_APP_DISABLED_REASON, "");
    }

    public static void setDataBaseInitialized(boolean initialized, Context context) {
        putBoolean(context, KEY_DATABASE_INITIALIZED, initialized);
    }

    public static boolean isDataBaseInitialized(Context context) {
        return getBoolean(context, KEY_DATABASE_INITIALIZED, false);
    }

    public static void setOnboardingDone(Context context, boolean done) {
        putBoolean(context, KEY_ONBOARDING_DONE, done);
    }

    public static boolean isOnboardingDone(Context context) {
        return getBoolean(context, KEY_ONBOARDING_DONE, false);
    }

    /**
     * The share code of the deep link the app was started with.
     */
    public static void setAppWantsToStartWithSharecode(String shareCode, Context context) {
        putString(context, KEY_START_SHARECODE, shareCode);
    }
    //endregion

    //region device registration
    /**
     * Marks the app registered in VFRegisterUtils' store, beside its device id.
     */
    public static void setAppRegistered(Context context) {
        Context c = remember(context);
        if (c != null) {
            c.getSharedPreferences(VFRegisterUtils.RegisterPrefsName, Context.MODE_PRIVATE)
                    .edit().putBoolean(VFRegisterUtils.KeyDeviceRegistered, true).commit();
        }
    }

    public static boolean getAppRegistered() {
        Context c = remember(null);
        return c != null && c.getSharedPreferences(VFRegisterUtils.RegisterPrefsName, Context.MODE_PRIVATE)
                .getBoolean(VFRegisterUtils.KeyDeviceRegistered, false);
    }

    public static void setAppRegisterAccessToken(Context context, String accessToken) {
        putString(context, KEY_REGISTER_ACCESS_TOKEN, accessToken);
    }

    public static String getAppRegisterAccessToken() {
        return getString(null, KEY_REGISTER_ACCESS_TOKEN, null);
    }

    public static void setAppRegisterEncryptedMail(Context context, String encryptedMail) {
        putString(context, KEY_REGISTERED_MAIL, encryptedMail);
    }

    public static String getAppRegisteredMail() {
        return getString(null, KEY_REGISTERED_MAIL, null);
    }
    //endregion

    //region consumer and CMS user ids (-1 or null when unknown)
    public static void setConsumerId(Context context, int consumerId) {
        putInt(context, KEY_CONSUMER_ID, consumerId);
    }

    public static int getConsumerId(Context context) {
        return getInt(context, KEY_CONSUMER_ID, -1);
    }

    public static void setConsumerDeviceId(Context context, int consumerDeviceId) {
        putInt(context, KEY_CONSUMER_DEVICE_ID, consumerDeviceId);
    }

    public static int getConsumerDeviceId(Context context) {
        return getInt(context, KEY_CONSUMER_DEVICE_ID, -1);
    }

    public static void setCmsUserId(Context context, int cmsUserId) {
        putInt(context, KEY_CMS_USER_ID, cmsUserId);
    }

    public static int getCmsUserId(Context context) {
        return getInt(context, KEY_CMS_USER_ID, -1);
    }

    public static void setCompanyUserId(Context context, int companyUserId) {
        putInt(context, KEY_COMPANY_USER_ID, companyUserId);
    }

    public static int getCompanyUserId(Context context) {
        return getInt(context, KEY_COMPANY_USER_ID, -1);
    }

    public static void setConsumerToken(Context context, String consumerToken) {
        putString(context, KEY_CONSUMER_TOKEN, consumerToken);
    }

    public static String getConsumerToken(Context context) {
        return getString(context, KEY_CONSUMER_TOKEN, null);
    }

    public static void setConsumerDeviceToken(Context context, String consumerDeviceToken) {
        putString(context, KEY_CONSUMER_DEVICE_TOKEN, consumerDeviceToken);
    }

    public static String getConsumerDeviceToken(Context context) {
        return getString(context, KEY_CONSUMER_DEVICE_TOKEN, null);
    }

    public static void setCompanyToken(String companyToken, Context context) {
        putString(context, KEY_COMPANY_TOKEN, companyToken);
    }

    public static String getCompanyToken(Context context) {
        return getString(context, KEY_COMPANY_TOKEN, "");
    }

    public static void setProjectToken(String projectToken, Context context) {
        putString(context, KEY_PROJECT_TOKEN, projectToken);
    }

    public static String getProjectToken(Context context) {
        return getString(context, KEY_PROJECT_TOKEN, "");
    }
    //endregion

    //region login add-on (the session values are AppLoginStateHelper's)
    public static void setLoginAddonPresent(Context context, boolean present) {
        putBoolean(context, KEY_LOGIN_ADDON_PRESENT, present);
    }

    public static boolean isLoginAddonPresent(Context context) {
        return getBoolean(context, KEY_LOGIN_ADDON_PRESENT, false);
    }

    public static void setLoginAddonSessionExpirationDuration(Context context, long durationMillis) {
        SharedPreferences p = prefs(context);
        if (p != null) p.edit().putLong(KEY_LOGIN_ADDON_EXPIRATION, durationMillis).commit();
    }

    /**
     * A new, non-empty session is a login, so its time is recorded as AppLoginAddon.Login does.
     */
    public static void setLoginAddonSessionToken(Context context, String sessionToken) {
        AppLoginStateHelper.setCurrentSessionToken(sessionToken, context);
        if (sessionToken != null && !sessionToken.isEmpty()) {
            AppLoginStateHelper.registerAppLoginTime(context);
        }
    }

    public static void setLoginAddonAuthToken(Context context, String authToken) {
        AppLoginStateHelper.setCurrentAuthToken(authToken, context);
    }

    public static void setLoginAddonEmail(Context context, String email) {
        AppLoginStateHelper.setCurrentUserEMail(email, context);
    }

    public static void setLoginAddonUserToken(Context context, String userToken) {
        AppLoginStateHelper.setCurrentUserLoginToken(userToken, context);
    }

    public static boolean isLogginAddonLoggedIn(Context context) {
        return AppLoginStateHelper.isLoggedIn(context);
    }
    //endregion

    //region language
    /**
     * The language the features are read in; "" until AtlasUtils picks one from the seed.
     */
    public static String getUsedLang(Context context) {
        return getString(context, KEY_USED_LANG, "");
    }

    public static void setUsedLang(String usedLang, Context context) {
        putString(context, KEY_USED_LANG, usedLang);
    }

    public static String getAppStandartLanguage(Context context) {
        return VFSeedJsonParserHelper.getDefaultLanguage(context != null ? context : remember(null));
    }
    //endregion
}
