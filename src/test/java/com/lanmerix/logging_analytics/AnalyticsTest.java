/*
 * Checks analytics against events recorded by the Keen client builder and hits kept by the GA
 * tracker. It covers feature hits and 3-D player sessions, the launch-hit rate limit, and session
 * opening and ending. It also covers GA screen views and the logger dropping debug lines in a
 * release build. Each Keen test first takes a mark, the count of events posted so far, and
 * posted() looks only at events after it, polling for up to three seconds.
 */
package com.lanmerix.logging_analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.Tracker;
import com.lanmerix.logging_analytics.utils.BuildConfigHelper;
import com.lanmerix.panic3dkit.P3DKManager;
import com.lanmerix.panic3dkit.Sample3D;
import com.orhanobut.logger.Logger;

import cms.CmsStandIn;
import io.keen.client.android.AndroidKeenClientBuilder;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Keen events (to the in-memory Keen client stand-in), Google Analytics screen views, VFLogTool. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Started once before all tests and stopped after them, so every test shares one server.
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

    /**
     * Unlike java.util.function.Predicate this may throw, so JSONObject getters can be used inside
     * the lambdas.
     */
    interface Match {
        boolean test(JSONObject event) throws Exception;
    }

    /** Events the Keen client posted to the collection since index from that match (waits up to 3 s for one). */
    private static List<JSONObject> posted(String collection, int from, Match match) throws Exception {
        List<JSONObject> events = new ArrayList<>();
        long end = System.currentTimeMillis() + 3000;
        do {
            events.clear();
            List<String> all = AndroidKeenClientBuilder.getPostedEvents();
            // Each request is split on spaces into at most three parts: a first word, a path that
            // must end in "/events/" plus the collection, and a JSON body; the limit keeps spaces
            // inside the body in the third part.
            for (String request : all.subList(from, all.size())) {
                String[] parts = request.split(" ", 3);
                if (parts[1].endsWith("/events/" + collection) && match.test(new JSONObject(parts[2]))) {
                    events.add(new JSONObject(parts[2]));
                }
            }
            // Sleeps only while nothing matched; the loop stops at the first pass with a match or
            // after three seconds, and an empty result makes the callers' get(0) fail.
            Thread.sleep(events.isEmpty() ? 50 : 0);
        } while (events.isEmpty() && System.currentTimeMillis() < end);
        return events;
    }

    private static Match source(String type, String token) {
        return e -> e.getJSONObject("source").getString("type").equals(type) && e.getJSONObject("source").getString("token").equals(token);
    }

    private static Match session(String featureToken) {
        // optString yields an empty string when the field is absent, so such events never match a
        // feature token.
        return e -> featureToken.equals(e.optString("feature_token"));
    }

    private static int mark() {
        return AndroidKeenClientBuilder.getPostedEvents().size();
    }

    @Test
    public void opening3DSendsAFeatureHitAndThePlayerTimeAsASession() throws Exception {
        Sample3D s = new Sample3D();
        int from = mark();
        s.open("f-360");
        s.next();
        JSONObject hit = posted("hits", from, source("feature", "f-360")).get(0);
        assertEquals(Sample3D.APP, hit.getString("app_token"));
        from = mark();
        P3DKManager.getSharedManager().didTriggerEvent(8001, "");   // the player entered touch mode
        // Pausing the last started activity ends the player session.
        s.host.started.get(s.host.started.size() - 1).pause();
        JSONObject session = posted("sessions", from, session("f-360")).get(0);
        assertEquals("3d", session.getString("session_type"));
        assertEquals("f-360", session.getString("feature_token"));
        assertTrue(session.getLong("duration") < 60);
    }

    @Test
    public void aLaunchHitGoesOutAtMostOnceInHalfAnHour() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int from = mark();
        KeenIOHelper.sendLaunchHit(context, "app-x");
        KeenIOHelper.sendLaunchHit(context, "app-x");
        // posted() returns on its first match, so this wait gives a second, wrongly sent hit time
        // to arrive and be counted.
        Thread.sleep(300);
        assertEquals(1, posted("hits", from, source("app", "app-x")).size());
        // Moves the last launch 31 minutes back (1,860,000 ms, past the 1,800,000 ms of half an
        // hour), so the next call must send again.
        context.getSharedPreferences("vfkeen", Context.MODE_PRIVATE).edit()
                .putString("launchTimeStamp", String.valueOf(System.currentTimeMillis() - 31 * 60 * 1000)).commit();
        from = mark();
        KeenIOHelper.sendLaunchHit(context, "app-x");
        assertEquals(1, posted("hits", from, source("app", "app-x")).size());
    }

    @Test
    public void aNewSessionSendsTheOpenOneAndEndingSendsItOnce() throws Exception {
        int from = mark();
        KeenIOHelper.beginSession("f-a", "vr_mobile");
        // Beginning a second session sends the open one for f-a.
        KeenIOHelper.beginSession("f-b", "ar_ontable");
        assertEquals(1, posted("sessions", from, session("f-a")).size());
        KeenIOHelper.endAllSessions();
        KeenIOHelper.endAllSessions();
        // The same wait as above, so a second f-b session sent by the repeated end would be
        // counted.
        Thread.sleep(300);
        List<JSONObject> sessions = posted("sessions", from, session("f-b"));
        assertEquals(1, sessions.size());
        assertEquals("ar_ontable", sessions.get(0).getString("session_type"));
    }

    @Test
    public void googleAnalyticsNamesTheScreenOfEachTrackedActivity() {
        Sample3D s = new Sample3D();
        VFAnalytics.init(s.host.app, "UA-0000-1");   // ga_prop is "none" in this build
        Activity text = s.open("f-text");
        Tracker tracker = VFAnalytics.getGATracker(text);
        List<Map<String, String>> hits = tracker.getSentHits();
        Map<String, String> last = hits.get(hits.size() - 1);
        // "&t" is the hit type and "&cd" the screen name of the last hit sent.
        assertEquals("screenview", last.get("&t"));
        assertEquals("Sample app - Text page", last.get("&cd"));
    }

    @Test
    public void theLogToolHidesDebugLinesInReleaseBuilds() {
        // The check below holds only for a release build, so the build type is asserted first.
        assertTrue(BuildConfigHelper.isRelease());   // BUILD_TYPE release
        ShadowLog.clear();
        Logger.d("debug line");
        Logger.w("warning line");
        String logged = ShadowLog.getLogs().toString();
        assertFalse(logged.contains("debug line"));
        assertTrue(logged.contains("warning line"));
    }
}
