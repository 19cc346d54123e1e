/*
 * Holds a user's auth token, email and user login token, with static and instance shortcuts that
 * load and save it through AppLoginStateHelper. Identity rests on the user login token alone.
 */
package com.lanmerix.app_login_addon;

import android.content.Context;

public class AppLoginUser {

    private String authToken;

    private String eMail;

    private String userLoginToken;


    public AppLoginUser() {
    }

    public AppLoginUser(String authToken, String eMail, String userLoginToken) {
        this.authToken = authToken;
        this.eMail = eMail;
        this.userLoginToken = userLoginToken;

    }

    /**
     * Returns null when no auth token longer than one character is stored.
     */
    public static AppLoginUser getLoggedInUser(Context context) {

        return AppLoginStateHelper.getLoggedInUser(context);
    }

    public void persist(Context context) {

        AppLoginStateHelper.persist(this, context);
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String geteMail() {
        return eMail;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    public String getUserLoginToken() {
        return userLoginToken;
    }

    public void setUserLoginToken(String userLoginToken) {
        this.userLoginToken = userLoginToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppLoginUser that = (AppLoginUser) o;

        // Only userLoginToken is compared, so two users with the same login token but different
        // emails or auth tokens are equal. Two users with null tokens are also equal, and hashCode
        // agrees by returning 0 for them.
        return userLoginToken != null ? userLoginToken.equals(that.userLoginToken) : that.userLoginToken == null;
    }

    @Override
    public int hashCode() {
        return userLoginToken != null ? userLoginToken.hashCode() : 0;
    }
}
