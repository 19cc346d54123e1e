/*
 * Drives the password prompt that guards a protected feature link under Robolectric: each test
 * taps the link through VFDataBindingUtil, answers the AlertDialogs that follow, and checks which
 * activity was started, if any. One CMS instance serves the whole class. Each test installs a
 * fresh app host, clears the remembered passwords and drops activities started during install, so
 * the first tap prompts and opened() sees only what the test starts. The helpers answer, press and
 * opened act on the current dialog and on the next started intent, so they must be called in the
 * order the dialogs appear.
 */
package com.lanmerix.atlasclient.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.VFTempPreferences;
import com.lanmerix.atlasclient.utils.VFDataBindingUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.listtests.Sample;
import com.lanmerix.packname.AppHost;

import cms.CmsStandIn;
import io.realm.Realm;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A password-protected link (f-contact-page, password "open-sesame") opened through the app's click helper. */
@RunWith(RobolectricTestRunner.class)
public class PasswordProtectionTest {

    /**
     * Feature token of the protected page; prefixed with "!feature" it becomes the link target
     * handed to the click helper.
     */
    private static final String PROTECTED = "f-contact-page";
    /**
     * Shared by all tests: started once before the class and stopped once after it.
     */
    private static CmsStandIn cms;
    private AppHost host;
    private Activity screen;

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
        host = Sample.installed();
        screen = Sample.screen(host);
        // Clearing remembered passwords here makes the first tap of every test prompt; run(100)
        // lets that work complete before the test starts.
        VFPasswordProtectionManager.clearSharedPasswords(screen);
        host.run(100);
        // Drops intents queued during install, otherwise opened() could return an activity the
        // test never opened.
        shadowOf(host.app).clearNextStartedActivities();
    }

    /** Taps a link to the protected page from a screen of the home feature. */
    private void tapProtectedLink() {
        // The last argument is the feature the click comes from; running the host for 400
        // afterwards lets the prompt dialog show before the test reads it.
        VFDataBindingUtil.onFeatureOrActionClicked(new View(screen), "!feature" + PROTECTED, Sample.feature("f-home"));
        host.run(400);
    }

    /**
     * Fails at once unless the current dialog is the password-required prompt, so a missing prompt
     * is reported here rather than by a later assertion; it then types the password and clicks the
     * given button.
     */
    private void answer(String password, int button) {
        AlertDialog dialog = (AlertDialog) Sample.dialog();
        assertTrue("password dialog", dialog != null && Sample.dialogText().contains(screen.getString(R.string.pwd_protection_pwd_required_alert_title)));
        ((EditText) dialog.findViewById(R.id.passwordText)).setText(password);
        Sample.click(host, dialog.getButton(button));
    }

    /**
     * Clicks a button on whatever dialog is current, for the retry and success dialogs, which have
     * no password field.
     */
    private void press(int button) {
        Sample.click(host, ((AlertDialog) Sample.dialog()).getButton(button));
    }

    /**
     * Consumes one started intent and returns its class name, or null when nothing was started;
     * after one page opens, a second call returns null.
     */
    private String opened() {
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void wrongPasswordRetriesThenRightOneOpensThePage() {
        tapProtectedLink();
        // A wrong password brings up the retry dialog and starts nothing.
        answer("sesame", DialogInterface.BUTTON_POSITIVE);
        assertTrue(Sample.dialogText(), Sample.dialogText().contains(screen.getString(R.string.pwd_protection_retry_alert_title)));
        assertNull("nothing opened on a wrong password", opened());

        press(DialogInterface.BUTTON_POSITIVE); // retry
        answer("open-sesame", DialogInterface.BUTTON_POSITIVE);
        assertTrue(Sample.dialogText(), Sample.dialogText().contains(screen.getString(R.string.pwd_protection_success_alert_title)));
        press(DialogInterface.BUTTON_POSITIVE); // remember it
        // The page opens only once the success dialog has been answered.
        assertEquals("com.lanmerix.map_contact_feature.activities.VFMapContactActivity", opened());
    }

    @Test
    public void rememberedPasswordPassesUntilTheSharedPasswordsAreCleared() {
        tapProtectedLink();
        answer("open-sesame", DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE); // remember
        assertTrue(opened() != null);

        // With the password remembered, the tap skips the prompt and opens the page directly.
        tapProtectedLink();
        assertNull("no prompt for a remembered password", Sample.dialog());
        assertTrue(opened() != null);

        // After the shared passwords are cleared, the same link prompts again and opens nothing
        // until the prompt is answered.
        VFPasswordProtectionManager.clearSharedPasswords(screen);
        host.run(100);
        tapProtectedLink();
        assertTrue("asked again after clearing", Sample.dialog() != null);
        assertNull(opened());
    }

    @Test
    public void notRememberedOrCancelledPasswordsAreAskedAgain() {
        tapProtectedLink();
        answer("open-sesame", DialogInterface.BUTTON_POSITIVE);
        // The negative button on the success dialog still opens the page but leaves the password
        // unstored, which is why the next tap prompts again.
        press(DialogInterface.BUTTON_NEGATIVE); // open, but don't remember
        assertTrue(opened() != null);

        tapProtectedLink();
        answer("", DialogInterface.BUTTON_NEGATIVE); // cancel the prompt
        // Cancelling closes the prompt and leaves no dialog on screen.
        assertNull(Sample.dialog());
        assertNull("cancelled prompt opens nothing", opened());
    }

    /** Remembered passwords (stored joined by ",") are read back even when one contains a space. */
    @Test
    public void rememberedPasswordWithASpaceIsReadBack() {
        // Writes the remembered list straight into a Realm VFTempPreferences row instead of using
        // the dialog; the page opening without a prompt shows the comma-separated value was split
        // and the entry after the one with a space still matches.
        Realm realm = DBHelper.openRealmInstance(screen);
        realm.executeTransaction(r -> r.createObject(VFTempPreferences.class).setPassword("my pass,open-sesame"));
        realm.close();

        tapProtectedLink();
        assertNull("no prompt for a remembered password", Sample.dialog());
        assertEquals("com.lanmerix.map_contact_feature.activities.VFMapContactActivity", opened());
    }
}
