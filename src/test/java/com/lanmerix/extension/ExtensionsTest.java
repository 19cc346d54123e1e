/*
 * Checks how feature extensions are built from JSON and applied to the 3-D activity. The first
 * test opens a building feature and reads the parsed extension list from the config object in the
 * activity's intent. The second parses a hand-made JSON array with
 * VFExtensions.createExtensionsFromJson, checks which entries survive and in what order, reads
 * typed params, then applies each extension to an open floor plan activity and checks the commands
 * it sent. The third shows that a missing type rejects the whole array; the extension helper
 * builds each entry with its type, sort order and params.
 */
package com.lanmerix.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Color;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.panic3dkit.P3DKStandardActivity;
import com.lanmerix.panic3dkit.Sample3D;

import cms.CmsStandIn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A feature's extensions (VFExtensions.createExtensionsFromJson), applied by the 3-D activity. */
@RunWith(RobolectricTestRunner.class)
public class ExtensionsTest {

    private static CmsStandIn cms;

    @BeforeClass
    public static void startCms() throws Exception {
        cms = Sample3D.startCms();
    }

    @AfterClass
    public static void stopCms() {
        cms.stop();
    }

    @Test
    public void theBuildingGetsItsExtensionsInOrderAndTheActivityAppliesThem() {
        Sample3D s = new Sample3D();
        s.open("f-building");
        P3DKStandardActivity building = (P3DKStandardActivity) s.next();
        List<Class<?>> types = new ArrayList<>();
        // The config object travels in the intent under CONFIG_OBJECT_EXTRA, so the list checked
        // is the one the activity itself received.
        for (VFExtension extension : ((VFFeature) building.getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA")).getExtensions()) {
            types.add(extension.getClass());
        }
        assertEquals(Arrays.asList(LifesizeExtension.class, CardboardExtension.class, MarkersetExtension.class,
                BackgroundcolorExtension.class, WatermarkExtension.class, LanguageSwitcherExtension.class), types);
        assertTrue("cardboard_extension", building.isCardboardEnabled());
        // Lifesize mode floor leaves vertical AR off, unlike mode wall in the next test.
        assertFalse("lifesize_extension mode floor", building.isVerticalAr());
    }

    @Test
    public void eachTypeTakesItsParamsAndActsOnThe3DActivity() throws Exception {
        Sample3D s = new Sample3D();
        s.open("f-floorplan");
        P3DKStandardActivity floorplan = (P3DKStandardActivity) s.next();
        s.sent();
        // Eight entries go in; the unknown type and the markerset entry without its required
        // markerset param are dropped, which leaves 6.
        List<VFExtension> extensions = VFExtensions.createExtensionsFromJson(new JSONArray()
                .put(extension("welcome_page_extension", 9, new JSONObject().put("title_text", "Hi").put("button_background_color", "rgba(255,0,0,0.5)")))
                .put(extension("lifesize_extension", 1, new JSONObject().put("mode", "wall")))
                .put(extension("markerset_extension", 2, new JSONObject().put("markerset", "m-targets")))
                .put(extension("background_extension", 3, new JSONObject().put("color", "rgba(10,20,30,0.5)")))
                .put(extension("cardboard_extension", 4, new JSONObject()))
                .put(extension("product_states_extension", 5, new JSONObject().put("display_type", "standing")
                        .put("container_model", new JSONObject().put("scene", "m-scene").put("anchor", "top"))
                        .put("state_model", new JSONObject().put("scene", "m-scene").put("texture_slots", new JSONObject().put("k", "m-icon")))))
                .put(extension("no_such_extension", 0, new JSONObject()))
                .put(extension("markerset_extension", 0, new JSONObject())), "f-floorplan");   // markerset is required

        // The survivors come back ordered by sort_order: lifesize 1, markerset 2, background 3,
        // cardboard 4, product_states 5, welcome 9, so index 4 is product states and index 5 the
        // welcome page, though welcome was listed first.
        assertEquals(6, extensions.size());
        WelcomePageExtension welcome = (WelcomePageExtension) extensions.get(5);
        assertEquals("Hi", welcome.getTitleText());
        // Alpha 0.5 becomes 127, since 0.5 × 255 = 127.5 is cut down; Color.argb takes alpha
        // first.
        assertEquals(Color.argb(127, 255, 0, 0), welcome.getButtonBackgroundColor());
        ProductStatesExtension states = (ProductStatesExtension) extensions.get(4);
        assertEquals("top", states.getContainerModel().anchor);
        // Nested params are parsed too: the container model's anchor and the state model's texture
        // slot map, read here by key "k".
        assertEquals("m-icon", states.getStateModel().sceneTextureSlots.get("k"));

        for (VFExtension extension : extensions) {
            // Each extension acts on the activity directly, in the sorted list order.
            extension.applyExtension(floorplan);
        }
        List<String> sent = s.sent();
        // Lifesize mode wall is expected to send plane orientation 2 and to turn vertical AR on.
        assertTrue(sent.toString(), sent.contains("setPlaneOrientation 2"));
        assertTrue(floorplan.isVerticalAr());
        // The expected tracker file, tracker.wtc, sits two directories above the m-targets scene
        // path.
        File tracker = new File(new File(VFPathUtil.scenePathFromToken("m-targets")).getParentFile().getParentFile(), "tracker.wtc");
        assertTrue(sent.contains("setEvvivoCustomTrackableSetPath " + tracker.getPath()));
        assertTrue(sent.contains("setBackgroundColor 10,20,30,49"));
        assertTrue(floorplan.isCardboardEnabled());
    }

    @Test
    public void anExtensionWithoutATypeFailsTheWholeList() throws Exception {
        try {
            // An entry without extension_type throws JSONException out of the whole call, unlike
            // an unknown type, which is only skipped, so no partial list comes back.
            VFExtensions.createExtensionsFromJson(new JSONArray().put(new JSONObject().put("params", new JSONObject())), "f-x");
            fail();
        } catch (JSONException expected) {
        }
    }

    private static JSONObject extension(String type, int sortOrder, JSONObject params) throws JSONException {
        // sort_order is written as given, so each test chooses the order it expects back.
        return new JSONObject().put("extension_type", type).put("sort_order", sortOrder).put("params", params);
    }
}
