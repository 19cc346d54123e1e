package probe;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.packname.AppHost;
import cms.CmsStandIn;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    static CmsStandIn cms;
    @BeforeClass public static void s() throws Exception { cms = new CmsStandIn(); cms.start(0); System.setProperty("vfapi.endpoint", cms.getBaseUrl()); }
    @AfterClass public static void e() { cms.stop(); }
    @Test public void probe() throws Exception {
        AppHost host = new AppHost();
        long t = System.currentTimeMillis();
        System.out.println("installed " + host.installContent(60000) + " in " + (System.currentTimeMillis() - t));
        if (Boolean.getBoolean("recheck")) com.lanmerix.atlasclient.VFEasyAtlas.updateDistribution(host.app, VFApi.getAppToken(host.app), VFApi.getRequestLiveVersion(host.app), (app, st) -> { System.out.println("STATUS " + st); return true; });
        host.run(3000);
        System.out.println("disabled=" + VFApi.getAppDisabled() + " fi=" + com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery.getFeatureInfo(VFApi.getAppToken(host.app), "f-home"));
        String[] tokens = System.getProperty("tokens", "f-home").split(",");
        for (String tok : tokens) {
            Activity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            host.run(300);
            Intent i; while ((i = shadowOf(host.app).getNextStartedActivity()) != null) System.out.println("PRE-STARTED " + i);
            Dialog d0 = ShadowDialog.getLatestDialog();
            System.out.println("disabled=" + VFApi.getAppDisabled() + " fi=" + com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery.getFeatureInfo(VFApi.getAppToken(from), tok)+" tok="+VFApi.getAppToken(from));
            try {
                boolean r = VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(from), tok, from);
                System.out.println("=== " + tok + " load=" + r);
                Activity a = host.next(3000);
                System.out.println("=== " + tok + ": " + (a == null ? "null" : AppHost.describe(a)));
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d != d0 && d.isShowing()) System.out.println("DIALOG " + AppHost.texts(d.getWindow().getDecorView()));
            } catch (Throwable x) { System.out.println("=== " + tok + " FAILED"); x.printStackTrace(System.out); }
        }
    }
}
