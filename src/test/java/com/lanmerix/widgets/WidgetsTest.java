/*
 * Tests the widgets built by Widgets.createWidgetsFromJson in two settings: in a 3-D building
 * feature's side bar, and directly on a bare AppCompat activity. The 3-D sample's CMS runs once
 * for the class, and stored data is cleared before each test. The direct tests build widget JSON
 * with the widget helper and inflate each widget into a fresh LinearLayout. They then check parsed
 * types and order, click reporting through a listener keyed by widget type, and a related list
 * with no products.
 */
package com.lanmerix.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanmerix.codebase.R;
import com.lanmerix.packname.AppHost;
import com.lanmerix.panic3dkit.Sample3D;

import cms.CmsStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The 3-D side bar's widgets, built from a feature's widgets JSON (Widgets.createWidgetsFromJson). */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Shared by every test; started once before the class and stopped once after it.
     */
    private static CmsStandIn cms;

    @BeforeClass
    public static void startCms() throws Exception {
        cms = Sample3D.startCms();
    }

    @AfterClass
    public static void stopCms() {
        cms.stop();
    }

    /** The stores outlive a test; without an installed app no theme add-on loads on activity creation. */
    @Before
    public void noInstalledApp() {
        Sample3D.clearRealm();
    }

    @Test
    public void theBuildingSideBarShowsItsWidgetsAndItsButtonRunsItsAction() {
        Sample3D s = new Sample3D();
        s.open("f-building");
        // next() returns the activity that opening the feature started.
        Activity building = s.next();
        ViewGroup bar = building.findViewById(R.id.widgetsRootLinearLayout);
        // the bullet, caption, key-value and group widgets; the media widget lists nothing
        // without the optional media library helper
        assertEquals(Arrays.asList("Info", "•", "Light", "•", "Strong", "Sample product", "Weight", "2 kg", "Colour"),
                AppHost.texts(bar));
        // Child 0 of the bar is the action button widget; clicking its button runs the widget's
        // action.
        bar.getChildAt(0).findViewById(R.id.actionButtonWidgetButton).performClick();
        // Lets the action run so its popup exists before it is looked up.
        s.host.run(300);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertNotNull("action a-info: a popup", popup);
        assertTrue(AppHost.texts(popup.getWindow().getDecorView()).contains("Scene info."));
    }

    @Test
    public void eachTypeIsBuiltFromItsJsonAndInflatedIntoItsParent() throws Exception {
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).create().get();
        // Nineteen types, each given empty entries and items arrays so it parses with the lists a
        // widget may need.
        String[] types = {"action_button_widget", "bullet_points_widget", "caption_widget", "configuration_group_widget",
                "configuration_widget", "description_widget", "product_facts_widget", "hashtag_widget", "key_value_widget",
                "product_logo_widget", "media_widget", "product_preview_widget", "price_widget", "product_properties_widget",
                "product_url_widget", "product_list_widget", "product_details_button_widget", "related_product_list_widget",
                "sku_widget"};
        JSONArray json = new JSONArray();
        for (String type : types) {
            json.put(widget(type, new JSONObject().put("entries", new JSONArray()).put("items", new JSONArray())));
        }
        // An unknown type and a bullet list without entries must both be dropped by the parser.
        json.put(widget("unknown_widget", new JSONObject()));
        json.put(widget("bullet_points_widget", new JSONObject()));   // entries are required
        List<Widget> widgets = Widgets.createWidgetsFromJson(json, "f-x");
        // Equal sizes prove that both extra widgets were skipped and nothing took their place.
        assertEquals(types.length, widgets.size());
        for (int i = 0; i < types.length; i++) {
            Widget widget = widgets.get(i);
            // Widgets keep their JSON order, so index i matches types[i].
            assertEquals(types[i], widget.getWidgetType());
            LinearLayout parent = new LinearLayout(activity);
            assertNotNull(types[i], widget.inflateLayout(activity, parent));
            // Each widget inflates into its own parent and adds exactly one child to it.
            assertEquals(types[i], 1, parent.getChildCount());
        }
    }

    @Test
    public void anActionButtonReportsItsActionToTheListenerOfItsType() throws Exception {
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).create().get();
        // The title, action id and colours an action button reads; the title is the only text it
        // shows.
        JSONObject params = new JSONObject().put("title", "Go").put("action", "a-go").put("button_color", "#2060C8").put("text_color", "#FFFFFF");
        Widget button = Widgets.createWidgetsFromJson(new JSONArray().put(widget("action_button_widget", params)), "f-x").get(0);
        LinearLayout parent = new LinearLayout(activity);
        button.inflateLayout(activity, parent);
        final Object[] reported = new Object[1];
        // Captures the ACTION_ID value the button passes to its listener.
        Widgets.WidgetOnClickListener listener = (view, widget, values) -> reported[0] = values.get("ACTION_ID");
        // The first map supplies no values; the second maps the widget type to its listener.
        button.init(Collections.<String, Object>emptyMap(), Collections.singletonMap("action_button_widget", listener));
        View shown = parent.getChildAt(0).findViewById(R.id.actionButtonWidgetButton);
        assertEquals(Collections.singletonList("Go"), AppHost.texts(parent));
        shown.performClick();
        assertEquals("a-go", reported[0]);
        // The inflated view's tag holds the widget object itself.
        assertEquals(button, parent.getChildAt(0).getTag());
    }

    /** A related list whose products are null lays out as an empty list. */
    @Test
    public void aRelatedListWithoutProductsLaysOutEmpty() throws Exception {
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).create().get();
        Widget related = Widgets.createWidgetsFromJson(new JSONArray().put(widget("related_product_list_widget", new JSONObject())), "f-x").get(0);
        LinearLayout parent = new LinearLayout(activity);
        related.inflateLayout(activity, parent);
        // Passes null under the widget's PRODUCT_LIST key and no listeners.
        related.init(Collections.<String, Object>singletonMap(RelatedProductWidget.PRODUCT_LIST, null), Collections.<String, Widgets.WidgetOnClickListener>emptyMap());
        // Measures and lays out at 400 by 800 so the recycler would create child views if it had
        // any items.
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 800);
        assertEquals(0, ((ViewGroup) parent.findViewById(R.id.productWidgetRecycler)).getChildCount());
    }

    private static JSONObject widget(String type, JSONObject params) throws Exception {
        // The identifier is derived from the type, so sku_widget becomes w-sku_widget.
        return new JSONObject().put("widget_type", type).put("identifier", "w-" + type).put("params", params);
    }
}
