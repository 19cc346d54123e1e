/*
 * Runs a product configurator screen built on the P3DK sidebar activity: a circular wheel of
 * entries for the active category, category headers, mode buttons for 3D, AR and ego viewing, a
 * right nav bar and widgets, all built in onUnityViewCreated from the feature read in onCreate.
 * When the wheel settles, the scroll listener hands the centered index to callEntry, which streams
 * the entry's scene if its token changed, runs the entry's action on a background thread and
 * stores the choice per group in configStateId; mode switches and scene-built events replay those
 * stored choices through callEntry. Load-scene actions run through actionCallback file the current
 * navigation stack and last trigger under the current scene token and push that token on
 * sceneStack. onBackPressed unwinds that state, and didCompleteSceneLoad finishes a restore only
 * after didEnterContext clears waitForContextChange. playerStateChanged recolors, shows and hides
 * overlay controls for each player state.
 */
package com.lanmerix.onewheel3d.activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.collect.ImmutableMap;
import com.leochuan.CenterSnapHelper;
import com.leochuan.CircleLayoutManager;
import com.leochuan.ViewPagerLayoutManager;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.lanmerix.Utils.ResourceUtils;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFNavBarItem;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.actions.VFLoadSceneAction;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.onewheel3d.adapter.OneWheelAdapter;
import com.lanmerix.onewheel3d.feature.VFOnewheelFeature;
import com.lanmerix.onewheel3d.fragment.SideBarFragment;
import com.lanmerix.onewheel3d.model.OneWheelEntry;
import com.lanmerix.onewheel3d.model.OneWheelEntryGroup;
import com.lanmerix.panic3dkit.P3DKApi;
import com.lanmerix.panic3dkit.P3DKBackstackItem;
import com.lanmerix.panic3dkit.P3DKConst;
import com.lanmerix.panic3dkit.P3DKContext;
import com.lanmerix.panic3dkit.P3DKHybridActivity.PLAYER_STATE;
import com.lanmerix.panic3dkit.P3DKSidebarActivity;
import com.lanmerix.panic3dkit.view.P3DKDrawerLayout;
import com.lanmerix.widgets.Widget;
import com.lanmerix.widgets.Widgets;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class VFOnewheelActivity extends P3DKSidebarActivity {

    /**
     * Configuration parcelled into the launching intent under CONFIG_OBJECT_EXTRA; it supplies
     * entries, groups, actions, widgets, scene tokens and nav bar items, and the handlers below
     * dereference it without a null check, so onCreate finishes the activity when it is absent.
     */
    private VFOnewheelFeature feature;
    /**
     * Looked up from the fragment manager in onUnityViewCreated; the openDrawer button opens it.
     */
    private SideBarFragment sidebarFragment;
    private boolean showHighlightRunAllowed = false;
    /**
     * Token of the scene now shown, used as the key for backStackMap and lastTriggerMap and pushed
     * onto sceneStack when a load-scene action begins. It starts null, so the first scene change
     * files its state under the null key, which HashMap accepts.
     */
    private String currentScene;
    /**
     * Token of the scene most recently requested from P3DKApi; callEntry compares against it so
     * entries sharing a scene only rerun their action. onCreate seeds it with the first entry's 3D
     * token.
     */
    private String loadedSceneToken = "";
    private boolean isInCardbaord = false;

    @Override
    public void didShowARContent() {
        super.didShowARContent();
        arContentIsShown = true;
    }

    /**
     * Showing the HUD is allowed again before the base class handles the hide, the HUD is shown
     * after it, and only then is the AR flag cleared.
     */
    @Override
    public void didHideARContent() {
        setCanShowHud(true);
        super.didHideARContent();
        showHud(true);
        arContentIsShown = false;
    }

    /**
     * Group whose entries fill the wheel; set to the first group in onUnityViewCreated and changed
     * by a header click, or by the ego button when the group has no VR target.
     */
    private OneWheelEntryGroup currentCategory = null;
    /**
     * Group id to selected entry id, seeded with every group's default entry and updated by
     * callEntry. Replays test containsValue, matching by entry id across all groups, so with {A:
     * a1, B: b1} both a1 and b1 are called again.
     */
    private HashMap<String, String> configStateId = new HashMap<>();
    /**
     * Kept true while callEntry's action runs; the wheel's touch listener returns it, so the
     * wheel's own touch handling sees nothing until the background task clears it.
     */
    private boolean isScrollingBlocked = false;
    /**
     * Gate for the delayed loading indicator: callEntry sets it and a 250 ms timer shows loading
     * only if it is still set, so an action that completes within 250 ms never flashes the
     * indicator.
     */
    private boolean shouldSetLoading = false;
    /**
     * Value handed to setProjectionMarkerSize; the marker dialog maps its four labels to 100, 40,
     * 24 and 20, the number in each label, e.g. "iPad (24 cm)" gives 24.
     */
    private float marker_size = 20;

    /**
     * Navigation stack of each scene left by a load-scene action, keyed by scene token; each
     * stored stack ends with an item for the layout that was active, so it is never empty when
     * restored.
     */
    Map<String, Stack<P3DKBackstackItem>> backStackMap = new HashMap<>();
    /**
     * Tokens of scenes left behind, most recent on top; onBackPressed pops one and reloads it once
     * the current navigation stack is empty.
     */
    Stack<String> sceneStack = new Stack<>();
    /**
     * Last trigger of each scene left behind, reactivated after that scene's stack is restored.
     */
    Map<String, String> lastTriggerMap = new HashMap<>();
    /**
     * Index into feature.getSceneTokens(); onBackPressed decrements it when the scene being
     * returned to is the token just before it.
     */
    int sceneIndex = 0;

    /**
     * Selecting the same entry id twice in a row in the same mode returns at once, so a wheel that
     * settles again on the same item never reloads it. Otherwise the order is: block scrolling, arm the delayed
     * loading indicator, load the scene if its token differs, run the entry's action on a
     * background thread, then update the subtitle on the UI thread.
     */
    private void callEntry(OneWheelEntry entry) {
        if(lastEntryCalled != null && entry.getEntryID().equals(lastEntryCalled.getEntryID()) && lastEntryCalledInVr == isInVr)
            return;
        lastEntryCalled = entry;
        lastEntryCalledInVr = isInVr;

        isScrollingBlocked = true;
        shouldSetLoading = true;
        // The runnable reads shouldSetLoading when it fires, not when it is posted, so clearing
        // the flag within 250 ms cancels the indicator without removing the callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(shouldSetLoading) {
                    System.out.println("set loading");
                    setLoading(true);
                }
            }
        }, 250);

        // VR mode uses the entry's VR scene token and VR target; the else branch follows the same
        // flow with the 3D token and 3D target.
        if(isInVr) {
            if(!loadedSceneToken.equals(entry.getContentVRToken())){
                // The assignment inside the argument updates loadedSceneToken before the load
                // call, so a following entry with the same VR token skips the reload.
                P3DKApi.loadStreamedSceneFromPath(VFPathUtil.scenePathFromToken(loadedSceneToken = entry.getContentVRToken()));
            }

            // Actions run off the UI thread; every view change made from inside doInBackground is
            // sent through runOnUiThread.
            new AsyncTask<Void, Void, Void>(){

                @Override
                protected Void doInBackground(Void... voids) {
                    boolean wasExecuted = false;
                    // Targets carry an "!action" marker that action identifiers lack, e.g.
                    // "door!action" becomes "door"; a target without the marker is compared
                    // unchanged.
                    String targetToken = entry.getTargetVr().replace("!action", "");

                    // The first action with a matching identifier wins; it is called with a null
                    // callback, so a load-scene action started here records no backstack state.
                    for(VFBaseAction action : feature.getActions()) {

                        if(action.getIdentifier().equals(targetToken)) {
                            action.callAction(VFOnewheelActivity.this, null);
                            isScrollingBlocked = false;
                            shouldSetLoading = false;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setLoading(false);
                                }
                            });

                            // Same write as the UI-thread one made after the task starts; both
                            // store this entry as its group's selection.
                            configStateId.put(entry.getGroupId(), entry.getEntryID());
                            wasExecuted = true;
                            break;
                        }
                    }

                    // With no matching action the wheel is still unblocked, so an entry without a
                    // usable target cannot freeze scrolling.
                    if(!wasExecuted) {
                        isScrollingBlocked = false;
                    }
                    // Cleared here even when no action matched, and cleared again by onPostExecute
                    // on the UI thread.
                    shouldSetLoading = false;
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // onPostExecute already runs on the UI thread, where runOnUiThread executes
                    // the runnable at once.
                    shouldSetLoading = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setLoading(false);
                        }
                    });
                    System.out.println("set not loading!");
                }
            }.execute();

        } else {
            if(!loadedSceneToken.equals(entry.getContent3dToken())) {
                P3DKApi.loadStreamedSceneFromPath(VFPathUtil.scenePathFromToken(loadedSceneToken = entry.getContent3dToken()));
            }

            new AsyncTask<Void, Void, Void>(){
                @Override
                protected Void doInBackground(Void... voids) {
                    boolean wasExecuted = false;
                    // Same marker stripping as the VR branch, applied to the 3D target.
                    String targetToken = entry.getTarget3d().replace("!action", "");

                    for(VFBaseAction action : feature.getActions()) {

                        if(action.getIdentifier().equals(targetToken)) {
                            action.callAction(VFOnewheelActivity.this, null);
                            isScrollingBlocked = false;
                            shouldSetLoading = false;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setLoading(false);
                                }
                            });
                            configStateId.put(entry.getGroupId(), entry.getEntryID());
                            wasExecuted = true;
                            break;
                        }
                    }

                    // When no action matches, shouldSetLoading stays set in this branch until
                    // onPostExecute clears it on the UI thread.
                    if(!wasExecuted) {
                        isScrollingBlocked = false;
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    shouldSetLoading = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setLoading(false);
                        }
                    });
                }
            }.execute();
        }

        // Stored right away, before the background task finishes, so a replay triggered in the
        // meantime already sees the new selection.
        configStateId.put(entry.getGroupId(), entry.getEntryID());

        // The subtitle falls back to empty text when the entry has none.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (entry.getSubtitle() != null) {
                    ((TextView) getOverlay().findViewById(R.id.tv_productTitleView)).setText(entry.getSubtitle());
                } else {
                    ((TextView) getOverlay().findViewById(R.id.tv_productTitleView)).setText("");
                }

                RecyclerView onewheelOverlayRecyclerView = getOverlay().findViewById(R.id.pickerRecycler);
                // getChildAt indexes attached child views, not adapter positions; only the sixth
                // attached child gets its elevation mask shown, and nothing happens when fewer
                // than six are attached.
                if (onewheelOverlayRecyclerView.getChildAt(5) != null)
                    if (onewheelOverlayRecyclerView.getChildAt(5).findViewById(R.id.elevationMask) != null)
                        onewheelOverlayRecyclerView.getChildAt(5).findViewById(R.id.elevationMask).setVisibility(View.VISIBLE);

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate, so feature is already set while the base class
        // creates. A missing extra finishes the activity; otherwise the first entry's 3D token
        // counts as already loaded, and an empty entry list would throw here.
        feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
        super.onCreate(savedInstanceState);
        if(feature == null) {
            finish();
        } else
            loadedSceneToken = feature.getEntries().get(0).getContent3dToken();
    }

    /**
     * View of the most recent nav bar click, set by both the icon and the text item listeners.
     */
    private View lastClickedNavBarItem = null;

    @Override
    public void didCompleteSceneLoad() {
        super.didCompleteSceneLoad();
        if(findViewById(R.id.loadingIndicator) != null)
            findViewById(R.id.loadingIndicator).setVisibility(View.GONE);

        // A restore armed by onBackPressed waits 100 ms, then polls every 50 ms until
        // didEnterContext clears waitForContextChange. It then pops the top item, the layout saved
        // when the scene was left, restores it, makes the rest the live navigation stack and
        // reactivates the saved trigger if there is one.
        if(restoreStack != null) {
            Logger.d("Restoring state!");
            waitForContextChange = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //Wait until the context has changed.
                    if(waitForContextChange) {
                        new Handler().postDelayed(this, 50);
                    } else {
                        P3DKBackstackItem backstackItem = restoreStack.pop();
                        backstackItem.restoreState(VFOnewheelActivity.this);
                        setNavigationStack(restoreStack);
                        restoreStack = null;

                        if(restoreTrigger != null)
                            P3DKApi.activateTrigger(restoreTrigger);
                    }
                }
            }, 100);
        }

        // The on-load action recorded by actionCallback runs once after the child scene finishes
        // loading, with actionCallback so a further load-scene action is recorded too; it is
        // cleared whether or not an identifier matched.
        if(onChildLoadAction != null && !onChildLoadAction.equals("")) {
            for(VFBaseAction action : feature.getActions()) {
                if(action.getIdentifier().equals(onChildLoadAction)) {
                    Logger.e("Calling on Child loaded action");
                    action.callAction(VFOnewheelActivity.this, actionCallback);
                    break;
                }
            }
            onChildLoadAction = null;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Adds one view per item to navBarLayout in list order, so child i matches item i, which
     * switchNavBarIconColor relies on. Icon items become image buttons and all others text views;
     * both send clicks to onFeatureOrActionClicked with the item's link token and record the
     * clicked view.
     */
    private void initNavBarImages(ViewGroup navBarLayout, List<VFNavBarItem> navBarItemList) {
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        int densityFactor = densityDpi / DisplayMetrics.DENSITY_DEFAULT;

        for(VFNavBarItem navBarItem : navBarItemList) {
            if(navBarItem.getItemType() == VFNavBarItem.VFNavBarItemType.VFNavBarItemType_Icon) {
                ImageButton imageButton = new ImageButton(this);
                imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageButton.setBackgroundColor(Color.TRANSPARENT);
                navBarLayout.addView(imageButton);
                // Params are read after addView because the parent creates default params on add;
                // the cast requires navBarLayout to be a LinearLayout.
                LinearLayout.LayoutParams imageButtonLayoutParams = (LinearLayout.LayoutParams) imageButton.getLayoutParams();
                imageButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

                // 56 dp converted with the display density, e.g. 168 px at density 3.0, used for
                // both height and width.
                imageButtonLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
                imageButtonLayoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());

                // Converting 0 dp always yields 0, so the right margin is zero.
                int rightMargin =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
                imageButtonLayoutParams.setMargins(0,0, rightMargin, 0);
                imageButton.setLayoutParams(imageButtonLayoutParams);

                // Picasso loads the icon from a local file path asynchronously into the button.
                Picasso.get().load(new File(navBarItem.getIconPath())).into(imageButton);

                // MULTIPLY keeps dark icon pixels dark and tints light pixels toward the item's
                // color.
                if(navBarItem.isHighlighted()) {
                    imageButton.setColorFilter(navBarItem.getTintColor(), PorterDuff.Mode.MULTIPLY);
                }

                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onFeatureOrActionClicked(view, navBarItem.getFeatureLinkToken(), feature);
                        lastClickedNavBarItem = view;
                    }
                });
            } else {
                TextView barItemText = new TextView(this);
                barItemText.setText(navBarItem.getTitle());

                // Highlighted text items take the app-wide tint, all others their own item tint.
                if(navBarItem.isHighlighted()) {
                    barItemText.setTextColor(VFAppStyle.getTintColor());
                } else {
                    barItemText.setTextColor(navBarItem.getTintColor());
                }

                // Sized in sp, so the text follows the user's font scale.
                barItemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                navBarLayout.addView(barItemText);

                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) barItemText.getLayoutParams();
                linearLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                int rightMargin =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
                linearLayoutParams.setMargins(0, 0, rightMargin, 0);
                barItemText.setLayoutParams(linearLayoutParams);
                barItemText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onFeatureOrActionClicked(view, navBarItem.getFeatureLinkToken(), feature);
                        lastClickedNavBarItem = view;
                    }
                });
            }
        }

    }

    /**
     * A token such as "abc!feature" or "abc!action" is reduced to "abc"; an empty result does
     * nothing, and a null token throws at the first replace. The work is posted with zero delay,
     * so it runs after the current click returns. A feature with that token is tried first; only
     * when the loader returns false are the passed feature's actions searched by target token or
     * identifier, the first match called with a null callback, and a short toast shown when none
     * matches.
     */
    public void onFeatureOrActionClicked(final View caller, String featureToken, VFFeature feature) {
        final String finalToken = featureToken.replace("!action", "").replace("!feature", "");
        if(finalToken != null && !finalToken.equals("")) {
            Handler handler = new Handler();
            final VFFeature currentFeature = feature;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean result = 	VFFeatureLoader.getSharedInstance()
                            .loadFeature(VFApi.getAppToken(VFStaticSetupHelper.applicationContext),
                                    finalToken, VFOnewheelActivity.this);

                    if(!result) {
                        boolean linkTowardsActionFound = false;
                        for(VFBaseAction action : currentFeature.getActions()) {
                            if(action.getTargetToken().equals(finalToken) || action.getIdentifier().equals(finalToken)) {
                                action.callAction(VFOnewheelActivity.this,null);
                                linkTowardsActionFound = true;
                                break;
                            }
                        }

                        if(!linkTowardsActionFound) {
                            Toast.makeText(caller.getContext(), "Eintrag ist nicht verlinkt.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, 0);
        }
    }

    /**
     * Layout resource handed to the base class for the overlay; every overlay view looked up below
     * comes from it.
     */
    @Override
    protected int getOverlayLayout() {
        return R.layout.onewheel_overlay;
    }

    @Override
    public void didTriggerEvent(int type, String trigger) {
        super.didTriggerEvent(type, trigger);

        // Once a scene finishes building, every selected entry is replayed through callEntry.
        // callEntry skips an entry equal to the last one called in the same mode, so with
        // selections a1 and b1 and a1 last called, only b1 reruns and b1 becomes the last.
        if(type == P3DKConst.FINISH_BUILDING_SCENE) {
            for (OneWheelEntry configEntry : feature.getEntries()) {
                if (configStateId.containsValue(configEntry.getEntryID())) {
                    callEntry(configEntry);
                }
            }
        }

        System.out.println("EventCode:  " + type);
        // && binds tighter than ||, so loading clears on a finished build or on any event code
        // from VARIATION_SET_GROUP through VARIATION_SET_STYLE inclusive.
        if(type == P3DKConst.FINISH_BUILDING_SCENE || type >= P3DKConst.VARIATION_SET_GROUP && type <= P3DKConst.VARIATION_SET_STYLE) {
            shouldSetLoading = false;
            setLoading(false);
        }

        // The base AR control container is hidden after every event, whatever its type.
        if(findViewById(R.id.p3d_ar_control_container) != null)
            findViewById(R.id.p3d_ar_control_container).setVisibility(View.GONE);
    }

    /**
     * Gives outside callers the base controller context.
     */
    public P3DKContext getP3DContext() {
        return _controllerContext;
    }

    @Override
    public void didStartARController() {
        super.didStartARController();

        // The hide is posted 1 ms later, so it runs after the current message, including the base
        // class's start handling, has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(findViewById(R.id.p3d_ar_control_container) != null)
                            findViewById(R.id.p3d_ar_control_container).setVisibility(View.GONE);
                    }
                });
            }
        }, 1);

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Each resume resets the lifesize scale to 1 and the on-table scale to 0.1; the
        // VIRTUAL_MODEL_AR state sets the on-table scale to 1, so a resume during AR brings it
        // back to 0.1.
        P3DKApi.setLifesizeScale(1);
        P3DKApi.setOnTableScale(.1f);

    }

    /**
     * Maps the centered wheel index to an entry of the adapter's current list and calls it; the
     * index must lie inside that list.
     */
    CenterItemChangeListener centerItemChangeListener = new CenterItemChangeListener() {
        @Override
        public void centerItemChanged(int index) {
            RecyclerView onewheelOverlayRecyclerView = getOverlay().findViewById(R.id.pickerRecycler);
            CircleLayoutManager circleLayoutManager = (CircleLayoutManager) onewheelOverlayRecyclerView.getLayoutManager();
            OneWheelAdapter onewheelOverlayAdapter = (OneWheelAdapter) onewheelOverlayRecyclerView.getAdapter();
            showHighlightRunAllowed = true;
            final OneWheelEntry currentConfigEntry = onewheelOverlayAdapter.getEntryList().get(index);
            callEntry(currentConfigEntry);
        }
    };

    // Hides the elevation masks while dragging and calls the centered entry once the wheel settles.
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        // Position last read on SETTLING or IDLE; oldState lets the mask hiding run only on the
        // change into dragging, not on each repeated dragging report.
        int positionAkku = 0;
        int oldState = 0;

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if(newState != oldState && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                for(int i = 0; i < recyclerView.getChildCount(); i++) {
                    View child = recyclerView.getChildAt(i);
                    if(child != null && child.findViewById(R.id.elevationMask) != null)
                        child.findViewById(R.id.elevationMask).setVisibility(View.GONE);
                }
            }

            if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                RecyclerView onewheelOverlayRecyclerView = getOverlay().findViewById(R.id.pickerRecycler);
                if (onewheelOverlayRecyclerView.getChildAt(5) != null && onewheelOverlayRecyclerView.getChildAt(5).findViewById(R.id.elevationMask) != null)
                    onewheelOverlayRecyclerView.getChildAt(5).findViewById(R.id.elevationMask).setVisibility(View.VISIBLE);
            }

            oldState = newState;

            // SETTLING and IDLE both schedule a call 10 ms later that reads the position at that
            // moment, so a fling usually yields two calls; when both land on the same entry,
            // callEntry drops the second.
            if(newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                positionAkku = ((CircleLayoutManager) recyclerView.getLayoutManager()).getCurrentPosition();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        centerItemChangeListener.centerItemChanged(((CircleLayoutManager) recyclerView.getLayoutManager()).getCurrentPosition());
                    }
                }, 10);
            }
        }
    };

    /**
     * Callback taking the layout manager position the wheel settled on.
     */
    interface CenterItemChangeListener {
        void centerItemChanged(int index);
    }

    /**
     * Records navigation state around load-scene actions called with this callback; actions called
     * with a null callback bypass it.
     */
    private IVFActionCallback actionCallback = new IVFActionCallback() {
        @Override
        public void didBeginAction(VFBaseAction action) {
            // Before the scene changes, the current layout is pushed as a backstack item, the
            // whole stack is filed under currentScene and replaced by an empty one, and the last
            // trigger is filed and cleared. E.g. leaving scene A for B stores A's stack and
            // trigger, pushes A on sceneStack and sets currentScene to B.
            if(action instanceof VFLoadSceneAction) {
                //Save Current Scene
                Stack<P3DKBackstackItem> stack = getNavigationStack();
                stack.push(new P3DKBackstackItem(P3DKBackstackItem.TYPE.UNKNOWN, _currentLayout));

                backStackMap.put(currentScene, stack);
                setNavigationStack(new Stack<P3DKBackstackItem>());
                lastTriggerMap.put(currentScene, _lastTrigger);
                _lastTrigger = null;

                //Save State & Change Scene
                sceneStack.push(currentScene);
                currentScene = ((VFLoadSceneAction) action).getSceneFileToken();
            }
        }

        @Override
        public void didFinishAction(VFBaseAction action) {
            // The child scene's on-load action is kept for didCompleteSceneLoad to run.
            if(action instanceof VFLoadSceneAction) {
                //Set OnChildLoad
                onChildLoadAction = ((VFLoadSceneAction) action).getOnLoadAction();
                Logger.e("Setting on Child loaded action from FinishAction");
            }
        }

        @Override
        public void onNextActionCalled(VFBaseAction action) {
            // Same filing as didBeginAction plus storing the on-load action, done in one step for
            // actions reported here.
            if(action instanceof VFLoadSceneAction) {
                //Save Current Scene
                Stack<P3DKBackstackItem> stack = getNavigationStack();
                stack.push(new P3DKBackstackItem(P3DKBackstackItem.TYPE.UNKNOWN, _currentLayout));
                backStackMap.put(currentScene, stack);
                setNavigationStack(new Stack<P3DKBackstackItem>());

                lastTriggerMap.put(currentScene, _lastTrigger);
                _lastTrigger = null;

                sceneStack.push(currentScene);
                currentScene = ((VFLoadSceneAction) action).getSceneFileToken();
                onChildLoadAction = ((VFLoadSceneAction) action).getOnLoadAction();
                Logger.e("Setting on Child loaded action from NextAction");
            }
        }

        // The action list given to the framework is the feature's own action list.
        @Override
        public List<VFBaseAction> getActionList() {
            return feature.getActions();
        }
    };

    /**
     * Re-runs the control placement after a configuration change such as rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changeBottomControlButtonsPosition();
    }

    /**
     * Resets the 1:1 checkbox and AR control margins, then 1001 ms later moves each up if it
     * overlaps the category container. setMargins takes pixels, so 20, 8, -4 and -30 are raw pixel
     * values. E.g. with a 120 px tall container, an overlapping checkbox gets a bottom margin of
     * 170 px and the AR container one of 120 px.
     */
    private void changeBottomControlButtonsPosition() {
        final View onetooneRadio = findViewById(R.id.onetoone_radio);
        final View onewheelCategoryContainerLayout = findViewById(R.id.categoryContainer);
        final View arControlContainer = findViewById(R.id.ar_control_container);

        //Set Margins
        RelativeLayout.LayoutParams onetooneRadioLayoutParms = (RelativeLayout.LayoutParams) onetooneRadio.getLayoutParams();
        onetooneRadioLayoutParms.setMargins(0, 0, 20, 8);
        onetooneRadio.setLayoutParams(onetooneRadioLayoutParms);

        RelativeLayout.LayoutParams arControlContainerLayoutParms = (RelativeLayout.LayoutParams) arControlContainer.getLayoutParams();
        arControlContainerLayoutParms.setMargins(-4, 0, 0, -30);
        arControlContainer.setLayoutParams(arControlContainerLayoutParms);

        //Check if new buttons are on the old position.
        Handler handler = new Handler();
        // The delay gives the reset margins a layout pass before the overlap is measured, so the
        // test sees the default positions.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams onetooneRadioLayoutParms = (RelativeLayout.LayoutParams) onetooneRadio.getLayoutParams();
                if (ResourceUtils.viewsOverlapping(onewheelCategoryContainerLayout, onetooneRadio)) {
                    onetooneRadioLayoutParms.setMargins(0, 0, 20, Math.round(onewheelCategoryContainerLayout.getHeight()) + 50);
                    onetooneRadio.setLayoutParams(onetooneRadioLayoutParms);
                }

                if (ResourceUtils.viewsOverlapping(onewheelCategoryContainerLayout, arControlContainer)) {
                    RelativeLayout.LayoutParams arControlContainerLayoutParms = (RelativeLayout.LayoutParams) arControlContainer.getLayoutParams();
                    arControlContainerLayoutParms.setMargins(-4, 0, 0, Math.round(onewheelCategoryContainerLayout.getHeight()));
                    arControlContainer.setLayoutParams(arControlContainerLayoutParms);
                }
            }
        }, 1001);

    }

    @Override
    public void onUnityViewCreated() {
        // The sidebar gets the feature and the last called entry before super.onUnityViewCreated
        // runs; lastEntryCalled may still be null here.
        sidebarFragment = (SideBarFragment) getFragmentManager().findFragmentById(R.id.sidebar_drawer);
        sidebarFragment.setFeature(feature);
        sidebarFragment.onEntryChanged(lastEntryCalled);
        super.onUnityViewCreated();

        //Apply Title
        ((TextView) findViewById(R.id.tv_titleView)).setText(feature.getTitle());
        RelativeLayout.LayoutParams titleTextViewLayout = (RelativeLayout.LayoutParams) ((TextView) findViewById(R.id.tv_titleView)).getLayoutParams();
        // Title margins are fractions of the screen, e.g. on a 1080 x 2340 px screen the left
        // margin is 143 px (13.3 %) and the top 292 px (12.5 %); the params are changed in place.
        float top = getResources().getDisplayMetrics().heightPixels * 0.125f;
        float left = getResources().getDisplayMetrics().widthPixels * 0.133f;
        titleTextViewLayout.setMargins((int)left, (int)top, 0,0);

        //Initialize Categories
        List<OneWheelEntryGroup> entryGroupsList = feature.getEntryGroups();
        LinearLayout categoryContainerLayout = (LinearLayout) findViewById(R.id.categoryContainer);
        boolean firstCategory = true;
        // Horizontal margin for every category header, 16 dp, e.g. 48 px at density 3.0.
        int categoryScroll = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        // The first group starts active, so the feature must have at least one group.
        currentCategory = entryGroupsList.get(0);

        final RecyclerView onewheelOverlayRecyclerView = findViewById(R.id.pickerRecycler);

        // Returning isScrollingBlocked reports touches as consumed while an entry loads, so the
        // RecyclerView's onTouchEvent never sees them and the wheel cannot be dragged.
        onewheelOverlayRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isScrollingBlocked;
            }
        });

        final OneWheelAdapter onewheelOverlayAdapter = new OneWheelAdapter(feature.getEntriesWithCategoryId(currentCategory.getId()));
        // Runs when the adapter reports loaded content: it ends the shift started by a category
        // change or the ego button and re-enables screenshots.
        onewheelOverlayAdapter.setCallback(new OneWheelAdapter.ContentLoadCallback() {
            @Override
            public void onContentLoaded() {
                // 127 dp minus 10 px, e.g. 381 - 10 = 371 px at density 3.0; when the wheel's
                // natural width plus 12 dp reaches the screen height in pixels it drops to 259 px,
                // matching the 0.7 scale applied to the wheel under the same test.
                crapValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 127, getResources().getDisplayMetrics()) - 10;
                onewheelOverlayRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int measuredHeight = onewheelOverlayRecyclerView.getMeasuredHeight();
                int measuredWidth = onewheelOverlayRecyclerView.getMeasuredWidth();
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
                if (measuredWidth + margin >=  getResources().getDisplayMetrics().heightPixels)
                    crapValue = (int) (crapValue * 0.7f);

                // Animates the wheel container's scrollY from -crapValue back to 0 over 500 ms,
                // decelerating toward the rest position.
                final ValueAnimator scrollAnimator = new ValueAnimator();
                scrollAnimator.setIntValues(
                        -crapValue,
                        0
                );
                scrollAnimator.setInterpolator(new DecelerateInterpolator());
                scrollAnimator.setDuration(500);
                scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ((View) onewheelOverlayRecyclerView.getParent()).setScrollY((int) animation.getAnimatedValue());
                    }
                });

                // In screenshot mode the close button is visible and the wheel stays shifted.
                if(findViewById(R.id.closeScreenshotModeButton).getVisibility() != View.VISIBLE)
                    scrollAnimator.start();


                if (onewheelOverlayRecyclerView.getChildAt(5) != null)
                    if (onewheelOverlayRecyclerView.getChildAt(5).findViewById(R.id.elevationMask) != null)
                        onewheelOverlayRecyclerView.getChildAt(5).findViewById(R.id.elevationMask).setVisibility(View.VISIBLE);

                // Clears the loading state set by the category or ego switch.
                setLoading(false);

                findViewById(R.id.enableScreenshotButton).setEnabled(true);
                findViewById(R.id.enableScreenshotButton).setVisibility(View.VISIBLE);
            }
        });

        for (final OneWheelEntryGroup entryGroup : entryGroupsList) {
            // Every group's selection is reset to its default each time the overlay is built.
            configStateId.put(entryGroup.getId(), entryGroup.getDefaultEntryId());

            // Each header is a FrameLayout holding the title at child 0 and a 3 dp underline
            // FrameLayout at child 1, tagged with the group id. The ego handler and the close-all
            // loop find the underline by that position and type, and the ego handler filters
            // headers by the tag.
            final FrameLayout categoryHeaderTextView = new FrameLayout(this);
            final TextView categoryTextView = new TextView(this);

            categoryHeaderTextView.addView(categoryTextView);
            categoryContainerLayout.addView(categoryHeaderTextView);
            categoryHeaderTextView.setTag(entryGroup.getId());

            categoryTextView.setText(entryGroup.getTitle());
            categoryTextView.setTextSize(22f);
            categoryTextView.setTextColor(Color.BLACK);

            FrameLayout.LayoutParams categoryFrameLayoutParams = (FrameLayout.LayoutParams) categoryTextView.getLayoutParams();
            int bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            categoryFrameLayoutParams.setMargins(0,0,0, bottomMargin);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) categoryHeaderTextView.getLayoutParams();
            // 0 dp converts to 0, so the bottom margin is zero.
            layoutParams.setMargins(categoryScroll, 0, categoryScroll, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));

            final FrameLayout lineView = new FrameLayout(this);
            lineView.setBackgroundColor(Color.BLACK);
            categoryHeaderTextView.addView(lineView);

            FrameLayout.LayoutParams lineViewLayoutParams = (FrameLayout.LayoutParams) lineView.getLayoutParams();
            lineViewLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
            lineViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lineViewLayoutParams.gravity = Gravity.BOTTOM;
            lineView.setVisibility(View.GONE);

            // Only the first group's underline starts visible, matching currentCategory.
            if (firstCategory) {
                lineView.setVisibility(View.VISIBLE);
                firstCategory = false;
            }

            // An active header, one with a visible underline, ignores clicks. Otherwise every
            // underline is hidden by taking the first FrameLayout child of each header, this one
            // is shown, the wheel is rebuilt with this group's entries and scrolled to the group's
            // stored selection, and the subtitle follows it. No entry is called.
            categoryHeaderTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (lineView.getVisibility() == View.VISIBLE) {
                        return; // Category already opened
                    }

                    // Close all other categories
                    for (int i = 0; i < categoryContainerLayout.getChildCount(); i++) {
                        ViewGroup categoryViews = (ViewGroup) categoryContainerLayout.getChildAt(i);
                        for(int j = 0; j < categoryViews.getChildCount(); j++) {
                            if(categoryViews.getChildAt(j) instanceof FrameLayout) {
                                categoryViews.getChildAt(j).setVisibility(View.GONE);
                                break;
                            }
                        }
                    }

                    // Set current category open
                    lineView.setVisibility(View.VISIBLE);
                    currentCategory = entryGroup;
                    onewheelOverlayAdapter.setEntryList(feature.getEntriesWithCategoryId(entryGroup.getId()));
                    initRecyclerViewwithAdapter(onewheelOverlayAdapter);

                    for(int i = 0; i < onewheelOverlayAdapter.getEntryList().size(); i++) {
                        OneWheelEntry entry = onewheelOverlayAdapter.getEntryList().get(i);
                        if (entry.getGroupId().equals(currentCategory.getId()) && entry.getEntryID().equals(configStateId.get(currentCategory.getId()))) {
                            onewheelOverlayRecyclerView.scrollToPosition(i);

                            if (entry.getSubtitle() != null) {
                                ((TextView) getOverlay().findViewById(R.id.tv_productTitleView)).setText(entry.getSubtitle());
                            } else {
                                ((TextView) getOverlay().findViewById(R.id.tv_productTitleView)).setText("");
                            }

                            break;
                        }
                    }

                    // The wheel container is shifted by crapValue and loading shown, with
                    // screenshots disabled; onContentLoaded slides it back and reverses both.
                    crapValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 127, getResources().getDisplayMetrics()) - 10;

                    onewheelOverlayRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int measuredHeight = onewheelOverlayRecyclerView.getMeasuredHeight();
                    int measuredWidth = onewheelOverlayRecyclerView.getMeasuredWidth();
                    int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
                    if (measuredWidth + margin >= getResources().getDisplayMetrics().heightPixels)
                        crapValue = (int) (crapValue * 0.7f);

                    ((View) onewheelOverlayRecyclerView.getParent()).setScrollY(-crapValue);
                    setLoading(true);
                    findViewById(R.id.enableScreenshotButton).setEnabled(false);
                    findViewById(R.id.enableScreenshotButton).setVisibility(View.GONE);
                }
            });

            // Opens a dialog of four marker sizes; the chosen size is applied and the lifesize
            // mode reapplied from isOneToOne. The listener is set inside the group loop, so each
            // group replaces it with an identical one.
            findViewById(R.id.ib_marker_settings).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(VFOnewheelActivity.this);
                    builder.setTitle("Marker Size");
                    final String[] items = new String[]{"100 cm", "40 cm", "iPad (24 cm)", "20 cm"};
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The index follows the order of items, so case 2 is the third label.
                            switch (which) {
                                case 0:
                                    marker_size = 100;
                                    break;
                                case 1:
                                    marker_size = 40;
                                    break;
                                case 2:
                                    marker_size = 24;
                                    break;
                                case 3:
                                    marker_size = 20;
                                    break;
                            }
                            P3DKApi.setProjectionMarkerSize(marker_size);
                            if (isOneToOne) {
                                P3DKApi.setLifesizeForOnTable();
                            } else {
                                P3DKApi.unsetLifesizeForOnTable();
                            }
                        }
                    });

                    builder.create().show();
                }
            });
        }

        // Init Side Menu
        findViewById(R.id.openDrawer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sidebarFragment.open();
            }
        });

        //Apply Widget Values
        ImmutableMap<String, Object> valueMap = ImmutableMap.<String, Object>builder()
                .put("preview_widget_preview", VFPathUtil.get3dModelPreviewImagePathFromItemToken(feature.getSceneTokens()[0]))
                .put("title_widget_title", VFPathUtil.getTitleFromItemToken(feature.getSceneTokens()[0]))
                .put("description_widget_description", VFPathUtil.getDescriptionFromItemToken(feature.getSceneTokens()[0]))
                .put("HASHTAG_WIDGET_HASHTAGS", VFPathUtil.getHashTagsFromItem(feature.getSceneTokens()[0]))
                .put("force_show_list", false)
                .build();

        // Both maps use Guava's builder, which rejects null values and duplicate keys, so each
        // value lookup from the first scene token must return non-null. action_button_widget runs
        // the action whose identifier equals the widget's ACTION_ID value, with actionCallback so
        // load-scene actions are recorded; vr_mode_widget starts cardboard mode.
        ImmutableMap<String, Widgets.WidgetOnClickListener> actionMap = ImmutableMap.<String, Widgets.WidgetOnClickListener>builder()
                .put("action_button_widget", new Widgets.WidgetOnClickListener() {
                    @Override
                    public Object extendedOnClick(View v, Widget w, Map<String, Object> widgetValueMap) {
                        for(VFBaseAction action : feature.getActions()) {
                            if(action.getIdentifier().equals(widgetValueMap.get("ACTION_ID"))) {
                                action.callAction(VFOnewheelActivity.this, actionCallback);
                                break;
                            }
                        }
                        return null;
                    }
                })
                .put("vr_mode_widget", new Widgets.WidgetOnClickListener() {
                    @Override
                    public Object extendedOnClick(View v, Widget w, Map<String, Object> widgetValueMap) {
                        didPressStartCardboard();
                        return null;
                    }
                })
                .build();

        // Each widget inflates into the widgets root and is then given both maps.
        for(Widget w : feature.getWidgets()) {
            w.inflateLayout(this, (ViewGroup)findViewById(R.id.widgetsRootLinearLayout));
            w.init(valueMap, actionMap);
        }

        // Builds the wheel for the first group.
        initRecyclerViewwithAdapter(onewheelOverlayAdapter);

        CircleLayoutManager circleLayoutManager = (CircleLayoutManager) onewheelOverlayRecyclerView.getLayoutManager();

        // Horizontal fling speed is clamped to 2.5 times the screen height in pixels per second,
        // e.g. ±5850 on a 2340 px tall screen; vertical speed passes unchanged.
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                final double ratio = 2.5d;
                if (velocityX > getResources().getDisplayMetrics().heightPixels * ratio) {
                    velocityX = (int) (getResources().getDisplayMetrics().heightPixels * ratio);
                }

                if (velocityX < -getResources().getDisplayMetrics().heightPixels * ratio) {
                    velocityX = (int) (-getResources().getDisplayMetrics().heightPixels * ratio);
                }
                return super.onFling(velocityX, velocityY);
            }
        };
        centerSnapHelper.attachToRecyclerView(onewheelOverlayRecyclerView);

        // The scroll listener and snap helper attach to the RecyclerView itself, so they stay in
        // place when initRecyclerViewwithAdapter swaps layout managers.
        onewheelOverlayRecyclerView.addOnScrollListener(onScrollListener);

        // 3D starts as the active mode: black background and white label on its parent, the label
        // being the parent's second child.
        ImageButton viewMode3dButton = (ImageButton) findViewById(R.id.action_button_start_3D);
        ((View) viewMode3dButton.getParent()).setBackgroundColor(Color.BLACK);
        ((TextView) ((ViewGroup) viewMode3dButton.getParent()).getChildAt(1)).setTextColor(Color.WHITE);

        viewMode3dButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving VR replays every selection, so callEntry loads the 3D scenes and runs
                // the 3D targets.
                if(isInVr) {
                    isInVr = false;
                    for (OneWheelEntry configEntry : feature.getEntries()) {
                        if (configStateId.containsValue(configEntry.getEntryID())) {
                            callEntry(configEntry);
                        }
                    }
                }

                if(isInAr) {
                    P3DKApi.hideTriggerOutline();
                    // While a context change is in progress the click returns here, before loading
                    // is shown.
                    if(_changingContext)
                        return;
                    if(_controllerContext != P3DKContext.TOUCH)
                        changeContext(P3DKContext.TOUCH);
                    P3DKApi.finishEditingScene();
                }

                // Loading shows for 1 s, then both it and the center progress view are hidden.
                setLoading(true);
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setLoading(false);
                        findViewById(R.id.center_progress).setVisibility(View.GONE);
                    }
                }, 1000);

            }
        });


        // If the wheel's natural width plus 12 dp reaches the screen height in pixels, the wheel
        // is scaled to 70 % and its container gets a -230 dp value in the right slot of
        // setMargins(left, top, right, bottom), e.g. -690 px at density 3.0.
        onewheelOverlayRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredHeight = onewheelOverlayRecyclerView.getMeasuredHeight();
        int measuredWidth = onewheelOverlayRecyclerView.getMeasuredWidth();
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        if (measuredWidth + margin >= getResources().getDisplayMetrics().heightPixels) {

            onewheelOverlayRecyclerView.setScaleX(0.7f);
            onewheelOverlayRecyclerView.setScaleY(0.7f);

            int leftMargin = (int) -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230, getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((View) onewheelOverlayRecyclerView.getParent()).getLayoutParams();
            layoutParams.setMargins(0, 0, leftMargin, 0);
        }
        final AppCompatCheckBox onetooneRadio = findViewById(R.id.onetoone_radio);
        // In VR the box toggles gyro versus touch control. Otherwise editing is finished,
        // reconfigured and restarted: checked means lifesize on table, move only when
        // supportsArCore() is true and no scaling; unchecked means no lifesize, no move and
        // scaling allowed. Rotation is off whenever isVerticalAr() is true.
        onetooneRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isInVr) {
                    if (isChecked) {
                        enableGyro();
                    } else {
                        enableTouch();
                    }
                } else {
                    if (isChecked) {
                        P3DKApi.finishEditingScene();

                        P3DKApi.setLifesizeForOnTable();
                        if(supportsArCore())
                            P3DKApi.configParam("p3d.augmented.edit.move", true);
                        else
                            P3DKApi.configParam("p3d.augmented.edit.move", false);

                        P3DKApi.configParam("p3d.augmented.edit.scale", false);
                        if(isVerticalAr()) {
                            P3DKApi.configParam("p3d.augmented.edit.rotate", false);
                        } else {
                            P3DKApi.configParam("p3d.augmented.edit.rotate", true);
                        }
                        P3DKApi.configParam("p3d.ontable.lifesize", true);
                        P3DKApi.startEditingScene();
                        isOneToOne = true;

                    } else {
                        P3DKApi.finishEditingScene();

                        P3DKApi.unsetLifesizeForOnTable();
                        P3DKApi.configParam("p3d.augmented.edit.move", false);
                        P3DKApi.configParam("p3d.augmented.edit.scale", true);
                        if(isVerticalAr()) {
                            P3DKApi.configParam("p3d.augmented.edit.rotate", false);
                        } else {
                            P3DKApi.configParam("p3d.augmented.edit.rotate", true);
                        }
                        P3DKApi.configParam("p3d.ontable.lifesize", true);
                        P3DKApi.startEditingScene();
                        isOneToOne = false;
                    }
                }
            }
        });

        // The label beside the AR start button, its parent's second child, starts AR too.
        if (startAr != null) {
            (((ViewGroup) startAr.getParent())).getChildAt(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    didPressStartAR();
                }
            });
        }

        // The ego button shows only when the first entry has a non-empty VR token.
        if (feature.getEntries().get(0).getContentVRToken() != null && !feature.getEntries().get(0).getContentVRToken().equals("")) {
            ImageButton viewModeEgoButton = (ImageButton) findViewById(R.id.action_button_start_ego);
            ((View) findViewById(R.id.action_button_start_ego).getParent()).setVisibility(View.VISIBLE);
            viewModeEgoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both flags change first so the callEntry replays below use VR tokens and
                    // targets.
                    isInVr = true;
                    isInAr = false;

                    String entryId = configStateId.get(currentCategory.getId());

                    ViewGroup categoryContainerView = (ViewGroup) findViewById(R.id.categoryContainer);
                    switchCategoryColor(categoryContainerView, Color.WHITE);
                    // Group ids of entries with a non-empty VR target, one per entry, so ids
                    // repeat; get(0) below throws if no entry has such a target.
                    List<String> availableEntryGroups = new ArrayList<>();

                    for(OneWheelEntry entry : feature.getEntries()) {
                        if(entry.getTargetVr() != null && !entry.getTargetVr().equals(""))
                            availableEntryGroups.add(entry.getGroupId());
                    }

                    //Switch to a category that supports VR if the current one does not.
                    if(!availableEntryGroups.contains(currentCategory.getId())) {
                        // When the active group has no VR target, the first listed group becomes
                        // active and its underline is the only one shown.
                        for(OneWheelEntryGroup entryGroup : feature.getEntryGroups()) {
                            if(entryGroup.getId().equals(availableEntryGroups.get(0))) {
                                currentCategory = entryGroup;
                                // Show current category line and hide other lines
                                for (int i = 0; i < categoryContainerLayout.getChildCount(); i++) {
                                    ViewGroup categoryViews = (ViewGroup) categoryContainerLayout.getChildAt(i);
                                    for(int j = 0; j < categoryViews.getChildCount(); j++) {
                                        if(categoryViews.getChildAt(j) instanceof FrameLayout) {
                                            categoryViews.getChildAt(j).setVisibility(View.GONE);
                                            break;
                                        }
                                    }

                                    // Child 1 of a header is its underline.
                                    if (categoryViews.getTag().equals(currentCategory.getId())) {
                                        categoryViews.getChildAt(1).setVisibility(View.VISIBLE);
                                    }
                                }

                                break;
                            }
                        }
                    }

                    // Headers whose tag is not in the list are hidden; VIRTUAL_MODEL_AR and the 3D
                    // state show them all again.
                    for (int i = 0; i < categoryContainerLayout.getChildCount(); i++) {
                        ViewGroup categoryViews = (ViewGroup) categoryContainerLayout.getChildAt(i);
                        if(!availableEntryGroups.contains(categoryViews.getTag())) {
                            categoryViews.setVisibility(View.GONE);
                        }
                    }

                    // Replays run before the wheel rebuild; because lastEntryCalledInVr differs
                    // from the new isInVr, even the last called entry reruns with its VR target.
                    for (OneWheelEntry configEntry : feature.getEntries()) {
                        if (configStateId.containsValue(configEntry.getEntryID())) {
                            callEntry(configEntry);
                        }
                    }

                    // Same rebuild, scroll and shift as a header click; onContentLoaded later
                    // clears loading.
                    onewheelOverlayAdapter.setEntryList(feature.getEntriesWithCategoryId(currentCategory.getId()));
                    initRecyclerViewwithAdapter(onewheelOverlayAdapter);

                    for(int i = 0; i < onewheelOverlayAdapter.getEntryList().size(); i++) {
                        OneWheelEntry entry = onewheelOverlayAdapter.getEntryList().get(i);
                        if (entry.getGroupId().equals(currentCategory.getId()) && entry.getEntryID().equals(configStateId.get(currentCategory.getId()))) {
                            onewheelOverlayRecyclerView.scrollToPosition(i);
                            if (entry.getSubtitle() != null) {
                                ((TextView) getOverlay().findViewById(R.id.tv_productTitleView)).setText(entry.getSubtitle());
                            } else {
                                ((TextView) getOverlay().findViewById(R.id.tv_productTitleView)).setText("");
                            }

                            break;
                        }
                    }


                    crapValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 127, getResources().getDisplayMetrics()) - 10;

                    onewheelOverlayRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int measuredHeight = onewheelOverlayRecyclerView.getMeasuredHeight();
                    int measuredWidth = onewheelOverlayRecyclerView.getMeasuredWidth();
                    int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
                    if (measuredWidth + margin >= getResources().getDisplayMetrics().heightPixels)
                        crapValue = (int) (crapValue * 0.7f);

                    ((View) onewheelOverlayRecyclerView.getParent()).setScrollY(-crapValue);
                    setLoading(true);

                    ImageButton viewModeEgoButton = (ImageButton) findViewById(R.id.action_button_start_ego);
                    ((View) viewModeEgoButton.getParent()).setBackgroundColor(Color.BLACK);
                    ((TextView) ((ViewGroup) viewModeEgoButton.getParent()).getChildAt(1)).setTextColor(Color.WHITE);

                    // The context change to EGO is followed by a direct playerStateChanged with a
                    // null old state, which styles the overlay for gyro mode.
                    changeContext(P3DKContext.EGO);
                    playerStateChanged(null, PLAYER_STATE.EGO_MODE_GYRO);
                }
            });
        } else {
            ((View) findViewById(R.id.action_button_start_ego).getParent()).setVisibility(View.GONE);
        }

        //Init right NavBar icons
        initNavBarImages((ViewGroup)findViewById(R.id.rightNavBarIconContainer), feature.getRightNavBarItems());

        // Restarts on-table tracking and shows the AR instructions again.
        findViewById(R.id.resetArButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                P3DKApi.restartOnTableTracking();
                arTutorialDialogManager.showInstructions(true);
            }
        });

        // Hides all chrome except the screenshot controls and slides the wheel container from 0 to
        // -crapValue over 500 ms.
        findViewById(R.id.enableScreenshotButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.screenShotButtonContainer).setVisibility(View.VISIBLE);
                findViewById(R.id.closeScreenshotModeButton).setVisibility(View.VISIBLE);
                findViewById(R.id.topRightButtonsContainer).setVisibility(View.GONE);
                findViewById(R.id.rightNavBarIconContainer).setVisibility(View.GONE);
                findViewById(R.id.tv_titleView).setVisibility(View.GONE);
                findViewById(R.id.tv_productTitleView).setVisibility(View.GONE);
                findViewById(R.id.action_button_container).setVisibility(View.GONE);
                findViewById(R.id.categoryContainer).setVisibility(View.GONE);
                findViewById(R.id.viewModeContainer).setVisibility(View.GONE);

                crapValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 127, getResources().getDisplayMetrics()) - 10;

                onewheelOverlayRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int measuredHeight = onewheelOverlayRecyclerView.getMeasuredHeight();
                int measuredWidth = onewheelOverlayRecyclerView.getMeasuredWidth();
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
                if (measuredWidth + margin >= getResources().getDisplayMetrics().heightPixels)
                    crapValue = (int) (crapValue * 0.7f);

                final ValueAnimator scrollAnimator = new ValueAnimator();
                scrollAnimator.setIntValues(
                        0,
                        -crapValue
                );
                scrollAnimator.setInterpolator(new DecelerateInterpolator());
                scrollAnimator.setDuration(500);
                scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ((View) onewheelOverlayRecyclerView.getParent()).setScrollY((int) animation.getAnimatedValue());
                    }
                });
                scrollAnimator.start();

                // Snap to the final position once the animation is over.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((View) onewheelOverlayRecyclerView.getParent()).setScrollY(-crapValue);
                    }
                }, 550);
            }
        });

        // Restores the chrome, showing the product title only outside AR, and slides the wheel
        // back from -crapValue, the value last computed on entering screenshot mode or by a later
        // switch.
        findViewById(R.id.closeScreenshotModeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.screenShotButtonContainer).setVisibility(View.GONE);
                findViewById(R.id.closeScreenshotModeButton).setVisibility(View.GONE);
                findViewById(R.id.topRightButtonsContainer).setVisibility(View.VISIBLE);
                findViewById(R.id.rightNavBarIconContainer).setVisibility(View.VISIBLE);
                if(!isInAr)
                    findViewById(R.id.tv_productTitleView).setVisibility(View.VISIBLE);
                findViewById(R.id.action_button_container).setVisibility(View.VISIBLE);
                findViewById(R.id.categoryContainer).setVisibility(View.VISIBLE);
                findViewById(R.id.viewModeContainer).setVisibility(View.VISIBLE);
                findViewById(R.id.screenShowPreviewContainer).setVisibility(View.GONE);


                final ValueAnimator scrollAnimator = new ValueAnimator();
                scrollAnimator.setIntValues(
                        -crapValue,
                        0
                );
                scrollAnimator.setInterpolator(new DecelerateInterpolator());
                scrollAnimator.setDuration(500);
                scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ((View) onewheelOverlayRecyclerView.getParent()).setScrollY((int) animation.getAnimatedValue());
                    }
                });

                scrollAnimator.start();
            }
        });
        // The capture controls start hidden; the capture button uses
        // screenshotButtonCLickListener.
        findViewById(R.id.screenShotButtonContainer).setVisibility(View.GONE);
        findViewById(R.id.screenShotButton).setOnClickListener(screenshotButtonCLickListener);

        // Places the bottom controls once the overlay exists.
        changeBottomControlButtonsPosition();
    }

    /**
     * Pixel offset for the wheel container's vertical shift: 127 dp minus 10 px, times 0.7 when
     * the wheel's natural width plus 12 dp reaches the screen height; recomputed before every use
     * except closing screenshot mode.
     */
    private int crapValue = 0;
    private boolean isInAr = false;

    /**
     * Whether AR placement is lifesize; starts true, matching the box being checked on entering
     * AR.
     */
    private boolean isOneToOne = true;

    /**
     * Name of the cached screenshot file that the permission result copies to Pictures and then
     * deletes.
     */
    private String lastStoredShotName = "";

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For request code 867 the cached shot is copied to the public Pictures directory and a
        // toast confirms; 500 ms later the preview is cleared and the cache copy deleted.
        if(requestCode == 867) {
            //Save Image:
            copyFile(
                    getCacheDir().getAbsolutePath(),
                    lastStoredShotName,
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
            );

            Toast.makeText(this, getString(R.string.onewheel_image_saved), Toast.LENGTH_SHORT).show();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((AppCompatImageView) findViewById(R.id.screenShowPreviewView)).setImageBitmap(null);
                    new File(getCacheDir().getAbsolutePath() + "/" + lastStoredShotName).delete();
                }
            }, 500);
        }
    }

    /**
     * Leaving VR for AR switches to the touch context and replays selections with 3D content
     * before the base class starts AR.
     */
    @Override
    public void didPressStartAR() {
        if(isInVr) {
            isInVr = false;
            changeContext(P3DKContext.TOUCH);

            for (OneWheelEntry configEntry : feature.getEntries()) {
                if (configStateId.containsValue(configEntry.getEntryID())) {
                    callEntry(configEntry);
                }
            }
        }
        super.didPressStartAR();
    }

    @Override
    public void didEnterContext(int p3dKContext) {
        super.didEnterContext(p3dKContext);
        if(findViewById(R.id.p3d_ar_control_container) != null)
            findViewById(R.id.p3d_ar_control_container).setVisibility(View.GONE);

        if(findViewById(R.id.screenShotButtonContainer) != null)
            findViewById(R.id.screenShotButtonContainer).setVisibility(View.GONE);

        // Clearing this flag releases the restore polling in didCompleteSceneLoad.
        if(waitForContextChange) {
            waitForContextChange = false;
        }
    }

    /**
     * Installs the adapter with a fresh CircleLayoutManager each call: 44 degrees between items,
     * up to 10 visible, endless, extra layout space of twice the screen height. Move speed is 1440
     * / screen height x 0.075, e.g. 0.075 at 1440 px and 0.0375 at 2880 px.
     */
    private void initRecyclerViewwithAdapter(OneWheelAdapter onewheelOverlayAdapter) {
        RecyclerView onewheelOverlayRecyclerView = findViewById(R.id.pickerRecycler);
        onewheelOverlayRecyclerView.setHasFixedSize(false);
        onewheelOverlayRecyclerView.setAdapter(onewheelOverlayAdapter);

        CircleLayoutManager circleLayoutManager = new CircleLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return (int) (getResources().getDisplayMetrics().heightPixels * 2.0f);
            }
        };
        circleLayoutManager.setAngleInterval(44);
        circleLayoutManager.setMaxVisibleItemCount(10);
        circleLayoutManager.setInfinite(true);
        circleLayoutManager.setMoveSpeed(1440f / getResources().getDisplayMetrics().heightPixels * 0.075f);
        circleLayoutManager.setOnLayoutListener(new ViewPagerLayoutManager.OnLayoutListener() {
            @Override
            public void onLayout(int appearCount, int disappearCount) {

            }
        });
        onewheelOverlayRecyclerView.setLayoutManager(circleLayoutManager);
        onewheelOverlayAdapter.setLayoutManager(circleLayoutManager);

        onewheelOverlayRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredHeight = onewheelOverlayRecyclerView.getMeasuredHeight();
        int measuredWidth = onewheelOverlayRecyclerView.getMeasuredWidth();

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) onewheelOverlayRecyclerView.getLayoutParams();
        // The wheel is widened to its natural width plus 64 dp.
        layoutParams.width = (int) (measuredWidth + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, getResources().getDisplayMetrics()));
        onewheelOverlayRecyclerView.setLayoutParams(layoutParams);

        if (onewheelOverlayRecyclerView.getChildAt(5) != null && onewheelOverlayRecyclerView.getChildAt(5).findViewById(R.id.elevationMask) != null)
            onewheelOverlayRecyclerView.getChildAt(5).findViewById(R.id.elevationMask).setVisibility(View.VISIBLE);

        // Only entries with a non-empty id count; with ids "a" and "" the count is 1 and the wheel
        // is hidden.
        int sum = 0;
        for (OneWheelEntry entry : onewheelOverlayAdapter.getEntryList()) {
            if (entry.getEntryID() != null && !entry.getEntryID().equals("")) {
                sum++;
            }
        }

        if(sum < 2)
            onewheelOverlayRecyclerView.setVisibility(View.GONE);
    }

    @Override
    protected void playerStateChanged(PLAYER_STATE oldState, PLAYER_STATE newState) {
        super.playerStateChanged(oldState, newState);
        // In VR the box mirrors the ego mode; setChecked fires the box's listener when the state
        // changes, so it also calls enableTouch or enableGyro.
        if(isInVr && newState == PLAYER_STATE.EGO_MODE_TOUCH) {
            ((AppCompatCheckBox) findViewById(R.id.onetoone_radio)).setChecked(false);
        }

        if(isInVr && newState == PLAYER_STATE.EGO_MODE_GYRO) {
            ((AppCompatCheckBox) findViewById(R.id.onetoone_radio)).setChecked(true);
        }

        // Marker settings hide when supportsArCore() is false; the VIRTUAL_MODEL_AR branch shows
        // them again in that case.
        if(!supportsArCore())
            findViewById(R.id.ib_marker_settings).setVisibility(View.GONE);

        // AR: the box is checked and labelled 1:1, both mode buttons lose their active style,
        // titles hide, overlay controls turn white, all headers reappear and editing restarts with
        // the checked 1:1 parameters at scales 1 and 1.
        if(newState == PLAYER_STATE.VIRTUAL_MODEL_AR) {
            ((AppCompatCheckBox) findViewById(R.id.onetoone_radio)).setChecked(true);

            ImageButton viewMode3dButton = (ImageButton) findViewById(R.id.action_button_start_3D);
            ((View) viewMode3dButton.getParent()).setBackgroundColor(Color.WHITE);
            ((TextView) ((ViewGroup) viewMode3dButton.getParent()).getChildAt(1)).setTextColor(Color.BLACK);

            ImageButton viewModeEgoButton = (ImageButton) findViewById(R.id.action_button_start_ego);
            ((View) viewModeEgoButton.getParent()).setBackgroundColor(Color.WHITE);
            ((TextView) ((ViewGroup) viewModeEgoButton.getParent()).getChildAt(1)).setTextColor(Color.BLACK);

            if(findViewById(R.id.p3d_ar_control_container) != null)
                findViewById(R.id.p3d_ar_control_container).setVisibility(View.GONE);

            isInAr = true;
            isInVr = false;
            findViewById(R.id.tv_titleView).setVisibility(View.GONE);
            findViewById(R.id.tv_productTitleView).setVisibility(View.GONE);

            ViewGroup categoryContainerView = (ViewGroup) findViewById(R.id.categoryContainer);
            switchCategoryColor(categoryContainerView, Color.WHITE);

            P3DKApi.finishEditingScene();

            P3DKApi.setLifesizeForOnTable();
            if(supportsArCore())
                P3DKApi.configParam("p3d.augmented.edit.move", true);
            else
                P3DKApi.configParam("p3d.augmented.edit.move", false);

            P3DKApi.configParam("p3d.augmented.edit.scale", false);
            if(isVerticalAr()) {
                P3DKApi.configParam("p3d.augmented.edit.rotate", false);
            } else {
                P3DKApi.configParam("p3d.augmented.edit.rotate", true);
            }
            P3DKApi.configParam("p3d.ontable.lifesize", true);
            P3DKApi.setLifesizeScale(1);
            P3DKApi.setOnTableScale(1);

            P3DKApi.startEditingScene();
            findViewById(R.id.onetoone_radio).setVisibility(View.VISIBLE);
            ((AppCompatCheckBox) findViewById(R.id.onetoone_radio)).setText("1:1");

            ViewGroup onewheelCategoryContainer = (ViewGroup) findViewById(R.id.categoryContainer);
            for(int j = 0; j < onewheelCategoryContainer.getChildCount(); j++) {
                ViewGroup catContainer = (ViewGroup) onewheelCategoryContainer.getChildAt(j);
                catContainer.setVisibility(View.VISIBLE);
            }

            switchNavBarIconColor((ViewGroup) findViewById(R.id.rightNavBarIconContainer), Color.WHITE);

            findViewById(R.id.resetArButton).setVisibility(View.VISIBLE);

            ((ImageButton) findViewById(R.id.enableScreenshotButton)).setColorFilter(Color.WHITE);
            ((ImageButton) findViewById(R.id.closeScreenshotModeButton)).setColorFilter(Color.WHITE);
            ((AppCompatImageView) findViewById(R.id.screenShotButton)).setColorFilter(Color.WHITE);
            ((AppCompatImageView) findViewById(R.id.screenShotButtonOutlineReset)).setColorFilter(Color.WHITE);
            ((FloatingActionButton) findViewById(R.id.deleteScreenShotButton)).setColorFilter(Color.WHITE);
            ((TextView) findViewById(R.id.saveScreenShotButton)).setTextColor(Color.WHITE);
            ((TextView) findViewById(R.id.shareScreenShotButton)).setTextColor(Color.WHITE);

            if(!supportsArCore())
                findViewById(R.id.ib_marker_settings).setVisibility(View.VISIBLE);

            changeBottomControlButtonsPosition();
        } else if(newState == PLAYER_STATE.EGO_MODE_CARDBOARD || newState == PLAYER_STATE.EGO_MODE_TOUCH || newState == PLAYER_STATE.EGO_MODE_GYRO) {
            // Ego states hide the HUD, mark the ego button active and label the box Gyro.
            isInVr = true;
            showHud(false);

            if (startAr != null) {
                (((ViewGroup) startAr.getParent())).setBackgroundColor(Color.WHITE);
                ((TextView) ((ViewGroup) startAr.getParent()).getChildAt(1)).setTextColor(Color.BLACK);
            }

            isInAr = false;

            ImageButton viewMode3dButton = (ImageButton) findViewById(R.id.action_button_start_3D);
            ((View) viewMode3dButton.getParent()).setBackgroundColor(Color.WHITE);
            ((TextView) ((ViewGroup) viewMode3dButton.getParent()).getChildAt(1)).setTextColor(Color.BLACK);

            ImageButton viewModeEgoButton = (ImageButton) findViewById(R.id.action_button_start_ego);
            ((View) viewModeEgoButton.getParent()).setBackgroundColor(Color.BLACK);
            ((TextView) ((ViewGroup) viewModeEgoButton.getParent()).getChildAt(1)).setTextColor(Color.WHITE);

            ViewGroup categoryContainerView = (ViewGroup) findViewById(R.id.categoryContainer);
            switchCategoryColor(categoryContainerView, Color.WHITE);

            P3DKApi.finishEditingScene();
            findViewById(R.id.onetoone_radio).setVisibility(View.VISIBLE);
            ((AppCompatCheckBox) findViewById(R.id.onetoone_radio)).setText("Gyro");

            // isInAr ends true in this branch as well, so onBackPressed leaves through the 3D
            // button click.
            isInAr = true;

            findViewById(R.id.tv_titleView).setVisibility(View.GONE);
            findViewById(R.id.tv_productTitleView).setVisibility(View.GONE);

            switchNavBarIconColor((ViewGroup) findViewById(R.id.rightNavBarIconContainer), null);

            findViewById(R.id.resetArButton).setVisibility(View.GONE);

            ((ImageButton) findViewById(R.id.enableScreenshotButton)).setColorFilter(Color.BLACK);
            ((ImageButton) findViewById(R.id.closeScreenshotModeButton)).setColorFilter(Color.BLACK);
            ((AppCompatImageView) findViewById(R.id.screenShotButton)).setColorFilter(Color.BLACK);
            ((AppCompatImageView) findViewById(R.id.screenShotButtonOutlineReset)).setColorFilter(Color.BLACK);
            ((FloatingActionButton) findViewById(R.id.deleteScreenShotButton)).setColorFilter(Color.BLACK);
            ((TextView) findViewById(R.id.saveScreenShotButton)).setTextColor(Color.BLACK);
            ((TextView) findViewById(R.id.shareScreenShotButton)).setTextColor(Color.BLACK);
        } else if (!isInVr){
            // 3D state, only when not in VR: black categories and controls, nav bar items back to
            // their own tints, box and reset hidden, all headers shown. In VR with any other state
            // only the checks above this branch apply.
            if (startAr != null) {
                (((ViewGroup) startAr.getParent())).setBackgroundColor(Color.WHITE);
            }
            isInAr = false;
            isInVr = false;
            ImageButton viewMode3dButton = (ImageButton) findViewById(R.id.action_button_start_3D);
            if (viewMode3dButton != null) {
                ((View) viewMode3dButton.getParent()).setBackgroundColor(Color.BLACK);
                ((TextView) ((ViewGroup) viewMode3dButton.getParent()).getChildAt(1)).setTextColor(Color.WHITE);
            }

            ImageButton viewModeEgoButton = (ImageButton) findViewById(R.id.action_button_start_ego);
            if (viewModeEgoButton != null) {
                ((View) viewModeEgoButton.getParent()).setBackgroundColor(Color.WHITE);
                ((TextView) ((ViewGroup) viewModeEgoButton.getParent()).getChildAt(1)).setTextColor(Color.BLACK);
            }

            findViewById(R.id.tv_productTitleView).setVisibility(View.VISIBLE);

            ViewGroup categoryContainerView = (ViewGroup) findViewById(R.id.categoryContainer);
            switchCategoryColor(categoryContainerView, Color.BLACK);

            P3DKApi.finishEditingScene();
            findViewById(R.id.onetoone_radio).setVisibility(View.GONE);
            ViewGroup onewheelCategoryContainer = (ViewGroup) findViewById(R.id.categoryContainer);
            for(int j = 0; j < onewheelCategoryContainer.getChildCount(); j++) {
                ViewGroup catContainer = (ViewGroup) onewheelCategoryContainer.getChildAt(j);
                catContainer.setVisibility(View.VISIBLE);
            }

            switchNavBarIconColor((ViewGroup) findViewById(R.id.rightNavBarIconContainer), null);
            findViewById(R.id.resetArButton).setVisibility(View.GONE);

            ((ImageButton) findViewById(R.id.enableScreenshotButton)).setColorFilter(Color.BLACK);
            ((ImageButton) findViewById(R.id.closeScreenshotModeButton)).setColorFilter(Color.BLACK);
            ((AppCompatImageView) findViewById(R.id.screenShotButton)).setColorFilter(Color.BLACK);
            ((AppCompatImageView) findViewById(R.id.screenShotButtonOutlineReset)).setColorFilter(Color.BLACK);
            ((FloatingActionButton) findViewById(R.id.deleteScreenShotButton)).setColorFilter(Color.BLACK);
            ((TextView) findViewById(R.id.saveScreenShotButton)).setTextColor(Color.BLACK);
            ((TextView) findViewById(R.id.shareScreenShotButton)).setTextColor(Color.BLACK);
        }
    }

    /**
     * Recurses into nested groups and colors every TextView; a FrameLayout with no children, such
     * as a header underline, gets the color as background. For a header this colors the title,
     * then the underline.
     */
    private void switchCategoryColor(ViewGroup categoryContainerView, int color) {
        for(int i = 0; i < categoryContainerView.getChildCount(); i++) {
            if(categoryContainerView.getChildAt(i) instanceof ViewGroup) {
                switchCategoryColor((ViewGroup) categoryContainerView.getChildAt(i), color);
            } else if(categoryContainerView.getChildAt(i) instanceof TextView) {
                ((TextView) categoryContainerView.getChildAt(i)).setTextColor(color);
            }

            if(categoryContainerView.getChildAt(i) instanceof FrameLayout && ((FrameLayout) categoryContainerView.getChildAt(i)).getChildCount() == 0) {
                categoryContainerView.getChildAt(i).setBackgroundColor(color);
            }
        }
    }

    /**
     * Key for callEntry's skip check: the entry last called and the mode it was called in.
     */
    private OneWheelEntry lastEntryCalled = null;
    private boolean lastEntryCalledInVr = false;

    //Backstack Logic
    Stack<P3DKBackstackItem> restoreStack = null;
    /**
     * Set when a restore starts and cleared by didEnterContext; while true, didCompleteSceneLoad
     * keeps polling.
     */
    boolean waitForContextChange = false;
    /**
     * Trigger saved for the scene being returned to, activated after its stack is restored;
     * restoreStack above holds that scene's saved navigation stack and is null when no restore is
     * pending.
     */
    String restoreTrigger = null;

    /**
     * Identifier of the action to run when a child scene finishes loading; null or empty means
     * none.
     */
    private String onChildLoadAction = null;
    /**
     * True in the ego modes; makes callEntry use VR tokens and targets.
     */
    private boolean isInVr = false;

    /**
     * AR leaves through the 3D button; a running transition ignores back; then the current scene's
     * navigation stack is popped, then scenes are unwound, and only then does the activity close.
     * E.g. after A to B with B's stack empty: currentScene becomes A, A's stored stack and trigger
     * are armed, their map entries removed, and A reloads; didCompleteSceneLoad then restores A's
     * last layout.
     */
    @Override
    public void onBackPressed() {
        if(isInAr) {
            findViewById(R.id.action_button_start_3D).callOnClick();
            return;
        }

        if(isTransitioning)
            return;

        if(findViewById(R.id.loadingIndicator) != null)
            findViewById(R.id.loadingIndicator).setVisibility(View.GONE);

        //Pop State
        if(!getNavigationStack().isEmpty()) {
            P3DKBackstackItem backstackItem = getNavigationStack().pop();
            backstackItem.restoreState(this);
            setLoading(true);
        } else if(!sceneStack.isEmpty()) {
            //Load Base Scene:
            currentScene = sceneStack.peek();

            // sceneIndex only moves back when the scene returned to is the feature's scene token
            // just before it.
            if(sceneIndex > 0 && sceneStack.peek().equals(feature.getSceneTokens()[sceneIndex - 1])) {
                sceneIndex--;
            }
            restoreStack = backStackMap.get(sceneStack.peek());
            restoreTrigger = lastTriggerMap.get(sceneStack.peek());

            backStackMap.remove(sceneStack.peek());
            lastTriggerMap.remove(sceneStack.peek());

            P3DKApi.loadStreamedSceneFromPath(VFPathUtil.scenePathFromToken(sceneStack.pop()));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // A back key release goes to onBackPressed before the base handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }

        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home/up button acts like back.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Whether AR content is shown, set by didShowARContent and cleared by didHideARContent.
     */
    private boolean arContentIsShown = false;

    /**
     * Routes each touch by screen region before the player sees it: wheel and categories go to the
     * overlay root with the window root barred from intercepting, the view mode buttons to the
     * drawer's first child, and the two AR control areas through the normal path with the drawer
     * barred from intercepting. Touches elsewhere set touchStartedOnPlayer for a down action and
     * clear it otherwise.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Rect listViewLocation = new Rect();
        if(findViewById(R.id.pickerRecycler) != null)
            findViewById(R.id.pickerRecycler).getGlobalVisibleRect(listViewLocation);

        // Without the wheel the rectangle stays empty, so no point matches.
        if(listViewLocation.contains((int)event.getX(), (int)event.getY())) {
            ((ViewGroup) findViewById(R.id.pickerRecycler).getRootView()).requestDisallowInterceptTouchEvent(true);
            boolean returnValue = overlayBinding.getRoot().dispatchTouchEvent(event);
            ((ViewGroup) findViewById(R.id.pickerRecycler).getRootView()).requestDisallowInterceptTouchEvent(false);
            return returnValue;
        }


        Rect viewModeLocation = new Rect();
        if(findViewById(R.id.viewModeContainer) != null) {
            findViewById(R.id.viewModeContainer).getGlobalVisibleRect(viewModeLocation);
            if (viewModeLocation.contains((int) event.getX(), (int) event.getY())) {
                return ((ViewGroup) findViewById(R.id.drawerLayout)).getChildAt(0).dispatchTouchEvent(event);
            }
        }

        Rect categoryViewLocation = new Rect();
        if(findViewById(R.id.categoryContainer) != null) {
            findViewById(R.id.categoryContainer).getGlobalVisibleRect(categoryViewLocation);
            if (categoryViewLocation.contains((int) event.getX(), (int) event.getY())) {
                ((ViewGroup) findViewById(R.id.categoryContainer).getRootView()).requestDisallowInterceptTouchEvent(true);
                boolean returnValue = overlayBinding.getRoot().dispatchTouchEvent(event);
                ((ViewGroup) findViewById(R.id.categoryContainer).getRootView()).requestDisallowInterceptTouchEvent(false);
                return returnValue;
            }
        }

        // The same rectangle is reused for the base AR container; getGlobalVisibleRect overwrites
        // it.
        Rect arLocation = new Rect();
        if(findViewById(R.id.ar_control_container) != null) {
            findViewById(R.id.ar_control_container).getGlobalVisibleRect(arLocation);

            if (arLocation.contains((int) event.getX(), (int) event.getY())) {
                ((P3DKDrawerLayout) findViewById(R.id.drawerLayout)).setM_disallowIntercept(true);
                boolean returnVal = super.dispatchTouchEvent(event);
                ((P3DKDrawerLayout) findViewById(R.id.drawerLayout)).setM_disallowIntercept(false);
                return returnVal;
            }
        }

        if(findViewById(R.id.p3d_ar_control_container) != null) {
            findViewById(R.id.p3d_ar_control_container).getGlobalVisibleRect(arLocation);

            if (arLocation.contains((int) event.getX(), (int) event.getY())) {
                ((P3DKDrawerLayout) findViewById(R.id.drawerLayout)).setM_disallowIntercept(true);
                boolean returnval = super.dispatchTouchEvent(event);
                ((P3DKDrawerLayout) findViewById(R.id.drawerLayout)).setM_disallowIntercept(false);
                return returnval;
            }
        }

        if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
            touchStartedOnPlayer = true;
        } else {
            touchStartedOnPlayer = false;
        }

        event.setLocation(event.getX(), event.getY());
        return super.dispatchTouchEvent(event);
    }

    /**
     * Walks the bar in child order, using item i for child i. A null color restores each text
     * item's own tint and clears icon filters, including the highlight tint; any other color is
     * set on text and icons alike.
     */
    private void switchNavBarIconColor(ViewGroup navBarLayout, Integer color) {
        for(int i = 0; i < navBarLayout.getChildCount(); i++) {
            View v = navBarLayout.getChildAt(i);

            if(v instanceof TextView) {
                int newColor;
                if(color == null) {
                    newColor = feature.getRightNavBarItems().get(i).getTintColor();
                } else {
                    newColor = color;
                }

                ((TextView) v).setTextColor(newColor);
            } else if(v instanceof ImageButton) {
                if(feature.getRightNavBarItems().get(i).isHighlighted() && color != null || color != null) {
                    ((ImageButton) v).setColorFilter(color);
                } else {
                    ((ImageButton) v).clearColorFilter();
                }
            }
        }
    }
}
