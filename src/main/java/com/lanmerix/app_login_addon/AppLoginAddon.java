/*
 * Runs an in-app sign-in through a web page shown in a dialog and clears that sign-in on logout.
 * Login builds the SSO URL from VFApi values and a fresh session id, then waits for a redirect
 * whose URL carries "?token=". From that URL it parses the token, email, status and user token,
 * and on success stores them through AppLoginStateHelper and sends an analytics event. It then
 * closes the dialog and reports the outcome to the caller. Logout empties the same four values
 * through VFApi, resets the onboarding state and sends a matching event.
 */
package com.lanmerix.app_login_addon;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.DisplayMetrics;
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
import com.lanmerix.atlasclient.onboarding.OFAppLogin;
import com.lanmerix.atlasclient.onboarding.OnboardingStateUtil;
import com.lanmerix.logging_analytics.KeenIOHelper;

import java.net.URLDecoder;
import java.util.Objects;
import java.util.UUID;

public class AppLoginAddon
{
    /**
     * The five angle-bracket placeholders are replaced by Login, and the whole result is then
     * lowercased with spaces turned into underscores.
     */
    private static final String LOGIN_URL = "<ssoUrl>app/<appToken>/login?session_id=<sessionid>&channel=<channel>&device_name=<devicename>";

    public static String ADDON_IDENTIFIER = "user_login_addon";

    /**
     * Login calls this once per redirect that carries "?token=". It passes true only if the status
     * parameter equals "success" and parsing did not throw.
     */
    public interface  LoginResultReceiver {
        public void onLoginResult(boolean success);
    }

    private static String generateUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * The session id is the first 24 characters of two joined UUID strings. A UUID string is 36
     * characters long, so all 24 come from the first UUID, hyphens included. This id is sent in
     * the URL and is stored on success.
     */
    public static void Login(Context context, LoginResultReceiver loginResultReceiver)
    {

        // generate a session id
        String sessionId = (generateUUID() + generateUUID()).substring(0,24);

        // create an Alert-Dialog which shows the WebView withe Loginpage
        final AlertDialog[] dialog = new AlertDialog[1];

        FrameLayout frameLayout = new FrameLayout(context);
        EditText editText = new EditText(context);
        frameLayout.addView(editText);

        editText.setVisibility(View.INVISIBLE);

        // The spinner is centred with 16dp side margins and 64dp top and bottom margins. For
        // example, at a density of 2.0 that gives 32 px at the sides and 128 px above and below.
        ProgressBar progressBar = new ProgressBar(context);
        frameLayout.addView(progressBar);
        progressBar.setIndeterminate(true);
        // With MULTIPLY, black tints every coloured pixel of the spinner drawable to black while
        // keeping its transparency.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
        ((FrameLayout.LayoutParams) progressBar.getLayoutParams()).gravity = Gravity.CENTER;

        // set margins for progress bar:
        final int margin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        ((FrameLayout.LayoutParams) progressBar.getLayoutParams()).setMargins(margin, margin * 4, margin, margin * 4);


        WebView webView = new WebView(context);

        // make the webview at least half the height of the screen
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The value is in pixels, not dp. For example, a screen 1920 px tall gives the WebView a
        // minimum height of 960 px.
        float dpHeight = displayMetrics.heightPixels / 2.0f;
        webView.setMinimumHeight( (int) dpHeight );

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                view.invalidate();
                view.requestLayout();

                // try to open keyboard
                if(url.contains("sso.vendor.example/app/") ||
                    url.contains("sso-stage.vendor.example/app/") ||
                        url.contains("sso-beta.vendor.example/app/")) {
                    // Only pages on the three SSO hosts take focus and force the soft keyboard
                    // open, so that the user can type credentials right away.
                    view.requestFocus();
                    InputMethodManager imeManager = (InputMethodManager) context.getSystemService(Service.INPUT_METHOD_SERVICE);
                    if(imeManager != null)
                        imeManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                boolean loginSuccess = false;

                // Redirects carrying "?token=" end the flow. Note that the parsing below searches
                // the whole URL for "token=" and therefore finds the first occurrence.
                if(url.contains("?token=")) {


                    String token = "";
                    String email = "";
                    String userToken = "";



                    // parse tokens
                    try {
                        token = url.substring(url.indexOf("token=")+6, url.indexOf("&", url.indexOf("token=")+6));
                        email = URLDecoder.decode(url.substring(url.indexOf("email=")+6, url.indexOf("&", url.indexOf("email=")+6)));
                        String statusString = url.substring(url.indexOf("status=")+7, url.indexOf("&", url.indexOf("status=")+7));
                        loginSuccess = statusString.equals("success");
                        // user_token takes everything to the end of the URL, so it must be the
                        // last parameter, or the text after it becomes part of the token.
                        userToken = url.substring(url.indexOf("user_token=")+11);

                        // The locally generated session id is saved together with the server
                        // values, and the login time is recorded, which is what
                        // isAppLoginSessionExpired later measures from.
                        if(loginSuccess)
                        {
                            AppLoginStateHelper.setCurrentSessionToken(sessionId, webView.getContext());
                            AppLoginStateHelper.setCurrentAuthToken(token, webView.getContext());
                            AppLoginStateHelper.setCurrentUserEMail(email, webView.getContext());
                            AppLoginStateHelper.setCurrentUserLoginToken(userToken, webView.getContext());
                            AppLoginStateHelper.registerAppLoginTime(webView.getContext());

                            KeenIOHelper.sendEvent("events",
                                    ImmutableMap.<CharSequence, Object>builder()
                                            .put("event_type", "app_user_login")
                                            .put("source", ImmutableMap.<CharSequence, Object>builder()
                                                    .put("type", "app")
                                                    .put("token", VFApi.getAppToken(context))
                                                    .build())
                                            .build());
                        }


                    } catch (Exception e) {
                        // On a parse failure the user sees a toast. loginSuccess keeps the value
                        // it had when the exception occurred, which is false unless the status was
                        // already parsed.
                        Toast.makeText(webView.getContext(), "An unknown error occurred", Toast.LENGTH_SHORT).show();
                    }

                    // The dialog is assigned only after loadUrl is called, hence this check.
                    // Dismissing it also triggers the listener that destroys the WebView.
                    if(dialog[0] != null)
                        dialog[0].dismiss();

                    loginResultReceiver.onLoginResult(loginSuccess);

                }
                else {
                    // if it is no token - just load the page
                    view.loadUrl(url);
                    // Returning true tells the WebView that the app handled this URL itself,
                    // having loaded it in the same view.
                    return true;
                }

                return false; // let the WebView continue loading the url
            }
        });
        // The channel is "live" or "draft" depending on VFApi. The device name is the manufacturer
        // and model, so manufacturer "Abc" and model "X 1" become "abc-x_1" after the final
        // lowercase and space replacement.
        webView.loadUrl(LOGIN_URL.replace("<ssoUrl>",VFApi.getSSOUrl(context)).replace("<appToken>", VFApi.getAppToken(context)).replace("<sessionid>", sessionId).replace("<channel>", VFApi.getRequestLiveVersion(context) ? "live" : "draft").replace("<devicename>",Build.MANUFACTURER + "-" + Build.MODEL).toLowerCase().replace(" ", "_"));

        // It is added after the spinner, so FrameLayout draws it on top, and the spinner shows
        // only until the page paints over it.
        frameLayout.addView(webView);


        // A one-element array holds the dialog so the anonymous WebViewClient, created earlier,
        // can reach the dialog assigned here.
        dialog[0] = new AlertDialog.Builder(context).setView(frameLayout).create();

        dialog[0].show();
        // On any dismissal the WebView is detached and destroyed, so a dialog cannot be reused
        // after it closes.
        dialog[0].setOnDismissListener(d -> {
            frameLayout.removeView(webView);
            webView.destroy();
        });
        // ADJUST_RESIZE shrinks the dialog window when the keyboard appears, so the login fields
        // stay visible. The window exists once show has been called.
        Objects.requireNonNull(dialog[0].getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    /**
     * The values are set to empty strings through VFApi rather than removed through
     * AppLoginStateHelper. If they share storage with AppLoginStateHelper, an empty auth token
     * already reads as logged out, since isLoggedIn needs more than one character.
     */
    public static void Logout(Context context) {

        // clear the session, auth-Token, email and user login token
        VFApi.setLoginAddonSessionToken(context, "");
        VFApi.setLoginAddonAuthToken(context, "");
        VFApi.setLoginAddonEmail(context, "");
        VFApi.setLoginAddonUserToken(context, "");

        // Both the onboarding flag and the OFAppLogin step are reset, so onboarding is no longer
        // marked complete after logout.
        VFApi.setOnboardingDone(context, false);
        // unsetcomplete OFAppLogin
        OnboardingStateUtil.unsetOnBoardingStepComplete(context, OFAppLogin.class);

        // This has the same structure as the login event, with only the event_type changed to
        // "app_user_logout".
        KeenIOHelper.sendEvent("events",
                ImmutableMap.<CharSequence, Object>builder()
                        .put("event_type", "app_user_logout")
                        .put("source", ImmutableMap.<CharSequence, Object>builder()
                                .put("type", "app")
                                .put("token", VFApi.getAppToken(context))
                                .build())
                        .build());
    }

}
