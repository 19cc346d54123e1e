/*
 * Hosts a guided 3D tour on top of the P3DK player. It sends string commands through P3DKApi and
 * reacts to the integer event codes the player sends back. onCreate reads the tour config from the
 * intent and asks the player to start the tour from its JSON form. Once the player view exists,
 * onUnityViewCreated sets the first play state and calls setupUI to wire the overlay. After that,
 * didTriggerEvent keeps currentEntry, playState and isInCardBoard in step with the player and
 * updates the overlay views. Back presses leave cardboard mode before they can close the activity,
 * and the analytics methods describe the screen from the same config.
 */
package com.lanmerix.virtualtour.activity;

import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.panic3dkit.P3DKApi;
import com.lanmerix.panic3dkit.P3DKHybridActivity;
import com.lanmerix.panic3dkit.P3DKStandardActivity;
import com.lanmerix.virtualtour.config.VFVirtualTourFeature;

import java.io.File;

public class VFVirtualTourActivity extends P3DKStandardActivity implements VFIAnalyticsScreen {
    /**
     * didTriggerEvent switches on these codes, so an event only has an effect when its code equals
     * one of them.
     */
    public static final int VIRTUAL_TOUR_STARTED = 9001;
    /**
     * When this event arrives, rootLayout is revealed; setupUI hides it until then.
     */
    public static final int FINISH_BUILDING_SCENE = 1001;
    public static final int VIRTUAL_TOUR_CHANGED_CAPTION = 9002;
    public static final int VIRTUAL_TOUR_CHANGED_SUBTITLE = 9003;
    public static final int VIRTUAL_TOUR_CHANGED_ENTRY = 9004;
    public static final int VIRTUAL_TOUR_FINISHED = 9005;
    public static final int VIRTUAL_TOUR_REQUEST_SCENE_LOAD = 9006;
    public static final int VIRTUAL_TOUR_REQUEST_ACTION = 9007;
    public static final int VIRTUAL_TOUR_CHANGED_PLAYBACK_STATE = 9008;
    public static final int VIRTUAL_TOUR_CHANGED_COUNTDOWN = 9009;
    public static final int VIRTUAL_TOUR_RESTARTED = 9010;
    /**
     * Only these two events change isInCardBoard; enableCardboard and disableCardboard do not set
     * it themselves.
     */
    public static final int CARDBOARD_ENABLED = 8101;
    public static final int CARDBOARD_DISABLED = 8102;
    /**
     * Tour config read from the intent in onCreate. getParcelableExtra returns null when the extra
     * is missing, and then the size() call in onCreate throws.
     */
    private VFVirtualTourFeature mFeature;
    /**
     * JSON form of mFeature, passed once to the player when the tour is initialized.
     */
    private String jsonStuff;
    /**
     * Set from CHANGED_PLAYBACK_STATE events, at autoplay start and when controls are "none". The
     * pause button reads it but does not write it.
     */
    private int playState = 0; // 0 = paused, 1 = playing
    /**
     * Index into mFeature.getTourEntries(). It is set from each CHANGED_ENTRY event and reset to 0
     * on RESTARTED, with no range check, so a bad index makes get() throw
     * IndexOutOfBoundsException.
     */
    private int currentEntry = 0;
    /**
     * Counted once in onCreate. It serves as the denominator of the caption counter and to detect
     * the last entry when cardboard is turned off.
     */
    private int totalEntries;
    /**
     * Stays false from the cardboard button press until the player reports CARDBOARD_ENABLED.
     */
    private boolean isInCardBoard = false;
    private boolean ignoreNextCardboardDisbaleRequest = false;
    private String currentCaption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base activity already sees the flag while its own
        // onCreate runs.
        isVirtualTour = true;
        // The theme must be applied before super.onCreate inflates any views, or it will not take
        // effect on them.
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);

        // The launching intent must put the config under this exact key.
        mFeature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
        totalEntries = mFeature.getTourEntries().size();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        jsonStuff = mFeature.toJSON();
        // Starts the tour in the player. Play state and overlay setup wait for onUnityViewCreated.
        P3DKApi.performCommand("initializeAndStartVirtualTour", jsonStuff);
    }

    @Override
    protected int getOverlayLayout() {
        // Supplies the overlay layout that holds every view id looked up in this class.
        return R.layout.virtual_tour_overlay;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void didStartPlayer() {
        super.didStartPlayer();
    }

    @Override
    public void onUnityViewCreated() {
        super.onUnityViewCreated();

        // Logged at error level, so the line appears even when lower log levels are filtered out.
        Logger.e("Autoplay: " + String.valueOf(mFeature.isAutoplayEnabled()));

        // Keeps one rule used throughout the class: while playing, the button shows the pause icon
        // and back/next are GONE. While paused, it shows the play icon and the step buttons are
        // visible.
        if (mFeature.isAutoplayEnabled()) {
            P3DKApi.performCommand("resumeVirtualTour");
            playState = 1;
            ((ImageButton) findViewById(R.id.bt_tour_pause)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause));
            findViewById(R.id.bt_tour_back).setVisibility(View.GONE);
            findViewById(R.id.bt_tour_next).setVisibility(View.GONE);
            findViewById(R.id.ripple_tour_back).setVisibility(View.GONE);
            findViewById(R.id.ripple_tour_next).setVisibility(View.GONE);
        } else {
            playState = 0;
            ((ImageButton) findViewById(R.id.bt_tour_pause)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play));
            findViewById(R.id.bt_tour_back).setVisibility(View.VISIBLE);
            findViewById(R.id.bt_tour_next).setVisibility(View.VISIBLE);
            findViewById(R.id.ripple_tour_back).setVisibility(View.VISIBLE);
            findViewById(R.id.ripple_tour_next).setVisibility(View.VISIBLE);
        }

        // Requested again here, after the player view exists, in addition to the request in
        // onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Runs after the play-state block above, so a controls type of "none" in setupUI overrides
        // the autoplay choice and forces play.
        setupUI();
    }

    /**
     * Wires every overlay button once the player view exists. It also hides rootLayout, which
     * FINISH_BUILDING_SCENE later reveals. Each call registers the listeners again and hides
     * rootLayout again.
     */
    public void setupUI() {
        // Setup Buttons
        findViewById(R.id.bt_tour_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At entry 0 no command is sent and nothing is hidden. The next button below has
                // no such bound.
                if (currentEntry > 0) {
                    P3DKApi.performCommand("previousVirtualTourEntry");
                    // The caption view is only hidden on tablets, because on phones setupUI has
                    // already set it to GONE.
                    if (isTablet(VFVirtualTourActivity.this)) {
                        findViewById(R.id.tv_tour_caption).setVisibility(View.INVISIBLE);
                    }
                    // The texts stay hidden until the CHANGED_ENTRY event for the new entry makes
                    // them visible again, unless cardboard mode is on.
                    VFVirtualTourActivity.this.findViewById(R.id.titleText).setVisibility(View.INVISIBLE);
                    findViewById(R.id.tv_tour_description).setVisibility(View.INVISIBLE);
                }
            }
        });

        findViewById(R.id.bt_tour_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike back, next hides the texts even when the player does not move to another
                // entry.
                P3DKApi.performCommand("nextVirtualTourEntry");

                if (isTablet(VFVirtualTourActivity.this)) {
                    findViewById(R.id.tv_tour_caption).setVisibility(View.INVISIBLE);
                }
                VFVirtualTourActivity.this.findViewById(R.id.titleText).setVisibility(View.INVISIBLE);
                findViewById(R.id.tv_tour_description).setVisibility(View.INVISIBLE);
            }
        });

        findViewById(R.id.bt_tour_pause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The branch follows playState, but the tap only sends the command and swaps the
                // views. playState changes once the player answers with CHANGED_PLAYBACK_STATE, so
                // two quick taps both send the same command.
                if (playState == 0) {
                    P3DKApi.performCommand("resumeVirtualTour");
                    ((ImageButton) findViewById(R.id.bt_tour_pause)).setImageDrawable(ContextCompat.getDrawable(VFVirtualTourActivity.this, R.drawable.pause));
                    findViewById(R.id.bt_tour_back).setVisibility(View.GONE);
                    findViewById(R.id.bt_tour_next).setVisibility(View.GONE);
                    findViewById(R.id.ripple_tour_back).setVisibility(View.GONE);
                    findViewById(R.id.ripple_tour_next).setVisibility(View.GONE);
                } else {
                    P3DKApi.performCommand("pauseVirtualTour");
                    ((ImageButton) findViewById(R.id.bt_tour_pause)).setImageDrawable(ContextCompat.getDrawable(VFVirtualTourActivity.this, R.drawable.play));
                    findViewById(R.id.bt_tour_back).setVisibility(View.VISIBLE);
                    findViewById(R.id.bt_tour_next).setVisibility(View.VISIBLE);
                    findViewById(R.id.ripple_tour_back).setVisibility(View.VISIBLE);
                    findViewById(R.id.ripple_tour_next).setVisibility(View.VISIBLE);

                }
            }
        });

        // Set to play mode to not be able to hit the pause/play button
        if (mFeature.getControlsType().equals("none")) {
            // With "none", the whole control bar is hidden and the tour is forced to play, since
            // nobody could press play. With "simple", only the play/pause button is hidden, and
            // back/next follow the play state.
            findViewById(R.id.controlsContainer).setVisibility(View.GONE);
            P3DKApi.performCommand("resumeVirtualTour");
            playState = 1;
        } else if (mFeature.getControlsType().equals("simple")) {
            findViewById(R.id.bt_tour_pause).setVisibility(View.GONE);
        }

        // Set Tag button image and action
        try {
            // Loads the icon for the entry at currentEntry, usually 0 at this point. If
            // Picasso.get() throws IllegalStateException, the catch posts the same load to the
            // handler using a Picasso instance built from this activity.
            Picasso.get().load(new File(VFPathUtil.imagePathFromToken(mFeature.getTourEntries().get(currentEntry).menuIconToken))).into(((ImageButton) findViewById(R.id.tagButton)));
        } catch (IllegalStateException e) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Picasso picasso = new Picasso.Builder(VFVirtualTourActivity.this).build();
                    picasso.load(new File(VFPathUtil.imagePathFromToken(mFeature.getTourEntries().get(currentEntry).menuIconToken))).into(((ImageButton) findViewById(R.id.tagButton)));
                }
            });
        }

        ((ImageButton) findViewById(R.id.tagButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry's menuAction has every "!action" substring removed before the
                // comparison, so "!actionabc" matches identifier "abc". Thanks to the break, only
                // the first matching action runs.
                for (VFBaseAction action : mFeature.getActions()) {
                    if (action.getIdentifier().equals(mFeature.getTourEntries().get(currentEntry).menuAction.replace("!action", ""))) {
                        action.callAction(VFVirtualTourActivity.this, null);
                        break;
                    }
                }

            }
        });

        // The button does nothing unless the player has reported CARDBOARD_ENABLED.
        findViewById(R.id.close_cardboard_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInCardBoard) {
                    disableCardboard();
                }
            }
        });

        // On phones, the caption text goes into titleText (see CHANGED_CAPTION), so the separate
        // caption view is hidden and the bar is styled white. onPostResume repeats this block.
        if (!isTablet(this)) {
            findViewById(R.id.semiTransNavBarFrame).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.titleText)).setTextColor(Color.WHITE);
            setActionItemColor(Color.WHITE);
            findViewById(R.id.tv_tour_caption).setVisibility(View.GONE);
        }

        // Keeps the overlay hidden until the player reports FINISH_BUILDING_SCENE.
        findViewById(R.id.rootLayout).setVisibility(View.INVISIBLE);

        ((ViewGroup) findViewById(R.id.tour_control_background_overlay)).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
    }

    @Override
    public void didChangeLayout(String sceneName) {
        super.didChangeLayout(sceneName);
        // The view changes are posted to the UI thread with runOnUiThread, because views may only
        // be touched there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null checks cover the base-class buttons when they are absent. AR and gyro
                // are hidden again after every layout change.
                if (startAr != null)
                    startAr.setVisibility(View.GONE);
                if (toggleGyro != null)
                    toggleGyro.setVisibility(View.GONE);
            }
        });
    }

    /**
     * After the base class handles a player state change, this reapplies the tour's own overlay
     * rules on the UI thread.
     */
    @Override
    protected void playerStateChanged(P3DKHybridActivity.PLAYER_STATE oldState,
                                      P3DKHybridActivity.PLAYER_STATE newState) {
        super.playerStateChanged(oldState, newState);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (startCardboard != null) {
                    // This test uses VFDeviceUtil.isTablet() rather than isTablet(this) as
                    // elsewhere. Tablets get no cardboard button, and phones get it visible and
                    // enabled.
                    if (VFDeviceUtil.isTablet()) {
                        startCardboard.setVisibility(View.GONE);
                    } else {
                        startCardboard.setVisibility(View.VISIBLE);
                        startCardboard.setEnabled(true);
                    }
                }

                if (!isTablet(VFVirtualTourActivity.this)) {
                    ((TextView) VFVirtualTourActivity.this.findViewById(R.id.titleText)).setTextColor(Color.WHITE);
                    setActionItemColor(Color.WHITE);
                }


                // Hide AR and gyro controls
                if (startAr != null)
                    startAr.setVisibility(View.GONE);
                if (toggleGyro != null)
                    toggleGyro.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public void didPressStartCardboard() {
        // Presses are ignored while the base class is changing context, so a second tap cannot
        // start cardboard twice.
        if (_changingContext) {
            Logger.w("VFVirtualTourActivity; already changing context");
            return;
        }
        Logger.v("VFVirtualTourActivity; didPressStartCardboard -> CARDBOARD");
        // isInCardBoard stays false here until the player confirms with CARDBOARD_ENABLED.
        enableCardboard();
        setNavigationToolElementsHidden(true);
        setActionButtonsHidden(true);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Reapplies the phone styling after every resume, matching the block at the end of
        // setupUI.
        if (!isTablet(this)) {
            findViewById(R.id.semiTransNavBarFrame).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.titleText)).setTextColor(Color.WHITE);
            setActionItemColor(Color.WHITE);
            findViewById(R.id.tv_tour_caption).setVisibility(View.GONE);
        }
    }

    @Override
    public void didActivateTrigger(int triggerType, String triggerName,
                                   boolean isActive) {
        // Looks up the trigger name in the current entry's trigger map. An unmapped name gives
        // null, equals(null) is false, and so no action runs.
        String triggeredID = mFeature.getTourEntries().get(currentEntry).contentMappedTriggers.get(triggerName);

        // There is no break here, so every action with a matching identifier runs, in list order,
        // before the base handler.
        for (VFBaseAction action : mFeature.getActions()) {
            if (action.getIdentifier().equals(triggeredID)) {
                action.callAction(this, null);
            }
        }

        super.didActivateTrigger(triggerType, triggerName, isActive);
    }

    @Override
    public void didTriggerEvent(int eventCode, final String param) {
        // The base class handles every event first; the cases below add tour behaviour on top.
        super.didTriggerEvent(eventCode, param);
        switch (eventCode) {
            case VIRTUAL_TOUR_STARTED: {
                Logger.d("VIRTUAL_TOUR_STARTED; " + param);
                break;
            }
            case VIRTUAL_TOUR_FINISHED: {
                Logger.d("VIRTUAL_TOUR_FINISHED; " + param);

                // In cardboard mode the end dialog is skipped, and the return also skips
                // re-showing the texts.
                if (isInCardBoard) {
                    return;
                }

                // The dialog offers two choices. End leaves the screen through onBackPressed and
                // killSelf. Play again sends restartVirtualTour, and the player's RESTARTED event
                // then resets currentEntry.
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog_Alert));
                alertBuilder.setMessage(mFeature.getCompletedCaption())
                        .setNeutralButton(VFStringUtil.getString(this, "smartview_virtual_tour_end_tour_button", R.string.endVTour),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        if (VFVirtualTourActivity.this.isInCardBoard) {
                                            disableCardboard();
                                        }
                                        VFVirtualTourActivity.this.onBackPressed();
                                        killSelf();
                                    }
                                });
                alertBuilder.setPositiveButton(VFStringUtil.getString(this, "smartview_virtual_tour_play_again_button", R.string.restartVTour),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                P3DKApi.performCommand("restartVirtualTour");
                            }
                        });
                alertBuilder.create().show();

                // Shows the texts again after the end of the tour, in case a back or next tap left
                // them hidden.
                if (!isInCardBoard) {
                    if (isTablet(this)) {
                        findViewById(R.id.tv_tour_caption).setVisibility(View.VISIBLE);
                    }
                    VFVirtualTourActivity.this.findViewById(R.id.titleText).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_tour_description).setVisibility(View.VISIBLE);
                }
                break;
            }
            // Hides all overlay chrome so only the stereo view remains. CARDBOARD_DISABLED
            // restores the same six views.
            case CARDBOARD_ENABLED: {
                Logger.e("Cardboard Enabled");
                isInCardBoard = true;
                findViewById(R.id.tour_control_background_overlay).setVisibility(View.INVISIBLE);
                findViewById(R.id.semiTransNavBarFrame).setVisibility(View.INVISIBLE);
                findViewById(R.id.toolbar).setVisibility(View.INVISIBLE);
                findViewById(R.id.topRightButtonsContainer).setVisibility(View.INVISIBLE);
                VFVirtualTourActivity.this.findViewById(R.id.titleText).setVisibility(View.INVISIBLE);
                findViewById(R.id.tour_Progress_bar).setVisibility(View.INVISIBLE);
                break;
            }

            case CARDBOARD_DISABLED: {
                Logger.e("Cardboard disabled");
                findViewById(R.id.tour_control_background_overlay).setVisibility(View.VISIBLE);
                findViewById(R.id.semiTransNavBarFrame).setVisibility(View.VISIBLE);
                findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
                findViewById(R.id.topRightButtonsContainer).setVisibility(View.VISIBLE);
                VFVirtualTourActivity.this.findViewById(R.id.titleText).setVisibility(View.VISIBLE);
                findViewById(R.id.tour_Progress_bar).setVisibility(View.VISIBLE);
                isInCardBoard = false;

                // If cardboard is turned off on the last entry, the tour is paused and the step
                // buttons shown. With 5 entries, currentEntry 4 gives 4 + 1 == 5, so it pauses.
                if ((currentEntry + 1) == totalEntries) {
                    playState = 0;
                    ((ImageButton) findViewById(R.id.bt_tour_pause)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play));
                    findViewById(R.id.bt_tour_back).setVisibility(View.VISIBLE);
                    findViewById(R.id.bt_tour_next).setVisibility(View.VISIBLE);
                    findViewById(R.id.ripple_tour_back).setVisibility(View.VISIBLE);
                    findViewById(R.id.ripple_tour_next).setVisibility(View.VISIBLE);
                    P3DKApi.performCommand("pauseVirtualTour");
                }
                break;
            }
            case VIRTUAL_TOUR_CHANGED_CAPTION: {
                // The counter uses whatever currentEntry holds when this event arrives. With param
                // "Hall", currentEntry 1 and 5 entries, it shows "Hall (2/5)" in titleText on
                // phones or in the caption view on tablets.
                currentCaption = param;
                if (!isTablet(this)) {
                    ((TextView) findViewById(R.id.titleText)).setText(param + " (" + (currentEntry + 1) + "/" + totalEntries + ")");
                } else {
                    ((TextView) findViewById(R.id.tv_tour_caption)).setText(param + " (" + (currentEntry + 1) + "/" + totalEntries + ")");
                }
                break;
            }
            // Clears any click handler left from the last subtitle, then waits for layout to see
            // whether the text was truncated. Only a truncated text gets a tap that opens the full
            // text in a dialog. Each subtitle event adds one more listener.
            case VIRTUAL_TOUR_CHANGED_SUBTITLE: {
                ((TextView) findViewById(R.id.tv_tour_description)).setText(param);
                ((TextView) findViewById(R.id.tv_tour_description)).setOnClickListener(null);
                ((TextView) findViewById(R.id.tv_tour_description)).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Layout l = ((TextView) findViewById(R.id.tv_tour_description)).getLayout();
                        int showMoreAt = 0;
                        // A null layout means the text is not laid out yet or cannot be, so the
                        // listener removes itself without checking.
                        if (l != null) {
                            showMoreAt = l.getLineCount();
                            if (showMoreAt > 0) {
                                // Truncation is detected by ellipsis on the last line. When the
                                // text fits, the listener is kept and checks again on later layout
                                // passes.
                                if (l.getEllipsisCount(showMoreAt - 1) > 0) {
                                    ((TextView) findViewById(R.id.tv_tour_description)).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(VFVirtualTourActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                                            alertBuilder.setMessage(param)
                                                    .setCancelable(true)
                                                    .setPositiveButton(android.R.string.ok,
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    dialog.dismiss();
                                                                }
                                                            });
                                            alertBuilder.create().show();
                                        }
                                    });
                                    ((TextView) findViewById(R.id.tv_tour_description)).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            }
                        } else {
                            ((TextView) findViewById(R.id.tv_tour_description)).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                    }
                });
                break;
            }
            case VIRTUAL_TOUR_CHANGED_ENTRY: {
                Logger.d("VIRTUAL_TOUR_CHANGED_ENTRY; " + param);
                // The entry index is the text after the last comma, so "abc,3" gives 3. With no
                // comma, lastIndexOf returns -1 and the whole param is parsed. Non-numeric text
                // throws NumberFormatException.
                String index = param.substring(param.lastIndexOf(",") + 1);
                currentEntry = Integer.parseInt(index);

                // The tag button is shown and rebound only if the icon file for the new entry
                // exists on disk; otherwise it is hidden.
                File menuIconFile = new File(VFPathUtil.imagePathFromToken(mFeature.getTourEntries().get(currentEntry).menuIconToken));

                if (menuIconFile.exists()) {
                    findViewById(R.id.tagButton).setVisibility(View.VISIBLE);
                    Picasso.get().load(menuIconFile).into(((ImageButton) findViewById(R.id.tagButton)));

                    ((ImageButton) findViewById(R.id.tagButton)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (VFBaseAction action : mFeature.getActions()) {
                                if (action.getIdentifier().equals(mFeature.getTourEntries().get(currentEntry).menuAction.replace("!action", ""))) {
                                    action.callAction(VFVirtualTourActivity.this, null);
                                    break;
                                }
                            }

                        }
                    });
                } else {
                    findViewById(R.id.tagButton).setVisibility(View.GONE);
                }

                // On phones, the whole param string, index included, is written into the caption
                // view that setupUI set to GONE.
                if (!isTablet(this)) {
                    ((TextView) findViewById(R.id.tv_tour_caption)).setText(param);
                }

                // Makes visible again the texts that back and next hid, except in cardboard mode,
                // where the overlay stays hidden.
                if (!isInCardBoard) {
                    if (isTablet(this)) {
                        findViewById(R.id.tv_tour_caption).setVisibility(View.VISIBLE);
                    }
                    VFVirtualTourActivity.this.findViewById(R.id.titleText).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_tour_description).setVisibility(View.VISIBLE);
                }
                break;
            }
            case VIRTUAL_TOUR_RESTARTED: {
                currentEntry = 0;
                break;
            }
            case VIRTUAL_TOUR_REQUEST_SCENE_LOAD: {
                // The param is a scene token, turned into a file path before the streamed scene is
                // loaded.
                P3DKApi.loadStreamedSceneFromPath(VFPathUtil.scenePathFromToken(param));
                break;
            }
            case VIRTUAL_TOUR_REQUEST_ACTION: {
                // Like triggers, every action whose identifier matches the param runs, since the
                // loop does not break.
                for (VFBaseAction action : mFeature.getActions()) {
                    if (action.getIdentifier().equals(param)) {
                        action.callAction(this, null);
                    }
                }
                break;
            }
            case VIRTUAL_TOUR_CHANGED_PLAYBACK_STATE: {
                Logger.d("VIRTUAL_TOUR_CHANGED_PLAYBACK_STATE; " + param);
                // Only the exact string "play" means playing. Any other value is treated as
                // paused.
                if (param.equals("play")) {
                    playState = 1;
                    ((ImageButton) findViewById(R.id.bt_tour_pause)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause));
                    findViewById(R.id.bt_tour_back).setVisibility(View.GONE);
                    findViewById(R.id.bt_tour_next).setVisibility(View.GONE);
                    findViewById(R.id.ripple_tour_back).setVisibility(View.GONE);
                    findViewById(R.id.ripple_tour_next).setVisibility(View.GONE);
                } else {
                    playState = 0;
                    ((ImageButton) findViewById(R.id.bt_tour_pause)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play));
                    findViewById(R.id.bt_tour_back).setVisibility(View.VISIBLE);
                    findViewById(R.id.bt_tour_next).setVisibility(View.VISIBLE);
                    findViewById(R.id.ripple_tour_back).setVisibility(View.VISIBLE);
                    findViewById(R.id.ripple_tour_next).setVisibility(View.VISIBLE);

                }

                break;
            }
            case VIRTUAL_TOUR_CHANGED_COUNTDOWN: {
                // The param holds two numbers split at the last comma, each scaled by 100. With
                // "2.5,10", max is 1000 and progress is 1000 - 250 = 750. Without a comma,
                // substring(0, -1) throws StringIndexOutOfBoundsException.
                String finalCountdown = param.substring(param.lastIndexOf(",") + 1);
                float countVal = Float.parseFloat(finalCountdown);
                countVal *= 100;

                String startCountdown = param.substring(0, param.lastIndexOf(","));
                float startCountVal = Float.parseFloat(startCountdown);
                startCountVal *= 100;

                float currentCount = countVal - startCountVal;

                ((ProgressBar) findViewById(R.id.tour_Progress_bar)).setMax((int) countVal);
                ((ProgressBar) findViewById(R.id.tour_Progress_bar)).setProgress((int) currentCount);
                ((ProgressBar) findViewById(R.id.tour_Progress_bar)).setInterpolator(new LinearInterpolator());

                ((ProgressBar) findViewById(R.id.tour_Progress_bar)).getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                break;
            }
            case FINISH_BUILDING_SCENE: {
                // Ends the hiding of rootLayout that began in setupUI.
                findViewById(R.id.rootLayout).setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In cardboard mode, back only leaves cardboard. A second press, once CARDBOARD_DISABLED
        // has arrived, closes the tour.
        if (isInCardBoard) {
            disableCardboard();
            return;
        }
        super.onBackPressed();
        killSelf();
    }

    /**
     * ANALYTICS INTERFACE
     **/
    @Override
    public Object getFeature() {
        // The analytics methods below all describe this screen from mFeature.
        return mFeature;
    }

    @Override
    public String getScreenTitle() {
        return mFeature.getTitle();
    }

    @Override
    public String getAppTitle() {
        try {
            // Any failure to look up the app gives an empty title instead of an exception.
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getFeatureName() {
        // A fixed name, the same for every tour config.
        return "SmartView - Tour";
    }
}
