package com.lanmerix.panic3dkit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.lanmerix.arbrowser.VFARBrowserActivity;
import com.lanmerix.arbrowser.VFARBrowserStartupActivity;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.json.JSONFeatureField;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.utils.VFBookmarkManager;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.panic3dkit.config.P3DBase3DFeature;
import com.lanmerix.panic3dkit.config.P3DBuilding3dFeature;
import com.lanmerix.panic3dkit.config.Standard3DConfig;
import com.lanmerix.panic3dkit.models.P3DSceneMetaData;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.augmentedview.activities.VFAugmentedViewActivity;
import com.lanmerix.augmentedview.activities.VFAugmentedViewStartupActivity;
import com.lanmerix.augmentedview.IVFSideBarListener;
import com.lanmerix.augmentedview.adapter.SideBarAdapter;
import com.lanmerix.augmentedview.config.VFVirtualProduct;
import com.lanmerix.augmentedview.feature.VFAugmentedViewFeature;
import com.lanmerix.basic360feature.activity.VFBasic360Activty;
import com.lanmerix.basic360feature.activity.VFBasic360StartupActivity;
import com.lanmerix.building3d.activities.VFBuilding3DActivity;
import com.lanmerix.building3d.activities.VFBuilding3DStartupActivity;
import com.lanmerix.codebase.R;
import com.lanmerix.configurator.activity.VFConfiguratorActivity;
import com.lanmerix.configurator.activity.VFConfiguratorStartupActivity;
import com.lanmerix.onewheel3d.activity.VFOnewheelActivity;
import com.lanmerix.onewheel3d.activity.VFOnewheelStartupActivity;
import com.lanmerix.p3dplayer.PlayerInfo;
import com.lanmerix.packname.AppHost;
import com.lanmerix.listtests.Sample;
import com.lanmerix.showroom.activity.VFShowroomActivty;
import com.lanmerix.showroom.activity.VFShowroomStartupActivity;
import com.lanmerix.simplesmartvu.activities.VFSimpleSmartvuActivity;
import com.lanmerix.simplesmartvu.activities.VFSimpleSmartvuStartupActivity;
import com.lanmerix.smartview_browser.activities.SmartViewBrowserStartupActivity;
import com.lanmerix.smartview_browser.activities.SmartViewBrowser_Activity;
import com.lanmerix.virtualfloorplans.activities.VFVirtualFloorPlanActivity;
import com.lanmerix.widgets.ConfigurationWidget;
import com.lanmerix.virtualfloorplans.activities.VFVirtualFloorPlanStartupActivity;
import com.lanmerix.virtualshowcase.activities.VFVirtualShowcaseActivity;
import com.lanmerix.virtualshowcase.activities.VFVirtualShowcaseStartupActivity;
import com.lanmerix.virtualtour.activity.VFVirtualTourActivity;
import com.lanmerix.virtualtour.activity.VFVirtualTourStartupActivity;

import cms.CmsStandIn;
import io.realm.Realm;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.function.Consumer;

/**
 * Each 3-D feature opened as a link opens it (VFFeatureLoader → startFeature → its
 * startup activity → its 3-D activity), up to the commands it hands the Unity player stand-in;
 * player callbacks are made through P3DKManager as the player makes them. Then the start-up
 * rules all of them share.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreeDFeaturesTest {

    private static CmsStandIn cms;

    @BeforeClass
    public static void startCms() throws Exception {
        cms = Sample3D.startCms();
    }

    @AfterClass
    public static void stopCms() {
        cms.stop();
    }

    /**
     * The same manager instance the app's 3-D activities use, so calling its did… methods here
     * plays the part of the player reporting back.
     */
    private static final P3DKManager PLAYER = P3DKManager.getSharedManager();

    /**
     * Checks both hops of a feature launch: s.open must yield the startup class and s.next the 3-D
     * class, each waited on up to 10 s by the host. It also checks where each one runs: the 3-D
     * activity in a process whose name ends in ":P3DKHybridActivity", the start-up in the default
     * process named after the package. Returns the 3-D activity.
     */
    private static Activity open(Sample3D s, String token, Class<?> startup, Class<?> activity) {
        Activity first = s.open(token);
        assertNotNull(token, first);
        assertEquals(startup, first.getClass());
        Activity second = s.next();
        assertNotNull(token, second);
        assertEquals(activity, second.getClass());
        assertTrue("the player runs in the 3-D process, which it ends on leaving", processOf(second).endsWith(":P3DKHybridActivity"));
        assertEquals("the start-up stays in the app's process", first.getPackageName(), processOf(first));
        return second;
    }

    /** The process the package manager gives the activity, as read from the manifest. */
    private static String processOf(Activity activity) {
        try {
            // Reads processName from the activity's ActivityInfo, which the package manager fills
            // from the manifest. A lookup failure is rethrown as an AssertionError so that it
            // fails the test.
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).processName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String scene() {
        // Every feature in the sample points at the same scene token "m-scene", so the tests
        // compare commands against this one path.
        return VFPathUtil.scenePathFromToken("m-scene");
    }

    /** The player reports the scene loaded. */
    private static void sceneLoaded(Sample3D s) {
        // Both callbacks are made, in this order, before the looper runs for 300 ms, so that the
        // work posted in reaction to either one is done before the caller reads sent().
        PLAYER.didLoadScene(scene());
        PLAYER.didCompleteSceneLoad();
        s.host.run(300);
    }

    @Test
    public void building3dLoadsItsSceneThenRunsItsStartAction() {
        Sample3D s = new Sample3D();
        open(s, "f-building", VFBuilding3DStartupActivity.class, VFBuilding3DActivity.class);
        // This sent() call moves Sample3D's mark forward, so the later s.sent() only sees commands
        // sent after this one.
        List<String> sent = s.sent();
        assertTrue(sent.toString(), sent.contains("loadScene 12," + scene()));
        // The parameter is empty here, so the command reads "setEvvivoLicenseKey " with only its
        // trailing space.
        assertTrue("the licence key resource is empty here", sent.contains("setEvvivoLicenseKey "));
        sceneLoaded(s);
        // start_action !actiona-load-scene: a load_scene_action of the same scene
        assertTrue(s.sent().contains("loadScene 12," + scene()));
    }

    @Test
    public void floorPlanLaunchesAtItsInitialPoi() {
        Sample3D s = new Sample3D();
        Activity a = open(s, "f-floorplan", VFVirtualFloorPlanStartupActivity.class, VFVirtualFloorPlanActivity.class);
        assertTrue(s.sent().contains("loadScene 12," + scene()));
        sceneLoaded(s);
        // The trigger id is the feature's initial POI. It is sent only after sceneLoaded, which is
        // why the check comes after that call.
        assertTrue(s.sent().contains("activateTrigger poi-1"));
        assertTrue(AppHost.texts(a.getWindow().getDecorView()).contains("Floor plan"));
    }

    @Test
    public void productViewsOfBothTypesOfferArWhichWithoutArCoreAsksForTheCamera() {
        // Each token gets its own Sample3D, so the Realm, the install and the sent() mark start
        // afresh for both product feature types.
        for (String token : new String[]{"f-product", "f-product-basic"}) {
            Sample3D s = new Sample3D();
            Activity a = open(s, token, VFAugmentedViewStartupActivity.class, VFAugmentedViewActivity.class);
            assertTrue(s.sent().contains("loadScene 12," + scene()));
            sceneLoaded(s);
            List<String> texts = AppHost.texts(a.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("On table") && texts.contains("1:1"));
            // overlap compares the on-screen rectangles of the screenshot button and the AR
            // view-mode frame; touching edges do not count as overlap.
            assertFalse("the screenshot button clear of the view modes", overlap(a.findViewById(R.id.screenShotButton), a.findViewById(R.id.ar_view_frame)));
            View add = a.findViewById(R.id.button_add_to_list);
            // The default tint colour is taken before the click so that the change after
            // bookmarking can be detected.
            int unmarked = add.getBackgroundTintList().getDefaultColor();
            add.performClick();
            assertTrue(VFBookmarkManager.getInstance().isBookmarkExists("m-scene", token));
            assertNotEquals("the button shows the product bookmarked", unmarked, add.getBackgroundTintList().getDefaultColor());
            a.findViewById(R.id.mini_holo_frame).performClick();
            s.host.run(300);
            assertTrue(s.sent().containsAll(Arrays.asList("unsetLifesizeForOnTable ", "startEditingScene ")));
            // Starting edit mode asks only for the camera permission; shadowOf records that as the
            // activity's last permission request.
            assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
            a.findViewById(R.id.to1_holo_frame).performClick();
            s.host.run(300);
            assertTrue(s.sent().contains("setLifesizeForOnTable "));
        }
    }

    @Test
    public void aTapOnAProductOfTheSideBarSelectsIt() {
        Sample3D s = new Sample3D();
        // The feature is built by VFFeatureLoader from the installed content, without any
        // activity, just to get a real product for the adapter.
        VFVirtualProduct product = ((VFAugmentedViewFeature) new VFFeatureLoader().getFeatureByToken(Sample3D.APP, "f-product")).getProducts().get(0);
        List<Integer> chosen = new ArrayList<>();
        // The list holds the same product twice, so only the reported index can tell the rows
        // apart. The expected [1] shows the listener gets the bound position, not the product's
        // first index.
        SideBarAdapter adapter = new SideBarAdapter(Arrays.asList(product, product), new IVFSideBarListener() {
            @Override
            public void productChanged(VFVirtualProduct p, int index) {
                chosen.add(index);
            }

            @Override
            public void markerSizeChanged(float size) {
            }
        });
        // A bare FrameLayout on the test screen serves as the parent, so the row is inflated
        // without any RecyclerView.
        SideBarAdapter.MyViewHolder row = adapter.onCreateViewHolder(new FrameLayout(s.from), 0);
        adapter.onBindViewHolder(row, 1);
        row.itemView.performClick();
        assertEquals(Arrays.asList(1), chosen);
    }

    private static boolean overlap(View a, View b) {
        int[] p = new int[2];
        int[] q = new int[2];
        a.getLocationOnScreen(p);
        b.getLocationOnScreen(q);
        // Strict inequalities on both axes: a at x 0, width 100 and b at x 100 give 0 < 100 + w
        // but not 100 < 0 + 100, so side-by-side views are not reported as overlapping.
        return p[0] < q[0] + b.getWidth() && q[0] < p[0] + a.getWidth() && p[1] < q[1] + b.getHeight() && q[1] < p[1] + a.getHeight();
    }

    @Test
    public void theScreenshotButtonSavesAPictureOfThePlayer() {
        Sample3D s = new Sample3D();
        Activity a = open(s, "f-product", VFAugmentedViewStartupActivity.class, VFAugmentedViewActivity.class);
        sceneLoaded(s);
        a.findViewById(R.id.screenShotButton).performClick();
        // the player's surface is copied and saved with the watermark as screen<time>.png
        assertTrue(Sample.waitFor(s.host, () -> a.getExternalFilesDir(null).list((d, n) -> n.startsWith("screen") && n.endsWith(".png")).length == 1, 5000));
    }

    /** Changes the installed seed of a feature, as a newer sync would. */
    private static void editFeature(Sample3D s, String token, Consumer<VFFeatureItem> edit) {
        // Opens the app's Realm and edits the first VFFeatureItem with that token inside one
        // transaction. It has to run before the feature is opened, because the loader reads the
        // stored item when it builds the feature.
        Realm realm = DBHelper.openRealmInstance(s.host.app);
        realm.beginTransaction();
        edit.accept(realm.where(VFFeatureItem.class).equalTo("token", token).findFirst());
        realm.commitTransaction();
        realm.close();
    }

    /** A seed without screenshot_button_status opens its 3-D screen, with action buttons 60 dp off the edges. */
    @Test
    public void aFeatureWithoutScreenshotStatusOpensWithItsActionButtonOffTheEdges() {
        Sample3D s = new Sample3D();
        // A null status is the case under test; the overlay parent must still be VISIBLE
        // afterwards.
        editFeature(s, "f-building", item -> item.setScreenshotButtonStatus(null));
        Activity a = open(s, "f-building", VFBuilding3DStartupActivity.class, VFBuilding3DActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.screenshotOverlayParent).getVisibility());
        View info = a.getWindow().getDecorView().findViewWithTag("a-info");
        // The info action button, found by its tag, needs a 60 dp bottom margin converted to
        // pixels with a 1 px tolerance; at density 1.0 that is 60 px.
        assertEquals(60 * a.getResources().getDisplayMetrics().density, ((ViewGroup.MarginLayoutParams) info.getLayoutParams()).bottomMargin, 1);
    }

    @Test
    public void virtualTourHandsItsEntriesToThePlayer() throws Exception {
        Sample3D s = new Sample3D();
        open(s, "f-tour", VFVirtualTourStartupActivity.class, VFVirtualTourActivity.class);
        // param takes the first matching command since the last sent() call and advances the mark,
        // so any later param only sees later commands.
        JSONObject tour = new JSONObject(s.param("initializeAndStartVirtualTour"));
        assertEquals(2, tour.getJSONArray("tourEntries").length());
        assertEquals("Last stop", tour.getJSONArray("tourEntries").getJSONObject(1).getString("subtitle"));
        assertEquals("Tour complete", tour.getString("completedCaption"));
        // The help image path handed to the player must name a file that the install actually
        // wrote.
        assertTrue(new File(tour.getString("helpImagePath")).isFile());
    }

    @Test
    public void virtualShowcaseShowsItsEntry() {
        Sample3D s = new Sample3D();
        Activity a = open(s, "f-showcase", VFVirtualShowcaseStartupActivity.class, VFVirtualShowcaseActivity.class);
        assertTrue(s.sent().contains("loadScene 12," + scene()));
        sceneLoaded(s);
        assertTrue(AppHost.texts(a.getWindow().getDecorView()).contains("Showcase"));
    }

    @Test
    public void arBrowserSetsUpTheProductOfAFoundMarker() {
        Sample3D s = new Sample3D();
        // as shipped: its side bar reads every feature of the app, the gallery's too, whose on-demand photo is not downloaded
        Activity a = open(s, "f-ar-browser", VFARBrowserStartupActivity.class, VFARBrowserActivity.class);
        // The scene is loaded before any marker is found, while the side bar already shows the
        // product of the first marker.
        assertTrue("preloaded", s.sent().contains("loadScene 12," + scene()));
        // the side bar starts with the product of the first marker
        assertEquals("Marker product", ((TextView) a.findViewById(R.id.tv_item_title)).getText().toString());
        sceneLoaded(s);
        // This call stands in for the player recognising a tracked image; the run afterwards lets
        // the app react before edit mode and the side bar texts are checked.
        PLAYER.didFindTrackable("target-1");   // mapped to !featuref-semantic
        s.host.run(300);
        assertTrue(s.sent().contains("startEditingScene "));
        assertEquals("Marker product", ((TextView) a.findViewById(R.id.tv_item_title)).getText().toString());
        assertEquals("Red", ((TextView) a.findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void configuratorSelectsAnOptionAndRunsItsAction() {
        Sample3D s = new Sample3D();
        Activity a = open(s, "f-configurator", VFConfiguratorStartupActivity.class, VFConfiguratorActivity.class);
        assertTrue(s.sent().contains("loadScene 12," + scene()));
        // idleMainLooper moves Robolectric's looper clock 1.5 s on, past the delayed setup of the
        // initial options, which host.run alone would not reach.
        PLAYER.didStartPlayer();   // the side bar is built now, the initial options a second later
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);   // on the looper clock
        s.host.run(300);
        // The widgets live in the side-bar fragment's root layout, and the configuration group is
        // its last child.
        ViewGroup bar = a.getFragmentManager().findFragmentById(R.id.sidebar_drawer).getView().findViewById(R.id.widgetsRootLinearLayout);
        View group = bar.getChildAt(bar.getChildCount() - 1);
        assertEquals(Arrays.asList("Colour", "Main", "Red", "Blue"), AppHost.texts(group));
        // Each option view carries its ConfigurationWidget as its tag; option() finds the view by
        // the widget's id.
        ConfigurationWidget red = (ConfigurationWidget) option(group, "o-red").getTag();
        View blueView = option(group, "o-blue");
        ConfigurationWidget blue = (ConfigurationWidget) blueView.getTag();
        assertTrue("initial option", red.isActive() && !blue.isActive());
        // The click goes to the option's rootConfigurationContainer, which is the view that holds
        // the click listener.
        blueView.findViewById(R.id.rootConfigurationContainer).performClick();
        s.host.run(300);
        assertTrue(blue.isActive() && !red.isActive());
        // on_select_action a-combined runs a-groups, which shows no group
        assertEquals(View.GONE, group.getVisibility());
    }

    /** The view of the option widget with that id. */
    private static View option(View view, String id) {
        // Depth-first search that returns the first view, root included, whose tagged widget has
        // the id, or null. The loop's instanceof check stops it from descending into views that
        // are not groups.
        if (view.getTag() instanceof ConfigurationWidget && ((ConfigurationWidget) view.getTag()).getId().equals(id)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = option(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void productDiscoveryShowsItsEntryGroups() {
        Sample3D s = new Sample3D();
        Activity a = open(s, "f-discovery", VFOnewheelStartupActivity.class, VFOnewheelActivity.class);
        assertTrue(s.sent().contains("loadScene 12," + scene()));
        sceneLoaded(s);
        assertTrue(AppHost.texts(a.getWindow().getDecorView()).contains("Furniture"));
    }

    /** The wheel switches to a shorter category while the images of the longer one still load. */
    @Test
    public void productDiscoverySwitchesToAShorterCategoryWhileTheWheelsImagesLoad() {
        Sample3D s = new Sample3D();
        // Copies the first entry twice as e-2 and e-3 under group g-2 and adds a g-2 group titled
        // Lamps with e-2 as its default. setFields writes the edited list back to the item.
        editFeature(s, "f-discovery", item -> {   // a second group "g-2" of two entries
            List<JSONFeatureField> fields = item.getFields();
            for (JSONFeatureField field : fields) {
                if (field.getKey().equals("entries")) {
                    for (String id : new String[]{"e-2", "e-3"}) {
                        JsonObject entry = field.value.get(0).getAsJsonObject().deepCopy();
                        entry.addProperty("entry_id", id);
                        entry.addProperty("group_id", "g-2");
                        field.value.add(entry);
                    }
                } else if (field.getKey().equals("entry_groups")) {
                    field.value.add(JsonParser.parseString("{\"id\":\"g-2\",\"title\":\"Lamps\",\"default_entry_id\":\"e-2\"}"));
                }
            }
            item.setFields(fields);
        });
        Activity a = open(s, "f-discovery", VFOnewheelStartupActivity.class, VFOnewheelActivity.class);
        sceneLoaded(s);
        List<Runnable> loads = new ArrayList<>();
        // From here on every AsyncTask the app starts is collected in loads instead of running, so
        // the g-2 image loads stay pending across the switch back to g-1.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);   // the wheel's image loads wait
        a.findViewById(R.id.categoryContainer).findViewWithTag("g-2").performClick();
        s.host.run(300);
        a.findViewById(R.id.categoryContainer).findViewWithTag("g-1").performClick();
        s.host.run(300);
        // Runs the stale loads of the longer category only after g-1 is shown. The adapter must
        // still hold g-1's single entry, not the two entries of g-2.
        loads.forEach(Runnable::run);
        s.host.run(300);
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.pickerRecycler)).getAdapter().getItemCount());
    }

    @Test
    public void showroomLoadsItsContainersOnceThePlayerStartedIt() {
        Sample3D s = new Sample3D();
        open(s, "f-showroom", VFShowroomStartupActivity.class, VFShowroomActivty.class);
        assertEquals(scene(), s.param("initializeAndStartShowroom"));
        // Event 13001 with an empty parameter is what the test sends to make the showroom load its
        // containers; the product for "wall-left" follows.
        PLAYER.didTriggerEvent(13001, "");
        s.host.run(300);
        assertEquals(scene() + ",wall-left", s.param("loadProductInShowroom"));
    }

    @Test
    public void smartViewBrowserPlacesTheSceneOnAFoundImageTarget() {
        Sample3D s = new Sample3D();
        open(s, "f-smartview-browser", SmartViewBrowserStartupActivity.class, SmartViewBrowser_Activity.class);
        List<String> sent = s.sent();
        assertTrue(sent.contains("loadEmptyScene "));
        // get() throws if no such command was sent, so a missing command fails the test there.
        String tracker = sent.stream().filter(c -> c.startsWith("setEvvivoCustomTrackableSetPath ")).findFirst().get();
        // The prefix "setEvvivoCustomTrackableSetPath " is 32 characters long including its space,
        // so substring(32) leaves just the path, which must be an existing file.
        assertTrue(tracker, new File(tracker.substring(32)).isFile());
        PLAYER.didTriggerEvent(17001, "target-1");
        s.host.run(300);
        // The parameter is the scene path followed by fixed numbers separated by semicolons. The
        // test only checks that string as it is.
        assertEquals(scene() + ";1.0;0;0.0;0;0.0;0.0;0.0", s.param("loadSceneOnImageTrackable"));
        PLAYER.didTriggerEvent(17002, "target-1");
        // No host.run comes between event 17002 and this check, so it passes only if the unload
        // command is sent during the callback itself.
        assertEquals(scene(), s.param("unloadSceneOnImageTrackable"));
    }

    @Test
    public void smartViewBrowserHidesTheHudOnceASceneLoads() {   // didLoadScene disallows the HUD
        Sample3D s = new Sample3D();
        // The cast to P3DKVuforiaActivity is needed to reach getHud().
        P3DKVuforiaActivity a = (P3DKVuforiaActivity) open(s, "f-smartview-browser", SmartViewBrowserStartupActivity.class, SmartViewBrowser_Activity.class);
        PLAYER.didHideARContent();   // shows the HUD
        assertEquals(View.VISIBLE, a.getHud().getVisibility());
        sceneLoaded(s);
        assertEquals(View.GONE, a.getHud().getVisibility());
    }

    @Test
    public void smartViewBrowserShowsTheDetailButtonAgainWhenTheTargetIsFoundAgain() {
        Sample3D s = new Sample3D();
        Activity a = open(s, "f-smartview-browser", SmartViewBrowserStartupActivity.class, SmartViewBrowser_Activity.class);
        // Found, lost, found again: after the third event the bottom button must be visible again
        // with the text Details.
        for (int event : new int[]{17001, 17002, 17001}) {
            PLAYER.didTriggerEvent(event, "target-1");
            s.host.run(300);
        }
        TextView button = a.findViewById(R.id.smartViewBottomButton);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Details", button.getText().toString());
    }

    @Test
    public void simpleSmartvuLoadsItsProductScene() {
        Sample3D s = new Sample3D();
        open(s, "f-simple-smartvu", VFSimpleSmartvuStartupActivity.class, VFSimpleSmartvuActivity.class);
        assertTrue(s.sent().contains("loadScene 12," + scene()));
    }

    @Test
    public void basic360HandsItsStopsToThePlayer() throws Exception {
        Sample3D s = new Sample3D();
        open(s, "f-360", VFBasic360StartupActivity.class, VFBasic360Activty.class);
        JSONObject view = new JSONObject(s.param("initializeAndStartBasic360View"));
        JSONObject stop = view.getJSONObject("availableStops").getJSONObject("m-360");
        assertTrue(stop.getBoolean("isEquirectangular"));
        assertTrue(new File(stop.getString("equirectangularImage")).isFile());
        assertEquals("spot-1", stop.getJSONArray("annotations").getJSONObject(0).getString("uid"));
        assertTrue(new File(view.getString("customAnnotationImagePath")).isFile());
        assertFalse(view.getBoolean("hideHotspotTitles"));
    }

    // ---- the start-up rules the 3-D features share

    /** Android hands the feature to each activity as a parcel (Robolectric passes the object itself). */
    @Test
    public void everyFeatureArrivesWholeAfterTheParcelBetweenActivities() {
        // The instance is built only to install the content; each feature below is read straight
        // from the loader.
        new Sample3D();
        for (String token : new String[]{"f-building", "f-floorplan", "f-product", "f-product-basic", "f-tour", "f-showcase",
                "f-ar-browser", "f-configurator", "f-discovery", "f-showroom", "f-smartview-browser", "f-simple-smartvu", "f-360"}) {
            VFFeature feature = new VFFeatureLoader().getFeatureByToken(Sample3D.APP, token);
            Parcel parcel = Parcel.obtain();
            // The feature goes through a real Parcel: written, rewound to position 0 and read back
            // with the test's class loader.
            parcel.writeParcelable(feature, 0);
            parcel.setDataPosition(0);
            VFFeature copy = parcel.readParcelable(getClass().getClassLoader());
            // Having read exactly dataSize bytes means the reading side consumed everything the
            // writing side wrote, no more and no fewer.
            assertEquals(token, parcel.dataSize(), parcel.dataPosition());
            // Each listed feature must be a Standard3DConfig; any other type fails the test with a
            // ClassCastException.
            Standard3DConfig sent = (Standard3DConfig) feature;
            Standard3DConfig got = (Standard3DConfig) copy;
            assertArrayEquals(token, sent.getScenePaths(), got.getScenePaths());
            assertEquals(token, sent.getBackgroundColor(), got.getBackgroundColor());
            assertEquals(token, sent.isArEnabled(), got.isArEnabled());
            assertEquals(token, feature.getActions().size(), copy.getActions().size());
            assertEquals(token, feature.getWidgets().size(), copy.getWidgets().size());
            assertEquals(token, feature.getExtensions().size(), copy.getExtensions().size());
        }
    }

    @Test
    public void aBase3DFeatureOffersArOnlyWhereItsSeedEnablesIt() {
        new Sample3D();
        // Only f-building is expected to report AR. The same check is made on a fresh
        // P3DBase3DFeature, on its copy through CREATOR and on a P3DBuilding3dFeature.
        for (String token : new String[]{"f-building", "f-floorplan"}) {   // ar_enabled true; none
            P3DBase3DFeature feature = new P3DBase3DFeature();
            feature.initFeature(VFFeatureInfoQuery.getFeatureInfo(Sample3D.APP, token));
            assertEquals(token, token.equals("f-building"), feature.isArEnabled());
            Parcel parcel = Parcel.obtain();   // the copy the 3-D screen gets
            feature.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            assertEquals(token, token.equals("f-building"), P3DBase3DFeature.CREATOR.createFromParcel(parcel).isArEnabled());
            P3DBuilding3dFeature building = new P3DBuilding3dFeature();
            building.initFeature(VFFeatureInfoQuery.getFeatureInfo(Sample3D.APP, token));
            assertEquals(token, token.equals("f-building"), building.isArEnabled());
        }
    }

    @Test
    public void aProductSceneWithoutBackgroundColorKeepsTheSeedOne() throws Exception {
        new Sample3D();
        // meta.json sits two directories above the scene file. Removing background_color and
        // writing the file back before the feature is built makes the loader fall back to the
        // seed's colour.
        File meta = new File(new File(scene()).getParentFile().getParentFile(), "meta.json");
        JSONObject json = new JSONObject(new String(Files.readAllBytes(meta.toPath()), StandardCharsets.UTF_8));
        json.remove("background_color");
        Files.write(meta.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        Standard3DConfig feature = (Standard3DConfig) new VFFeatureLoader().getFeatureByToken(Sample3D.APP, "f-product");
        assertEquals(Color.parseColor("#202830"), feature.getBackgroundColor());   // the seed's
    }

    @Test
    public void aDisabledDeviceGetsAMessageInsteadOfThePlayer() {
        Sample3D s = new Sample3D();
        // Sample3D.clearRealm resets the device type to an empty string, so this setting lasts
        // only until the next Sample3D.
        P3DKManager.setDeviceType("disabled");
        Activity startup = s.open("f-360");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains(startup.getString(R.string.panic3dkit_device_incompatible)));
        // No second activity appears within 1 s: the refusal dialog stands in place of the player.
        assertNull(s.host.next(1000));
        // The start-up is marked as not the task root before the positive button is pressed; the
        // test then expects it to be finishing.
        shadowOf(startup).setIsTaskRoot(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        s.host.run(100);
        assertTrue(startup.isFinishing());
    }

    @Test
    public void aSceneForANewerPlayerIsRefused() throws Exception {
        Sample3D s = new Sample3D();
        File meta = new File(new File(scene()).getParentFile().getParentFile(), "meta.json");
        JSONObject json = new JSONObject(new String(Files.readAllBytes(meta.toPath()), StandardCharsets.UTF_8));
        // A raised api_version written into meta.json must lead to the incompatible dialog, and no
        // 3-D activity may start.
        Files.write(meta.toPath(), json.put("api_version", 3215).toString().getBytes(StandardCharsets.UTF_8));
        Activity startup = s.open("f-building");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains(startup.getString(R.string.panic3dkit_incompatible)));
        assertNull(s.host.next(1000));
    }

    @Test
    public void sceneMetaDataReadsTheSceneVersion() throws Exception {
        new Sample3D();
        File meta = new File(new File(scene()).getParentFile().getParentFile(), "meta.json");
        JSONObject json = new JSONObject(new String(Files.readAllBytes(meta.toPath()), StandardCharsets.UTF_8));
        Files.write(meta.toPath(), json.put("version", 7).toString().getBytes(StandardCharsets.UTF_8));
        // P3DSceneMetaData reads the version field straight from the file path it is given.
        assertEquals(7, new P3DSceneMetaData(meta.getPath()).getVersion());
    }

    @Test
    public void theStartupStampsThePlayerCopyAndWaitsForAYoungProcess() throws Exception {
        Sample3D s = new Sample3D();
        open(s, "f-configurator", VFConfiguratorStartupActivity.class, VFConfiguratorActivity.class);
        File stamp = new File(s.host.app.getFilesDir(), "panic3d/p3dversion");
        // The start-up writes the player version into files/panic3d/p3dversion; the trimmed
        // content must equal PlayerInfo.P3D_PLAYERVERSION.
        assertEquals(String.valueOf(PlayerInfo.P3D_PLAYERVERSION), new String(Files.readAllBytes(stamp.toPath()), StandardCharsets.UTF_8).trim());

        // The constructor had moved the start time 5 s back. Setting it to now makes the process 0
        // ms old, which is under the 3 s the start-up waits for.
        P3DKManager.appStartTime = System.currentTimeMillis();
        // Loads the feature directly and builds its start-up by hand from the queued intent, so
        // the host does not drive it; it is marked not task root before start and resume.
        VFFeatureLoader.getSharedInstance().loadFeature(Sample3D.APP, "f-simple-smartvu", s.from);
        Intent intent = shadowOf(s.host.app).getNextStartedActivity();
        ActivityController<VFSimpleSmartvuStartupActivity> startup = Robolectric.buildActivity(VFSimpleSmartvuStartupActivity.class, intent).create();
        shadowOf(startup.get()).setIsTaskRoot(false);
        startup.start().resume();
        s.host.run(300);
        assertTrue("a process under 3 s old finishes the start-up", startup.get().isFinishing());
        assertNull(shadowOf(s.host.app).getNextStartedActivity());
    }

    @Test
    public void aLinkFrom3DOpensItsTargetWhenTheStartupResumes() {   // open3DFeatureFrom3D
        Sample3D s = new Sample3D();
        Activity player = open(s, "f-360", VFBasic360StartupActivity.class, VFBasic360Activty.class);
        // The broadcast is limited to the app's package and names the target and the feature it
        // was sent from.
        player.sendBroadcast(new Intent("com.lanmerix.open3DFeatureFrom3D").setPackage(player.getPackageName())
                .putExtra("target_token", "f-building").putExtra("previous_feature", "f-360"));
        s.host.run(100);
        // The controller second from the end of the host's started list is taken as the start-up
        // below the 360 player. It is resumed only after the player finishes, as returning to it
        // would.
        Activity startup = s.host.started.get(s.host.started.size() - 2).get();
        shadowOf(startup).setIsTaskRoot(false);
        player.finish();
        s.host.started.get(s.host.started.size() - 2).resume();
        assertEquals(VFBuilding3DStartupActivity.class, s.next().getClass());
        Activity building = s.next();
        assertEquals(VFBuilding3DActivity.class, building.getClass());
        assertTrue(processOf(building).endsWith(":P3DKHybridActivity"));
        // After the building feature has opened, the start-up that forwarded the link must be
        // finishing.
        assertTrue(startup.isFinishing());
    }
}
