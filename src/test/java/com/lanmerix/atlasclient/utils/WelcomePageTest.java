/*
 * Checks when the welcome page dialog of the launch feature f-launch appears: at most once per app
 * session, and not in later sessions either once its "don't show again" box was ticked. Before
 * each test a freshly installed host opens f-launch over a host screen and keeps both activity
 * controllers. closeWelcome drives the dialog, and showLaunchScreenAgain brings the launch screen
 * back, optionally after stopping the host screen as well. Tests call closeWelcome only when the
 * dialog is expected, since it asserts that the dialog is showing.
 */
package com.lanmerix.atlasclient.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmerix.codebase.R;
import com.lanmerix.listtests.Sample;
import com.lanmerix.packname.AppHost;

import cms.CmsStandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The welcome page of the sample's launch screen f-launch (welcome_page_extension). */
@RunWith(RobolectricTestRunner.class)
public class WelcomePageTest {

    /**
     * Shared by all tests: started once before the class and stopped after it.
     */
    private static CmsStandIn cms;
    private AppHost host;
    private ActivityController<AppCompatActivity> screen;
    private ActivityController<? extends Activity> launch;

    @BeforeClass
    public static void startCms() throws Exception {
        cms = Sample.startCms(null);
    }

    @AfterClass
    public static void stopCms() {
        cms.stop();
    }

    @Before
    public void openLaunchScreen() {
        host = Sample.installed();
        screen = Sample.screenController(host);
        Activity activity = host.openFeature(screen.get(), "f-launch", 5000);
        assertEquals("com.lanmerix.launchscreen.activity.VFLaunchScreenActivity", activity.getClass().getName());
        // The launch controller is the last one host.started recorded, so it must be read right
        // after openFeature, before anything else starts an activity.
        launch = host.started.get(host.started.size() - 1);
        host.run(800);
    }

    /** Closes the welcome page with its button, ticking "don't show again" or not. */
    private void closeWelcome(boolean dontShowAgain) {
        Dialog dialog = Sample.dialog();
        // Precondition: the dialog with the sample text is up; the message makes a missing dialog
        // fail here rather than at the cast below.
        assertTrue("welcome page shown", dialog != null && Sample.dialogText().contains("This is the sample app."));
        ((CheckBox) dialog.findViewById(R.id.welcomePageCheckBox)).setChecked(dontShowAgain);
        Sample.click(host, dialog.findViewById(R.id.welcomePageButton));
        // The button must close the dialog whether or not the box was ticked.
        assertNull(Sample.dialog());
    }

    private void showLaunchScreenAgain(boolean appWasInBackground) {
        // The launch screen is stopped first so that the restart below takes the
        // stopped-to-resumed path.
        launch.pause().stop();
        if (appWasInBackground) {
            // Stopping the host screen too leaves no activity of the app started, which is how the
            // tests stand for the app going to the background.
            screen.pause().stop();
            host.run(100);
            screen.restart().resume(); // restart() starts it too
        }
        launch.restart().resume();
        host.run(800);
    }

    @Test
    public void welcomePageIsShownOncePerSession() {
        closeWelcome(false);
        showLaunchScreenAgain(false);
        // Same session: even an unticked close keeps the page hidden.
        assertNull("not again in this session", Sample.dialog());

        showLaunchScreenAgain(true);
        // After the background round trip the page shows again, which closeWelcome asserts before
        // closing it.
        closeWelcome(false);
    }

    @Test
    public void dontShowAgainHoldsAcrossSessions() {
        closeWelcome(true);
        showLaunchScreenAgain(true);
        // With the box ticked, even a new session shows no page.
        assertNull(Sample.dialog());
    }
}
