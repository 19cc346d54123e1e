/*
 * Hosts the 3D player next to a slide-in sidebar drawer and a three-button view-mode selector for
 * model, on-table (mini) and 1:1 views. As the drawer slides, the HUD, the player and the overlays
 * scroll sideways by up to 160dp. Opening the drawer hides the header and sends a 160dp inset
 * through the setStandardViewportOffset command built from playerInsets; closing undoes both.
 * While the sidebar is open, dispatchTouchEvent routes each touch by screen region: the drawer
 * area, exempt controls, the mode buttons, or the Unity player with its x shifted back.
 * onUnityViewCreated assigns mSidebarFragment and wires the listeners, and later callbacks
 * dereference that fragment, so they depend on it having run first.
 */
package com.lanmerix.panic3dkit;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.extension.LifesizeExtension;
import com.lanmerix.extension.VFExtension;
import com.lanmerix.panic3dkit.fragment.SideBarFragment;
import com.lanmerix.panic3dkit.view.P3DKDrawerLayout;

import java.util.ArrayList;

public class P3DKSidebarActivity extends P3DKStandardActivity {

    /**
     * Null until onUnityViewCreated looks it up, so didTriggerEvent, onStartTour and
     * playerStateChanged fail if they run before that.
     */
    protected SideBarFragment mSidebarFragment;

    /**
     * Edge size sent to setProjectionMarkerSize; showMarkerSizeDialog sets it to 100, 40, 24 or
     * 20, and it stays 20 until the user picks a value.
     */
    private float marker_size = 20.0f;
    /**
     * Set by the first didCompleteSceneLoad; until then hideNavBar hides the header but leaves the
     * viewport insets untouched.
     */
    private boolean initialLoadDone = false;
    /**
     * Set true by hideNavBar and false by showNavBar, which the drawer listener calls on open and
     * close; it switches dispatchTouchEvent into region routing and controls the trigger outline
     * in MODE_1TO1.
     */
    private boolean isSideBarOpen = false;
    /**
     * Joined as "a, b, c, d" for setStandardViewportOffset; index 1 is 160dp while the sidebar is
     * open, index 2 is 56dp in VIRTUAL_MODEL_AR, and the rest stay 0. At density 2.0 with the
     * sidebar open in AR this sends "0, 320, 112, 0".
     */
    private int[] playerInsets = {0, 0, 0, 0};
    /**
     * Holds one of the MODE_ constants; switchMode sets it, and entering VIRTUAL_MODEL resets it
     * to MODE_MODEL without calling switchMode.
     */
    private int currentMode = MODE_MODEL;
    private boolean showSegmentedControls = true;
    private FrameLayout close_CB_button = null;
    /**
     * True while the player is in any of the three ego states, so hideNavBar will not reveal the
     * mode selector over an ego view.
     */
    private boolean isInEgo = false;
    /**
     * Set when a DOWN goes to the player while the sidebar is open; dispatchTouchEvent uses it to
     * end that gesture on the player once the finger reaches the drawer area.
     */
    public boolean touchStartedOnPlayer = false;
    /**
     * Selects whether the next press of the pause button unpauses or pauses on-table tracking, and
     * which icon it shows.
     */
    private boolean arIsPaused = false;
    private boolean arContentIsShown = false;

    public static final int MODE_MODEL = 0;
    public static final int MODE_MINI = 1;
    public static final int MODE_1TO1 = 2;

    /**
     * Only consulted while the sidebar is closed: if true, touches still reach the views but are
     * no longer also fed to the Unity player.
     */
    private boolean blockUnityTouches = false;

    public int getCurrentMode() {
        return currentMode;
    }

    public boolean isSideBarOpen() {
        return isSideBarOpen;
    }

    public boolean isBlockUnityTouches() {
        return blockUnityTouches;
    }

    public void setBlockUnityTouches(boolean blockUnityTouches) {
        this.blockUnityTouches = blockUnityTouches;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
    }

    @Override
    protected int getOverlayLayout(){
        return R.layout.sidebar_activity_overlay;
    }

    @Override
    public void didCompleteSceneLoad() {
        super.didCompleteSceneLoad();

        // Only the first completed load applies the stored insets and the extension's initial
        // mode, so a later scene load does not override a mode the user picked.
        if (!initialLoadDone) {
            initialLoadDone = true;

            // Sends whatever insets were recorded before the first load, such as index 2 set by an
            // earlier AR state change.
            P3DKApi.performCommand("setStandardViewportOffset", playerInsets[0] + ", " + playerInsets[1] + ", " + playerInsets[2] + ", " + playerInsets[3]);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the first LifesizeExtension counts, because the loop breaks after it;
                    // an initial mode other than "lifesize" or "on_table" leaves the mode
                    // unchanged.
                    for (VFExtension e : ((VFFeature) configObject).getExtensions()) {
                        if (e instanceof LifesizeExtension) {
                            String initialMode = ((LifesizeExtension) e).getInitialMode();
                            if (initialMode.equals("lifesize")) {
                                switchMode(MODE_1TO1);
                                // new Handler() binds to the UI thread's looper here because this
                                // code runs inside runOnUiThread; the button highlight follows 20
                                // ms after switchMode.
                                new Handler().postDelayed(() -> {
                                    switchButtonColor((FrameLayout) findViewById(R.id.to1_holo_frame), true);
                                    switchButtonColor((FrameLayout) findViewById(R.id.mini_holo_frame), false);
                                    switchButtonColor((FrameLayout) findViewById(R.id.ar_view_frame), false);
                                }, 20);
                            } else if (initialMode.equals("on_table")) {
                                switchMode(MODE_MINI);
                                new Handler().postDelayed(() -> {
                                    switchButtonColor((FrameLayout) findViewById(R.id.to1_holo_frame), false);
                                    switchButtonColor((FrameLayout) findViewById(R.id.mini_holo_frame), true);
                                    switchButtonColor((FrameLayout) findViewById(R.id.ar_view_frame), false);
                                }, 20);
                            }
                            break;
                        }
                    }

                }
            });
        }
    }

    @Override
    public void loadingChanged(boolean loading) {
        super.loadingChanged(loading);
        // The spinner is only ever hidden here; a later loading=true does not show it again.
        if(!loading) {
            findViewById(R.id.center_progress).setVisibility(View.GONE);
        }
    }

    @Override
    public void didTriggerEvent(int eventType, String param) {
        Logger.e("DidTriggerEvent: " + eventType + "; param: " + param);
        super.didTriggerEvent(eventType,param);
        if (eventType == P3DKConst.FINISH_BUILDING_SCENE) {
            // After a 500 ms delay the sidebar opens if the behavior contains "show_initially", or
            // if there are widgets and the behavior contains neither "hide_initially" nor
            // "disabled". For example, widgets plus "hide_initially" leaves it closed.
            new Handler().postDelayed(() -> {
                // if we have widgets, this side bar should automatically be opened
                if(((VFFeature) configObject).getSidebarBehavior().contains("show_initially") || (!((VFFeature) configObject).getWidgets().isEmpty() && !((VFFeature) configObject).getSidebarBehavior().contains("hide_initially") && !((VFFeature) configObject).getSidebarBehavior().contains("disabled"))) {
                    mSidebarFragment.open();
                }
                // The burger button gets its click listener only here, so this class does not
                // react to taps on it before the scene finishes building.
                findViewById(R.id.openDrawer).setOnClickListener(v -> mSidebarFragment.open());
                if(((VFFeature) configObject).getSidebarBehavior().contains("show_initially") || (!((VFFeature) configObject).getWidgets().isEmpty() && !((VFFeature) configObject).getSidebarBehavior().contains("hide_initially") &&  !((VFFeature) configObject).getSidebarBehavior().contains("disabled"))) {
                    // Same condition as above; hideNavBar also sets isSideBarOpen and the 160dp
                    // inset.
                    hideNavBar();
                }
                mSidebarFragment.onFinishBuildingScene();
            }, 500);
        }
        // Reopens the sidebar after 1000 ms if the flag was true when the orientation event
        // arrived.
        if (eventType == P3DKConst.INTERNAL_ORIENTATION_CHANGED) {
            // side bar should be open still
            if (isSideBarOpen) {
                new Handler().postDelayed(() -> mSidebarFragment.open(), 1000);
            }
        }
    }

    @Override
    public void onStartTour() {
        super.onStartTour();
        mSidebarFragment.close();
    }

    public boolean getShowSegmentedControls() {
        return showSegmentedControls;
    }

    /**
     * Only the container's visibility changes here; playerStateChanged and hideNavBar can later
     * set it VISIBLE again whatever this flag says.
     */
    public void setShowSegmentedControls(boolean show) {
        showSegmentedControls = show;
        if (show) {
            findViewById(R.id.viewModeContainer).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.viewModeContainer).setVisibility(View.GONE);
        }
    }

    @Override
    protected void playerStateChanged(P3DKHybridActivity.PLAYER_STATE oldState, P3DKHybridActivity.PLAYER_STATE newState) {
        super.playerStateChanged(oldState, newState);

        // Any ego state hides the mode selector with INVISIBLE, which keeps its layout space, and
        // every other state shows it again.
        if (newState == P3DKHybridActivity.PLAYER_STATE.EGO_MODE_CARDBOARD || newState == P3DKHybridActivity.PLAYER_STATE.EGO_MODE_GYRO || newState == P3DKHybridActivity.PLAYER_STATE.EGO_MODE_TOUCH) {
            isInEgo = true;
            if (findViewById(R.id.viewModeContainer) != null) {
                findViewById(R.id.viewModeContainer).setVisibility(View.INVISIBLE);
            }
        } else {
            isInEgo = false;
            if (findViewById(R.id.viewModeContainer) != null) {
                findViewById(R.id.viewModeContainer).setVisibility(View.VISIBLE);
            }
        }

        // Cardboard hides the burger, closes the sidebar, locks the drawer closed and calls
        // setM_disallowIntercept(true); wasInCardBoard records this so that leaving the state can
        // restore the sidebar.
        if (newState == P3DKHybridActivity.PLAYER_STATE.EGO_MODE_CARDBOARD) {
            findViewById(R.id.openDrawer).setVisibility(View.GONE);
            mSidebarFragment.close();
            wasInCardBoard = true;
            ((P3DKDrawerLayout) findViewById(R.id.drawerLayout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            ((P3DKDrawerLayout) findViewById(R.id.drawerLayout)).setM_disallowIntercept(true);
        } else {
            ((P3DKDrawerLayout) findViewById(R.id.drawerLayout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            ((P3DKDrawerLayout) findViewById(R.id.drawerLayout)).setM_disallowIntercept(false);
            // Leaving cardboard shows the burger and reopens the sidebar unless the behavior
            // string is exactly "disabled".
            if (wasInCardBoard) {
                // show burger button
                // if sidebar behavior is known to be there
                if(!((VFFeature) configObject).getSidebarBehavior().equals("disabled")) {
                    findViewById(R.id.openDrawer).setVisibility(View.VISIBLE);
                    mSidebarFragment.open();
                }

                wasInCardBoard = false;
            }
        }

        // Updates the highlight and currentMode directly, without switchMode, so no context or
        // editing parameters change here.
        if (newState == P3DKHybridActivity.PLAYER_STATE.VIRTUAL_MODEL) {
            switchButtonColor((FrameLayout) findViewById(R.id.ar_view_frame), true);
            switchButtonColor((FrameLayout) findViewById(R.id.mini_holo_frame), false);
            switchButtonColor((FrameLayout) findViewById(R.id.to1_holo_frame), false);
            currentMode = MODE_MODEL;

            findViewById(R.id.ib_marker_settings).setVisibility(View.GONE);
            findViewById(R.id.ib_marker_settings).setVisibility(View.GONE);

            if (findViewById(R.id.tv_navbarText) != null) {
                ((TextView) findViewById(R.id.tv_navbarText)).setTextColor(Color.BLACK);
            }
        }

        // The AR camera view gets white icon and text, the AR controls become visible, and the
        // bottom inset becomes 56dp: at density 3.0 that is 168px, giving "0, 0, 168, 0" when the
        // sidebar is closed.
        if (newState == P3DKHybridActivity.PLAYER_STATE.VIRTUAL_MODEL_AR) {
            if (findViewById(R.id.openDrawer) != null) {
                ((ImageButton) findViewById(R.id.openDrawer)).setColorFilter(Color.WHITE);
            }

            if (findViewById(R.id.tv_navbarText) != null) {
                ((TextView) findViewById(R.id.tv_navbarText)).setTextColor(Color.WHITE);
            }

            findViewById(R.id.ar_control_container).setVisibility(View.VISIBLE);

            playerInsets[2] = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
            P3DKApi.performCommand("setStandardViewportOffset", playerInsets[0] + ", " + playerInsets[1] + ", " + playerInsets[2] + ", " + playerInsets[3]);

            // Entering AR with the sidebar already open scrolls the new overlay by the full 160dp,
            // as onDrawerSlide does at slideOffset 1.
            if (findViewById(R.id.p3d_arcoreOverlay) != null) {
                if (isSideBarOpen) {
                    findViewById(R.id.p3d_arcoreOverlay).scrollTo((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()), 0);
                }
            }
        } else {
            // Every non-AR state resets index 2 to 0 and resends the insets.
            if (findViewById(R.id.openDrawer) != null) {
                ((ImageButton) findViewById(R.id.openDrawer)).setColorFilter(Color.BLACK);
            }

            if (findViewById(R.id.tv_navbarText) != null) {
                findViewById(R.id.ar_control_container).setVisibility(View.GONE);
            }

            playerInsets[2] = 0;
            P3DKApi.performCommand("setStandardViewportOffset", playerInsets[0] + ", " + playerInsets[1] + ", " + playerInsets[2] + ", " + playerInsets[3]);
        }
    }

    @Override
    public void didStartARController() {
        super.didStartARController();

        if (findViewById(R.id.p3d_ar_control_container) != null) {
            findViewById(R.id.ar_control_container).setVisibility(View.GONE);
        }
    }

    /**
     * The chosen index maps 0→100, 1→40, 2→24, 3→20; the value is kept in marker_size, which
     * switchMode reuses when entering MODE_1TO1.
     */
    public void showMarkerSizeDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("Marker Size");
        String[] types = { "100 cm" , "40 cm", "iPad (24 cm)", "20 cm" };
        b.setItems(types, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch(which){
                    case 0:
                        marker_size = 100.0f;
                        break;
                    case 1:
                        marker_size = 40.0f;
                        break;
                    case 2:
                        marker_size = 24.0f;
                        break;
                    case 3:
                        marker_size = 20.0f;
                        break;
                }

                P3DKApi.setProjectionMarkerSize(marker_size);

                // Lifesize is set only in MODE_1TO1; any other mode unsets it after the marker
                // size changes.
                if (currentMode == MODE_1TO1) {
                    P3DKApi.setLifesizeForOnTable();
                } else {
                    P3DKApi.unsetLifesizeForOnTable();
                }
            }

        });

        AlertDialog alert11 = b.create();
        alert11.show();
    }

    @Override
    public void didShowARContent() {
        super.didShowARContent();
        arContentIsShown = true;
    }

    @Override
    public void didHideARContent() {
        super.didHideARContent();

        arContentIsShown = false;
    }

    /**
     * Set on entering cardboard and cleared on the first non-cardboard state after it, so the
     * sidebar is restored once per cardboard session.
     */
    private boolean wasInCardBoard = false;

    @Override
    public void onUnityViewCreated() {
        super.onUnityViewCreated();
        // Header sizes, fragment setup and all button listeners are configured here, because the
        // views they use belong to the overlay layout.
        setShowOverLayOnSceneLoad(true);

        DisplayMetrics metrics = findViewById(R.id.headerFrame).getContext().getResources().getDisplayMetrics();
        int densityDpi = metrics.densityDpi;
        int factor = densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        ViewGroup.LayoutParams lp = findViewById(R.id.headerFrame).getLayoutParams();

        if (findViewById(R.id.viewModeContainer) != null) {
            findViewById(R.id.viewModeContainer).setPadding(0, 0, 0, 0);
        }

        // Uses the platform fragment manager; if no fragment with this id is found, the result is
        // null and setUp throws.
        mSidebarFragment = (SideBarFragment) getFragmentManager().findFragmentById(R.id.sidebar_drawer);
        mSidebarFragment.setUp((DrawerLayout) findViewById(R.id.drawerLayout));

        ((DrawerLayout) findViewById(R.id.drawerLayout)).setScrimColor(ContextCompat.getColor(this, android.R.color.transparent));
        ((DrawerLayout) findViewById(R.id.drawerLayout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);

        // The largest sideways shift. At density 2.0 this is 320px, so a half-open drawer
        // (slideOffset 0.5) scrolls everything by 160px.
        int pxValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics());

        ((DrawerLayout) findViewById(R.id.drawerLayout)).addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The HUD, the player, the AR overlay and the mode selector's parent all scroll by
                // the same amount, so they stay aligned while the drawer moves.
                getHud().scrollTo((int) (pxValue*slideOffset), 0);
                mUnityPlayer.scrollTo((int) (pxValue*slideOffset), 0);

                if (findViewById(R.id.p3d_arcoreOverlay) != null) {
                    findViewById(R.id.p3d_arcoreOverlay).scrollTo((int) (pxValue*slideOffset), 0);
                }

                if (findViewById(R.id.viewModeContainer) != null) {
                    ((View)findViewById(R.id.viewModeContainer).getParent()).scrollTo((int) (pxValue*slideOffset), 0);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Opening and closing the drawer is what flips isSideBarOpen, the header and the
                // insets, through hideNavBar and showNavBar.
                hideNavBar();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                showNavBar();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        mSidebarFragment.close();

        // toggleGyro, startCardboard and startAr are tinted black; the gyro toggle is also hidden.
        if (toggleGyro == null) {
            toggleGyro = (ImageButton) findViewById(R.id.action_button_toggle_gyro);
        }

        if (toggleGyro != null) {
            toggleGyro.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
            toggleGyro.setVisibility(View.GONE);
        }
        if (startCardboard != null) {
            startCardboard.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        }
        if (startAr != null) {
            startAr.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        }
        ((ImageView) findViewById(R.id.openDrawer)).setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        if(((VFFeature) configObject).getSidebarBehavior().equals("disabled")) {
            ((ImageView) findViewById(R.id.openDrawer)).setVisibility(View.GONE);
        }

        // Each mode button highlights itself, clears the other two and calls switchMode;
        // didCompleteSceneLoad repeats the same highlight pattern for the initial mode.
        findViewById(R.id.ar_view_frame).setOnClickListener(v -> {
            switchButtonColor((FrameLayout) v, true);
            switchButtonColor((FrameLayout) findViewById(R.id.mini_holo_frame), false);
            switchButtonColor((FrameLayout) findViewById(R.id.to1_holo_frame), false);

            switchMode(MODE_MODEL);
        });
        findViewById(R.id.mini_holo_frame).setOnClickListener(v -> {
            switchButtonColor((FrameLayout) v, true);
            switchButtonColor((FrameLayout) findViewById(R.id.ar_view_frame), false);
            switchButtonColor((FrameLayout) findViewById(R.id.to1_holo_frame), false);

            switchMode(MODE_MINI);
        });
        findViewById(R.id.to1_holo_frame).setOnClickListener(v -> {
            switchButtonColor((FrameLayout) v, true);
            switchButtonColor((FrameLayout) findViewById(R.id.mini_holo_frame), false);
            switchButtonColor((FrameLayout) findViewById(R.id.ar_view_frame), false);

            switchMode(MODE_1TO1);
        });

        // Pausing hides the reset button, and unpausing shows it again.
        findViewById(R.id.arPauseButton).setOnClickListener(v -> {
            if (arIsPaused) {
                P3DKApi.unpauseOnTable();
                ((FloatingActionButton)findViewById(R.id.arPauseButton)).setImageResource(R.drawable.outline_pause_white_24);
                findViewById(R.id.arResetButton).setVisibility(View.VISIBLE);
                arIsPaused = false;
            } else {
                P3DKApi.pauseOnTable();
                ((FloatingActionButton)findViewById(R.id.arPauseButton)).setImageResource(R.drawable.baseline_play_arrow_white_24);
                findViewById(R.id.arResetButton).setVisibility(View.GONE);
                arIsPaused = true;
            }
        });

        // The pause button is hidden on ARCore devices, so only the non-ARCore on-table path
        // offers it.
        if (supportsArCore()) {
            findViewById(R.id.arPauseButton).setVisibility(View.GONE);
        }

        findViewById(R.id.arResetButton).setOnClickListener(v -> P3DKApi.restartOnTableTracking());

        // On tablets the reset button loses its margins and the pause button gets a 36dp first
        // margin.
        if (VFDeviceUtil.isTablet()) {
            ((FrameLayout.LayoutParams)findViewById(R.id.arResetButton).getLayoutParams()).setMargins(0, 0, 0, 0);
            ((FrameLayout.LayoutParams)findViewById(R.id.arPauseButton).getLayoutParams()).setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics()), 0, 0, 0);
        }
    }

    public boolean getArContentIsShown() {
        return arContentIsShown;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches inside these views go through normal dispatch even while the sidebar is open.
        ArrayList<Integer> listOfExemptionIds = new ArrayList<>();
        listOfExemptionIds.add(R.id.ar_control_container);
        listOfExemptionIds.add(R.id.p3d_ar_control_container);
        listOfExemptionIds.add(R.id.closeTutorialButton);
        listOfExemptionIds.add(R.id.p3d_resize_object_button);

        if (isSideBarOpen) {
            // Width of the drawer region at the right edge. At density 2.625 on a 1080px screen it
            // is 840px, so any x >= 240 goes to the drawer.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
            int pixelsMoved = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics());

            // if the event is outside the player, we should pass it to the drawer
            if (event.getX() >= getResources().getDisplayMetrics().widthPixels - px) {
                // A gesture that began on the player is ended with an UP sent to the player,
                // followed by a DOWN through normal dispatch so the views there start a fresh
                // gesture. The event's own action is put back before its real dispatch.
                if (touchStartedOnPlayer) {
                    int action = event.getAction();
                    event.setAction(MotionEvent.ACTION_UP);
                    mUnityPlayer.onTouchEvent(event);
                    event.setAction(MotionEvent.ACTION_DOWN);
                    super.dispatchTouchEvent(event);
                    event.setAction(action);
                    // Cleared so the handoff happens only once per gesture.
                    touchStartedOnPlayer = false;
                }
                return super.dispatchTouchEvent(event);
            }

            // If the mode selector is missing, r stays empty and contains no point.
            Rect r = new Rect();
            if(findViewById(R.id.viewModeContainer) != null) {
                findViewById(R.id.viewModeContainer).getGlobalVisibleRect(r);
            }

            Rect howItWorks = new Rect();
            if (findViewById(R.id.panic3d_kit_textView_howWork) != null) {
                findViewById(R.id.panic3d_kit_textView_howWork).getGlobalVisibleRect(howItWorks);

                if(howItWorks.contains((int) event.getX(), (int) event.getY())) {
                    // The how-it-works label goes straight to the HUD, before the exemption
                    // checks.
                    return getHud().dispatchTouchEvent(event);
                }
            } else {
                // Without the label, the later how-it-works test only repeats the test on r.
                howItWorks = r;
            }

            Rect exemptionRect;
            // A touch on an exempt control is dispatched normally with drawer interception
            // disallowed for that one dispatch, then allowed again.
            for (Integer i : listOfExemptionIds) {
                exemptionRect = new Rect();
                if (findViewById(i) != null) {
                    findViewById(i).getGlobalVisibleRect(exemptionRect);

                    if(exemptionRect.contains((int) event.getX(), (int) event.getY())) {
                        ((P3DKDrawerLayout) findViewById(R.id.drawerLayout)).setM_disallowIntercept(true);
                        boolean ret = super.dispatchTouchEvent(event);
                        ((P3DKDrawerLayout) findViewById(R.id.drawerLayout)).setM_disallowIntercept(false);

                        return ret;
                    }
                }
            }


            // if the event is on the viewMode buttons, the ar mode button or on how it works button, we forward to the right view
            if (r.contains((int) event.getX(), (int) event.getY()) || howItWorks.contains((int) event.getX(), (int) event.getY())) {
                // Mode-selector touches go to the drawer's first child with unshifted coordinates,
                // and any player gesture flag is dropped.
                touchStartedOnPlayer = false;
                return ((ViewGroup)findViewById(R.id.drawerLayout)).getChildAt(0).dispatchTouchEvent(event);
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
                touchStartedOnPlayer = true;
            }

            // if we are inside the player we shift the x value by the distance the player was scrolled, then we pass the event to the player
            event.setLocation(event.getX() + (pixelsMoved), event.getY());
            return mUnityPlayer.onTouchEvent(event);
        } else {
            // The same event object goes to the player first, unless blocked, and then through
            // normal dispatch; only the latter's result is returned.
            if (!blockUnityTouches)
                mUnityPlayer.onTouchEvent(event);
            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * Each mode sets the controller context, then brackets its editing flags between
     * finishEditingScene and startEditingScene.
     */
    void switchMode(int mode) {
        currentMode = mode;
        switch (mode) {
            case MODE_MODEL:
                P3DKApi.hideTriggerOutline();

                // While a context change is in progress, MODE_MODEL stops after hiding the
                // outline, with currentMode already updated.
                if (_changingContext)
                    return;

                // changeContext is called only when the context is not already TOUCH.
                if (_controllerContext != P3DKContext.TOUCH) {
                    changeContext(P3DKContext.TOUCH);
                }

                findViewById(R.id.ib_marker_settings).setVisibility(View.GONE);

                break;
            case MODE_MINI:
            {
                // ARCore devices switch to the LifeSize context; other devices start AR through
                // didPressStartAR and hide the marker settings.
                if (supportsArCore()) {
                    changeContext(P3DKContext.LifeSize);
                } else {
                    didPressStartAR();
                    P3DKApi.hideTriggerOutline();

                    findViewById(R.id.ib_marker_settings).setVisibility(View.GONE);
                }

                // Mini mode: move off, scale and rotate on, lifesize off.
                P3DKApi.finishEditingScene();
                // move off
                P3DKApi.configParam("p3d.augmented.edit.move", false);
                // scale on
                P3DKApi.configParam("p3d.augmented.edit.scale", true);
                // rotate on
                P3DKApi.configParam("p3d.augmented.edit.rotate", true);
                // set life size off
                P3DKApi.configParam("p3d.ontable.lifesize", false);

                P3DKApi.unsetLifesizeForOnTable();
                P3DKApi.startEditingScene();
                break;
            }
            case MODE_1TO1:
                if (supportsArCore()) {
                    changeContext(P3DKContext.LifeSize);
                } else {
                    didPressStartAR();
                    // Non-ARCore 1:1 reapplies the stored marker size and shows the outline only
                    // if the sidebar is open; hideNavBar shows it when the sidebar opens later.
                    P3DKApi.setProjectionMarkerSize(marker_size);

                    if (isSideBarOpen) {
                        P3DKApi.showTriggerOutline();
                    }

                    findViewById(R.id.ib_marker_settings).setVisibility(View.VISIBLE);
                }

                P3DKApi.finishEditingScene();
                P3DKApi.setLifesizeForOnTable();
                // Move is enabled only with ARCore; in both cases scale is off, rotate is on and
                // lifesize is on.
                if (supportsArCore()) {
                    // move on
                    P3DKApi.configParam("p3d.augmented.edit.move", true);
                } else {
                    P3DKApi.configParam("p3d.augmented.edit.move", false);
                }
                // scale off
                P3DKApi.configParam("p3d.augmented.edit.scale", false);
                // rotate on
                P3DKApi.configParam("p3d.augmented.edit.rotate", true);
                // set life size on
                P3DKApi.configParam("p3d.ontable.lifesize", true);

                P3DKApi.startEditingScene();
                break;
        }
    }

    /**
     * Does nothing for a null frame; only direct TextView children are recolored, so nested text
     * keeps its color.
     */
    void switchButtonColor(FrameLayout fl, boolean isDark) {
        if (fl == null)
            return;

        if (isDark) {
            fl.setBackgroundColor(Color.BLACK);
        } else {
            fl.setBackgroundColor(Color.WHITE);
        }

        for (int c = 0; c < fl.getChildCount(); c++) {
            if (fl.getChildAt(c) instanceof TextView) {
                if (isDark) {
                    ((TextView)fl.getChildAt(c)).setTextColor(Color.WHITE);
                } else {
                    ((TextView)fl.getChildAt(c)).setTextColor(Color.BLACK);
                }
            }
        }
    }

    /**
     * Runs through runOnUiThread, so it can be called off the UI thread; this is the sidebar-open
     * state.
     */
    public void hideNavBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.headerFrame).setVisibility(View.GONE);
                if (initialLoadDone) {
                    // The 160dp inset matches the scroll distance used by onDrawerSlide and
                    // dispatchTouchEvent.
                    playerInsets[1] = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics());
                    P3DKApi.performCommand("setStandardViewportOffset", playerInsets[0] + ", " + playerInsets[1] + ", " + playerInsets[2] + ", " + playerInsets[3]);
                }
                // The mode selector is shown on open unless the player is in an ego state.
                if (!isInEgo && findViewById(R.id.viewModeContainer) != null)
                    findViewById(R.id.viewModeContainer).setVisibility(View.VISIBLE);
                isSideBarOpen = true;

                if (currentMode == MODE_1TO1) {
                    P3DKApi.showTriggerOutline();
                } else {
                    P3DKApi.hideTriggerOutline();
                }
            }
        });
    }

    /**
     * Unlike hideNavBar, this runs on the calling thread and touches views directly, so it must be
     * called on the UI thread; it resets index 1 even before the first load completes.
     */
    public void showNavBar() {
        findViewById(R.id.headerFrame).setVisibility(View.VISIBLE);
        isSideBarOpen = false;

        P3DKApi.hideTriggerOutline();

        playerInsets[1] = 0;
        P3DKApi.performCommand("setStandardViewportOffset", playerInsets[0] + ", " + playerInsets[1] + ", " + playerInsets[2] + ", " + playerInsets[3]);
    }
}
