/*
 * Signs the user in through a single-sign-on web page shown in a dialog, and signs them out by
 * clearing the stored login values. Login builds the dialog around a WebView and loads a login URL
 * that carries a fresh session id. It watches navigations until the SSO host redirects with a
 * token. It then stores the session id, token, email and user token through VFApi, sends a login
 * event, closes the dialog and reports the outcome to the caller's LoginResultReceiver. The
 * feature hooks are empty, so Login and Logout work as static calls without a loaded instance.
 */
package com.lanmerix.atlasclient.feature;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.common.collect.ImmutableMap;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.logging_analytics.KeenIOHelper;

import java.net.URLDecoder;
import java.util.Objects;
import java.util.UUID;

public class UserLoginAddon extends VFFeature {

    /**
     * Template whose angle-bracket placeholders Login replaces; "app/" follows the SSO URL
     * directly, so that URL supplies its own trailing slash.
     */
    private static final String LOGIN_URL = "<ssoUrl>app/<appToken>/login?session_id=<sessionid>&channel=<channel>&device_name=<devicename>";

    @Override
    protected void mapFeatureFields() {

    }

    @Override
    public void startFeature(Activity activity){

    }

    @Override
    public void startFeature(Activity activity, boolean childApp){
        this.startFeature(activity);
    }

    private static String generateUUID(){
        return UUID.randomUUID().toString();
    }

    /**
     * Compares hosts only, ignoring case; if either URL has no parsable host the result is false.
     */
    private static boolean isSsoUrl(Context context, String url){
        String ssoHost = Uri.parse(VFApi.getSSOUrl(context)).getHost();
        String host = Uri.parse(url).getHost();
        return ssoHost != null && ssoHost.equalsIgnoreCase(host);
    }

    public static void Login(final Context context, final LoginResultReceiver _callback){

        // All 24 characters come from the first UUID, hyphens included: 8 hex, hyphen, 4 hex,
        // hyphen, 4 hex, hyphen, 4 hex, hyphen.
        final String sessionId = (generateUUID()+generateUUID()).substring(0, 24);

        // A one-element array lets the WebView client, which is built before the dialog exists,
        // reach the dialog later and dismiss it.
        final AlertDialog[] dialog = new AlertDialog[1];
        FrameLayout fl = new FrameLayout(context);
        final EditText et = new EditText(context);
        fl.addView(et);
        et.setVisibility(View.INVISIBLE);
        final ProgressBar spinner = new ProgressBar(context);
        fl.addView(spinner);
        spinner.setIndeterminate(true);
        spinner.getIndeterminateDrawable().setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
        ((FrameLayout.LayoutParams) spinner.getLayoutParams()).gravity = Gravity.CENTER;
        // 16 dp converted to pixels; the spinner gets 16 dp at each side and 64 dp above and
        // below.
        int dp16 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        ((FrameLayout.LayoutParams) spinner.getLayoutParams()).setMargins(dp16, dp16*4, dp16, dp16*4);
        WebView w = new WebView(context);
        // Half the screen height in pixels, for example 1000 px on a 2000 px tall display.
        w.setMinimumHeight((int)(context.getResources().getDisplayMetrics().heightPixels/2f));
        w.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // The layout is requested again after each page so the dialog follows the loaded
                // content.
                view.invalidate();
                view.requestLayout();
                if (url.contains("sso.loginhost.example/app/") || url.contains("sso-stage.loginhost.example/app/") || url.contains("sso-beta.loginhost.example/app/")) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        view.requestFocus();
                        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                    }
                }
                super.onPageFinished(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only a redirect to the SSO host carrying "?token=" ends the flow; any other URL
                // is loaded in this same WebView and reported as handled.
                if(url.contains("?token=") && isSsoUrl(context, url)){

                    boolean isLoginSuccessfull = false;
                    try {
                        // Each value runs from just after its key to the next "&", except
                        // user_token, which takes the rest of the URL. For example
                        // "?token=a&email=b%40c&status=success&user_token=d" gives a, b@c, success
                        // and d. Any exception here shows a toast and leaves the result false.
                        String loginToken = url.substring(url.indexOf("token=") + 6, url.indexOf("&", url.indexOf("token=") + 6));
                        String loginEmail = URLDecoder.decode(url.substring(url.indexOf("email=") + 6, url.indexOf("&", url.indexOf("email=") + 6)));
                        isLoginSuccessfull = (url.substring(url.indexOf("status=") + 7, url.indexOf("&", url.indexOf("status=") + 7))).equals("success");
                        String loginUserToken = url.substring(url.indexOf("user_token=") + 11);
                        if(isLoginSuccessfull){
                            // Values are stored only when status is "success"; a failed status
                            // leaves the previously stored login values unchanged.
                            VFApi.setLoginAddonSessionToken(view.getContext(),sessionId);
                            VFApi.setLoginAddonAuthToken(view.getContext(),loginToken);
                            VFApi.setLoginAddonEmail(view.getContext(),loginEmail);
                            VFApi.setLoginAddonUserToken(view.getContext(),loginUserToken);
                            KeenIOHelper.sendEvent("events", ImmutableMap.builder().put("event_type","app_user_login").put("source", ImmutableMap.<String, String>builder().put("type", "app").put("token", com.lanmerix.atlasclient.VFApi.getAppToken(context)).build()).build());
                        }
                    } catch (Exception e){
                        Toast.makeText(view.getContext(),"An unknown error occurred",Toast.LENGTH_SHORT).show();
                    }
                    // The dialog closes and the callback fires whether parsing succeeded or not.
                    if(dialog[0]!=null){
                        dialog[0].dismiss();
                    }
                    _callback.onLoginResult(isLoginSuccessfull);
                } else {
                    view.loadUrl(url);
                    return true;
                }

                // Returning false lets the WebView go on loading the token URL itself after the
                // callback has run.
                return false;
            }
        });
        // The channel is "live" when the live version is requested, otherwise "draft". toLowerCase
        // applies to the whole assembled URL, and spaces then become underscores: manufacturer
        // "Acme" with model "Phone X" gives device_name "acme-phone_x".
        String loginUrlFormatter = LOGIN_URL
                .replace("<ssoUrl>", com.lanmerix.atlasclient.VFApi.getSSOUrl(context))
                .replace("<appToken>", com.lanmerix.atlasclient.VFApi.getAppToken(context))
                .replace("<sessionid>", sessionId)
                .replace("<channel>", com.lanmerix.atlasclient.VFApi.getRequestLiveVersion(context) ? "live" : "draft")
                .replace("<devicename>", Build.MANUFACTURER + "-" + Build.MODEL).toLowerCase()
                .replace(" ",  "_");
        w.loadUrl(loginUrlFormatter);
        fl.addView(w);
        dialog[0] = new AlertDialog.Builder(context).setView(fl).create();
        dialog[0].show();
        // Cancel and dismiss both hide the keyboard that onPageFinished forced open. The token is
        // the dialog window's own, as nothing in it may have focus yet.
        dialog[0].setOnCancelListener(dialogInterface -> {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(Objects.requireNonNull(dialog[0].getWindow()).getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        });
        // Dismissal also removes and destroys this call's WebView; each Login call builds its own
        // dialog and WebView.
        dialog[0].setOnDismissListener(dialogInterface -> {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(Objects.requireNonNull(dialog[0].getWindow()).getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            fl.removeView(w);
            w.destroy();
        });

        // Resize mode lets the forced keyboard shrink the dialog window instead of covering the
        // page.
        Objects.requireNonNull(dialog[0].getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Clears the four values that Login stores by setting each to an empty string, then sends the
     * matching logout event with the app token. It does not check for a current login and opens no
     * page.
     */
    public static void Logout(Context context){
        VFApi.setLoginAddonSessionToken(context,"");
        VFApi.setLoginAddonAuthToken(context,"");
        VFApi.setLoginAddonEmail(context,"");
        VFApi.setLoginAddonUserToken(context,"");
        KeenIOHelper.sendEvent("events", ImmutableMap.builder().put("event_type","app_user_logout").put("source", ImmutableMap.<String, String>builder().put("type", "app").put("token", VFApi.getAppToken(context)).build()).build());
    }

    public UserLoginAddon() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only superclass state is written, as this class keeps no fields of its own.
        super.writeToParcel(dest, flags);
    }

    protected UserLoginAddon(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<UserLoginAddon> CREATOR = new Parcelable.Creator<UserLoginAddon>() {
        @Override
        public UserLoginAddon createFromParcel(Parcel source) {
            return new UserLoginAddon(source);
        }

        @Override
        public UserLoginAddon[] newArray(int size) {
            return new UserLoginAddon[size];
        }
    };

    public interface LoginResultReceiver {
        void onLoginResult(boolean didLogin);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
