/*
 * Keeps the current app-login state in a private SharedPreferences file: the auth token, session
 * token, email, user login token and login time. Every accessor opens the file again through
 * openSharedPreferences, so no state is cached in this class. Writes use apply, which updates the
 * in-memory values at once and saves to disk in the background. Presence of the auth token decides
 * logged-in status, and the login time decides session expiry against a VFAppLoginFeature
 * interval.
 */
package com.lanmerix.app_login_addon;

import android.content.Context;
import android.content.SharedPreferences;

public class AppLoginStateHelper {

    /**
     * The file name shared by every read and write in this class. Changing it would make existing
     * stored logins unreadable.
     */
    private static final String APP_LOGIN_SHARED_PREFERENCES = "AppLoginAddon";

    private static String APP_LOGIN_AUTH_TOKEN_ID = "authToken";
    private static String APP_LOGIN_SESSION_TOKEN_ID = "sessionToken";
    private static String APP_LOGIN_USER_EMAIL_ID = "userEmail";
    private static String APP_LOGIN_USER_TOKEN_ID = "userToken";
    private static String APP_LOGIN_SESSION_LOGIN_TIME = "loginTime";

    protected static SharedPreferences openSharedPreferences(Context context){
        return context.getSharedPreferences(APP_LOGIN_SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * An empty or one-character token counts as logged out, so the empty string written on logout
     * ends the session.
     */
    public static boolean isLoggedIn(Context context) {
        String authToken = openSharedPreferences(context).getString(APP_LOGIN_AUTH_TOKEN_ID, null);

        return authToken != null && authToken.length() > 1;
    }


    /**
     * The time is in epoch milliseconds; isAppLoginSessionExpired compares against this value.
     */
    public static void registerAppLoginTime(Context context) {
        openSharedPreferences(context)
                .edit()
                .putLong(APP_LOGIN_SESSION_LOGIN_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * For example, with interval "20m" (1,200,000 ms) and a login at time T, the session expires
     * once the current time passes T+1,200,000. With no recorded login the time reads 0, so the
     * session counts as expired. An unknown interval yields 0 ms, which expires the session one
     * millisecond after login.
     */
    public static boolean isAppLoginSessionExpired(Context context, VFAppLoginFeature appLoginFeature) {

        // the session is expired once the feature's check interval has passed since the last login
        long loginTime = openSharedPreferences(context).getLong(APP_LOGIN_SESSION_LOGIN_TIME, 0);

        return System.currentTimeMillis() > loginTime + appLoginFeature.getCheckSessionIntervalInMillis();

    }

    public static String getCurrentAuthToken(Context context) {
        return openSharedPreferences(context).getString(APP_LOGIN_AUTH_TOKEN_ID, null);
    }

    /**
     * A null token removes the key instead of storing null, so later reads return the null
     * default.
     */
    public static void setCurrentAuthToken(String authToken, Context context) {
        SharedPreferences sharedPreferences = openSharedPreferences(context);

        if(authToken != null)
            sharedPreferences.edit().putString(APP_LOGIN_AUTH_TOKEN_ID, authToken).apply();
        else
            sharedPreferences.edit().remove(APP_LOGIN_AUTH_TOKEN_ID).apply();
    }

    public static String getCurrentUserEMail(Context context) {
        return openSharedPreferences(context).getString(APP_LOGIN_USER_EMAIL_ID, null);
    }

    public static void setCurrentUserEMail(String eMail, Context context) {
        SharedPreferences sharedPreferences = openSharedPreferences(context);

        if(eMail != null)
            sharedPreferences.edit().putString(APP_LOGIN_USER_EMAIL_ID, eMail).apply();
        else
            sharedPreferences.edit().remove(APP_LOGIN_USER_EMAIL_ID).apply();
    }

    public static String getCurrentUserLoginToken(Context context) {
        return openSharedPreferences(context).getString(APP_LOGIN_USER_TOKEN_ID, null);
    }

    public static void setCurrentUserLoginToken(String userLoginToken, Context context) {
        SharedPreferences sharedPreferences = openSharedPreferences(context);

        if(userLoginToken != null)
            sharedPreferences.edit().putString(APP_LOGIN_USER_TOKEN_ID, userLoginToken).apply();
        else
            sharedPreferences.edit().remove(APP_LOGIN_USER_TOKEN_ID).apply();
    }

    /**
     * Unlike the other setters, this one has no null branch and always calls putString.
     */
    public static void setCurrentSessionToken(String sessionToken, Context context) {
        openSharedPreferences(context).edit().putString(APP_LOGIN_SESSION_TOKEN_ID, sessionToken).apply();
    }

    public static String getCurrentSessionToken(Context context) {
        return openSharedPreferences(context).getString(APP_LOGIN_SESSION_TOKEN_ID, null);
    }

    /**
     * Only the three user fields are written; the session token and login time are left unchanged.
     */
    public static void persist(AppLoginUser user, Context context) {
        AppLoginStateHelper.setCurrentAuthToken(user.getAuthToken(), context);
        AppLoginStateHelper.setCurrentUserEMail(user.geteMail(), context);
        AppLoginStateHelper.setCurrentUserLoginToken(user.getUserLoginToken(), context);
    }

    /**
     * Returns null unless isLoggedIn holds. Otherwise it reads the three values in separate calls,
     * so the email or user token may still be null.
     */
    public static AppLoginUser getLoggedInUser(Context context) {
        if(!isLoggedIn(context)) return null;

        return new AppLoginUser(
                getCurrentAuthToken(context),
                getCurrentUserEMail(context),
                getCurrentUserLoginToken(context));

    }
}
