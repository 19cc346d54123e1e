package probe;

import android.app.Activity;
import androidx.appcompat.app.AppCompatActivity;
import com.lanmerix.packname.AppHost;
import cms.CmsStandIn;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    static CmsStandIn cms;
    @BeforeClass public static void s() throws Exception { cms = new CmsStandIn(); cms.start(0); System.setProperty("vfapi.endpoint", cms.getBaseUrl()); }
    @AfterClass public static void e() { cms.stop(); }
    @Test public void probe() throws Exception {
        AppHost host = new AppHost();
        long t = System.currentTimeMillis();
        System.out.println("installed " + host.installContent(60000) + " in " + (System.currentTimeMillis() - t));
        String[] tokens = System.getProperty("tokens", "f-home").split(",");
        for (String tok : tokens) {
            Activity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            try {
                Activity a = host.openFeature(from, tok, 5000);
                System.out.println("=== " + tok + ": " + (a == null ? "null" : AppHost.describe(a)));
            } catch (Throwable x) { System.out.println("=== " + tok + " FAILED"); x.printStackTrace(System.out); }
        }
    }
}
