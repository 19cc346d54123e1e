/*
 * Static wrapper around the Keen client that holds global properties, per-event Keen add-ons, a
 * launch-hit throttle and at most one open timed session. init must run first, because every other
 * method goes through KeenClient.client(). Hits and sessions are both sent through sendEvent, to
 * the "hits" and "sessions" collections. The session map stores its start time under "duration"
 * until sendSession replaces it with the elapsed seconds.
 */
package com.lanmerix.logging_analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.collect.ImmutableMap;

import io.keen.client.android.AndroidKeenClientBuilder;
import io.keen.client.java.KeenClient;
import io.keen.client.java.KeenProject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeenIOHelper {

    /**
     * Properties attached to every event, with entries added through addGlobalProperty.
     */
    private static Map<String, Object> globalPropertiesMap = new HashMap<>();
    /**
     * Keen-level settings passed with each event, currently only the add-on list built in init.
     */
    private static Map<String, Object> keenProperties = new HashMap<>();
    /**
     * The open session, or null when no session is open.
     */
    private static Map<String, Object> currentSessionMap = null;

    public static void init(Context context, boolean isDebug){

        KeenClient client = new AndroidKeenClientBuilder(context).build();
        // Registers the client as the one that KeenClient.client() returns for every later call.
        KeenClient.initialize(client);
        KeenProject project;

        if(isDebug){
             project = new KeenProject("YOUR_KEEN_DEBUG_PROJECT_ID",
                            "YOUR_KEEN_DEBUG_WRITE_KEY",
                            null);
        }else{
             project = new KeenProject("YOUR_KEEN_LIVE_PROJECT_ID",
                            "YOUR_KEEN_LIVE_WRITE_KEY",
                            null);
        }

        KeenClient.client().setDefaultProject(project);

        client.setGlobalProperties(globalPropertiesMap);

        // The ip_to_geo add-on below reads ip_address, writes the looked-up location to
        // "location", and removes the ip property.
        globalPropertiesMap.put("ip_address", "${keen.ip}");

        //start setup keen settings and librarys

        List<Map<String,Object>> addonsList = new ArrayList<>();
        Map<String,Object> keenIpGeoMap = new HashMap<>();
        keenIpGeoMap.put("name","keen:ip_to_geo");
        Map<String,Object> keenIpGeoMap_InputsMap = new HashMap<>();
        keenIpGeoMap_InputsMap.put("ip","ip_address");
        keenIpGeoMap_InputsMap.put("remove_ip_property", true);
        keenIpGeoMap.put("input",keenIpGeoMap_InputsMap);
        keenIpGeoMap.put("output", "location");
        addonsList.add(keenIpGeoMap);

        keenProperties.put("addons", addonsList);

        Map<String,Object> sourceMap = new HashMap<>();
        sourceMap.put("type", null);
        sourceMap.put("token", null);
        // Each global key starts as null, with source given as a map of a null type and a null
        // token.
        addGlobalProperty("source", sourceMap);
        addGlobalProperty("app_token", null);
        addGlobalProperty("distribution_token", null);
        addGlobalProperty("feature_token", null);
        addGlobalProperty("project_token", null);
        addGlobalProperty("company_token", null);
        addGlobalProperty("cms_user_id", null);
        addGlobalProperty("company_user_id", null);
    }

    /**
     * Re-sets the whole map on the client after each change.
     */
    public static void addGlobalProperty(String propertyName, Object propertyValue){
        globalPropertiesMap.put(propertyName, propertyValue);
        KeenClient.client().setGlobalProperties(globalPropertiesMap);
    }

    public static void sendHit(String type, String feature_token){

        Map<String, Object> sourceMap = ImmutableMap.<String, Object>builder()
                .put("source", ImmutableMap.<String, String>builder()
                            .put("type", type)
                            .put("token", feature_token).build()
                ).build();
        sendEvent("hits", sourceMap);
    }

    /**
     * Sends at most one "app" hit per 30 minutes (1,800,000 ms). For example, with the last stored
     * time at T, a launch at T+10 min returns before the timestamp is updated, while a launch at
     * T+31 min sends and stores the new time.
     */
    public static void sendLaunchHit(Context context, String feature_token){
        SharedPreferences preferences = context.getSharedPreferences("vfkeen", Context.MODE_PRIVATE);
        String timeValue = preferences.getString("launchTimeStamp", null);
        if(timeValue == null){
            sendHit("app", feature_token);
        }else if(System.currentTimeMillis() < (Long.parseLong(timeValue) + (30 * 60 * 1000))){
            return;
        }else{
            sendHit("app", feature_token);
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("launchTimeStamp", System.currentTimeMillis()+"");
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static void sendEvent(String eventCollection, Map<?, Object> eventProperties){

        if(eventProperties == null){
            eventProperties = ImmutableMap.<String, Object>builder()
                    .put("ip_address" , "${keen.ip}")
                    .build();
        }

        KeenClient.client().addEventAsync(eventCollection, (Map<String, Object>) eventProperties, keenProperties);
    }

    /**
     * Opening a session first sends any session that is still open, so only one session is ever
     * pending.
     */
    public static void beginSession(String feature_token, String sessionType){
        if(currentSessionMap != null){
            sendSession();
        }
        Map<String, Object> sourceMap = new HashMap<>();

        sourceMap.put("source", ImmutableMap.<String, String>builder()
                .put("type", "feature")
                .put("token", feature_token)
                .build());
        sourceMap.put("session_type", sessionType);
        sourceMap.put("feature_token", feature_token);
        // This holds the start time in milliseconds, stored as a Long, until sendSession converts
        // it.
        sourceMap.put("duration", System.currentTimeMillis());

        currentSessionMap = sourceMap;
    }

    public static void endAllSessions(){
        if(currentSessionMap != null){
            sendSession();
        }
    }

    /**
     * Needs currentSessionMap to be non-null; both callers check this first. Example: a start at
     * 1,000,000 ms and an end at 1,125,500 ms give (125,500) / 1000 = 125 seconds, with integer
     * division dropping the remainder.
     */
    private static void sendSession(){
        long sessionStart = (long) currentSessionMap.get("duration");
        currentSessionMap.put("duration", (System.currentTimeMillis() - sessionStart) / 1000);
        sendEvent("sessions", currentSessionMap);
        currentSessionMap = null;
    }

}
