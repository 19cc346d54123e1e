/*
 * Runs a 3D scene viewer with a sidebar, set up from a parcelable feature object, and lays a
 * header, widgets, tour buttons and AR mode controls over the player. Player callbacks for
 * triggers, events, context changes, scene loads and errors are turned into configured actions,
 * which are found by identifier in the feature's action list. When a load-scene action leaves a
 * scene, the action callback saves that scene's navigation stack and last trigger under its token
 * and pushes the token onto sceneStack. onBackPressed pops that stack and reloads the parent scene
 * by path. didCompleteSceneLoad then replays the saved state, but only after didEnterContext
 * clears waitForContextChange, so the order is scene load, then context entry, then restore.
 */
package com.lanmerix.building3d.activities;

import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.common.collect.ImmutableMap;
import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.actions.VFLoadSceneAction;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAny3dSceneItemWrapper;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.building3d.feature.VFBuilding3dFeature;
import com.lanmerix.building3d.fragment.SideBarFragment;
import com.lanmerix.codebase.R;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.panic3dkit.P3DKApi;
import com.lanmerix.panic3dkit.P3DKBackstackItem;
import com.lanmerix.panic3dkit.P3DKContext;
import com.lanmerix.panic3dkit.P3DKHybridActivity;
import com.lanmerix.panic3dkit.P3DKSidebarActivity;
import com.lanmerix.widgets.Widget;
import com.lanmerix.widgets.Widgets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports analytics data through getFeature, getScreenTitle, getAppTitle and getFeatureName, on
 * top of the sidebar player behaviour it inherits.
 */
public class VFBuilding3DActivity extends P3DKSidebarActivity implements VFIAnalyticsScreen {

    /**
     * didTriggerEvent compares event codes against this value; when it arrives, the tour step
     * buttons are enabled again.
     */
    public static final int TRANSITION_FINISHED = 8251;

    /**
     * Tokens of scenes to return to on back. Tokens are pushed when a load-scene action or a scene
     * step leaves a scene, and onBackPressed pops them; the top entry is the scene reloaded next.
     */
    Stack<String> sceneStack = new Stack<>();
    /**
     * Position in the feature's scene token array. nextScene, previousScene and onBackPressed
     * change it; it starts at 0 to match the first token used in onCreate.
     */
    int sceneIndex = 0;
    /**
     * For each scene token, the navigation stack captured when that scene was left, with its
     * layout pushed on top. onBackPressed removes the entry when it uses it.
     */
    Map<String,Stack<P3DKBackstackItem>> backStackMap = new HashMap<>();
    /**
     * For each scene token, the trigger that was last active when the scene was left; it is
     * activated again after returning.
     */
    Map<String,String> lastTriggerMap = new HashMap<>();
    /**
     * Set by onBackPressed. It is used after the delayed restore in didCompleteSceneLoad, or
     * cleared by the first didReceiveError call with code -2.
     */
    String restoreTrigger = null;
    /**
     * Non-null only between a back navigation to a parent scene and the delayed restore that runs
     * after that scene has loaded.
     */
    Stack<P3DKBackstackItem> restoreStack = null;
    /**
     * Set in didCompleteSceneLoad and cleared in didEnterContext; the restore runnable checks it
     * again every 50 ms until it is false.
     */
    boolean waitForContextChange = false; //boolean where it is not possible to detect if the context is already changed
                                          // this is for example used when restoring a state after the scene is loaded
    boolean isInCardabord = false;

    /**
     * Holds the header title as it was before a trigger title replaced it; it starts as the
     * feature title.
     */
    String previousTitle = "";

    private VFBuilding3dFeature feature;
    private SideBarFragment sidebarFragment;
    private String currentScene;
    /**
     * Viewport offsets, sent as four comma-separated values to setStandardViewportOffset. Only
     * index 1 changes: it is 0 while the nav bar is shown and 160dp in pixels while it is hidden.
     */
    private int[] playerInsets = new int[]{0,0,0,0};

    /**
     * Blocks repeated tour steps. Clicking next or previous sets it to false, and the
     * TRANSITION_FINISHED event sets it back to true.
     */
    boolean nextStopInTourButtonsEnabled = true;
    private boolean restoreTourButtonsAfterCardboardExit = false;
    /**
     * Entries in the form "imagePath,slotKey", built in onUnityViewCreated and sent once, after
     * the first scene load.
     */
    ArrayList<String> textureLoadables = new ArrayList<>();
    /**
     * Applied in the on-table context and changed by the marker size dialog; the start value 24
     * matches the dialog's third option.
     */
    private float marker_size = 24;
    private boolean isInEgo = false;
    boolean touchStartedOnPlayer = false;


    @Override
    protected int getOverlayLayout() {return R.layout.building_3d_overlay;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra has to be present: the next line dereferences feature, and it also needs
        // getSceneTokens to be non-empty.
        feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
        currentScene = feature.getSceneTokens()[0];
        // Only the first trackable set path is used, and only when the array is non-null and
        // non-empty.
        if(feature.getTrackableSetPath()!=null && feature.getTrackableSetPath().length > 0) {
                setTrackableSetPath(feature.getTrackableSetPath()[0]);
        }
        // Sets an initial marker size of 20; entering the on-table context later applies
        // marker_size instead.
        P3DKApi.setProjectionMarkerSize(20);
        P3DKApi.unsetLifesizeForOnTable();
        previousTitle = feature.getTitle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the sidebar is open, events are dispatched without touching the player's touch
        // blocking.
        if(isSideBarOpen()) {
            //do nothing when sidebar is open
            return super.dispatchTouchEvent(ev);
        } else {
            // Touch blocking is set to false both before and after dispatch, so it is off after
            // this event whatever handlers did during dispatch.
            setBlockUnityTouches(false);
            boolean value = super.dispatchTouchEvent(ev);
            setBlockUnityTouches(false);
            return value;
        }
    }


    @Override
    public void onUnityViewCreated() {
        // The sidebar receives the feature before super.onUnityViewCreated runs.
        sidebarFragment = (SideBarFragment) getFragmentManager().findFragmentById(R.id.sidebar_drawer);
        sidebarFragment.setFeature(feature);
        super.onUnityViewCreated();

        // LayoutTransition with CHANGING animates size changes in the root layout; this is only
        // set up on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((ViewGroup) findViewById(R.id.rootLayout))
                    .setLayoutTransition(new LayoutTransition());
            ((ViewGroup) findViewById(R.id.rootLayout)).getLayoutTransition()
                    .enableTransitionType(LayoutTransition.CHANGING);
        }

        // Without AR, the view mode container is removed, and later findViewById calls for it
        // return null; that is why playerStateChanged checks for null.
        if (!feature.isArEnabled()) {
            ((ViewGroup) findViewById(R.id.viewModeContainer).getParent())
                    .removeView(findViewById(R.id.viewModeContainer));
        }

        // The transparent scrim keeps the scene visible behind the drawer, and the locked-open
        // mode stops swipes from closing it.
        setShowOverLayOnSceneLoad(true);
        ((DrawerLayout) findViewById(R.id.drawerLayout)).setScrimColor(ContextCompat.getColor(this, android.R.color.transparent));
        ((DrawerLayout) findViewById(R.id.drawerLayout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);

        sidebarFragment.close();

        // dark header content on light backgrounds, light content on dark ones
        if (1 - (0.299 * Color.red(feature.getBackgroundColor()) + 0.587 * Color.green(feature.getBackgroundColor()) + 0.114 * Color.blue(feature.getBackgroundColor())) / 255 < 0.5) {
            ((TextView) findViewById(R.id.titleText)).setTextColor(Color.BLACK);
            // Light backgrounds take this branch: white (255,255,255) gives 1 - 255/255 = 0, which
            // is below 0.5, so the header content is black.
            DrawableCompat.setTint(((ImageButton) findViewById(R.id.openDrawer)).getDrawable(), Color.BLACK);
        } else {
            ((TextView) findViewById(R.id.titleText)).setTextColor(Color.WHITE);
            // Dark backgrounds take this branch: black (0,0,0) gives 1 - 0 = 1, so the header
            // content is white.
            DrawableCompat.setTint(((ImageButton) findViewById(R.id.openDrawer)).getDrawable(), Color.WHITE);
        }

        // MULTIPLY with black tints the button images. startAr can be null, so it is checked
        // before use.
        toggleGyro.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        startCardboard.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        if (startAr != null) {
            startAr.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        }
        ((ImageView) findViewById(R.id.openDrawer)).setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        // The header's drawer button is the only place shown here that opens the sidebar.
        findViewById(R.id.openDrawer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sidebarFragment.open();
            }
        });

        // Properties given to every widget's init. They come from currentScene, which at this
        // point is still the first scene token.
        ImmutableMap<String,Object> widgetProps = ImmutableMap.<String,Object>builder()
                .put("title_widget_title", VFPathUtil.getTitleFromItemToken(currentScene))
                .put("description_widget_description", VFPathUtil.getDescriptionFromItemToken(currentScene))
                .put("HASHTAG_WIDGET_HASHTAGS", VFPathUtil.getHashTagsFromItem(currentScene))
                .put("force_show_list", false)
                .build();


        // Click handlers keyed by widget name. The action button runs the configured action whose
        // identifier equals ACTION_ID, and the VR widget starts cardboard mode.
        ImmutableMap<String,Widgets.WidgetOnClickListener> click = ImmutableMap.<String,Widgets.WidgetOnClickListener>builder()
                .put("action_button_widget" ,new Widgets.WidgetOnClickListener() {
                    @Override
                    public Object extendedOnClick(View view, Widget widget, Map<String, Object> inputParameters) {
                        // The first action with a matching identifier runs; if none matches, the
                        // click does nothing and returns null.
                        for(VFBaseAction action : feature.getActions()) {
                            if(action.getIdentifier().equals(inputParameters.get("ACTION_ID"))) {
                                action.callAction(VFBuilding3DActivity.this, actionCallback);
                                break;
                            }
                        }
                        return null;
                    }
                }).put("vr_mode_widget", new Widgets.WidgetOnClickListener() {
                    @Override
                    public Object extendedOnClick(View view, Widget widget, Map<String, Object> inputParameters) {
                        VFBuilding3DActivity.this.didPressStartCardboard();
                        return null;
                    }
                })
                .build();

        // Each widget inflates its layout into the widgets container before init gets the props
        // and click handlers.
        for (Widget w : feature.getWidgets()) {
            w.inflateLayout(this, (ViewGroup) findViewById(R.id.widgetsRootLinearLayout));
            w.init(widgetProps, click);
        }

        // These tour fields are declared outside this class and are looked up in the overlay, not
        // in the activity layout.
        tv_tour_description = getOverlay().findViewById(R.id.tv_tour_description);
        bt_tour_next = getOverlay().findViewById(R.id.bt_tour_next);
        bt_tour_back = getOverlay().findViewById(R.id.bt_tour_back);
        tour_control_background_overlay = getOverlay().findViewById(R.id.tour_control_background_overlay);

        // Next and previous share one guard, so any second click before TRANSITION_FINISHED
        // arrives is ignored.
        findViewById(R.id.nextScene).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(nextStopInTourButtonsEnabled) {
                    P3DKApi.nextStopInTour();
                    nextStopInTourButtonsEnabled = false;
                }
            }
        });

        findViewById(R.id.previousScene).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(nextStopInTourButtonsEnabled) {
                    P3DKApi.previousStopInTour();
                    nextStopInTourButtonsEnabled = false;
                }
            }
        });

        // Each slot maps a slot key to a scene token. For example, key "wall" with token t adds
        // "<preview image path of t>,wall".
        Map<String, String> slots = feature.getSceneTextureSlots();

        for(Map.Entry<String, String> entry : slots.entrySet()) {
            String key = entry.getKey();
            String sceneToken = entry.getValue();
            String imagePath = VFPathUtil.getPreviewImagePath(sceneToken);
            textureLoadables.add(imagePath + "," + key);
        }
    }

    @Override
    public void showNavBar() {
        // Shows the header, marks the sidebar closed, hides the trigger outline and clears the top
        // inset. The payload sent is then, for example, "0, 0, 0, 0".
        super.showNavBar();
        findViewById(R.id.headerFrame).setVisibility(View.VISIBLE);
        isSideBarOpen = false;
        P3DKApi.hideTriggerOutline();
        playerInsets[1] = 0;
        P3DKApi
                .performCommand("setStandardViewportOffset", playerInsets[0] + ", " + playerInsets[1] + ", " + playerInsets[2] + ", " + playerInsets[3]);
    }

    /**
     * Set to true in hideNavBar and to false in showNavBar.
     */
    private boolean isSideBarOpen = false;
    /**
     * Becomes true on the first didCompleteSceneLoad. Until then hideNavBar does not send offsets,
     * because that first load sends them itself.
     */
    private boolean initialLoadDone = false;
    @Override
    public void hideNavBar() {
        super.hideNavBar();
        // View changes and the inset update are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.headerFrame).setVisibility(View.GONE);
                if(initialLoadDone) {
                    // Converts 160dp to pixels; on a display with density 3.0 that is 480, so the
                    // payload becomes "0, 480, 0, 0".
                    playerInsets[1] = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics());
                    P3DKApi.performCommand("setStandardViewportOffset", playerInsets[0] + ", " + playerInsets[1] + ", " + playerInsets[2] + ", " + playerInsets[3]);
                }
                isSideBarOpen = true;
                // The trigger outline is shown only in MODE_1TO1 and hidden in every other mode.
                if(currentMode == MODE_1TO1) {
                    P3DKApi.showTriggerOutline();
                } else {
                    P3DKApi.hideTriggerOutline();
                }
            }
        });
    }

    @Override
    public void didFindTrackable(String trackable) {
        super.didFindTrackable(trackable);
    }

    /**
     * A null frame does nothing. With inverse true the background is black and the text white;
     * with false it is the other way round. Only direct TextView children are recoloured.
     */
    void switchButtonColor(FrameLayout frame, boolean inverse) {
        if (frame == null) {
            return;
        }
        if (inverse) {
            frame.setBackgroundColor(Color.BLACK);
        } else {
            frame.setBackgroundColor(Color.WHITE);
        }
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof TextView) {
                if (inverse) {
                    ((TextView) frame.getChildAt(i)).setTextColor(Color.WHITE);
                } else {
                    ((TextView) frame.getChildAt(i)).setTextColor(Color.BLACK);
                }
            }
        }
    }

    @Override
    protected  View inflateHud(ViewGroup rootLayout) {
        return super.inflateHud(rootLayout);
    }

    /**
     * Modes compared against currentMode. didEnterContext resets it to MODE_MODEL in every context
     * except on-table.
     */
    public static final int MODE_MODEL = 0;
    public static final int MODE_MINI = 1;
    public static final int MODE_1TO1 = 2;
    private int currentMode = MODE_MODEL;
    private boolean arIsPaused = false;
    /**
     * Identifier of an action to run once after the next scene load. The action callback sets it
     * from load-scene actions, and didCompleteSceneLoad clears it after use.
     */
    private String onChildLoadAction = null;

    @Override
    public void didActivateTrigger(int triggerType, String triggerName, boolean activated) {

        // mappedSceneTriggers is indexed in parallel with sceneTokens: entry i maps trigger names
        // to action identifiers for scene i.
        HashMap<String,String>[] mappedSceneTriggers = feature.getSceneMappedTriggers();
        String[] sceneTokens = feature.getSceneTokens();
        try {
            // A JSONException, such as a missing "triggers" array or a trigger without "name",
            // skips the title update silently; the action mapping below still runs.
            JSONObject meta = feature.getMetaContentJSON(currentScene);
            JSONArray triggers = meta.getJSONArray("triggers");
            JSONObject currentTrigger = null;
            for (int i = 0; i < triggers.length(); i++) {
                JSONObject tmp = triggers.getJSONObject(i);
                if (tmp.getString("name").equals(triggerName)) {
                    currentTrigger = tmp;
                    break;
                }
            }
            // The header title is replaced only for a matching trigger that has a non-empty title,
            // and the current title is saved to previousTitle first.
            if (currentTrigger != null && currentTrigger.getString("title") != null && currentTrigger.getString("title").length() > 0) {
                final JSONObject finalTriggerObject = currentTrigger;
                // Posting to the overlay makes the TextView change happen on the UI thread.
                getOverlay().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            previousTitle = ((TextView) getOverlay().findViewById(R.id.titleText)).getText().toString();
                            ((TextView) getOverlay().findViewById(R.id.titleText)).setText(finalTriggerObject.getString("title"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (JSONException e) {

        }


        String action = null;
        // This local sceneIndex hides the field; the field is not changed here.
        int sceneIndex = -1;
        for(int i=0; i<sceneTokens.length; i++) {
            if(sceneTokens[i].equals(currentScene)) {
                sceneIndex = i;
                break;
            }
        }

        // If currentScene is not one of the feature's tokens, the first trigger map that contains
        // triggerName wins; otherwise only the current scene's map is checked.
        if(sceneIndex <= -1) {
            for (HashMap trigs :
                    mappedSceneTriggers) {
                action = (String) trigs.get(triggerName);
                if (action != null) {
                    break;
                }
            }
        } else {
            action = mappedSceneTriggers[sceneIndex].get(triggerName);
        }

        if(action!=null) {
            VFBaseAction a = null;
            List<VFBaseAction> actions = feature.getActions();
            // The search runs from the end, so the last action with that identifier wins, unlike
            // the widget click handler, which takes the first.
            for(int i=actions.size()-1; i>=0; i--) {
                if(actions.get(i).getIdentifier().equals(action)) {
                    a = actions.get(i);
                    break;
                }
            }

            if(a!=null) {
                final VFBaseAction finalAction = a;
                // The matched action runs on the UI thread, and super.didActivateTrigger runs only
                // after all the mapping above.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finalAction.callAction(VFBuilding3DActivity.this, actionCallback);
                    }
                });
            }

        }

        super.didActivateTrigger(triggerType, triggerName, activated);
    }

    @Override
    public void didTriggerEvent(int typeCode, String key) {
        // super handles the event first; then this class updates its cardboard and tour flags.
        super.didTriggerEvent(typeCode, key);
        switch (typeCode) {
            case CARDBOARD_ENABLED:
                isInCardabord = true;
                // Tour buttons are marked for restoring after cardboard mode only if the nextScene
                // view exists and a tour has started.
                if(findViewById(R.id.nextScene) != null && didExecuteStartTour) {
                    restoreTourButtonsAfterCardboardExit = true;
                }
                break;
            case CARDBOARD_DISABLED:
                isInCardabord = false;
                // Action buttons appear again 100 ms later. isInCardabord is already false at this
                // point, so the onBackPressed call takes the normal back path and does not call
                // disableCardboard.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setActionButtonsHidden(false);
                    }
                }, 100);
                onBackPressed();
                break;
            case TRANSITION_FINISHED:
                nextStopInTourButtonsEnabled = true;
                break;
        }
    }

    @Override
    protected void previousScene() {
        // At the first index, an empty scene history shows a toast; otherwise the step back is
        // handled as a back press.
        if(sceneIndex == 0) {
            if(sceneStack.isEmpty()) {
                Toast.makeText(this, "No previous scene!", Toast.LENGTH_SHORT).show();
            } else {
                this.onBackPressed();
            }
        } else {
            super.previousScene();
            currentScene = feature.getSceneTokens()[sceneIndex--];
            sceneStack.push(currentScene);
        }
    }

    @Override
    protected void nextScene() {
        // super changes the scene first; the token at sceneIndex is then made current and pushed
        // before the index is incremented.
        super.nextScene();
        currentScene = feature.getSceneTokens()[sceneIndex++];
        sceneStack.push(currentScene);
    }

    @Override
    public void didEnterContext(int typeCode) {
        super.didEnterContext(typeCode);

        // In any context other than EGO the scene step buttons are hidden, but only when both
        // views exist.
        if(findViewById(R.id.previousScene)!=null && findViewById(R.id.nextScene)!=null) {
            if(P3DKContext.fromCode(typeCode) != P3DKContext.EGO) {
                findViewById(R.id.previousScene).setVisibility(View.GONE);
                findViewById(R.id.nextScene).setVisibility(View.GONE);
            }
        }

        // The on-table context shows the AR settings and pause buttons and applies the chosen
        // marker size. Other contexts reset the mode and hide those buttons with INVISIBLE, which
        // keeps their layout space.
        if(P3DKContext.fromCode(typeCode) == P3DKContext.ON_TABLE) {
            if (findViewById(R.id.arSettingsButton) != null) {
                findViewById(R.id.arSettingsButton).setVisibility(View.VISIBLE);
            }
            if (findViewById(R.id.arPauseButton) != null) {
                findViewById(R.id.arPauseButton).setVisibility(View.VISIBLE);
            }
            P3DKApi.setProjectionMarkerSize(marker_size);
        } else {
            currentMode = MODE_MODEL;
            if (findViewById(R.id.arSettingsButton) != null) {
                findViewById(R.id.arSettingsButton).setVisibility(View.INVISIBLE);
            }
            if (findViewById(R.id.arPauseButton) != null) {
                findViewById(R.id.arPauseButton).setVisibility(View.INVISIBLE);
            }
        }

        // Clearing this flag lets the restore runnable started in didCompleteSceneLoad continue.
        if(waitForContextChange) {
            waitForContextChange = false;
        }
    }

    @Override
    public void didReceiveError(int error, String message) {
        // Code -2 is handled only while a restore trigger is pending, and that trigger is cleared
        // at once. Code -2 with no pending trigger is ignored, without calling super.
        if(error == -2) {
            if(restoreTrigger!=null) {
                restoreTrigger = null;

                // The message is read as a header line, whose text after ": " is a name fragment,
                // followed by one candidate path per line.
                String firstLine = message.substring(0, message.indexOf('\n'));
                String streamerSubstring = firstLine.substring(firstLine.indexOf(": ") + 2);
                List<String> scenePaths = Arrays.asList(message.substring(message.indexOf('\n') + 1).split("\n"));
                // Example: for "x: room-load\na/b\na/room-load", the fragment is "room-load". a/b
                // contains neither that nor "room", while a/room-load matches, so it is activated
                // and the method returns.
                for (String path : scenePaths) {
                    if (path.contains(streamerSubstring)) {
                        P3DKApi.activateTrigger(path);
                        return;
                    } else {
                        // In the fallback, "-load" is removed from the fragment, every path that
                        // contains what is left is activated, and the loop keeps going, so several
                        // triggers can fire.
                        if (path.contains(streamerSubstring.replace("-load", ""))) {
                            P3DKApi.activateTrigger(path);
                        }
                    }
                }
            }
        } else {
            super.didReceiveError(error, message);
        }
    }

    @Override
    public void onBackPressed() {
        // Order of checks: ignore back during a transition, leave cardboard mode, hide the loading
        // indicator, unwind the navigation stack inside the scene, and only then go back to the
        // parent scene.
        if(isTransitioning) {
            return;
        }

        if(isInCardabord) {
            disableCardboard();
            return;
        }

        if(findViewById(R.id.loadingIndicator) != null) {
            findViewById(R.id.loadingIndicator).setVisibility(View.GONE);
        }

        // Popping an item restores an earlier state within the current scene and shows the loading
        // state.
        if(!getNavigationStack().isEmpty()) {
            getNavigationStack().pop().restoreState(this);
            setLoading(true);
        } else {
            if(sceneStack.isEmpty()) {
                super.onBackPressed();
            } else {
                currentScene = sceneStack.peek();
                // sceneIndex goes down only when the parent is the token just before the current
                // index in the feature's list.
                if(sceneIndex > 0 && sceneStack.peek().equals(feature.getSceneTokens()[sceneIndex-1])) {
                    sceneIndex --;
                }
                // The saved stack and trigger are moved into the restore fields and removed from
                // both maps, so a later visit to that scene starts without them.
                restoreStack = backStackMap.get(sceneStack.peek());
                restoreTrigger = lastTriggerMap.get(sceneStack.peek());
                backStackMap.remove(sceneStack.peek());
                lastTriggerMap.remove(sceneStack.peek());
                // scenePathFromToken returns null for a token with no manifest item, and that null
                // is passed on to the load call.
                P3DKApi.loadStreamedSceneFromPath(scenePathFromToken(sceneStack.pop()));
            }
        }
    }

    @Override
    public void didCompleteSceneLoad() {
        super.didCompleteSceneLoad();
        if(findViewById(R.id.loadingIndicator) != null) {
            findViewById(R.id.loadingIndicator).setVisibility(View.GONE);
        }
        // Runs only after the first load: sends the viewport offsets and asks for every texture
        // slot to be loaded.
        if(!initialLoadDone) {
            initialLoadDone = true;
            P3DKApi
                    .performCommand("setStandardViewportOffset", playerInsets[0] + ", " + playerInsets[1] + ", " + playerInsets[2] + ", " + playerInsets[3]);
            for (int i = 0; i < textureLoadables.size(); i++) {
                // Entries with the "extInPath::" marker have it removed before sending; other
                // entries are sent unchanged.
                if (textureLoadables.get(i).contains("extInPath::")) {
                    P3DKApi.performCommand("loadExternalTextureIntoPath", textureLoadables.get(i).replaceAll("extInPath::", ""));
                } else {
                    P3DKApi.performCommand("loadExternalTextureIntoPath", textureLoadables.get(i));
                }
            }
        }
        if(restoreStack != null) {
            Logger.d("Restoring state!");
            // The restore waits 100 ms, then checks again every 50 ms until didEnterContext clears
            // the flag.
            waitForContextChange = true;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(waitForContextChange) {
                        new Handler().postDelayed(this, 50);
                    } else {
                        // The top item is the layout pushed when the scene was left, so it is
                        // restored first; the rest of the stack becomes the active navigation
                        // stack, and then the saved trigger is activated.
                        restoreStack.pop().restoreState(VFBuilding3DActivity.this);
                        setNavigationStack(restoreStack);
                        restoreStack = null;
                        if(restoreTrigger != null) {
                            P3DKApi.activateTrigger(restoreTrigger);
                        }
                    }
                }
            }, 100);
        }

        // The child's on-load action runs once, as the first match in the action list, and is then
        // cleared whether or not it matched.
        if(onChildLoadAction != null && !onChildLoadAction.equals("")) {
            for (VFBaseAction action : feature.getActions()) {
                if (action.getIdentifier().equals(onChildLoadAction)) {
                    Logger.e("Calling on Child loaded action");
                    action.callAction(this, actionCallback);
                    break;
                }
            }
            onChildLoadAction = null;
        }

        // Scenes that have a manifest item get a header title: the first feature scene shows the
        // feature title, and any other scene shows its manifest title.
        VFManifestItem manifestItem = VFManifestItemQuery
                .getManifestItem(VFApi.getAppToken(this), currentScene);
        final String finalCurrentScene = currentScene;
        if(manifestItem!=null) {
            getOverlay().post(new Runnable() {
                @Override
                public void run() {
                    if (finalCurrentScene.equals(feature.getSceneTokens()[0])) {
                        ((TextView) getOverlay().findViewById(R.id.titleText)).setText(feature.getTitle());
                    } else {
                        String sceneTitle = manifestItem.getTitle();
                        if(sceneTitle.equals("Floor 6 - 9 new")) {
                            sceneTitle = "Floor 6 - 9";
                        }
                        ((TextView) getOverlay().findViewById(R.id.titleText)).setText(sceneTitle);
                    }
                }
            });
        }


        // Only the very first load runs the start action. As in didActivateTrigger, the last
        // action with a matching identifier is used.
        if(isInitialLoad) {
            isInitialLoad = false;
            if(feature.getStartAction()!=null && feature.getStartAction().length() > 0) {
                VFBaseAction action = null;
                List<VFBaseAction> actions = feature.getActions();
                for(int i=actions.size()-1; i>=0; i--) {
                    if(actions.get(i).getIdentifier().equals(feature.getStartAction())) {
                        action = actions.get(i);
                        break;
                    }
                }

                if(action!=null) {
                    final VFBaseAction finalAction = action;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finalAction.callAction(VFBuilding3DActivity.this, actionCallback);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void playerStateChanged(P3DKHybridActivity.PLAYER_STATE oldState, P3DKHybridActivity.PLAYER_STATE newState) {
        super.playerStateChanged(oldState, newState);

        // In every state except VIRTUAL_MODEL_AR, the AR frame is drawn inverted, as the selected
        // one, and the two holo frames are drawn plain.
        if (newState != P3DKHybridActivity.PLAYER_STATE.VIRTUAL_MODEL_AR) {
            if (findViewById(R.id.ar_view_frame) != null) {
                switchButtonColor((FrameLayout)findViewById(R.id.ar_view_frame), true);
            }
            if (findViewById(R.id.mini_holo_frame) != null) {
                switchButtonColor((FrameLayout)findViewById(R.id.mini_holo_frame), false);
            }
            if (findViewById(R.id.to1_holo_frame) != null) {
                switchButtonColor((FrameLayout)findViewById(R.id.to1_holo_frame), false);
            }
        }

        // The three ego states hide the view mode container, and every other state shows it; if
        // the container was removed, nothing happens.
        if (newState == P3DKHybridActivity.PLAYER_STATE.EGO_MODE_TOUCH
                || newState == P3DKHybridActivity.PLAYER_STATE.EGO_MODE_GYRO
                || newState == P3DKHybridActivity.PLAYER_STATE.EGO_MODE_CARDBOARD) {
            if (findViewById(R.id.viewModeContainer) != null) {
                findViewById(R.id.viewModeContainer).setVisibility(View.GONE);
            }
        } else {
            if (findViewById(R.id.viewModeContainer) != null) {
                findViewById(R.id.viewModeContainer).setVisibility(View.VISIBLE);
            }
        }

    }

    private boolean isInitialLoad = true;

    /**
     * Returns null when the token has no manifest item. Otherwise it casts the wrapper to
     * VFAny3dSceneItemWrapper, which throws ClassCastException if the wrapper is a different type.
     */
    public String scenePathFromToken(String token) {
        VFManifestItem manifestItem = VFManifestItemQuery
                .getManifestItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), token);
        String path = null;
        if(manifestItem!=null) {
            path = ((VFAny3dSceneItemWrapper) VFAtlasItemWrapperFactory
                    .createItemWrapperForAtlasItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), manifestItem, VFStaticSetupHelper.applicationContext)).getAbsoluteItemRootPath();
        }

        return path;
    }

    /**
     * Load-scene actions save the current scene's state here before the child scene replaces it;
     * both onNextActionCalled and didBeginAction do this.
     */
    private IVFActionCallback actionCallback = new IVFActionCallback() {
        @Override
        public void onNextActionCalled(VFBaseAction action) {
            if(action instanceof VFLoadSceneAction) {
                // The current navigation stack, with the current layout on top, is stored under
                // the leaving scene. The child then starts with an empty stack and no last
                // trigger.
                Stack<P3DKBackstackItem> saveState = getNavigationStack();
                saveState.push(new P3DKBackstackItem(P3DKBackstackItem.TYPE.UNKNOWN, _currentLayout));
                backStackMap.put(currentScene, saveState);
                setNavigationStack(new Stack<>());
                lastTriggerMap.put(currentScene, _lastTrigger);
                _lastTrigger = null;
                sceneStack.push(currentScene);
                currentScene = ((VFLoadSceneAction) action).getSceneFileToken();
                // Only this path records the on-load action at begin time; for didBeginAction,
                // didFinishAction records it instead.
                onChildLoadAction = ((VFLoadSceneAction) action).getOnLoadAction();
                Logger.e("Setting on Child loaded action from NextAction");
            }
        }

        @Override
        public void didBeginAction(VFBaseAction action) {
            if(action instanceof VFLoadSceneAction) {
                Stack<P3DKBackstackItem> saveState = getNavigationStack();
                saveState.push(new P3DKBackstackItem(P3DKBackstackItem.TYPE.UNKNOWN, _currentLayout));
                backStackMap.put(currentScene, saveState);
                setNavigationStack(new Stack<>());
                lastTriggerMap.put(currentScene, _lastTrigger);
                _lastTrigger = null;
                sceneStack.push(currentScene);
                currentScene = ((VFLoadSceneAction) action).getSceneFileToken();
            }
        }

        @Override
        public List<VFBaseAction> getActionList() {
            return feature.getActions();
        }

        // Stores the finished load-scene action's on-load action, which didCompleteSceneLoad runs
        // once.
        @Override
        public void didFinishAction(VFBaseAction action) {
            if(action instanceof VFLoadSceneAction) {
                onChildLoadAction = ((VFLoadSceneAction) action).getOnLoadAction();
                Logger.e("Setting on Child loaded action from FinishAction");
            }
        }

    };

    public View.OnClickListener getArSettingsClickListener() {
        return arSettingsClickListener;
    }

    /**
     * Dialog that picks the AR marker size; the chosen size is applied at once, together with
     * life-size on-table mode when in MODE_1TO1.
     */
    View.OnClickListener arSettingsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(VFBuilding3DActivity.this);
            builderSingle.setTitle("Marker Size");

            final String[] items = {"100 cm", "40 cm", "iPad (24 cm)", "20 cm"};
            builderSingle.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The index of the tapped item picks the size: 0 gives 100, 1 gives 40, 2
                    // gives 24 and 3 gives 20; the size is in the same order as the labels.
                    switch (which) {
                        case 0: marker_size = 100; break;
                        case 1: marker_size = 40; break;
                        case 2: marker_size = 24; break;
                        case 3: marker_size = 20; break;
                    }
                    P3DKApi.setProjectionMarkerSize(marker_size);
                    if(currentMode == MODE_1TO1) {
                        P3DKApi.setLifesizeForOnTable();
                    } else {
                        P3DKApi.unsetLifesizeForOnTable();
                    }
                }
            });
            AlertDialog alertDialog = builderSingle.create();
            alertDialog.show();
        }
    };

    @Override
    public Object getFeature() {
        return feature;
    }

    @Override
    public String getScreenTitle() {
        return feature.getTitle();
    }

    @Override
    public String getAppTitle() {

        // Any exception while reading the app record, such as a missing app, gives an empty title.
        String appTitle="";
        try {
            appTitle = VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
            //fail silently
        }

        return appTitle;
    }

    @Override
    public String getFeatureName() {
        return "SmartView - Storyboard";
    }

}
