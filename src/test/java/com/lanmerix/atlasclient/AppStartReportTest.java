/*
 * Checks the report the app sends when its CMS main screen starts. The first start obtains a
 * consumer token and a device token from the CMS server. A start that still has the consumer but
 * no device token asks only for a new device, and a later start sends a PATCH for that consumer
 * device. The second test edits the served device state and the kill switch so both answer
 * disabled, then checks which reason VFApi keeps.
 */
package com.lanmerix.atlasclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanmerix.atlasclient.cms.VFCMSMainActivity;
import com.lanmerix.packname.AppHost;

import cms.CmsStandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Set;

/** App-start report: consumer and device tokens from the CMS, then PATCH of the device state. */
@RunWith(RobolectricTestRunner.class)
public class AppStartReportTest {

    /**
     * One server for the whole class. Before each test, vfapi.endpoint is pointed at it and Realm
     * is cleared.
     */
    private static CmsStandIn cms;

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @BeforeClass
    public static void startCms() throws Exception {
        cms = ContentTestSupport.startCms(null);
    }

    @AfterClass
    public static void stopCms() {
        cms.stop();
    }

    @Before
    public void cleanState() {
        System.setProperty("vfapi.endpoint", cms.getBaseUrl());
        ContentTestSupport.clearRealm();
    }

    private static void startApp(AppHost host) {
        host.start(new Intent(host.app, VFCMSMainActivity.class));
    }

    @Test
    public void startsRegisterTheDeviceThenReportWithItsTokens() {
        AppHost host = new AppHost();
        startApp(host);
        // A start has finished registering once the device token is stored, and the server must
        // then list that device under the consumer.
        assertTrue(ContentTestSupport.runUntil(host, 15000, () -> VFApi.getConsumerDeviceToken(host.app) != null));
        String consumer = VFApi.getConsumerToken(host.app);
        assertTrue(cms.getConsumers().get(consumer).contains(VFApi.getConsumerDeviceToken(host.app)));

        // a known consumer without a device token asks for a device token only
        VFApi.setConsumerDeviceToken(host.app, null);
        startApp(host);
        assertTrue(ContentTestSupport.runUntil(host, 15000, () -> VFApi.getConsumerDeviceToken(host.app) != null));
        String device = VFApi.getConsumerDeviceToken(host.app);
        assertEquals(consumer, VFApi.getConsumerToken(host.app));
        Set<String> devices = cms.getConsumers().get(consumer);
        // The consumer is unchanged and now has two devices, the first one and the new one.
        assertEquals(2, devices.size());
        assertTrue(devices.contains(device));

        // A matching request-log entry must begin with this method and path.
        String report = "PATCH /v3/consumers/" + consumer + "/consumer_devices/" + device;
        startApp(host);
        assertTrue(ContentTestSupport.runUntil(host, 15000, () -> cms.getRequestLog().stream().anyMatch(r -> r.startsWith(report))));
    }

    /**
     * The report's answer disables the build with its reason. The kill switch disables the app
     * too, with another reason; in either order the report's reason is the one kept.
     */
    @Test
    public void aDisabledAnswerDisablesTheBuildWithItsReason() throws Exception {
        // A separate server serves the edited copy, so the shared server's answers stay unchanged
        // for other tests.
        File content = ContentTestSupport.copyContent(temp.newFolder());
        ContentTestSupport.editJson(new File(content, "consumers/device_state.json"), json -> {
            json.addProperty("disabled", true);
            json.addProperty("disabled_reason", "Paused by the publisher");
        });
        ContentTestSupport.editJson(new File(content, "distri/live.json"), json -> {
            json.addProperty("disabled", true);
            json.addProperty("disabled_reason", "Switched off");
        });
        CmsStandIn paused = ContentTestSupport.startCms(content);
        try {
            AppHost host = new AppHost();
            startApp(host);
            assertTrue(ContentTestSupport.runUntil(host, 15000, () -> VFApi.getConsumerDeviceToken(host.app) != null));
            // After the first start the report's reason is not yet in place. The second start's
            // report sets it and disables the app.
            assertNotEquals("Paused by the publisher", VFApi.getAppDisabledReason());
            startApp(host);
            assertTrue(ContentTestSupport.runUntil(host, 15000, () -> "Paused by the publisher".equals(VFApi.getAppDisabledReason())));
            assertTrue(VFApi.getAppDisabled());
        } finally {
            // Stopped even when an assert fails, so this server does not outlive the test.
            paused.stop();
        }
    }
}
