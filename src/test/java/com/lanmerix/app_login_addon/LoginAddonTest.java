/*
 * Drives the app's login add-ons against a CMS server started once for the class. The login
 * dialog's WebView loads the SSO page; the test then posts the form itself over HTTP and hands the
 * resulting redirect to the WebView client, as a real page would. The tests check what
 * AppLoginStateHelper stores, what logout clears, which redirects are ignored, and how the
 * professional list's side bar toggles content login. They also check how app start ends a session
 * older than the configured check interval. The installed host and its screen are rebuilt before
 * each test.
 */
package com.lanmerix.app_login_addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.app.activities.MainActivity;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.feature.UserLoginAddon;
import com.lanmerix.atlasclient.onboarding.OFAppLogin;
import com.lanmerix.atlasclient.onboarding.OnboardingStateUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.listtests.Sample;
import com.lanmerix.packname.AppHost;
import com.lanmerix.pagetests.Pages;
import com.lanmerix.professional_screen.activity.VFProfessionalBookmarkActivity;
import com.lanmerix.professional_screen.activity.VFProfessionalScreenActivity;

import cms.CmsStandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The sign-in dialog at the CMS stand-in's SSO page (account demo@example.com) and the session rules. */
@RunWith(RobolectricTestRunner.class)
public class LoginAddonTest {

    /**
     * Started in startCms and stopped in stopCms, so every test talks to the same server and its
     * accounts.
     */
    private static CmsStandIn cms;
    private AppHost host;
    private Activity screen;
    /**
     * Set by the login callbacks. Null means the callback has not fired yet, which the tests
     * assert for redirects that must be ignored.
     */
    private Boolean result;

    @BeforeClass
    public static void startCms() throws Exception {
        cms = Sample.startCms(null);
    }

    @AfterClass
    public static void stopCms() {
        cms.stop();
    }

    @Before
    public void install() {
        // Every test starts from this host and its screen, set up again before each test.
        host = Sample.installed();
        screen = Sample.screen(host);
    }

    /**
     * Fails unless a dialog is showing, then returns the first WebView in its window's view tree,
     * or null if there is none.
     */
    private WebView loginWebView() {
        Dialog dialog = Sample.dialog();
        assertTrue("sign-in dialog", dialog != null);
        return find(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search in child order. The instanceof test in the loop condition makes a view
     * that is not a group skip the loop and yield null.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the page's form does in the WebView: posts the account and gets the redirect with the tokens. */
    private static String signIn(String url, String email, String password) throws Exception {
        // The regex keeps only the session_id value: for example, ...login?session_id=s gives s. A
        // URL without session_id has no match, so replaceAll returns the whole URL unchanged.
        String session = url.replaceAll(".*session_id=([^&]*).*", "$1");
        // The form posts to the page URL without its query. The URL must therefore contain a '?',
        // because indexOf returns -1 otherwise and substring throws.
        HttpURLConnection post = (HttpURLConnection) new URL(url.substring(0, url.indexOf('?'))).openConnection();
        // Redirects are not followed, so the 302 itself and its Location header, which carries the
        // tokens, can be read.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(("session_id=" + session + "&email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        // Any other status yields null, for example the form shown again after a wrong password.
        return post.getResponseCode() == 302 ? post.getHeaderField("Location") : null;
    }

    /**
     * Returns the status code, a space and the body, for example "200 <html...". getInputStream
     * throws for statuses of 400 and above, so those end the test with an exception rather than a
     * string.
     */
    private static String get(String url) throws Exception {
        HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = get.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return get.getResponseCode() + " " + out.toString("UTF-8");
        }
    }

    @Test
    public void signInPageGivesTheSessionAndLogoutEndsIt() throws Exception {
        // The callback records the outcome. host.run then gives the app time to show the dialog
        // and load its page.
        AppLoginAddon.Login(screen, ok -> result = ok);
        host.run(200);
        WebView web = loginWebView();
        String url = shadowOf(web).getLastLoadedUrl();
        // Expected device name: manufacturer and model joined by '-', lower-cased, with spaces
        // turned into '_'. For example, "Maker" and "Model 1" give maker-model_1.
        String device = (Build.MANUFACTURER + "-" + Build.MODEL).toLowerCase().replace(" ", "_");
        // Literal parts are quoted. The session id must be exactly 24 characters of hex digits and
        // dashes, followed by the live channel and the device name.
        assertTrue(url, url.matches(java.util.regex.Pattern.quote(cms.getBaseUrl() + "sso/app/" + Sample.APP + "/login?session_id=")
                + "[0-9a-f-]{24}&channel=live&device_name=" + java.util.regex.Pattern.quote(device)));
        assertTrue(get(url).startsWith("200 "));

        String done = signIn(url, "demo@example.com", "demo-password");
        String authToken = done.replaceAll(".*\\?token=([^&]*).*", "$1");
        // Hands the redirect to the client as the WebView would on navigation. After this the
        // tokens are stored and the dialog is closed, as asserted below.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, done);
        host.run(200);

        assertEquals(Boolean.TRUE, result);
        assertNull("dialog closed", Sample.dialog());
        assertTrue(AppLoginStateHelper.isLoggedIn(screen));
        assertEquals(authToken, AppLoginStateHelper.getCurrentAuthToken(screen));
        assertEquals("demo@example.com", AppLoginStateHelper.getCurrentUserEMail(screen));
        // user_token is the redirect's last parameter. Its value starts 11 characters after the
        // match, the length of "user_token=".
        assertEquals(done.substring(done.indexOf("user_token=") + 11), AppLoginStateHelper.getCurrentUserLoginToken(screen));
        // The stored session token is the session_id that the app put in the login URL.
        assertEquals(url.replaceAll(".*session_id=([^&]*).*", "$1"), AppLoginStateHelper.getCurrentSessionToken(screen));

        // Marks the login onboarding step and onboarding as done first. The asserts below then
        // show that logout resets both, along with the session.
        OnboardingStateUtil.setOnBoardingStepComplete(screen, OFAppLogin.class);
        VFApi.setOnboardingDone(screen, true);
        AppLoginAddon.Logout(screen);
        assertFalse(AppLoginStateHelper.isLoggedIn(screen));
        assertFalse(VFApi.isOnboardingDone(screen));
        assertFalse(OnboardingStateUtil.getOnboardingStepComplete(screen, OFAppLogin.class));
    }

    @Test
    public void failedOrForeignRedirectsStoreNothing() throws Exception {
        // loginUrl uses the fixed session id s. A wrong password shows the form again with no 302,
        // so signIn returns null.
        assertNull("wrong password: the form again, no redirect", signIn(loginUrl(), "demo@example.com", "wrong"));

        AppLoginAddon.Login(screen, ok -> result = ok);
        host.run(200);
        WebView web = loginWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A URL that is not a login result is loaded in the dialog's WebView and leaves the
        // callback unfired.
        client.shouldOverrideUrlLoading(web, cms.getBaseUrl() + "sso/help");
        assertEquals("other pages stay in the dialog", cms.getBaseUrl() + "sso/help", shadowOf(web).getLastLoadedUrl());
        assertNull(result);

        // A result redirect with status=failed reports false and stores no session, even though it
        // carries tokens.
        client.shouldOverrideUrlLoading(web, cms.getBaseUrl() + "sso/app/x/login/done?token=t1&email=a%40b.c&status=failed&user_token=u1");
        host.run(200);
        assertEquals(Boolean.FALSE, result);
        assertFalse(AppLoginStateHelper.isLoggedIn(screen));

        // the content login add-on takes tokens only from the SSO host
        result = null;
        UserLoginAddon.Login(screen, ok -> result = ok);
        host.run(200);
        web = loginWebView();
        // No callback fires and no session is stored; the WebView simply loads the URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://sso.other.invalid/done?token=t2&email=a%40b.c&status=success&user_token=u2");
        assertNull(result);
        assertFalse(AppLoginStateHelper.isLoggedIn(screen));
        assertEquals("loaded as a page", "http://sso.other.invalid/done?token=t2&email=a%40b.c&status=success&user_token=u2", shadowOf(web).getLastLoadedUrl());
    }

    /** Home, Picker, its first row; the list's side bar signs in and out (content login) and opens the bookmarks. */
    @Test
    public void professionalListSideBarSignsInForTheMembersShareAndSwitchesToBookmarks() throws Exception {
        // Opens the f-home feature, taps Picker, then taps the image of the carousel's first row,
        // which must lead to the professional list.
        Pages.tap(host, host.openFeature(screen, "f-home", 5000), "Picker");
        RecyclerView carousel = host.next(3000).findViewById(R.id.recycler);
        carousel.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView).performClick();
        Activity list = host.next(5000);
        assertTrue(String.valueOf(list), list instanceof VFProfessionalScreenActivity);
        View shares = list.findViewById(R.id.recyclerView);
        // Before login only the shared item is listed. waitFor polls for up to 5000 for it to
        // appear.
        assertTrue(Sample.waitFor(host, () -> AppHost.texts(shares).contains("Shared experience"), 5000));
        assertFalse(AppHost.texts(shares).contains("Members' experience"));

        TextView login = openSideBar(list);
        List<String> sideBar = AppHost.texts(list.findViewById(R.id.sidebar_drawer));
        assertTrue(sideBar.toString(), sideBar.containsAll(Arrays.asList("Smart views", "Bookmarks", "Home", "Search")));
        // While signed out, the side bar's login entry reads Login.
        assertEquals("Login", login.getText().toString());
        Sample.click(host, login);
        // Back before anything in the dialog has focus: still signed out, on the list
        loginWebView();
        Sample.dialog().onBackPressed();
        host.run(200);
        assertNull("dialog closed", Sample.dialog());
        assertFalse(AppLoginStateHelper.isLoggedIn(list));
        // The list is not finishing, so back closed only the dialog.
        assertFalse(list.isFinishing());
        Sample.click(host, login);
        WebView web = loginWebView();
        String url = shadowOf(web).getLastLoadedUrl();
        // A wrong password gives no redirect, so nothing is handed to the client and the label
        // stays Login.
        assertNull("wrong password: the form again", signIn(url, "demo@example.com", "wrong"));
        assertFalse(AppLoginStateHelper.isLoggedIn(list));
        assertEquals("Login", login.getText().toString());
        // the page has focus, as after typing (the WebView hands requestFocus to Chromium, missing here: its frame takes it)
        View page = (View) web.getParent();
        page.setFocusableInTouchMode(true);
        assertTrue(page.requestFocus());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, signIn(url, "demo@example.com", "demo-password"));
        // Signing in makes the members-only item appear in the same list without reopening the
        // screen.
        assertTrue(Sample.waitFor(host, () -> AppHost.texts(shares).contains("Members' experience"), 5000));
        assertTrue(AppLoginStateHelper.isLoggedIn(list));
        assertEquals(url.replaceAll(".*session_id=([^&]*).*", "$1"), AppLoginStateHelper.getCurrentSessionToken(list));
        assertNull("dialog closed", Sample.dialog());
        assertEquals("Logout", login.getText().toString());

        // The same entry now reads Logout. Clicking it signs out, and the list drops the members'
        // item again.
        Sample.click(host, openSideBar(list));
        assertFalse(AppLoginStateHelper.isLoggedIn(list));
        assertTrue(Sample.waitFor(host, () -> AppHost.texts(shares).contains("Shared experience") && !AppHost.texts(shares).contains("Members' experience"), 5000));
        assertEquals("Login", login.getText().toString());

        openSideBar(list);
        Pages.tap(host, list, "Bookmarks");
        assertTrue(host.next(3000) instanceof VFProfessionalBookmarkActivity);
    }

    /** Taps the navigation button; the side bar slides open (frame by frame: Robolectric draws nothing) and shows its login entry. */
    private TextView openSideBar(Activity list) {
        // Clicks every ImageButton among the toolbar's children; the navigation button is one of
        // them.
        Toolbar toolbar = list.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                Sample.click(host, toolbar.getChildAt(i));
            }
        }
        DrawerLayout drawer = list.findViewById(R.id.drawerLayout);
        // Runs 40 frames of 20 each. computeScroll advances the drawer's slide so isDrawerOpen can
        // turn true.
        for (int frame = 0; frame < 40; frame++) {
            host.run(20);
            drawer.computeScroll();
        }
        View sideBar = list.findViewById(R.id.sidebar_drawer);
        assertTrue("side bar open", sideBar != null && drawer.isDrawerOpen(sideBar));
        return sideBar.findViewById(R.id.textViewLogin);
    }

    /**
     * Builds the app's login URL from VFApi's SSO base with the fixed session id s, so the form
     * can be posted without opening the dialog.
     */
    private String loginUrl() {
        return VFApi.getSSOUrl(screen) + "app/" + Sample.APP + "/login?session_id=s";
    }

    @Test
    public void startEndsASessionOlderThanTheCheckInterval() {
        // f-login: check_session_interval "none" = 360 days
        login(TimeUnit.DAYS.toMillis(359));
        // Starting MainActivity runs the session check. 359 days is inside the 360-day interval,
        // so the login stays.
        host.start(new Intent(host.app, MainActivity.class));
        assertTrue("session within the interval kept", AppLoginStateHelper.isLoggedIn(host.app));

        // 361 days exceeds 360, so the same start logs the user out.
        login(TimeUnit.DAYS.toMillis(361));
        host.start(new Intent(host.app, MainActivity.class));
        assertFalse("expired session logged out", AppLoginStateHelper.isLoggedIn(host.app));
    }

    /**
     * Fakes a login made ago milliseconds before now: an auth token plus loginTime in the
     * AppLoginAddon preferences. commit writes synchronously, so the next start reads the value.
     */
    private void login(long ago) {
        AppLoginStateHelper.setCurrentAuthToken("auth-1", host.app);
        host.app.getSharedPreferences("AppLoginAddon", Context.MODE_PRIVATE).edit()
                .putLong("loginTime", System.currentTimeMillis() - ago).commit();
    }
}
