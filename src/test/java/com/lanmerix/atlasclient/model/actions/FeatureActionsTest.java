/*
 * Exercises the actions defined on the sample's home feature: which class each action type builds,
 * how links, VFActionPresenter and direct callAction calls show popups, web pages and share
 * intents, and how combined and list actions run the actions they name. One CMS instance is
 * started for the class. Each test installs the app, takes an activity as the screen and reads the
 * f-home feature, whose action list the helpers search. Results are read from the fragment
 * manager, from the view tree under android.R.id.content and from the next activity started on the
 * application.
 */
package com.lanmerix.atlasclient.model.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFActionPresenter;
import com.lanmerix.atlasclient.utils.VFActionPresenterCallback;
import com.lanmerix.atlasclient.utils.VFDataBindingUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.listtests.Sample;
import com.lanmerix.packname.AppHost;

import cms.CmsStandIn;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The actions of the sample's home feature f-home. */
@RunWith(RobolectricTestRunner.class)
public class FeatureActionsTest {

    private static CmsStandIn cms;
    private AppHost host;
    private AppCompatActivity screen;
    private VFFeature home;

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
        home = Sample.feature("f-home");
    }

    /**
     * Linear search of f-home's actions by identifier; an unknown id throws an AssertionError
     * carrying the id, so the failing test names it.
     */
    private VFBaseAction action(String id) {
        for (VFBaseAction action : home.getActions()) {
            if (action.getIdentifier().equals(id)) {
                return action;
            }
        }
        throw new AssertionError(id);
    }

    /**
     * Records begin, finish and next calls as strings in call order, so tests can compare their
     * positions; getActionList hands back f-home's actions.
     */
    private IVFActionCallback callback(List<String> ran) {
        return new IVFActionCallback() {
            public void didBeginAction(VFBaseAction action) {
                ran.add("begin " + action.getIdentifier());
            }

            public void didFinishAction(VFBaseAction action) {
                ran.add("finish " + action.getIdentifier());
            }

            public void onNextActionCalled(VFBaseAction action) {
                ran.add("next " + action.getIdentifier());
            }

            public List<VFBaseAction> getActionList() {
                return home.getActions();
            }
        };
    }

    /**
     * Consumes the next started intent and returns its data URL only for an ACTION_VIEW, so any
     * other started activity counts as no web page.
     */
    private String browsed() {
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        return intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) ? intent.getDataString() : null;
    }

    @Test
    public void homeLinkToAnActionShowsItsPopup() {
        // The "!action" prefix makes the link target an action of the given feature rather than a
        // feature.
        VFDataBindingUtil.onFeatureOrActionClicked(new View(screen), "!actiona-info", home);
        host.run(500);
        // A link-opened popup is shown as a DialogFragment under the tag BasePopupDialogFrag.
        DialogFragment popup = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("BasePopupDialogFrag");
        assertNotNull("popup shown", popup);
        // Texts are collected from the dialog's decor view and joined with | so that a failure
        // message shows all of them.
        String texts = String.join("|", AppHost.texts(popup.getDialog().getWindow().getDecorView()));
        assertTrue(texts, texts.contains("About") && texts.contains("A popup with an image.") && texts.contains("Website"));
    }

    @Test
    public void sampleActionTypesBuildTheirClasses() throws Exception {
        // TreeMap orders entries by identifier, so the string comparison does not depend on the
        // order of the feature's actions.
        Map<String, String> classes = new TreeMap<>();
        for (VFBaseAction action : home.getActions()) {
            classes.put(action.getIdentifier(), action.getClass().getSimpleName());
        }
        assertEquals("{a-call=VFContactPhoneAction, a-combined=VFCombinedAction, a-html=VFHTMLTextAction, a-image=VFImagePopupAction,"
                + " a-info=VFPopupAction, a-list=VFPopupListAction, a-mail=VFContactEmailAction, a-message=VFOpenMessageAction,"
                + " a-open=VFOpenPageOrViewAction, a-pdf=VFPdfPopupAction, a-share=VFNativeShareAction, a-video=VFVideoAction,"
                + " a-web=VFWebAction}", classes.toString());

        // Parses two raw entries for f-home: one with an action_type that does not exist and one
        // open_page_or_view_action whose params name f-text.
        List<VFBaseAction> parsed = VFBaseAction.createActionsFromJson(new JSONArray("[{\"identifier\":\"u\",\"action_type\":\"no_such_action\",\"params\":{}},"
                + "{\"identifier\":\"o\",\"action_type\":\"open_page_or_view_action\",\"target\":\"!featuref-text\",\"params\":{\"target_feature\":\"f-text\"}}]"), "f-home");
        // The unknown type is dropped without an error, which leaves one action.
        assertEquals("unknown type skipped", 1, parsed.size());
        assertEquals("f-text", parsed.get(0).getTargetToken());
    }

    @Test
    public void presenterShowsPopupThenItsButtonsWebActionAndBackClosesIt() {
        List<String> asked = new ArrayList<>();
        // Approves every action and records each id it is asked about; actionForId resolves ids
        // through action(), so the popup's button can reach a-web.
        VFActionPresenter presenter = new VFActionPresenter(new VFActionPresenterCallback() {
            public boolean shouldPresentAction(VFBaseAction action) {
                asked.add(action.getIdentifier());
                return true;
            }

            public void didBeginAction(VFBaseAction action) {
            }

            public void didFinishAction(VFBaseAction action) {
            }

            public VFBaseAction actionForId(String actionId) {
                return action(actionId);
            }
        }, screen);
        ViewGroup root = screen.findViewById(android.R.id.content);
        // Child count of the content root before presenting, the baseline for the add and remove
        // checks below.
        int children = root.getChildCount();

        presenter.presentAction(action("a-info"), root);
        host.run(300);
        // Through the presenter the popup is added inline under the content root, unlike the
        // DialogFragment a link opens.
        assertEquals("About", ((TextView) root.findViewById(R.id.titleTextView)).getText().toString());
        Sample.click(host, root.findViewById(R.id.actionButton));

        // The presenter consulted the callback for both actions, in the order they were presented.
        assertEquals("[a-info, a-web]", asked.toString());
        // A net gain of one child means the popup view was removed when the web page was added.
        assertEquals("popup replaced by the web page", children + 1, root.getChildCount());
        WebView web = root.findViewById(R.id.webView);
        assertEquals(cms.getBaseUrl() + "pages/sample.html", shadowOf(web).getLastLoadedUrl());

        // The first back press closes the web page and returns true; with nothing left, the second
        // returns false, leaving back to the activity.
        assertTrue(presenter.interceptBackPressed());
        assertEquals(children, root.getChildCount());
        assertFalse(presenter.interceptBackPressed());
    }

    @Test
    public void shareActionHandsItsFileOverThroughAContentUri() {
        // Called directly with a throwaway log, since only the started intent is checked.
        action("a-share").callAction(screen, callback(new ArrayList<>()));
        Intent share = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri file = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", file.getScheme());
        // The stream URI's path ends with the manifest item token m-pdf, the file the share action
        // hands over.
        assertTrue(file.toString(), file.getPath().endsWith("/m-pdf"));
        // The read grant lets the receiving app open the content URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void combinedAndListActionsRunTheActionsTheyName() {
        List<String> ran = new ArrayList<>();
        action("a-combined").callAction(screen, callback(ran));
        host.run(300);
        // Requiring an index above 0 means some entry precedes a-info's begin, and a-web must
        // begin after a-info.
        assertTrue(ran.toString(), ran.indexOf("begin a-info") > 0 && ran.indexOf("begin a-web") > ran.indexOf("begin a-info"));
        assertNotNull("popup of a-info", screen.getSupportFragmentManager().findFragmentByTag("BasePopupDialogFrag"));
        assertEquals(cms.getBaseUrl() + "pages/sample.html", browsed());

        action("a-list").callAction(screen, callback(ran));
        host.run(300);
        Dialog list = Sample.dialog();
        // The list action shows an AlertDialog whose ListView holds the named actions; item 1 is
        // Website.
        ListView items = ((androidx.appcompat.app.AlertDialog) list).getListView();
        assertEquals("Website", ((TextView) items.getAdapter().getView(1, null, items)).getText().toString());
        // Clicking item 1 runs the web action, which opens the same page through an ACTION_VIEW
        // intent.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        host.run(300);
        assertEquals(cms.getBaseUrl() + "pages/sample.html", browsed());
    }
}
