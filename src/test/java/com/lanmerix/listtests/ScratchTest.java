package com.lanmerix.listtests;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import com.lanmerix.packname.AppHost;
import cms.CmsStandIn;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    static CmsStandIn cms;
    @BeforeClass public static void s() throws Exception { cms = Sample.startCms(null); }
    @AfterClass public static void e() { cms.stop(); }

    void explore() throws Exception {
        int before = cms.getRequestLog().size();
        AppHost host = Sample.installed();
        int mid = cms.getRequestLog().size();
        Activity from = Sample.screen(host);
        host.run(3000);
        Intent i = shadowOf(host.app).getNextStartedActivity();
        System.out.println("DBG started=" + i + " dialog=" + Sample.dialogText() + " svc=" + com.lanmerix.atlasclient.downloader.VFDownloadService.isServiceRunning);
        System.out.println("DBG log after install: " + cms.getRequestLog().subList(mid, cms.getRequestLog().size()));
    }
    @Test public void a() throws Exception { explore(); }
    @Test public void b() throws Exception { explore(); }
    @Test public void c() throws Exception { explore(); }
}
