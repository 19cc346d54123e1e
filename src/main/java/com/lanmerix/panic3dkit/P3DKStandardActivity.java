/*
 * Runs the standard 3D viewer screen on top of P3DKHybridActivity. onCreate takes a
 * Standard3DConfig from the intent, loads the first scene path and builds one bottom-row button
 * per configured action; onUnityViewCreated then wires the HUD controls once the engine view
 * exists. Engine callbacks such as playerStateChanged, didEnterContext, didTriggerEvent and
 * didCompleteSceneLoad show or hide the gyro, cardboard, AR and tour controls and the AR tutorial
 * overlay, and begin analytics sessions. The screenshot listener captures a frame, stamps
 * watermarks, writes a file and polls for it before offering save, share or delete. Orientation
 * requests are kept in preferredOrientationString and reach the engine only after didStartPlayer,
 * with a sensor listener driving auto rotation.
 */
package com.lanmerix.panic3dkit;

import android.Manifest;
import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcel;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.ar.core.ArCoreApk;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.unity3d.player.UnityPlayer;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.model.actions.VF3dCommand;
import com.lanmerix.atlasclient.model.actions.VF3dCommandAction;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.actions.VFPopupListAction;
import com.lanmerix.atlasclient.model.actions.VFPopupListActionEntry;
import com.lanmerix.atlasclient.model.actions.VFSet3dContextAction;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.atlasclient.utils.VFWelcomePageManager;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ArcoreOverlayBinding;
import com.lanmerix.codebase.databinding.ScreenshotOverlayBinding;
import com.lanmerix.common_tools.utils.CustomToolbar;
import com.lanmerix.extension.BackgroundcolorExtension;
import com.lanmerix.extension.LifesizeExtension;
import com.lanmerix.extension.MarkersetExtension;
import com.lanmerix.extension.VFExtension;
import com.lanmerix.extension.WatermarkExtension;
import com.lanmerix.logging_analytics.KeenIOHelper;
import com.lanmerix.panic3dkit.config.P3DBuilding3dFeature;
import com.lanmerix.panic3dkit.config.Standard3DConfig;
import com.lanmerix.panic3dkit.hud.ArTutorialDialogManager;
import com.lanmerix.panic3dkit.hud.TutorialDialog;
import com.lanmerix.panic3dkit.models.VFActionButton;
import com.lanmerix.panic3dkit.view.P3DKDrawerLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the hybrid activity's engine callbacks and lifecycle methods and adds overlay handling
 * on top of them. Flags such as isInCardboard, isTransitioning, didStartPlayer and
 * preferredOrientationString link the engine callbacks, the button handlers and the lifecycle
 * methods, so a change to one of them affects several paths.
 */
public class P3DKStandardActivity extends P3DKHybridActivity {
    private static final String TAG = "ModelViewActivity";
    /**
     * Kept as a field so that anonymous listeners and runnables can pass the activity to helpers
     * such as isTablet(activity) and takeScreenshotForWelcomePage(activity) without qualifying
     * this.
     */
    public Activity activity = this;
    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";
    public static final String TITLE_EXTRA = "TITLE_EXTRA";
    /**
     * Event ids that didTriggerEvent handles next to the P3DKConst events. CARDBOARD_ENABLED
     * forces LandscapeLeft and briefly pauses the player; CARDBOARD_DISABLED later restores the
     * stored orientation and the gyro mode.
     */
    public static final int CARDBOARD_ENABLED = 8101;
    public static final int CARDBOARD_DISABLED = 8102;

    private CustomToolbar toolbar;
    /**
     * Name of the last finished screenshot relative to getExternalFilesDir, with a leading slash,
     * for example "/screen123.png". checkCurrentScreen and the save handler set it, and
     * onRequestPermissionsResult uses it to copy and scan the file after the storage permission
     * prompt.
     */
    private String lastStoredShotName = "";

    /**
     * Optional HUD buttons that onUnityViewCreated looks up by id. Each one is null when the
     * layout lacks it, so the wiring in onUnityViewCreated and the updates in playerStateChanged
     * and loadingChanged test them before use.
     */
    protected ImageButton toggleGyro, startCardboard, startAr;

    /**
     * Index into scenes and sceneTokens. nextScene and previousScene keep it in the range 0 to
     * scenes.length - 1 with modular arithmetic.
     */
    private int currentScene = 0;
    /**
     * Views created in onCreate, in creation order. The layout rule for button i refers to the id
     * of entry i - 1, and setActionButtonsHidden walks the whole list.
     */
    private List<View> actionImageButtons = new ArrayList<View>();
    /**
     * Parallel to scenes. didActivateTrigger reads sceneTokens[currentScene] to fetch the meta
     * JSON of the scene that is currently loaded.
     */
    private String[] sceneTokens;

    private String[] scenes;
    /**
     * Spinner taken from the overlay. loadingChanged shows it while loading, and
     * onUnityViewCreated and didChangeLayout hide it.
     */
    private ProgressBar loadingIndicator;

    /**
     * Spinner that onUnityViewCreated creates over the engine view. It is hidden one second after
     * didCompleteSceneLoad, or by activityIndicatorStarted.
     */
    private ProgressBar initialLoadingIndicator;

    /**
     * When true, onCreate does not load the first scene itself. In this class the field is only
     * read, not set.
     */
    protected boolean isVirtualTour = false;
    protected boolean isArEnabled = true;

    private ImageButton nextScene;
    private ImageButton previousScene;
    protected TextView tv_tour_description;
    protected ImageButton bt_tour_back;
    protected ImageButton bt_tour_next;
    protected RelativeLayout tour_control_background_overlay;

    protected Standard3DConfig configObject;
    protected boolean cardboardEnabled;

    private boolean isPreview;
    /**
     * Becomes true in didStartPlayer. Until then requestPreferredOrientation only stores fixed
     * orientations, and onResume neither resends the orientation nor starts a session.
     */
    private boolean didStartPlayer = false;
    /**
     * Last orientation requested. onResume replays it when it is an auto mode, because onPause
     * unregisters the sensor listener, and didStartPlayer sends it to the engine.
     */
    private String preferredOrientationString = "LandscapeLeft";
    private FrameLayout close_CB_button = null;

    /**
     * True between the CARDBOARD_ENABLED and CARDBOARD_DISABLED events. While it is true, the back
     * button and the close button leave cardboard instead of closing the screen.
     */
    public boolean isInCardboard = false;
    /**
     * Set when an action button runs a startTour command. playerStateChanged clears it once the
     * player leaves gyro or touch mode for a state outside the ego modes.
     */
    protected boolean didExecuteStartTour = false;

    /**
     * One-shot callback that executeSetContextAction stores. didEnterContext runs it on its next
     * call and then clears it.
     */
    private Runnable on_p3dcontext_enter_runnable = null;
    private boolean isLoading = true;
    /**
     * Set by TOUR_STARTED and cleared one second after TRANSITION_FINISHED; while it is true,
     * onBackPressed does nothing.
     */
    protected boolean isTransitioning = false;
    /**
     * Stays true when no SensorManager is available. It becomes false only when the manager
     * reports no gyroscope, and then the gyro toggle is hidden.
     */
    protected boolean deviceHasGyro = true;
    /**
     * Records whether the player was in gyro mode when cardboard started, so that
     * CARDBOARD_DISABLED can choose how many times to toggle the gyro.
     */
    protected boolean gyroBeforeCardboard = true;
    /**
     * Starts at 60 and grows by 60 for each action button. onResume adds it in dp to the right
     * margin of the tour description; two buttons give 60 + 60 + 60 = 180 dp.
     */
    int actionButtonMargin = 60;
    /**
     * Ensures onResume widens the description margin only once, not on every resume.
     */
    private boolean tourDescriptionMarginApplied = false;
    /**
     * Tracks the on-table pause toggle in the LifeSize controls, so one button can alternate
     * between pausing and unpausing.
     */
    private boolean arIsPaused = false;
    private boolean isVerticalAr = false;
    /**
     * Value from 0 to 3, set by P3DSensorEventListener. The watermark methods use it to pick the
     * corner and the rotation of the stamp.
     */
    protected int screenshotDisplayOrientation = 0;

    /**
     * Subclasses may return another layout; onCreate passes the result to setOverlay before it
     * looks up any overlay view.
     */
    protected int getOverlayLayout() {
        return R.layout.unity_overlay;
    }


    public boolean isCardboardEnabled() {
        return cardboardEnabled;
    }

    public void setCardboardEnabled(boolean cardboardEnabled) {
        this.cardboardEnabled = cardboardEnabled;
    }


    /**
     * Both tour views are optional in the layout, so each one is shown only if it exists. This is
     * the way the description and its background become visible again after
     * setNavigationToolElementsHidden(true).
     */
    public void onStartTour() {
        if (tour_control_background_overlay != null) {
            tour_control_background_overlay.setVisibility(View.VISIBLE);
        }
        if (tv_tour_description != null) {
            tv_tour_description.setVisibility(View.VISIBLE);
        }
    }



    public boolean isVerticalAr() {
        return isVerticalAr;
    }

    /**
     * Read only when playerStateChanged inflates the ARCore overlay, so it must be set before the
     * player enters AR to affect the tutorial and the editing mode.
     */
    public void setVerticalAr(boolean verticalAr) {
        isVerticalAr = verticalAr;

    }

    /**
     * onCreate resolves the configuration, sets the orientation and background, loads the first
     * scene and builds the action buttons. The buttons must exist before the final
     * setActionButtonsHidden call so that it can make them visible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.out.println("GEHT HIER");
        // The config comes from a Parcelable extra; when the extra is absent the value is null and
        // the anonymous empty config below is used instead.
        configObject = getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);
        isPreview = getIntent().getBooleanExtra("isPreview", false);
        P3DKManager.setCurrentActivity(this);
        // The empty config has no actions, disables AR and cardboard and returns empty scene
        // arrays and zero colours. With its empty scene list, onCreate shows the "Please supply a
        // scene!" toast and skips loading.
        if (configObject == null) {
            configObject = new Standard3DConfig() {
                @Override
                public List<VFActionButton> getActionButtons() {
                    return null;
                }

                @Override
                public boolean isArEnabled() {
                    return false;
                }

                @Override
                public boolean isCardboardEnabled() {
                    return false;
                }

                @Override
                public String getScreenshotButtonStatus() {
                    return null;
                }

                @Override
                public String[] getScenePaths() {
                    return new String[0];
                }


                @Override
                public VFBaseAction getActionWithIdentifier(String actionId) {
                    return null;
                }

                @Override
                public String getTitle() {
                    return null;
                }

                @Override
                public JSONObject getMetaContentJSON(String token) {
                    return null;
                }

                @Override
                public int getBackgroundColor() {
                    return 0;
                }

                @Override
                public int getMenuBackgroundColor() {
                    return 0;
                }

                @Override
                public int getMenuTintColor() {
                    return 0;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {

                }

                @Override
                public String[] getSceneTokens() {
                    return new String[0];
                }
            };
        }

        // The background colour and a first "Landscape" request are set before super.onCreate.
        // Because didStartPlayer is still false, requestPreferredOrientation only stores the
        // string here and registers no sensor listener.
        P3DKApi.setBackgroundColor(configObject.getBackgroundColor());
        requestPreferredOrientation("Landscape");
        super.onCreate(savedInstanceState);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                P3DKStandardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(android.R.id.content);
                    }
                });

                new Handler().postDelayed(this, 1);
            }
        }, 1);

        // Hides the status bar for the 3D view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Checks for a gyroscope once; the result later decides whether onUnityViewCreated and
        // playerStateChanged show the gyro toggle.
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            if (sensor == null) {
                deviceHasGyro = false;
            }
        }

        // For VFFeature configs the feature's orientation replaces the "Landscape" stored above. A
        // null or empty value becomes "AutoRotation" inside requestPreferredOrientation, which
        // then registers the sensor listener.
        if (configObject instanceof VFFeature) {
            VFFeature feature = (VFFeature) configObject;
            // Tablets use the tablet orientation from the feature. The app token is added to
            // analytics only when the package name does not contain "lanmerix.viewer".
            requestPreferredOrientation(!VFDeviceUtil.isTablet() ? feature.getScreenOrientation() : feature.getScreenOrientationTablet());
            KeenIOHelper.addGlobalProperty("feature_token", ((VFFeature) configObject).getToken());
            if (!getApplicationContext().getPackageName().toLowerCase().contains("lanmerix.viewer")) {
                KeenIOHelper.addGlobalProperty("app_token", VFApi.getAppToken(this));
            }
        }

        // Copied once from the config; onUnityViewCreated, didChangeLayout, loadingChanged and
        // playerStateChanged all use it to decide whether the AR button may appear.
        isArEnabled = configObject.isArEnabled();

        // The overlay must be set before the getOverlay() lookups below.
        setOverlay(getOverlayLayout());

        loadingIndicator = (ProgressBar) getOverlay().findViewById(R.id.loadingIndicator);
        if (loadingIndicator != null) {
            loadingIndicator.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        }

        // A null array ends the activity at once, and the rest of onCreate does not run. An empty
        // array passes this check and leads to the toast below.
        scenes = configObject.getScenePaths();

        if (scenes == null) {
            Toast.makeText(this, "Scenes are not setup correctly", Toast.LENGTH_SHORT).show();
            killSelf();
            return;
        }

        sceneTokens = configObject.getSceneTokens();

        // Virtual tours and activities whose class name contains "smartviewbrowser" load their
        // scenes elsewhere, so only other screens start scene 0 here.
        if (!isVirtualTour && !getLocalClassName().toLowerCase().contains("smartviewbrowser")) {
            if (scenes.length == 0) {
                Toast.makeText(this, "Please supply a scene!", Toast.LENGTH_LONG).show();
            } else {
                // Any exception from loading the first scene is caught and dropped, so onCreate
                // goes on to build the buttons.
                try {
                    if (scenes != null && scenes[currentScene] != null) {
                        P3DKApi.loadStreamedSceneFromPath(scenes[currentScene]);
                    }

                } catch (Exception e) {
                }
            }
        }
        // 60 dp converted to pixels for the gaps between buttons; at a density of 2.0 it is 120
        // px.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int marginBetweenButtons = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, displayMetrics);
        // Builds one view per configured action button, all of them at the bottom edge.
        if (configObject.getActionButtons() != null) {
            if (configObject.getActionButtons().size() > 0) {
                for (int i = 0; i < configObject.getActionButtons().size(); i++) {
                    // Grows the tour description margin by 60 for each button, matching the 60 dp
                    // gap used below.
                    actionButtonMargin = actionButtonMargin + 60;
                    VFActionButton actionButton = configObject.getActionButtons().get(i);
                    View buttonUi;
                    // A button with an icon path becomes an ImageButton filled by Picasso from the
                    // local file; without one it becomes a TextView showing the title in the
                    // button's tint colour.
                    if (actionButton.getAbsoluteIconPath() != null) {
                        ImageButton imageButton = new ImageButton(this);
                        buttonUi = imageButton;
                        // Each view needs a unique id because the next button's LEFT_OF rule
                        // refers to it.
                        imageButton.setId(generateViewId());
                        imageButton.setBackgroundColor(Color.TRANSPARENT);

                        imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

                        File file = new File(actionButton.getAbsoluteIconPath());
                        Picasso.get().load(file).into(imageButton);

                    } else {
                        TextView textView = new TextView(this);
                        buttonUi = textView;
                        textView.setId(generateViewId());
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                        textView.setText(actionButton.getTitle());
                        textView.setTextColor(actionButton.getTintColor());
                        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getResources().getDisplayMetrics());
                        textView.setPadding(padding, padding, padding, padding);

                    }
                    // Each button is 64 by 64 dp with 60 dp of margin to the right and bottom.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.bottomMargin = marginBetweenButtons;
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    // The first button is anchored to the right edge and each later one to the
                    // left of the one before, so with three buttons the row reads 3, 2, 1 from
                    // left to right.
                    if (i != 0) {
                        layoutParams.addRule(RelativeLayout.LEFT_OF, actionImageButtons.get(i - 1).getId());
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                    // setMargins also rewrites the bottom margin assigned above, to the same
                    // value.
                    layoutParams.setMargins(0, 0, marginBetweenButtons, marginBetweenButtons);
                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, getResources().getDisplayMetrics());
                    layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, getResources().getDisplayMetrics());
                    // The tag carries the action id that the click handler below uses to look up
                    // the action.
                    buttonUi.setTag(actionButton.getTargetId());

                    RelativeLayout container;

                    // A view tagged "action_button_container" is used when it is a RelativeLayout.
                    // Otherwise the overlay itself is cast, and if that cast throws, a new
                    // full-size RelativeLayout is inserted at index 1 of the overlay.
                    if (getOverlay().findViewWithTag("action_button_container") != null && getOverlay().findViewWithTag("action_button_container") instanceof RelativeLayout) {
                        container = (RelativeLayout) getOverlay().findViewWithTag("action_button_container");
                    } else {
                        try {
                            container = (RelativeLayout) getOverlay();
                        } catch (Exception ex) {
                            container = new RelativeLayout(this);
                            ((ViewGroup) getOverlay()).addView(container, 1);
                            container.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                            container.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                    }
                    container.addView(buttonUi, layoutParams);
                    actionImageButtons.add(buttonUi);

                    // The click handler resolves the tag through getActionWithIdentifier each time
                    // it runs, so the handler works with whatever action that id resolves to when
                    // the button is pressed.
                    buttonUi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String targetId = (String) v.getTag();

                            if (configObject.getActionWithIdentifier(targetId) != null) {
                                // A popup list action opens a dialog of its entry titles. The
                                // index of the chosen row selects the entry, and the entry's
                                // action id is resolved and cast to VF3dCommandAction before its
                                // commands run.
                                if (configObject.getActionWithIdentifier(targetId) instanceof VFPopupListAction) {
                                    VFPopupListAction popupListAction = (VFPopupListAction) configObject.getActionWithIdentifier(targetId);
                                    int length = popupListAction.getEntries().size();
                                    String[] listEntries = new String[length];
                                    for (int i = 0; i < length; i++) {
                                        listEntries[i] = popupListAction.getEntries().get(i).getTitle();
                                    }
                                    AlertDialog.Builder builder = new AlertDialog.Builder(P3DKStandardActivity.this);
                                    builder.setTitle(popupListAction.getListTitle())
                                            .setItems(listEntries, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    VFPopupListActionEntry entry = popupListAction.getEntries().get(which);
                                                    VF3dCommandAction action = (VF3dCommandAction) configObject.getActionWithIdentifier(entry.getActionId());
                                                    execute3dCommands(action);
                                                }
                                            });
                                    builder.show();
                                } else if (configObject.getActionWithIdentifier(targetId) instanceof VF3dCommandAction) {
                                    VF3dCommandAction actionWithCommandAction = (VF3dCommandAction) configObject.getActionWithIdentifier(targetId);
                                    List<VF3dCommand> commands = actionWithCommandAction.getCommands();
                                    for (VF3dCommand actionCommand : commands) {
                                        if (actionCommand.getCommand().equals("startTour")) {
                                            didExecuteStartTour = true;
                                            configObject.getActionWithIdentifier(targetId).callAction(P3DKStandardActivity.this, null);
                                        }
                                    }
                                } else {
                                    configObject.getActionWithIdentifier(targetId).callAction(P3DKStandardActivity.this, null);
                                }
                            } else {
                                // An unknown action id only shows a short toast saying that no
                                // action was found.
                                Toast.makeText(P3DKStandardActivity.this, "Keine Action für Tour gefunden!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }

        // Starting state: action buttons visible, tour navigation hidden. With a null action,
        // execute3dCommands returns without running any command.
        setActionButtonsHidden(false);
        setNavigationToolElementsHidden(true);
        execute3dCommands(null);
    }


    /**
     * Replaces every occurrence of "live" with "draft" and of "manifest_items" with
     * "preview_manifest_items"; for example ".../live/manifest_items/a" becomes
     * ".../draft/preview_manifest_items/a". A null path returns null.
     */
    public String changePathToPreviewPath(String path) {
        if (path != null) {
            String newPath = path.replace("live", "draft");
            newPath = newPath.replace("manifest_items", "preview_manifest_items");
            return newPath;
        }
        return null;
    }

    /**
     * Runs one capture: it writes "screen<millis>.png" into the app's external files directory,
     * flashes the screen, shows a preview after 500 ms and wires the save, share and delete
     * buttons to that file.
     */
    protected View.OnClickListener screenshotButtonCLickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button stays disabled until checkCurrentScreen finds the finished file, so a
            // second capture cannot start while one is in progress.
            v.setEnabled(false);
            if (findViewById(R.id.screenshot_loading_spinner) != null) {
                ProgressBar progressBar = (ProgressBar) findViewById(R.id.screenshot_loading_spinner);

                progressBar.getIndeterminateDrawable().setColorFilter(
                        Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
                ((ProgressBar) findViewById(R.id.screenshot_loading_spinner)).setVisibility(View.VISIBLE);
            }

            // Only the first WatermarkExtension is read. If it disables the watermark, the
            // built-in stamp is skipped, but that extension's own image is still drawn in both
            // capture branches.
            boolean watermarkIsDisabled = false;

            for (VFExtension ext : ((VFFeature) configObject).getExtensions()) {
                if (ext instanceof WatermarkExtension) {
                    watermarkIsDisabled = ((WatermarkExtension) ext).isWatermarkDisabled();
                    break;
                }
            }

            // The millisecond timestamp names every file of this capture; all the runnables and
            // button handlers below capture it, so they act on this capture's file only.
            String currentTime = System.currentTimeMillis() + "";

            // On API 24 and later the engine's SurfaceView is copied with PixelCopy; older
            // versions ask the engine to write an unwatermarked file and then poll for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    SurfaceView surfaceView = null;

                    // If the UnityPlayer has more than one SurfaceView child, the last one found
                    // is used.
                    for (int i = 0; i < ((UnityPlayer) mUnityPlayer.getView()).getChildCount(); i++) {
                        View v1 = ((UnityPlayer) mUnityPlayer.getView()).getChildAt(i);
                        if (v1 instanceof SurfaceView) {
                            surfaceView = (SurfaceView) v1;
                        }
                    }
                    Display display = getWindowManager().getDefaultDisplay();
                    Point displaySize = new Point();
                    // total device size
                    display.getRealSize(displaySize);
                    // The target bitmap has the full physical display size from getRealSize. It
                    // sits in a one-element array so that the callback can replace it with
                    // watermarked copies.
                    final Bitmap[] bitmap = {Bitmap.createBitmap(displaySize.x, displaySize.y, Bitmap.Config.ARGB_8888)};
                    // PixelCopy delivers its result on this thread's looper, so watermarking, PNG
                    // writing and didTakeScreenshot run off the main thread. quitSafely below
                    // stops the thread after the callback.
                    HandlerThread handlerThread = new HandlerThread("PixelCopier");
                    handlerThread.start();

                    boolean finalWatermarkIsDisabled = watermarkIsDisabled;
                    // Only SUCCESS produces a file. For any other result nothing is written, and
                    // checkCurrentScreen keeps polling every 25 ms.
                    PixelCopy.request(surfaceView, bitmap[0], (PixelCopy.OnPixelCopyFinishedListener) copyResult -> {

                        if (copyResult == PixelCopy.SUCCESS) {
                            // The built-in drawable is stamped first and the user image second, so
                            // the user image is drawn on top.
                            if (!finalWatermarkIsDisabled) {
                                Bitmap watermark;
                                watermark = BitmapFactory.decodeResource(P3DKStandardActivity.this.getResources(), R.drawable.lanmerix_watermark);
                                bitmap[0] = insertScreenShotWatermark(P3DKStandardActivity.this, bitmap[0], watermark);
                            }

                            // The user image is decoded from the path that VFPathUtil derives from
                            // the extension's image token.
                            for (VFExtension ext : ((VFFeature) configObject).getExtensions()) {
                                if (ext instanceof WatermarkExtension) {
                                    Bitmap userWatermark = BitmapFactory.decodeFile(VFPathUtil.imagePathFromToken(((WatermarkExtension) ext).getImageToken()));
                                    bitmap[0] = insertUserScreenShotWatermark(P3DKStandardActivity.this, bitmap[0], userWatermark);
                                    break;
                                }
                            }
                            Log.e(TAG, bitmap[0].toString());
                            // The PNG is written under a ".png1" name and renamed to ".png" only
                            // after the stream is closed, so the ".png" file that
                            // checkCurrentScreen polls for appears only once its content is
                            // complete.
                            File checkFileExists = new File(getExternalFilesDir(null).getAbsolutePath() + "/" + "screen" + currentTime + ".png1");

                            try (FileOutputStream out = new FileOutputStream(getExternalFilesDir(null).getAbsolutePath() + "/" + "" +
                                    "screen" + currentTime + ".png1")) {
                                // PNG is a lossless format, the compression factor (100) is ignored
                                bitmap[0].compress(Bitmap.CompressFormat.PNG, 100, out);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The rename happens only if the temporary file was created; after an
                            // IOException it may be missing.
                            if (checkFileExists.exists()) {
                                checkFileExists.renameTo(new File(getExternalFilesDir(null).getAbsolutePath() + "/" + "screen" + currentTime + ".png"));
                            }


                            // Reports the final path; the override below forwards it to the base
                            // class and logs it.
                            didTakeScreenshot(getExternalFilesDir(null).getAbsolutePath() + "/" + "screen" + currentTime + ".png");

                        }
                        // Ends the helper thread after either result, so each capture uses its own
                        // short-lived thread.
                        handlerThread.quitSafely();
                    }, new Handler(handlerThread.getLooper()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The engine receives a path starting with "/", and the poll below looks for that
                // name in getExternalFilesDir, where the engine's file is expected to appear.
                P3DKApi.takeScreenshot("/" + "bare_screen" + currentTime + ".png");
                boolean finalWatermarkIsDisabled1 = watermarkIsDisabled;
                // Polls every 100 ms until the engine's file exists, then watermarks it and writes
                // the final PNG the same way as the PixelCopy branch.
                Runnable checkCurrentBareScreen = new Runnable() {
                    @Override
                    public void run() {
                        File barescreen = new File(getExternalFilesDir(null).getAbsolutePath() + "/" + "" +
                                "bare_screen" + currentTime + ".png");
                        // While the file is missing the runnable reposts itself (see the else
                        // branch), with no limit on the number of tries.
                        if (barescreen.exists()) {
                            Bitmap barescreenBitmap = BitmapFactory.decodeFile(getExternalFilesDir(null).getAbsolutePath() + "/" + "" +
                                    "bare_screen" + currentTime + ".png");
                            Bitmap lowResBitmap;
                            // Create a Matrix object to specify the resizing

                            int originalWidth = barescreenBitmap.getWidth();
                            // The frame is shrunk to a 10 by 10 thumbnail before the pixel scan;
                            // for a 1920x1080 frame the scales are 10/1920 and 10/1080, so at most
                            // 100 pixels are read.
                            int originalHeight = barescreenBitmap.getHeight();

                            // Create a new width and height for the thumbnail
                            int newWidth = 10;
                            int newHeight = 10;

                            // Calculate the scale factors for width and height
                            float scaleWidth = ((float) newWidth) / originalWidth;
                            float scaleHeight = ((float) newHeight) / originalHeight;

                            // Create a matrix for the scaling
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleHeight);

                            // Create the thumbnail bitmap
                            lowResBitmap = Bitmap.createBitmap(
                                    barescreenBitmap, 0, 0, originalWidth, originalHeight, matrix, false);

                            // The frame counts as black only when every thumbnail pixel is opaque
                            // black or fully transparent; the first other colour ends both loops.
                            boolean isBlack = true;
                            for (int y = 0; y < lowResBitmap.getHeight(); y++) {
                                for (int x = 0; x < lowResBitmap.getWidth(); x++) {
                                    int pixel = lowResBitmap.getPixel(x, y);
                                    if (pixel != Color.BLACK && pixel != Color.TRANSPARENT) {
                                        isBlack = false;
                                        break;
                                    }
                                }
                                if (!isBlack) {
                                    break;
                                }
                            }

                            // A black frame shows an error dialog and is reported, but processing
                            // continues and the file is still watermarked and saved.
                            if (isBlack) {
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(P3DKStandardActivity.this);
                                dialogBuilder.setMessage("Error taking screenshot.");
                                dialogBuilder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
                                dialogBuilder.create().show();
                                try {
                                    // The error-reporting class is looked up by name and its
                                    // static notify(Throwable) is invoked with a null receiver.
                                    // When the class or method is absent, the exception is only
                                    // printed.
                                    Class<?> bugsnagClass = Class.forName("com.bugsnag.android.Bugsnag");
                                    Method bugsnagNotifyMethod = bugsnagClass.getMethod("notify", Throwable.class);
                                    bugsnagNotifyMethod.invoke(null, new Exception() {
                                        @Override
                                        public String getMessage() {
                                            return "Error taking screenshot!\n" + super.getMessage();
                                        }
                                    });
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                } catch (NoSuchMethodException e) {
                                    e.printStackTrace();
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                } catch (InvocationTargetException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Same watermark order as the PixelCopy branch: built-in stamp unless
                            // disabled, then the first WatermarkExtension image.
                            if (!finalWatermarkIsDisabled1) {
                                Bitmap watermark;
                                watermark = BitmapFactory.decodeResource(P3DKStandardActivity.this.getResources(), R.drawable.lanmerix_watermark);
                                barescreenBitmap = insertScreenShotWatermark(P3DKStandardActivity.this, barescreenBitmap, watermark);
                            }
                            for (VFExtension ext : ((VFFeature) configObject).getExtensions()) {
                                if (ext instanceof WatermarkExtension) {
                                    Bitmap userWatermark = BitmapFactory.decodeFile(VFPathUtil.imagePathFromToken(((WatermarkExtension) ext).getImageToken()));
                                    barescreenBitmap = insertUserScreenShotWatermark(P3DKStandardActivity.this, barescreenBitmap, userWatermark);
                                    break;
                                }
                            }

                            // Written as ".png1" and renamed, as in the other branch, so the poll
                            // for the ".png" name does not find a partly written file.
                            try (FileOutputStream out = new FileOutputStream(getExternalFilesDir(null).getAbsolutePath() + "/" + "" +
                                    "screen" + currentTime + ".png1")) {
                                // PNG is a lossless format, the compression factor (100) is ignored
                                barescreenBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            File file = new File(getExternalFilesDir(null).getAbsolutePath() + "/" + "screen" + currentTime + ".png1");
                            if (file.exists()) {
                                file.renameTo(new File(getExternalFilesDir(null).getAbsolutePath() + "/" + "screen" + currentTime + ".png"));
                            }

                        } else {
                            // The file is not there yet, so the check repeats in 100 ms.
                            new Handler().postDelayed(this, 100);
                        }
                    }
                };

                new Handler().postDelayed(checkCurrentBareScreen, 100);
            }

            // The HUD and the AR overlays are hidden while the preview is shown; the save, share
            // and delete handlers bring them back.
            FrameLayout flashView = findViewById(R.id.flashView);
            // hide hud
            getHud().setVisibility(View.GONE);
            setCanShowHud(false);

            if (findViewById(R.id.p3d_arcoreOverlay) != null) {
                findViewById(R.id.p3d_arcoreOverlay).setVisibility(View.GONE);
            }

            if (findViewById(R.id.p3d_ar_control_container) != null) {
                findViewById(R.id.p3d_ar_control_container).setVisibility(View.GONE);
            }

            // One-element array so the button handlers can change the flag. While it is true,
            // hideHudRunnable keeps forcing the HUD to GONE.
            Boolean[] doHideHud = {true};
            // Reposts itself to the main looper on every pass while doHideHud[0] is true. Once a
            // handler sets the flag to false, it makes one final pass that may show the HUD again
            // and then stops.
            Runnable hideHudRunnable = new Runnable() {
                @Override
                public void run() {
                    if (getHud().getVisibility() != View.GONE) {
                        getHud().setVisibility(View.GONE);
                    }
                    if (doHideHud[0]) {
                        new Handler().post(this);

                    } else {
                        // Both values are fetched by reflection from the runtime class's public
                        // methods, so a subclass can supply them. If either method is missing, the
                        // defaults false and 0 leave the HUD hidden.
                        boolean isOnTable = false;
                        int currentMode = 0;

                        try {
                            Method method = P3DKStandardActivity.this.getClass().getMethod("getArContentIsShown");
                            if (method != null) {
                                isOnTable = (boolean) method.invoke(P3DKStandardActivity.this);
                            }
                            method = P3DKStandardActivity.this.getClass().getMethod("getCurrentMode");
                            if (method != null) {
                                currentMode = (int) method.invoke(P3DKStandardActivity.this);
                            }
                        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                            e.printStackTrace();
                        }

                        // The HUD is changed only when AR content is not placed and the mode is
                        // not 0; then it stays hidden on ARCore devices and is shown on other
                        // devices.
                        if (!isOnTable && currentMode != 0) {
                            if (supportsArCore()) {
                                getHud().setVisibility(View.GONE);
                            } else {
                                getHud().setVisibility(View.VISIBLE);
                            }
                        }

                    }
                }
            };
            new Handler().post(hideHudRunnable);

            // Polls every 25 ms for the final ".png". When it is found, the runnable records the
            // name, re-enables the button, fills the preview, fades out the flash and wires the
            // three preview buttons to this capture's file.
            Runnable checkCurrentScreen = new Runnable() {
                @Override
                public void run() {
                    File file = new File(getExternalFilesDir(null).getAbsolutePath() + "/" + "screen" + currentTime + ".png");
                    // Only the renamed ".png" counts as done; the ".png1" stage is not matched
                    // here.
                    if (file.exists()) {
                        lastStoredShotName = "/screen" + currentTime + ".png";

                        if (findViewById(R.id.screenShotButton) != null) {
                            findViewById(R.id.screenShotButton).setEnabled(true);
                        }

                        if (findViewById(R.id.screenshot_loading_spinner) != null) {
                            findViewById(R.id.screenshot_loading_spinner).setVisibility(View.GONE);
                        }


                        // 50 ms later the file is decoded into the preview and the flash fades
                        // out. The fade waits 100 ms and then runs for 100 ms, after which the
                        // listener sets alpha 0 and GONE.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = BitmapFactory.decodeFile(getExternalFilesDir(null).getAbsolutePath() + "/" + "screen" + currentTime + ".png");
                                ((AppCompatImageView) findViewById(R.id.screenShowPreviewView)).setImageBitmap(bitmap);

                                Animation animation1 = new AlphaAnimation(1f, 0f);
                                animation1.setInterpolator(new AccelerateInterpolator());
                                animation1.setStartOffset(100);
                                animation1.setDuration(100);

                                //Combine animations to animation set
                                AnimationSet animation = new AnimationSet(false);
                                animation.addAnimation(animation1);

                                //Set animation listener to hide the flash view again
                                flashView.startAnimation(animation);
                                animation.setAnimationListener(new Animation.AnimationListener() {

                                    @Override
                                    public void onAnimationStart(Animation animation1) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation1) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation1) {
                                        flashView.setAlpha(0f);
                                        flashView.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }, 50);


                        // Listeners are set again on each capture, so each button acts on the most
                        // recent capture's file.
                        View saveBtn = findViewById(R.id.saveScreenShotButton);
                        saveBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // When the public Pictures directory is writable, the file is
                                // copied there and registered with MediaStore and the media
                                // scanner. Otherwise storage permission is requested with code
                                // 887, and onRequestPermissionsResult repeats the copy.
                                if (Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_PICTURES).canWrite()) {
                                    // copyFile joins the paths directly, so the name carries a
                                    // leading slash: Pictures + "/" + "/screen123.png".
                                    copyFile(getExternalFilesDir(null).getAbsolutePath(), "/" +
                                                    "screen" + currentTime + ".png",
                                            Environment.getExternalStoragePublicDirectory(
                                                    Environment.DIRECTORY_PICTURES) + "/");

                                    // The inserted row records the capture time, the PNG MIME type
                                    // and the absolute path of the copy in Pictures.
                                    ContentValues values = new ContentValues();

                                    values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                                    values.put(MediaStore.MediaColumns.DATA,
                                            Environment.getExternalStoragePublicDirectory(
                                                    Environment.DIRECTORY_PICTURES) + "/" + "screen" + currentTime + ".png");

                                    // The scan uses lastStoredShotName, which checkCurrentScreen
                                    // set to this capture's name.
                                    MediaScannerConnection.scanFile(P3DKStandardActivity.this, new String[]{
                                            Environment.getExternalStoragePublicDirectory(
                                                    Environment.DIRECTORY_PICTURES) + "/" +
                                                    lastStoredShotName
                                    }, null, new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            Log.i("ExternalStorage", "Scanned " + path + ":");
                                            Log.i("ExternalStorage", "-> uri=" + uri);
                                        }
                                    });

                                    // The MediaStore row is inserted whether or not the copy
                                    // succeeded; only the toast below depends on the copy
                                    // existing.
                                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                                    // After a successful copy, the toast appears and the private
                                    // file and the preview image are cleared 500 ms later.
                                    if (new File(Environment.getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_PICTURES), "screen" + currentTime + ".png").exists()) {
                                        Toast.makeText(v.getContext(), VFStringUtil.getString(v.getContext(), "smartview_one_wheel_saved_to_camera_roll_success_message", R.string.p3dk_image_saved), Toast.LENGTH_SHORT).show();

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((AppCompatImageView) findViewById(R.id.screenShowPreviewView)).setImageBitmap(null);
                                                File file = new File(getExternalFilesDir(null).getAbsolutePath() + "/" + "screen" + currentTime + ".png");
                                                file.delete();
                                            }
                                        }, 500);
                                    }
                                } else {
                                    // Remembers which file to copy once the permission dialog
                                    // returns.
                                    ActivityCompat.requestPermissions(P3DKStandardActivity.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    }, 887);
                                    lastStoredShotName = "/" +
                                            "screen" + currentTime + ".png";
                                }
                                findViewById(R.id.screenShowPreviewContainer).setVisibility(View.GONE);


                                // On ARCore devices the HUD stays hidden and the hide loop
                                // continues; on other devices the HUD may show again and the loop
                                // makes its final pass.
                                if (supportsArCore()) {
                                    doHideHud[0] = true;
                                    setCanShowHud(false);
                                } else {
                                    setCanShowHud(true);
                                    doHideHud[0] = false;
                                }

                                if (findViewById(R.id.p3d_arcoreOverlay) != null) {
                                    findViewById(R.id.p3d_arcoreOverlay).setVisibility(View.VISIBLE);
                                }

                                // The AR controls come back only in the ON_TABLE or LifeSize
                                // context, where didStartARController or the ARCore overlay use
                                // them.
                                if (findViewById(R.id.p3d_ar_control_container) != null && (_controllerContext == P3DKContext.ON_TABLE || _controllerContext == P3DKContext.LifeSize)) {
                                    findViewById(R.id.p3d_ar_control_container).setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        // Shares the private file through a FileProvider. Unlike save and delete,
                        // this handler clears only the preview image and does not delete the file.
                        View share = findViewById(R.id.shareScreenShotButton);
                        share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                File file = new File(P3DKStandardActivity.this.getExternalFilesDir(null), "/" +
                                        "screen" + currentTime + ".png");
                                // The authority is the package name plus
                                // ".atlasclient.fileprovider", and the file must sit where that
                                // provider's configuration maps, here the root of
                                // getExternalFilesDir.
                                Uri uri = FileProvider.getUriForFile(
                                        P3DKStandardActivity.this, getPackageName() + ".atlasclient.fileprovider", file);
                                if (uri != null) {
                                    Intent shareIntent = new Intent();
                                    shareIntent.setAction(Intent.ACTION_SEND);
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    // put image to message body
                                    shareIntent.setType(getContentResolver().getType(uri));
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    // Adds default text from resources, and a subject made of the
                                    // config title followed by a resource string.
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_screenshot_button_auto_text));
                                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, configObject.getTitle() + " " + getResources().getString(R.string.share_screenshot_button_auto_subject));
                                    P3DKStandardActivity.this.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                                }

                                // The preview closes as soon as the chooser opens; the HUD is
                                // restored below just as in the save handler.
                                findViewById(R.id.screenShowPreviewContainer).setVisibility(View.GONE);

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((AppCompatImageView) findViewById(R.id.screenShowPreviewView)).setImageBitmap(null);
                                    }
                                }, 500);

                                // Same HUD restoration as the save handler.
                                if (supportsArCore()) {
                                    doHideHud[0] = true;
                                    setCanShowHud(false);
                                } else {
                                    setCanShowHud(true);
                                    doHideHud[0] = false;
                                }
                                if (findViewById(R.id.p3d_arcoreOverlay) != null) {
                                    findViewById(R.id.p3d_arcoreOverlay).setVisibility(View.VISIBLE);
                                }

                                if (findViewById(R.id.p3d_ar_control_container) != null && (_controllerContext == P3DKContext.ON_TABLE || _controllerContext == P3DKContext.LifeSize)) {
                                    findViewById(R.id.p3d_ar_control_container).setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        // Discards the capture: the preview closes, and 500 ms later the image is
                        // cleared and the private file is deleted.
                        FloatingActionButton deleteButton = findViewById(R.id.deleteScreenShotButton);
                        deleteButton.setScaleType(ImageView.ScaleType.CENTER);
                        deleteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The HUD is restored below in the same way as for save and share.
                                findViewById(R.id.screenShowPreviewContainer).setVisibility(View.GONE);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((AppCompatImageView) findViewById(R.id.screenShowPreviewView)).setImageBitmap(null);
                                        File file = new File(getExternalFilesDir(null).getAbsolutePath() + "/" + "screen" + currentTime + ".png");
                                        file.delete();
                                    }
                                }, 500);

                                if (supportsArCore()) {
                                    doHideHud[0] = true;
                                    setCanShowHud(false);
                                } else {
                                    setCanShowHud(true);
                                    doHideHud[0] = false;
                                }

                                if (findViewById(R.id.p3d_arcoreOverlay) != null) {
                                    findViewById(R.id.p3d_arcoreOverlay).setVisibility(View.VISIBLE);
                                }

                                if (findViewById(R.id.p3d_ar_control_container) != null && (_controllerContext == P3DKContext.ON_TABLE || _controllerContext == P3DKContext.LifeSize)) {
                                    findViewById(R.id.p3d_ar_control_container).setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } else {
                        new Handler().postDelayed(this, 25);
                    }
                }
            };
            ((AppCompatImageView) findViewById(R.id.screenShowPreviewView)).setImageBitmap(null);

            // The preview container appears after 500 ms, the same duration as the fade-in of the
            // flash.
            new Handler().postDelayed(() -> {
                findViewById(R.id.screenShowPreviewContainer).setVisibility(View.VISIBLE);
            }, 500);
            // The first check runs after 25 ms; checkCurrentScreen then reposts itself until the
            // file exists.
            new Handler().postDelayed(checkCurrentScreen, 25);


            // The flash view starts visible with alpha 0, and the animation fades it in over 500
            // ms.
            flashView.setVisibility(View.VISIBLE);
            flashView.setAlpha(0);
            //Set flash animation
            Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
            animation1.setInterpolator(new DecelerateInterpolator());
            animation1.setDuration(500);

            //Combine animations to animation set
            AnimationSet animation = new AnimationSet(false);
            animation.addAnimation(animation1);

            //Set animation listener to keep the flash view visible after fading in
            flashView.startAnimation(animation);
            // At the end of the fade-in the listener fixes alpha at 1, so the flash stays until
            // checkCurrentScreen's fade-out hides it.
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    flashView.setAlpha(1);
                    flashView.setVisibility(View.VISIBLE);
                }
            });
        }
    };

    /**
     * Called from onUnityViewCreated; it adds the screenshot UI once per activity and connects its
     * button to screenshotButtonCLickListener.
     */
    public void insertScreenshotOverlay() {

        // Returns early when the preview container already exists, which makes repeated calls
        // harmless.
        if (getOverlay().findViewById(R.id.screenShowPreviewContainer) != null) {
            return;
        }
        // Classes whose simple name contains "VirtualTour" get no screenshot UI.
        if (getClass().getSimpleName().contains("VirtualTour")) {
            return;
        }

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        if (sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) == null) {
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            for (Sensor sensor : sensors) {
                if (sensor.getName().toLowerCase().contains("orientation")) {
                    break;
                }
            }
        }

        LayoutInflater inflater = LayoutInflater.from(this);

        ScreenshotOverlayBinding overlay =
                DataBindingUtil.inflate(inflater, R.layout.screenshot_overlay, null, false);

        // The overlay goes into the first child of the first P3DKDrawerLayout directly under the
        // overlay root; only when there is none is it added to the root itself.
        ViewGroup vg = (ViewGroup) getOverlay();
        boolean addToDrawer = false;
        for (int i = 0; i < vg.getChildCount(); i++) {
            if (vg.getChildAt(i) instanceof P3DKDrawerLayout) {
                P3DKDrawerLayout currentChild = (P3DKDrawerLayout) vg.getChildAt(i);
                ((ViewGroup) currentChild.getChildAt(0)).addView(overlay.getRoot());
                addToDrawer = true;
                break;
            }
        }
        if (!addToDrawer) {
            ((ViewGroup) getOverlay()).addView(overlay.getRoot());
        }

        findViewById(R.id.screenShotButton).setOnClickListener(screenshotButtonCLickListener);

        // The config value "force_hidden" hides the whole screenshot UI; the button remains wired
        // but cannot be seen.
        if ("force_hidden".equals(configObject.getScreenshotButtonStatus())) {
            findViewById(R.id.screenshotOverlayParent).setVisibility(View.GONE);
        }
    }

    /**
     * On API 24 and later this is called from the PixelCopy helper thread, not the main thread.
     */
    @Override
    public void didTakeScreenshot(String path) {
        super.didTakeScreenshot(path);
        Logger.e("DidTageSCreener: " + path);
    }


    /**
     * Listens to the gravity sensor, or to the fallback sensor chosen in
     * requestPreferredOrientation. It updates the watermark orientation and asks the engine to
     * rotate when the device is tilted past 6.5 on an axis.
     */
    private SensorEventListener P3DSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // The four checks run in order and a later match overwrites an earlier one. Readings
            // (7, 7) match both 0 and 1 and end as 1; the exact reading (0, -1) matches checks 1
            // and 3 and ends as 3.
            if (event.values[0] > 6.5 || (event.values[1] == -1 && event.values[0] == 1)) {
                screenshotDisplayOrientation = 0;
                System.out.println("display: " + screenshotDisplayOrientation);
            }

            if (event.values[1] > 6.5 || (event.values[1] == -1 && event.values[0] == 0)) {
                screenshotDisplayOrientation = 1;
                System.out.println("display: " + screenshotDisplayOrientation);
            }

            if (event.values[0] < -6.5 || (event.values[1] == -1 && event.values[0] == 3)) {
                screenshotDisplayOrientation = 2;
                System.out.println("display: " + screenshotDisplayOrientation);
            }

            if (event.values[1] < -6.5 || (event.values[1] == -1 && event.values[0] == 0)) {
                screenshotDisplayOrientation = 3;
                System.out.println("display: " + screenshotDisplayOrientation);
            }

            // Each engine request is sent only while the display's current rotation differs from
            // the target, and the chosen name is kept in lastAutoRotateOrientation for the welcome
            // screenshot. A reading below -6.5 on axis 1 sets orientation 3 but requests no
            // rotation.
            if (!"portrait".equals(getRotation(P3DKStandardActivity.this))) {
                if (event.values[1] > 6.5 || (event.values[1] == -1 && event.values[0] == 0)) {
                    P3DKApi.setPreferredOrientation("Portrait", isTablet(activity));
                    lastAutoRotateOrientation = "Portrait";
                }
            }

            if (!"landscape".equals(P3DKStandardActivity.this.getRotation(P3DKStandardActivity.this))) {
                if (event.values[0] > 6.5 || (event.values[1] == -1 && event.values[0] == 1)) {
                    P3DKApi.setPreferredOrientation("LandscapeLeft", isTablet(activity));
                    lastAutoRotateOrientation = "LandscapeLeft";
                }
            }

            if (!"reverse_landscape".equals(P3DKStandardActivity.this.getRotation(P3DKStandardActivity.this))) {
                if (event.values[0] < -6.5 || (event.values[1] == -1 && event.values[0] == 3)) {
                    P3DKApi.setPreferredOrientation("LandscapeRight", isTablet(activity));
                    lastAutoRotateOrientation = "LandscapeRight";
                }
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * A device counts as a tablet when its screen layout size is LARGE or XLARGE; SMALL and NORMAL
     * return false.
     */
    public static boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }


    /**
     * Maps the display rotation to the strings compared in the sensor listener. ROTATION_270, and
     * any value outside the three listed cases, falls through to "reverse_landscape".
     */
    public String getRotation(Context context) {
        final int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return "portrait";
            case Surface.ROTATION_90:
                return "landscape";
            case Surface.ROTATION_180:
                return "reverse_portrait";
            default:
                return "reverse_landscape";
        }
    }

    /**
     * Last Configuration orientation handled by onConfigurationChanged. It starts at 0, so the
     * first portrait or landscape change passes the comparison there; it also picks the tutorial
     * width when the ARCore overlay is created.
     */
    public int mCurrentOrientation = 0;
    /**
     * Assigned in requestPreferredOrientation and insertScreenshotOverlay; onPause unregisters the
     * listener through it.
     */
    private SensorManager sensorManager = null;
    /**
     * Updated only by the sensor listener. takeScreenshotForWelcomePage swaps width and height
     * when it is "Portrait".
     */
    private String lastAutoRotateOrientation = "LandscapeLeft";

    /**
     * Returns a new bitmap with the same size and config as the screenshot: the screenshot first,
     * then the stamp tinted and placed in a corner chosen by screenshotDisplayOrientation. The
     * input bitmaps are not changed.
     */
    public Bitmap insertScreenShotWatermark(Context context, Bitmap screenshot, Bitmap watermark) {
        Bitmap combined = Bitmap.createBitmap(screenshot.getWidth(), screenshot.getHeight(), screenshot.getConfig());
        Bitmap processedWatermark;
        Canvas combiner = new Canvas(combined);
        combiner.drawBitmap(screenshot, new Matrix(), null);
        // 2560x1440 default voor width
        float a = screenshot.getWidth();
        float b = screenshot.getHeight();

        if (b > a) {
            a = b; // base size
        }
        // The stamp is sized against a 2560-pixel long side. For a 1920x1080 frame, offset = 50 *
        // 1920 / 2560 = 37 px and scale = 0.75.
        int offset = (int) ((50 * a) / 2560f);
        float scale = (1f * a / 2560f);

        // Scales between 0.9 and 1.1 keep the original stamp. A 2560 frame gives a scale of 1.0
        // and no resize, while 0.75 shrinks a 200x80 stamp to 150x60.
        if (scale > 1.1 || scale < 0.9) {
            processedWatermark = Bitmap.createScaledBitmap(watermark, (int) (watermark.getWidth() * scale), (int) (watermark.getHeight() * scale), true);
        } else {
            processedWatermark = watermark;
        }
        Matrix rotationMatrix = new Matrix();
        Paint mPaint = new Paint();
        // SRC_ATOP fills the stamp's opaque pixels with one colour: white in AR, where the camera
        // image is behind it, and black in other states.
        if (getPlayerState() == PLAYER_STATE.VIRTUAL_MODEL_AR) {
            ColorFilter filter = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            mPaint.setColorFilter(filter);
        } else {
            ColorFilter filter = new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
            mPaint.setColorFilter(filter);
        }

        // The stamp goes to the bottom-right corner for 0, the top-right rotated -90 degrees for
        // 1, the top-left rotated 180 for 2, and the bottom-left rotated 90 for 3. Any other value
        // leaves the screenshot without a stamp.
        switch (screenshotDisplayOrientation) {
            case 0:
                combiner.drawBitmap(processedWatermark, screenshot.getWidth() - processedWatermark.getWidth() - offset, screenshot.getHeight() - processedWatermark.getHeight() - offset, mPaint);
                break;
            case 1:
                rotationMatrix.postRotate(-90);
                processedWatermark = Bitmap.createBitmap(processedWatermark, 0, 0, processedWatermark.getWidth(), processedWatermark.getHeight(), rotationMatrix, true);
                combiner.drawBitmap(processedWatermark, screenshot.getWidth() - processedWatermark.getWidth() - offset, offset, mPaint);
                break;
            case 2:
                rotationMatrix.postRotate(180);
                processedWatermark = Bitmap.createBitmap(processedWatermark, 0, 0, processedWatermark.getWidth(), processedWatermark.getHeight(), rotationMatrix, true);
                combiner.drawBitmap(processedWatermark, offset, offset, mPaint);
                break;
            case 3:
                rotationMatrix.postRotate(90);
                processedWatermark = Bitmap.createBitmap(processedWatermark, 0, 0, processedWatermark.getWidth(), processedWatermark.getHeight(), rotationMatrix, true);
                combiner.drawBitmap(processedWatermark, offset, screenshot.getHeight() - processedWatermark.getHeight() - offset, mPaint);
                break;
        }

        return combined;
    }


    /**
     * Same scheme as insertScreenShotWatermark, but without tint and with extra scaling for large
     * images. In each orientation this stamp lands in a different corner from the built-in one:
     * bottom-left, bottom-right, top-right and top-left for 0 to 3.
     */
    public Bitmap insertUserScreenShotWatermark(Context context, Bitmap screenshot, Bitmap watermark) {
        Bitmap combined = Bitmap.createBitmap(screenshot.getWidth(), screenshot.getHeight(), screenshot.getConfig());
        Bitmap processedWatermark;
        Canvas combiner = new Canvas(combined);
        combiner.drawBitmap(screenshot, new Matrix(), null);
        // 2560x1440 default voor width
        float a = screenshot.getWidth();
        float b = screenshot.getHeight();

        if (b > a) {
            a = b; // base size
        }

        int offset = (int) ((50 * a) / 2560f);

        // imageSize becomes the watermark image's longer side.
        int imageSize = watermark.getWidth();

        int imageSize2 = watermark.getHeight();

        if (imageSize2 > imageSize) {
            imageSize = imageSize2;
        }

        float scale = (1f * a / 2560f);

        // Images longer than 390 px are scaled by size/450 on top of the screen factor. On a 1920
        // frame a 600 px image gets 0.75 * 600 / 450 = 1.0, which falls inside the no-resize band,
        // so it is drawn at 600 px.
        if (imageSize > 390) {
            scale = scale * (imageSize) / (450f);
        }

        if (scale > 1.1 || scale < 0.9) {
            processedWatermark = Bitmap.createScaledBitmap(watermark, (int) (watermark.getWidth() * scale), (int) (watermark.getHeight() * scale), true);
        } else {
            processedWatermark = watermark;
        }
        Matrix rotationMatrix = new Matrix();

        // The corner and rotation follow screenshotDisplayOrientation, and the image is drawn with
        // its own colours because no Paint is passed.
        switch (screenshotDisplayOrientation) {
            case 0:
                combiner.drawBitmap(processedWatermark, offset, screenshot.getHeight() - processedWatermark.getHeight() - offset, null);
                break;
            case 1:
                rotationMatrix.postRotate(-90);
                processedWatermark = Bitmap.createBitmap(processedWatermark, 0, 0, processedWatermark.getWidth(), processedWatermark.getHeight(), rotationMatrix, true);
                combiner.drawBitmap(processedWatermark, screenshot.getWidth() - processedWatermark.getWidth() - offset,
                        screenshot.getHeight() - processedWatermark.getHeight() - offset, null);
                break;
            case 2:
                rotationMatrix.postRotate(180);
                processedWatermark = Bitmap.createBitmap(processedWatermark, 0, 0, processedWatermark.getWidth(), processedWatermark.getHeight(), rotationMatrix, true);
                combiner.drawBitmap(processedWatermark, screenshot.getWidth() - processedWatermark.getWidth() - offset, offset, null);
                break;
            case 3:
                rotationMatrix.postRotate(90);
                processedWatermark = Bitmap.createBitmap(processedWatermark, 0, 0, processedWatermark.getWidth(), processedWatermark.getHeight(), rotationMatrix, true);
                combiner.drawBitmap(processedWatermark, offset, offset, null);
                break;
        }

        return combined;
    }

    /**
     * May be called off the main thread, so the change is posted to the UI thread; the null check
     * covers calls made before onUnityViewCreated creates the spinner.
     */
    public void activityIndicatorStarted() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (initialLoadingIndicator != null) {
                    initialLoadingIndicator.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * For request 887, from the save handler, this repeats the save steps: copy lastStoredShotName
     * to Pictures, insert it into MediaStore and scan it, then toast and clear the private copy if
     * the public file exists.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 887:
                copyFile(getExternalFilesDir(null).getAbsolutePath(), lastStoredShotName,
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES) + "/");

                ContentValues values = new ContentValues();

                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.MediaColumns.DATA,
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES) + "/" + lastStoredShotName);

                MediaScannerConnection.scanFile(this, new String[]{Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES) + "/" + lastStoredShotName
                }, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });

                // Whether the copy exists decides the toast and the cleanup; when copyFile failed
                // it has already deleted its partial output.
                if (new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES) + "/" + lastStoredShotName).exists()) {
                    Toast.makeText(this, VFStringUtil.getString(this, "smartview_one_wheel_saved_to_camera_roll_success_message", R.string.p3dk_image_saved), Toast.LENGTH_SHORT).show();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((AppCompatImageView) findViewById(R.id.screenShowPreviewView)).setImageBitmap(null);
                            File file = new File(getExternalFilesDir(null).getAbsolutePath() + "/" + lastStoredShotName);
                            file.delete();
                        }
                    }, 500);
                }
                break;
        }
    }

    /**
     * On each start the plane orientation is reset to horizontal and every extension of a
     * VFFeature config is applied again to this activity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        P3DKApi.setPlaneOrientation(P3DKConst.PLANE_ORIENTATION_HORIZONTAL);

        if (configObject instanceof VFFeature) {
            if (((VFFeature) configObject).getExtensions() != null) {
                for (VFExtension ext : ((VFFeature) configObject).getExtensions()) {
                    ext.applyExtension(this);
                }
            }
        }
    }


    /**
     * Queried live each time; states that are not supported, including transient or unknown
     * availability, count as false.
     */
    public boolean supportsArCore() {
        return ArCoreApk.getInstance().checkAvailability(this).isSupported();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reapplies state that onPause or earlier steps may have left out: the one-time margin of the
     * tour description, the auto-rotation sensor listener, and the engine orientation plus an
     * analytics session once the player has started.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The layout params are first cast to FrameLayout and, when that cast throws, to
        // RelativeLayout, so the description may live in either parent type.
        if (tv_tour_description != null && !tourDescriptionMarginApplied) {
            try {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tv_tour_description.getLayoutParams();
                params.setMargins(params.leftMargin, params.topMargin, (int) (params.rightMargin + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, actionButtonMargin, getResources().getDisplayMetrics())), params.bottomMargin);
            } catch (Exception ex) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_tour_description.getLayoutParams();
                params.setMargins(params.leftMargin, params.topMargin, (int) (params.rightMargin + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, actionButtonMargin, getResources().getDisplayMetrics())), params.bottomMargin);
            }
            tourDescriptionMarginApplied = true;
        }

        // onPause unregistered the sensor listener, so auto modes must register it again here.
        if (preferredOrientationString.contains("AutoRotation") || preferredOrientationString.equals("auto")) {
            requestPreferredOrientation(preferredOrientationString);
        }

        // trackSession with a null old state begins a session for the current state, which
        // replaces the sessions that onPause ended.
        if (didStartPlayer) {
            P3DKApi.setPreferredOrientation(preferredOrientationString, isTablet(activity));
            trackSession(null, getPlayerState());
        }
    }

    /**
     * Resets the life-size scale to 1 on every resume, and the on-table scale only on devices
     * without ARCore.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();

        P3DKApi.setLifesizeScale(1f);
        if (!supportsArCore()) {
            P3DKApi.setOnTableScale(1f);
        }
    }

    /**
     * Only ego triggers update the tour text. The lookup runs on the UI thread, while
     * super.didActivateTrigger is called directly and may run before the text changes.
     */
    @Override
    public void didActivateTrigger(int triggerType, String triggerName, boolean isInside) {
        runOnUiThread(() -> {
            if (triggerType == P3DKConst.TRIGGER_TYPE_EGO) {
                String sceneToken = sceneTokens[currentScene];
                JSONObject jsonObject = configObject.getMetaContentJSON(sceneToken);

                if (jsonObject != null) {
                    try {
                        JSONArray triggers = jsonObject.getJSONArray("triggers");
                        if (tv_tour_description != null) {

                            for (int i = 0; i < triggers.length(); i++) {
                                JSONObject triggerObject = triggers.getJSONObject(i);
                                // Every trigger entry whose name matches writes its description,
                                // so with duplicate names the last entry wins. A missing
                                // "triggers" array or "description" throws a JSONException, which
                                // is printed.
                                if (triggerObject.get("name").equals(triggerName)) {
                                    System.out.println("textView: " + tv_tour_description);
                                    System.out.println("textView: " + triggerObject.getString("description"));
                                    tv_tour_description.setText(triggerObject.getString("description"));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        super.didActivateTrigger(triggerType, triggerName, isInside);
    }


    /**
     * Picks random ids from 1 to Integer.MAX_VALUE until findViewById finds no view with that id.
     * It only sees views already attached to this activity's hierarchy.
     */
    private synchronized int generateViewId() {
        Random rand = new Random();
        int num;
        do {
            num = rand.nextInt(Integer.MAX_VALUE) + 1;
        } while (findViewById(num) != null);
        return num;
    }


    /**
     * Handles engine events after the base class. Most AR cases forward to
     * arTutorialDialogManager, which playerStateChanged creates when the ARCore overlay is
     * inflated.
     */
    @Override
    public void didTriggerEvent(int eventId, String value) {
        super.didTriggerEvent(eventId, value);

        switch (eventId) {
            case P3DKConst.AR_MODEL_STATUS: {

                // The value is the model scale as text. "0.1" gives the too-small hint, "12" the
                // too-big hint, and "3" marks the object as placed and turns the instructions off;
                // text that is not a number makes parseFloat throw.
                Float scaleValue = Float.parseFloat(value);

                if (scaleValue < 0.25f) {
                    arTutorialDialogManager.showScaleToSmall();
                } else if (scaleValue > 10f) {
                    arTutorialDialogManager.showScaleToBig();

                } else {
                    arTutorialDialogManager.setInstructionsDisabled(true);
                    arTutorialDialogManager.objectIsPlaced();
                }

                break;
            }

            // The value is compared against three P3DKConst states, and each one shows its own
            // hint.
            case P3DKConst.LIVE_CHANGED_STATE: {

                if (value.equals(P3DKConst.CAMERA_TO_DARK)) {
                    arTutorialDialogManager.showToDark();
                }
                if (value.equals(P3DKConst.TO_MUCH_MOTION)) {
                    arTutorialDialogManager.showToMuchMotion();
                }
                if (value.equals(P3DKConst.TRACKING)) {
                    arTutorialDialogManager.showScanInstruction();
                }
                break;
            }

            case P3DKConst.LIVE_RESTART: {
                if (arTutorialDialogManager != null) {
                    arTutorialDialogManager.showScanInstruction();
                }
                break;
            }

            case P3DKConst.LIVE_PLACED_CENTER: {
                arTutorialDialogManager.showInstructions(false);
                arTutorialDialogManager.setInstructionsDisabled(true);
                break;
            }

            case P3DKConst.LIVE_FOUND_SURFACE: {
                arTutorialDialogManager.showPlaceInstruction();
                break;
            }

            case P3DKConst.AR_OBJECT_VISIBLE_BY_CAMERA: {
                if (value.equals("False")) {
                    arTutorialDialogManager.showOutOfScreen();
                } else if (value.equals("True")) {

                }
                break;
            }

            case P3DKConst.TOUR_STARTED:
                isTransitioning = true;
                break;

            // The flag drops one second after the transition ends, so the back button stays
            // blocked for that second as well.
            case P3DKConst.TRANSITION_FINISHED: {
                if (isTransitioning) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isTransitioning = false;
                        }
                    }, 1000);
                }
                break;
            }

            // Stores the current orientation for the way back, forces LandscapeLeft, and pauses
            // the player for 500 ms around the change.
            case CARDBOARD_ENABLED:
                isInCardboard = true;
                cardBoardPreviousOrientation = preferredOrientationString;
                requestPreferredOrientation("LandscapeLeft");
                mUnityPlayer.pause();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mUnityPlayer.resume();
                    }
                }, 500);
                break;
            // One second after leaving cardboard, the stored orientation is restored and the gyro
            // mode is toggled.
            case CARDBOARD_DISABLED:
                isInCardboard = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestPreferredOrientation(cardBoardPreviousOrientation);


                        // When the toggle button exists and the gyro was on before cardboard,
                        // didPressToggleGyro runs once here, once more just below and a third time
                        // 100 ms later. Otherwise it runs only once.
                        if (toggleGyro != null) {
                            if (gyroBeforeCardboard) {
                                didPressToggleGyro();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        didPressToggleGyro();
                                    }
                                }, 100);
                            }
                        }
                        didPressToggleGyro();
                    }

                }, 1000);
                break;
            default:
                break;
        }
    }

    private String cardBoardPreviousOrientation = null;

    /**
     * Runs the commands in list order. "setSceneLayout" and "activateTrigger" have their own API
     * calls; every other name, including "startTour" and "setGroupWithName", goes to
     * performCommand with its argument. A null action does nothing.
     */
    public void execute3dCommands(VF3dCommandAction action) {

        if (action != null) {
            for (VF3dCommand command : action.getCommands()) {
                System.out.println("command: " + command.getCommand() + " - " + command.getArgument());
                if (command.getCommand().equals("setSceneLayout")) {
                    System.out.println("setSceneLayout");
                    P3DKApi.setSceneLayout(command.getArgument());
                } else if (command.getCommand().equals("startTour")) {
                    P3DKApi.performCommand(command.getCommand(), command.getArgument());
                    System.out.println("startTour");

                } else if (command.getCommand().equals("activateTrigger")) {
                    P3DKApi.activateTrigger(command.getArgument());
                    System.out.println("activateTrigger");
                } else if (command.getCommand().equals("setGroupWithName")) {
                    P3DKApi.performCommand(command.getCommand(), command.getArgument());
                    System.out.println("setGroupWithName");
                } else {
                    P3DKApi.performCommand(command.getCommand(), command.getArgument());
                }
            }

        }
    }

    /**
     * Stores an on-enter step and then requests the context whose enum name is the upper-cased
     * p3dcontext string, for example "ego" becomes EGO. A name with no matching constant makes
     * valueOf throw.
     */
    public void executeSetContextAction(final VFSet3dContextAction action, final List<VFBaseAction> globalActions) {
        String p3dContext = action.getP3dcontext();
        on_p3dcontext_enter_runnable = new Runnable() {
            @Override
            public void run() {
                String onEnterAction = action.getOn_enter_action();
                if (globalActions != null) {
                    for (VFBaseAction actionToPerform : globalActions) {
                        if (actionToPerform.getIdentifier().equals(onEnterAction)) {
                            actionToPerform.callAction(P3DKStandardActivity.this, null);
                            setNavigationStack(new Stack<>());
                            break;
                        }
                    }
                }
            }
        };
        // The stored runnable fires on the next didEnterContext, whichever context that call
        // reports. It calls the first global action whose identifier equals on_enter_action and
        // then clears the navigation stack.
        requestContext(P3DKContext.valueOf(p3dContext.toUpperCase()).getCode());
    }


    /**
     * Wraps around: with 3 scenes, index 2 moves to 0. An empty scenes array would divide by zero,
     * but the buttons are only wired when there are at least two scenes.
     */
    protected void nextScene() {
        updateSceneIndex((currentScene + 1) % scenes.length);
    }

    /**
     * Adding scenes.length keeps the operand non-negative: from index 0 with 3 scenes, (0 - 1 + 3)
     * % 3 = 2.
     */
    protected void previousScene() {
        updateSceneIndex((currentScene - 1 + scenes.length) % scenes.length);
    }

    /**
     * Pops every back-stack item, newest first, and restores its state before the new scene path
     * is streamed, so no saved state carries over into the next scene.
     */
    private void updateSceneIndex(int newIndex) {
        currentScene = newIndex;

        // restore every item left on the navigation stack
        while (!getNavigationStack().isEmpty()) {
            P3DKBackstackItem item = getNavigationStack().pop();
            item.restoreState(this);
        }

        String dataPath = scenes[currentScene];
        System.out.println("dataPath: " + dataPath);
        P3DKApi.loadStreamedSceneFromPath(dataPath);
    }

    /**
     * Takes the base HUD, colours its title and help text white, and for each MarkersetExtension
     * loads the marker preview image into targetMarkerImage when the HUD has that view.
     */
    @Override
    protected View inflateHud(ViewGroup rootView) {

        View hud = super.inflateHud(rootView);

        TextView titleText = (TextView) hud.findViewById(R.id.titleTextView);
        TextView howWorkText = (TextView) hud.findViewById(R.id.panic3d_kit_textView_howWork);


        titleText.setTextColor(Color.WHITE);
        howWorkText.setTextColor(Color.WHITE);

        // The cast to VFFeature is guarded here, so other configs get the HUD without marker
        // images.
        if (getConfigObject() instanceof VFFeature) {
            List<VFExtension> extensionList = ((VFFeature) getConfigObject()).getExtensions();
            if (extensionList != null && !extensionList.isEmpty()) {
                for (VFExtension extension : extensionList) {
                    if (extension instanceof MarkersetExtension) {
                        if (hud.findViewById(R.id.targetMarkerImage) != null) {
                            MarkersetExtension markersetExtension = (MarkersetExtension) extension;
                            Picasso.get()
                                    .load(new File(markersetExtension.getPreviewImagePath()))
                                    .into(((ImageView) hud.findViewById(R.id.targetMarkerImage)));
                            ((ImageView) hud.findViewById(R.id.targetMarkerImage)).setVisibility(View.VISIBLE);
                            ((ImageView) hud.findViewById(R.id.targetMarkerImage)).setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                    }
                }
            }
        }

        return hud;
    }

    /**
     * Opens the tutorial dialog in the config's menu colours. For configs whose class name
     * contains "VFBuilding3d", it also passes the print and share marker image paths.
     */
    @Override
    protected void showHelpDialog() {
        int tintColor = configObject.getMenuTintColor();
        int backGroundColor = configObject.getMenuBackgroundColor();
        TutorialDialog.TutorialDialogFragment p3DKTutorialDialogFragment = new TutorialDialog.TutorialDialogFragment();
        p3DKTutorialDialogFragment.setTintColor(tintColor);
        p3DKTutorialDialogFragment.setBackgroundColor(backGroundColor);
        // The class is loaded by name and its declared methods are invoked on configObject, so the
        // config must be that class or a subclass. Null or empty paths are not passed, and
        // reflection errors are printed while the dialog still opens.
        if (configObject.getClass().getName().contains("VFBuilding3d")) {
            Class b4dFeature;
            try {
                b4dFeature = Class.forName("com.lanmerix.building3d.feature.VFBuilding3dFeature");
                Method getPrintMarkerImageFilePathMehtod = b4dFeature.getDeclaredMethod("getPrintMarkerImageFilePath");
                Method getStringShareMethod = b4dFeature.getDeclaredMethod("getShareMarkerImageFilePath");
                String printMarkerPath = (String) getPrintMarkerImageFilePathMehtod.invoke(configObject);
                String shareMarkerPath = (String) getStringShareMethod.invoke(configObject);
                if (printMarkerPath != null && !printMarkerPath.equals("")) {
                    p3DKTutorialDialogFragment.setPrintMarkerImagePath(printMarkerPath);
                }
                if (shareMarkerPath != null && !shareMarkerPath.equals("")) {
                    p3DKTutorialDialogFragment.setShareMarkerImagePath(shareMarkerPath);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        p3DKTutorialDialogFragment.show(getFragmentManager(), "panic3dkit_tutorialDialog");
    }

    /**
     * Context code 4 shows the action buttons and the tour navigation; codes 2 and 7 hide both;
     * any other code shows only the action buttons.
     */
    @Override
    public void didEnterContext(int context) {
        super.didEnterContext(context);

        if (context == 2) {
            setActionButtonsHidden(true);
            setNavigationToolElementsHidden(true);
        } else if (context == 4) {
            setActionButtonsHidden(false);
            setNavigationToolElementsHidden(false);
        } else if (context == 7) {
            setActionButtonsHidden(true);
            setNavigationToolElementsHidden(true);
        } else {
            setActionButtonsHidden(false);
            setNavigationToolElementsHidden(true);
        }
        // The screenshot button container is hidden in the EGO context and shown in every other
        // one.
        if (P3DKContext.fromCode(context) == P3DKContext.EGO) {
            if (findViewById(R.id.screenShotButtonContainer) != null) {
                findViewById(R.id.screenShotButtonContainer).setVisibility(View.GONE);
            }
        } else {
            if (findViewById(R.id.screenShotButtonContainer) != null) {
                findViewById(R.id.screenShotButtonContainer).setVisibility(View.VISIBLE);
            }
        }
        // Entering LifeSize sends LIVE_RESTART through didTriggerEvent, which shows the scan
        // instruction again when the tutorial manager exists.
        if (P3DKContext.fromCode(context) == P3DKContext.LifeSize) {
            didTriggerEvent(P3DKConst.LIVE_RESTART, "");
        }
        // Cleared after running, so an action stored by executeSetContextAction fires once.
        if (on_p3dcontext_enter_runnable != null) {
            on_p3dcontext_enter_runnable.run();
            on_p3dcontext_enter_runnable = null;
        }
    }


    /**
     * Request 83457 is handed to ScreenshotManager, and 250 ms later the screenshot button is
     * clicked in code to start a capture.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 83457) {

            ScreenshotManager.INSTANCE.onActivityResult(resultCode, data);
            new Handler().postDelayed(() -> findViewById(R.id.screenShotButton).callOnClick(), 250);
        }
    }

    /**
     * Applies GONE or VISIBLE to every button that onCreate created.
     */
    protected void setActionButtonsHidden(boolean hidden) {

        int visibility = hidden ? View.GONE : View.VISIBLE;
        for (View imageButton : actionImageButtons) {
            imageButton.setVisibility(visibility);
        }
    }

    /**
     * Hiding affects all four tour views, but showing affects only the back and next buttons; the
     * description and its background reappear through onStartTour. When the background view
     * exists, the other three are expected to exist too.
     */
    protected void setNavigationToolElementsHidden(boolean hidden) {

        int visibility = hidden ? View.GONE : View.VISIBLE;
        if (tour_control_background_overlay != null) {

            if (hidden) {
                tour_control_background_overlay.setVisibility(visibility);
                tv_tour_description.setVisibility(visibility);
            }

            bt_tour_back.setVisibility(visibility);
            bt_tour_next.setVisibility(visibility);
        }
    }


    /**
     * All analytics sessions end before the base pause. The sensor listener is unregistered, and
     * onResume registers it again for auto modes.
     */
    @Override
    protected void onPause() {
        KeenIOHelper.endAllSessions();
        super.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(P3DSensorEventListener);
        }
        Logger.e("pause");
    }

    @Override
    public void didResumePlayer() {
        super.didResumePlayer();
        Logger.e("DID RESUME PLAYER!");

    }

    @Override
    public void didPausePlayer() {
        super.didPausePlayer();
        Logger.e("DID PAUSE PLAYER!");
    }

    /**
     * Only in the LifeSize context, the AR control container is added to the overlay when it is
     * missing, shown, and its pause and reset buttons are wired.
     */
    @Override
    public void didStartARController() {
        super.didStartARController();

        if (_controllerContext == P3DKContext.LifeSize) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checking for the container first keeps repeated controller starts from
                    // inflating a second copy.
                    if (findViewById(R.id.p3d_ar_control_container) == null) {
                        LayoutInflater.from(P3DKStandardActivity.this).inflate(R.layout.ar_control_container, (ViewGroup) getOverlay(), true);
                    }
                    findViewById(R.id.p3d_ar_control_container).setVisibility(View.VISIBLE);
                    // On ARCore devices the pause button is hidden below and only shows a toast.
                    // On other devices it toggles the on-table pause, swaps the icon and hides
                    // reset while paused.
                    findViewById(R.id.p3d_arPauseButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (supportsArCore()) {
                                Toast.makeText(P3DKStandardActivity.this, "Pause functionality is currently not supported by ARCore", Toast.LENGTH_SHORT).show();
                            } else {
                                if (arIsPaused) {
                                    P3DKApi.unpauseOnTable();
                                    ((FloatingActionButton) findViewById(R.id.p3d_arPauseButton)).setImageResource(R.drawable.outline_pause_white_24);
                                    findViewById(R.id.p3d_arResetButton).setVisibility(View.VISIBLE);
                                    arIsPaused = false;
                                } else {
                                    P3DKApi.pauseOnTable();
                                    ((FloatingActionButton) findViewById(R.id.p3d_arPauseButton)).setImageResource(R.drawable.baseline_play_arrow_white_24);
                                    findViewById(R.id.p3d_arResetButton).setVisibility(View.GONE);
                                    arIsPaused = true;
                                }
                            }
                        }
                    });
                    if (supportsArCore()) {
                        findViewById(R.id.p3d_arPauseButton).setVisibility(View.GONE);
                    }
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 0);
                    findViewById(R.id.p3d_arResetButton).setLayoutParams(params);
                    // Every press restarts on-table tracking. On ARCore devices every second press
                    // also sends LIVE_RESTART in LifeSize: the first press leaves the count at 1,
                    // and the second resets it to 0 and sends the event.
                    findViewById(R.id.p3d_arResetButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            P3DKApi.restartOnTableTracking();
                            if (supportsArCore()) {
                                // The counter belongs to the activity and is not reset by any
                                // context change shown here, so presses from earlier LifeSize
                                // sessions count toward the pair.
                                arResetCount++;
                                if (arResetCount == 2) {
                                    arResetCount = 0;
                                    if (_controllerContext == P3DKContext.LifeSize) {
                                        P3DKStandardActivity.this.didTriggerEvent(P3DKConst.LIVE_RESTART, "");
                                    }
                                }
                            }
                        }
                    });
                }
            });
        }

    }

    /**
     * Counts reset presses for the every-second-press LIVE_RESTART rule in didStartARController.
     */
    int arResetCount = 0;

    /**
     * Null or empty becomes "AutoRotation". Auto modes register the sensor listener; fixed modes
     * are stored and sent to the engine only once didStartPlayer is true, otherwise didStartPlayer
     * sends them later.
     */
    public void requestPreferredOrientation(String orientationString) {

        Logger.v("OrientationString : " + orientationString);
        if (orientationString == null || orientationString.isEmpty()) {
            orientationString = "AutoRotation";
        }

        if (orientationString.contains("AutoRotation") || orientationString.equals("auto")) {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            Sensor gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);

            // Without a gravity sensor, the first sensor whose name contains "orientation" is used
            // instead.
            if (gravitySensor == null) {
                List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
                for (Sensor sensor : sensors) {
                    if (sensor.getName().toLowerCase().contains("orientation")) {
                        gravitySensor = sensor;
                        break;
                    }
                }
            }

            // The rate is a sampling period in microseconds, so 500000 asks for about two readings
            // per second.
            sensorManager.registerListener(P3DSensorEventListener, gravitySensor, 500000);
        }
        preferredOrientationString = orientationString;
        // Auto modes are not sent to the engine here; rotation then follows the sensor listener's
        // requests.
        if (didStartPlayer && !orientationString.contains("AutoRotation") && !orientationString.equals("auto")) {
            P3DKApi.setPreferredOrientation(orientationString, isTablet(activity));
        }
    }

    /**
     * Tints all three HUD buttons; they must all have been found in onUnityViewCreated before this
     * is called.
     */
    protected void setActionItemColor(int color) {
        toggleGyro.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        startCardboard.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        startAr.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Created when playerStateChanged inflates the ARCore overlay; until then it is null.
     */
    public ArTutorialDialogManager arTutorialDialogManager;

    /**
     * Runs once the engine view exists: it hides the HUD, adds the screenshot UI, wires the
     * toolbar and HUD buttons, and adds the initial spinner. The overlay stays invisible until
     * didCompleteSceneLoad shows it.
     */
    @Override
    public void onUnityViewCreated() {
        super.onUnityViewCreated();

        showHud(false);

        // Comes after showHud(false) and before the lookups below, so the screenshot views exist
        // when findViewById runs.
        insertScreenshotOverlay();

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            ((TextView) findViewById(R.id.titleText)).setText(configObject.getTitle());
            ((TextView) findViewById(R.id.titleText)).setTextColor(configObject.getMenuTintColor());


            toolbar.setTitle("");
            toolbar.setItemColor(configObject.getMenuTintColor());
            toolbar.setBackgroundColor(Color.TRANSPARENT);
        }


        ((ImageButton) findViewById(R.id.showArTutorialButton)).setImageResource(R.drawable.icn_show_ar_tutorial_bold);

        toggleGyro = findViewById(R.id.action_button_toggle_gyro);
        startCardboard = findViewById(R.id.action_button_start_cardboard);
        startAr = findViewById(R.id.action_button_start_ar);


        if (toggleGyro != null) {
            toggleGyro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    didPressToggleGyro();
                }
            });
            toggleGyro.setColorFilter(configObject.getMenuTintColor(), PorterDuff.Mode.MULTIPLY);
        }
        if (startAr != null) {
            startAr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    didPressStartAR();
                }
            });
            startAr.setColorFilter(configObject.getMenuTintColor(), PorterDuff.Mode.MULTIPLY);
        }
        if (startCardboard != null) {
            startCardboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    didPressStartCardboard();
                }
            });
            startCardboard.setColorFilter(configObject.getMenuTintColor(), PorterDuff.Mode.MULTIPLY);
        }

        // A device without a gyroscope never gets the toggle shown here, and playerStateChanged
        // skips the toggle as well.
        if (toggleGyro != null) {
            if (!deviceHasGyro) {
                toggleGyro.setVisibility(View.GONE);
            }
        }

        // Cardboard is offered only on devices that are not tablets, when the config enables it
        // and the player is in an ego touch or gyro mode.
        if (startCardboard != null) {
            if (configObject.isCardboardEnabled() && !isTablet(this)) {
                if (getPlayerState() == PLAYER_STATE.EGO_MODE_TOUCH || getPlayerState() == PLAYER_STATE.EGO_MODE_GYRO) {
                    startCardboard.setVisibility(View.VISIBLE);
                } else {
                    startCardboard.setVisibility(View.GONE);
                }
            } else {
                startCardboard.setVisibility(View.GONE);
            }
        }

        if (startAr != null) {
            if (isArEnabled) {
                startAr.setVisibility(View.VISIBLE);
            } else {
                startAr.setVisibility(View.GONE);
            }
        }

        // Both scene arrows start hidden and tinted with the menu colour.
        nextScene = (ImageButton) findViewById(R.id.nextScene);
        if (nextScene != null) {
            nextScene.setVisibility(View.GONE);
            nextScene.setColorFilter(configObject.getMenuTintColor());
        }
        previousScene = (ImageButton) findViewById(R.id.previousScene);
        if (previousScene != null) {
            previousScene.setVisibility(View.GONE);
            previousScene.setColorFilter(configObject.getMenuTintColor());
        }

        // The arrows get click handlers only when there are at least two scenes; the branch
        // expects nextScene to exist whenever previousScene does.
        if (previousScene != null && scenes != null) {
            if (scenes.length < 2) {
                previousScene.setVisibility(View.GONE);
                previousScene.setVisibility(View.GONE);
            } else {
                nextScene.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nextScene();
                    }
                });
                previousScene.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        previousScene();
                    }
                });
            }
        }

        loadingIndicator = (ProgressBar) findViewById(R.id.loadingIndicator);
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.GONE);
        }

        // The close button leaves cardboard only while isInCardboard is true; otherwise a click
        // does nothing.
        close_CB_button = (FrameLayout) findViewById(R.id.closeCB_button);
        if (close_CB_button != null) {
            close_CB_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isInCardboard) {
                        disableCardboard();
                    }
                }
            });
        }

        // A 72 dp spinner is centred over the engine view until the scene loads.
        initialLoadingIndicator = new ProgressBar(this);
        initialLoadingIndicator.setContentDescription("LoadingIndicator");
        initialLoadingIndicator.setIndeterminate(true);
        initialLoadingIndicator.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        mUnityPlayer.addView(initialLoadingIndicator);

        // The params are changed after addView, so the new size and gravity take effect on the
        // next layout pass.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) initialLoadingIndicator.getLayoutParams();

        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, getResources().getDisplayMetrics());
        params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, getResources().getDisplayMetrics());
        params.gravity = Gravity.CENTER;
        // The overlay stays invisible until didCompleteSceneLoad makes it visible.
        getOverlay().setVisibility(View.INVISIBLE);
    }

    /**
     * Each layout change hides the loading spinner. Switching to "touch-default" applies the AR
     * button visibility again from isArEnabled.
     */
    @Override
    public void didChangeLayout(String layoutName) {
        super.didChangeLayout(layoutName);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingIndicator != null) {
                    loadingIndicator.setVisibility(View.GONE);
                }
            }
        });

        if (layoutName.equals("touch-default")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (startAr != null) {
                        if (isArEnabled) {
                            startAr.setVisibility(View.VISIBLE);
                        } else {
                            startAr.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

    }

    /**
     * After a scene loads, this hides the initial spinner one second later, runs the start action
     * for building configs, applies the background extension, schedules the welcome screenshot for
     * two seconds later, and makes the overlay visible.
     */
    @Override
    public void didCompleteSceneLoad() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initialLoadingIndicator.setVisibility(View.GONE);
                    }
                }, 1000);

            }
        });

        // The start action id has "!action" removed before matching, for example "!actionintro"
        // becomes "intro". Every action with that identifier runs on the UI thread.
        if (configObject instanceof P3DBuilding3dFeature) {
            final String startActionId = ((P3DBuilding3dFeature) configObject).getStartAction().replace("!action", "");
            for (VFBaseAction action : ((P3DBuilding3dFeature) configObject).getActions()) {
                if (action.getIdentifier().equals(startActionId)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            action.callAction(P3DKStandardActivity.this, null);
                        }
                    });
                }
            }
        }

        // Extensions can override the background colour that onCreate set from the config.
        setup3dViewBackgroundColor();
        // The two-second delay gives the loaded scene time to render before the welcome screenshot
        // is taken.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                takeScreenshotForWelcomePage(activity);
            }
        }, 2000);
        super.didCompleteSceneLoad();
        System.out.println("did complete scene load");
        runOnUiThread(() -> {
            getOverlay().setVisibility(View.VISIBLE);
        });
    }



    /**
     * Every extension of type "background_extension" applies its colour in list order, so the last
     * one wins.
     */
    private void setup3dViewBackgroundColor() {
        List<VFExtension> extensionList = ((VFFeature) configObject).getExtensions();
        for (int i = 0; i < extensionList.size(); i++) {
            if (extensionList.get(i).getType().equals("background_extension")) {
                P3DKApi.setBackgroundColor(((BackgroundcolorExtension) ((VFFeature) configObject).getExtensions().get(i)).getBackGroundColor());
            }
        }
    }

    /**
     * Runs only when a welcome_page_extension exists. It deletes the old file, asks the engine for
     * a screenshot, polls until the file appears, and hands a crop of it to the welcome dialog.
     */
    private void takeScreenshotForWelcomePage(Activity activity) {
        if (hasWelcomeExtension()) {
            int width;
            int height;
            // When the last auto rotation was Portrait, the display metrics are swapped: a
            // 2340x1080 reading becomes a crop of 1080 wide by 2340 high.
            if (lastAutoRotateOrientation.equals("Portrait")) {
                width = activity.getResources().getDisplayMetrics().heightPixels;
                height = activity.getResources().getDisplayMetrics().widthPixels;
            } else {
                width = activity.getResources().getDisplayMetrics().widthPixels;
                height = activity.getResources().getDisplayMetrics().heightPixels;
            }
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            File barescreen = new File(getExternalFilesDir(null).getAbsolutePath() + "/" + "bare_screen" + "welcomeextension" + ".png");
            if (barescreen.exists()) {
                barescreen.delete();
            }

            // The stale file is removed first so that the poll below cannot find the previous
            // run's image.
            P3DKApi.takeScreenshot("/" + "bare_screen" + "welcomeextension" + ".png");
            int finalWidth = width;
            int finalHeight = height;
            // The first check runs at once, and later checks every 100 ms until the engine's file
            // exists.
            Runnable checkCurrentBareScreen = new Runnable() {
                @Override
                public void run() {
                    File barescreen = new File(getExternalFilesDir(null).getAbsolutePath() + "/" + "" +
                            "bare_screen" + "welcomeextension" + ".png");
                    if (barescreen.exists()) {
                        Bitmap barescreenBitmap = BitmapFactory.decodeFile(getExternalFilesDir(null).getAbsolutePath() + "/" + "" +
                                "bare_screen" + "welcomeextension" + ".png");
                        // The crop starts at 0,0 with the computed size, so the decoded image must
                        // be at least that large.
                        Bitmap welcomeScreenShot = Bitmap.createBitmap(barescreenBitmap, 0, 0, finalWidth, finalHeight);
                        new VFWelcomePageManager(activity, (VFFeature) configObject, welcomeScreenShot).startWelcomeDialog();
                        boolean isBlack = true;
                        for (int y = 0; y < welcomeScreenShot.getHeight(); y++) {
                            for (int x = 0; x < welcomeScreenShot.getWidth(); x++) {
                                int pixel = welcomeScreenShot.getPixel(x, y);
                                if (pixel != Color.BLACK && pixel != Color.TRANSPARENT) {
                                    isBlack = false;
                                    break;
                                }
                            }
                            if (!isBlack) {
                                break;
                            }
                        }

                    } else {
                        new Handler().postDelayed(this, 100);
                    }
                }
            };
            checkCurrentBareScreen.run();
        }

    }

    /**
     * True when any extension has the type "welcome_page_extension"; a null extension list gives
     * false.
     */
    private boolean hasWelcomeExtension() {
        if (((VFFeature) configObject).getExtensions() != null) {
            for (VFExtension extension : ((VFFeature) configObject).getExtensions()) {
                if (extension.getType().equals("welcome_page_extension")) {
                    return true;
                }
            }

        }
        return false;
    }


    @Override
    public void didFailToLoadScene(String scenePath, String reason) {
        System.out.println("did fail scene load: " + reason);
        super.didFailToLoadScene(scenePath, reason);
    }

    /**
     * Ignored while the context is changing. In EGO it swaps between gyro and touch; in other
     * contexts it only logs.
     */
    public void didPressToggleGyro() {

        if (_changingContext) {
            Logger.w("ModelViewActivity; already changing context");
            return;
        }

        if (_controllerContext == P3DKContext.EGO) {
            if (getPlayerState() == PLAYER_STATE.EGO_MODE_GYRO) {
                enableTouch();
            } else {
                enableGyro();
            }
        } else {
            Logger.i("ModelViewActivity; didPressStartAR: NOT HANDLED");
        }
    }

    /**
     * Acts only from the TOUCH context: it switches to ON_TABLE and restarts scene editing with
     * move disabled, scale and rotate enabled, and life size off.
     */
    public void didPressStartAR() {

        if (_changingContext) {
            Logger.w("ModelViewActivity; already changing context");
            return;
        }
        if (_controllerContext == P3DKContext.TOUCH) {

            Logger.v("ModelViewActivity; didPressStartAR -> ON_TABLE");
            changeContext(P3DKContext.ON_TABLE);

            // The edit flags are set between finishEditingScene and startEditingScene.
            P3DKApi.finishEditingScene();
            P3DKApi.configParam("p3d.augmented.edit.move", false);
            P3DKApi.configParam("p3d.augmented.edit.scale", true);
            P3DKApi.configParam("p3d.augmented.edit.rotate", true);
            P3DKApi.configParam("p3d.ontable.lifesize", false);
            P3DKApi.unsetLifesizeForOnTable();
            P3DKApi.startEditingScene();
        } else {
            Logger.i("ModelViewActivity; didPressStartAR: NOT HANDLED");
        }
    }

    /**
     * Enters cardboard. From EGO this happens at once; from other contexts the player first moves
     * to an ego hotspot, and from AR it first returns to TOUCH.
     */
    public void didPressStartCardboard() {
        if (_changingContext) {
            Logger.w("ModelViewActivity; already changing context");
            return;
        }
        // gyroBeforeCardboard is recorded before enableCardboard so that CARDBOARD_DISABLED can
        // restore the gyro later.
        if (_controllerContext == P3DKContext.EGO) {

            Logger.v("ModelViewActivity; didPressStartCardboard -> CARDBOARD");
            if (getPlayerState() == PLAYER_STATE.EGO_MODE_GYRO) {
                gyroBeforeCardboard = true;
            } else {
                gyroBeforeCardboard = false;
            }
            enableCardboard();
            setNavigationToolElementsHidden(true);
            setActionButtonsHidden(true);
            nonEgoBeforeCardboard = false;
        } else {

            // Creates the default ego hotspot, then polls every 20 ms until the context change
            // ends before recording the gyro state and enabling cardboard.
            Runnable changeCardbaordRunnable = new Runnable() {
                @Override
                public void run() {
                    P3DKApi.performCommand("createAndActivateDefaultEgoHotspot");
                    nonEgoBeforeCardboard = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (_changingContext) {
                                new Handler().postDelayed(this, 20);
                                return;
                            } else {
                                if (getPlayerState() == PLAYER_STATE.EGO_MODE_GYRO) {
                                    gyroBeforeCardboard = true;
                                } else {
                                    gyroBeforeCardboard = false;
                                }
                                enableCardboard();
                                setNavigationToolElementsHidden(true);
                                setActionButtonsHidden(true);
                            }
                        }
                    }, 20);
                }
            };

            // From ON_TABLE, ON_SITE or the AR state, the player first switches to TOUCH, polls
            // every 20 ms until that change ends and AR has left, waits one more second, and then
            // runs the runnable above.
            if (_controllerContext == P3DKContext.ON_TABLE || _controllerContext == P3DKContext.ON_SITE || getPlayerState() == PLAYER_STATE.VIRTUAL_MODEL_AR) {
                changeContext(P3DKContext.TOUCH);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!_changingContext && getPlayerState() != PLAYER_STATE.VIRTUAL_MODEL_AR) {
                            new Handler().postDelayed(changeCardbaordRunnable, 1000);
                        } else {
                            new Handler().postDelayed(this, 20);
                        }
                    }
                }, 20);

            } else {
                changeCardbaordRunnable.run();
            }
            Logger.i("ModelViewActivity; didPressStartCardboard: CHANGING TO EGO FIRST");
        }
    }

    /**
     * Set only on the path that goes through the default ego hotspot, and false when cardboard
     * starts directly from EGO.
     */
    boolean nonEgoBeforeCardboard = false;


    /**
     * Central reaction to mode changes. It updates the toolbar, the AR, gyro and cardboard
     * buttons, the ARCore overlay and tutorial, and the action-button container, then clears
     * loading after 250 ms and records analytics.
     */
    @Override
    protected void playerStateChanged(PLAYER_STATE oldState, PLAYER_STATE newState) {

        if (((VFFeature) configObject).getType().equals("smartview_browser")) {
            findViewById(R.id.showArTutorialButton).setVisibility(View.GONE);
        }
        Logger.e("PlayerStateChanged! Oldstate: " + oldState.name() + ", newState: " + newState.name());


        // For classes whose name contains "VFBuilding", leaving cardboard for gyro or touch also
        // triggers onBackPressed and then hides the AR button on a later message.
        if (getLocalClassName().contains("VFBuilding")) {
            if (oldState == PLAYER_STATE.EGO_MODE_CARDBOARD && (newState == PLAYER_STATE.EGO_MODE_GYRO || newState == PLAYER_STATE.EGO_MODE_TOUCH)) {
                onBackPressed();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setLoading(false);
                        if (findViewById(R.id.action_button_start_ar) != null) {
                            findViewById(R.id.action_button_start_ar).setVisibility(View.GONE);
                        }
                    }
                }, 0);
            }
        }


        // The tour flag ends when the player moves from gyro or touch to a state outside the ego
        // modes.
        if (didExecuteStartTour) {
            if ((oldState == PLAYER_STATE.EGO_MODE_GYRO || oldState == PLAYER_STATE.EGO_MODE_TOUCH) && newState != PLAYER_STATE.EGO_MODE_TOUCH && newState != PLAYER_STATE.EGO_MODE_GYRO && newState != PLAYER_STATE.EGO_MODE_CARDBOARD) {
                didExecuteStartTour = false;
            }
        }

        // In cardboard the toolbar and the scene arrows are hidden; other states bring the toolbar
        // back but leave the arrows as they are.
        if (toolbar != null && previousScene != null && nextScene != null) {
            if (newState == PLAYER_STATE.EGO_MODE_CARDBOARD) {
                    toolbar.setVisibility(View.GONE);
                    toolbar.setEnabled(false);
                    previousScene.setVisibility(View.GONE);
                    nextScene.setVisibility(View.GONE);
            } else {
                toolbar.setVisibility(View.VISIBLE);
                toolbar.setEnabled(true);
                int sceneCount = scenes.length;
            }
        }

        // The AR button is offered only in VIRTUAL_MODEL with AR enabled, and the tutorial
        // instructions are hidden at that moment.
        if (startAr != null) {
            if (newState == PLAYER_STATE.VIRTUAL_MODEL && isArEnabled) {
                startAr.setVisibility(View.VISIBLE);
                startAr.setEnabled(true);

                if (arTutorialDialogManager != null) {
                    arTutorialDialogManager.showInstructions(false);
                }

            } else {
                startAr.setVisibility(View.GONE);
                startAr.setEnabled(false);
            }
        }

        // The gyro toggle shows the icon of the mode it would switch to: the touch icon while in
        // gyro, and the gyro icon while in touch.
        if (toggleGyro != null && deviceHasGyro) {
            if (newState == PLAYER_STATE.EGO_MODE_GYRO) {
                toggleGyro.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_touch));
                toggleGyro.setVisibility(View.VISIBLE);
                toggleGyro.setEnabled(true);
            } else if (newState == PLAYER_STATE.EGO_MODE_TOUCH) {
                toggleGyro.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_gyro));
                toggleGyro.setVisibility(View.VISIBLE);
                toggleGyro.setEnabled(true);
            } else {
                toggleGyro.setVisibility(View.GONE);
                toggleGyro.setEnabled(false);
            }
        }

        // In AR the title and buttons turn white to stand out against the camera image; the else
        // branch restores the menu tint colour.
        if (newState == PLAYER_STATE.VIRTUAL_MODEL_AR) {
            if (findViewById(R.id.titleText) != null) {
                ((TextView) findViewById(R.id.titleText)).setTextColor(Color.WHITE);
            }
            if (findViewById(R.id.action_button_start_ar) != null) {
                ((ImageButton) findViewById(R.id.action_button_start_ar)).setColorFilter(Color.WHITE);
            }
            if (findViewById(R.id.action_button_start_cardboard) != null) {
                ((ImageButton) findViewById(R.id.action_button_start_cardboard)).setColorFilter(Color.WHITE);
            }
            if (findViewById(R.id.action_button_toggle_gyro) != null) {
                ((ImageButton) findViewById(R.id.action_button_toggle_gyro)).setColorFilter(Color.WHITE);
            }

            // On ARCore devices the AR overlay is inflated the first time the player enters AR;
            // the lookup for p3d_arcoreOverlay keeps it to one copy.
            if (this instanceof P3DKStandardActivity) {
                if (supportsArCore()) {
                    if (findViewById(R.id.p3d_arcoreOverlay) == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup parent = findViewById(R.id.drawerLayout);
                                arcoreOverlayBinding = DataBindingUtil.inflate(LayoutInflater.from(P3DKStandardActivity.this), R.layout.arcore_overlay, parent, false);


                                // The overlay goes directly before the sidebar drawer. If there is
                                // no sidebar, it goes at the last index, in front of the final
                                // child: with 3 children it is added at index 2.
                                for (int i = 0; i < parent.getChildCount(); i++) {
                                    if (parent.getChildAt(i).getId() == R.id.sidebar_drawer) {
                                        parent.addView(arcoreOverlayBinding.getRoot(), i);
                                        break;
                                    } else if (i == parent.getChildCount() - 1) {
                                        parent.addView(arcoreOverlayBinding.getRoot(), i);
                                        break;
                                    }

                                }

                                arcoreOverlayBinding.executePendingBindings();

                                // The tutorial is 90 percent wide in portrait and 50 percent
                                // otherwise; onConfigurationChanged applies the same rule when the
                                // device rotates.
                                arTutorialDialogManager = new ArTutorialDialogManager(P3DKStandardActivity.this);
                                if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                                    arTutorialDialogManager.setTutorialWidth(90f);
                                } else {
                                    arTutorialDialogManager.setTutorialWidth(50f);
                                }

                                if (isVerticalAr) {
                                    arTutorialDialogManager.setVerticalAr(true);
                                    arTutorialDialogManager.isTablet(isTablet(activity));
                                    P3DKApi.startEditingScene();
                                }
                                if (findViewById(R.id.p3d_ar_control_container) != null) {
                                    findViewById(R.id.p3d_ar_control_container).setVisibility(View.VISIBLE);
                                }
                                // The resize button resets the AR scale to 1.0 and turns off the
                                // tutorial instructions.
                                findViewById(R.id.p3d_resize_object_button).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        P3DKApi.performCommand("setARScale", "1.0");
                                        arTutorialDialogManager.setInstructionsDisabled(true);
                                    }
                                });

                            }
                        });


                    }
                }
            }

            // Wall mode is set when any lifesize_extension has the mode "wall"; the tutorial below
            // starts in that mode.
            boolean isWall = false;
            for (VFExtension ext : ((VFFeature) configObject).getExtensions()) {
                if (ext.getType().equals("lifesize_extension")) {
                    if ("wall".equals(((LifesizeExtension) ext).getMode())) {
                        isWall = true;
                    }
                }
            }
            // When the overlay exists, the tutorial is restarted and its button is shown, except
            // in smartview_browser configs, where the tutorial is switched off entirely.
            if (findViewById(R.id.p3d_arcoreOverlay) != null) {
                findViewById(R.id.p3d_arcoreOverlay).setVisibility(View.VISIBLE);
                arTutorialDialogManager.setInstructionsDisabled(false);
                arTutorialDialogManager.initArTutorial(isWall);
                if (findViewById(R.id.showArTutorialButton) != null) {
                    ((ImageButton) findViewById(R.id.showArTutorialButton)).setColorFilter(Color.WHITE);
                    findViewById(R.id.showArTutorialButton).setVisibility(View.VISIBLE);
                    findViewById(R.id.showArTutorialButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            arTutorialDialogManager.showArTutorial();
                        }
                    });
                }

                if (((VFFeature) configObject).getType().equals("smartview_browser")) {
                    findViewById(R.id.showArTutorialButton).setVisibility(View.GONE);
                    arTutorialDialogManager.setInstructionsDisabled(true);
                    arTutorialDialogManager.showInstructions(false);
                    arTutorialDialogManager.hideArTutorial();
                }
            }


            // The config's action-button container is hidden in AR and shown again in any other
            // state.
            if (getOverlay().findViewWithTag("action_button_container") != null && getOverlay().findViewWithTag("action_button_container") instanceof RelativeLayout) {
                getOverlay().findViewWithTag("action_button_container").setVisibility(View.GONE);
            }
        } else {
            if (findViewById(R.id.showArTutorialButton) != null) {
                findViewById(R.id.showArTutorialButton).setVisibility(View.GONE);
            }
            if (findViewById(R.id.titleText) != null) {
                ((TextView) findViewById(R.id.titleText)).setTextColor(configObject.getMenuTintColor());
            }
            if (findViewById(R.id.action_button_start_ar) != null) {
                ((ImageButton) findViewById(R.id.action_button_start_ar)).setColorFilter(configObject.getMenuTintColor());
            }
            if (findViewById(R.id.action_button_start_cardboard) != null) {
                ((ImageButton) findViewById(R.id.action_button_start_cardboard)).setColorFilter(configObject.getMenuTintColor());
            }
            if (findViewById(R.id.action_button_toggle_gyro) != null) {
                ((ImageButton) findViewById(R.id.action_button_toggle_gyro)).setColorFilter(configObject.getMenuTintColor());
            }
            if (findViewById(R.id.p3d_ar_control_container) != null) {
                findViewById(R.id.p3d_ar_control_container).setVisibility(View.GONE);
            }

            if (findViewById(R.id.p3d_arcoreOverlay) != null) {
                findViewById(R.id.p3d_arcoreOverlay).setVisibility(View.GONE);
            }

            if (getOverlay().findViewWithTag("action_button_container") != null && getOverlay().findViewWithTag("action_button_container") instanceof RelativeLayout) {
                getOverlay().findViewWithTag("action_button_container").setVisibility(View.VISIBLE);
            }
        }

        // Same cardboard rule as in onUnityViewCreated, applied to the new state.
        if (findViewById(R.id.action_button_start_cardboard) != null) {
            if (configObject.isCardboardEnabled() && !isTablet(this)) {
                if (newState == PLAYER_STATE.EGO_MODE_TOUCH || newState == PLAYER_STATE.EGO_MODE_GYRO) {
                    findViewById(R.id.action_button_start_cardboard).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.action_button_start_cardboard).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.action_button_start_cardboard).setVisibility(View.GONE);
            }
        }

        // Loading is cleared 250 ms after each state change, which enables the scene arrows and
        // the AR button again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingChanged(false);
                    }
                }, 250);
            }
        });
        trackSession(oldState, newState);
    }


    /**
     * Begins analytics sessions on mode changes, and null counts as an outside state. Moving
     * between the ego modes and VIRTUAL_MODEL starts nothing, cardboard starts "vr_mobile", and AR
     * starts a session named by life size and by ARCore support.
     */
    protected void trackSession(PLAYER_STATE oldState, PLAYER_STATE newState) {

        // VIRTUAL_MODEL, gyro and touch form one "3d" group: gyro to touch starts no session,
        // while cardboard to touch starts a new "3d" session.
        if ((newState == PLAYER_STATE.VIRTUAL_MODEL || newState == PLAYER_STATE.EGO_MODE_GYRO || newState == PLAYER_STATE.EGO_MODE_TOUCH) && (oldState != PLAYER_STATE.VIRTUAL_MODEL && oldState != PLAYER_STATE.EGO_MODE_GYRO && oldState != PLAYER_STATE.EGO_MODE_TOUCH)) {
            KeenIOHelper.beginSession(((VFFeature) configObject).getToken(), "3d");
        }

        if (newState == PLAYER_STATE.EGO_MODE_CARDBOARD && oldState != PLAYER_STATE.EGO_MODE_CARDBOARD) {
            KeenIOHelper.beginSession(((VFFeature) configObject).getToken(), "vr_mobile");
        }

        // AR session names combine life size and ARCore support, for example a life-size placement
        // on a device without ARCore begins "legacy_ar_lifesize".
        if (newState == PLAYER_STATE.VIRTUAL_MODEL_AR && oldState != PLAYER_STATE.VIRTUAL_MODEL_AR) {
            if (P3DKApi.isLifeSize()) {
                if (supportsArCore()) {
                    KeenIOHelper.beginSession(((VFFeature) configObject).getToken(), "ar_lifesize");
                } else {
                    KeenIOHelper.beginSession(((VFFeature) configObject).getToken(), "legacy_ar_lifesize");
                }
            } else {
                if (supportsArCore()) {
                    KeenIOHelper.beginSession(((VFFeature) configObject).getToken(), "ar_ontable");
                } else {
                    KeenIOHelper.beginSession(((VFFeature) configObject).getToken(), "legacy_ar_ontable");
                }
            }
        }


    }

    /**
     * Disables the scene arrows while loading. The AR button is hidden during loading and visible
     * afterwards when AR is enabled; when AR is disabled it is kept hidden.
     */
    @Override
    public void loadingChanged(boolean loading) {
        isLoading = loading;

        if (nextScene != null) {
            nextScene.setEnabled(!loading);
        }
        if (previousScene != null) {
            previousScene.setEnabled(!loading);
        }
        if (startAr != null) {
            if (isArEnabled) {
                startAr.setVisibility(loading ? View.GONE : View.VISIBLE);
            } else {
                startAr.setEnabled(false);
                startAr.setVisibility(View.GONE);
            }
        }

        if (loading) {
            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.VISIBLE);
                loadingIndicator.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
            }
        } else {
            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.GONE);
            }
        }

    }

    public Standard3DConfig getConfigObject() {
        return configObject;
    }

    /**
     * The View parameter gives both tour handlers the android:onClick signature; each one sends a
     * tour step command to the engine.
     */
    public void onNextTourButtonPressed(View view) {
        P3DKApi.performCommand("nextStopInTour");
    }

    public void onPreviousTourButtonPressed(View view) {
        P3DKApi.performCommand("previousStopInTour");
    }

    /**
     * The flag is set first, so the replayed request below can send a fixed orientation to the
     * engine.
     */
    @Override
    public void didStartPlayer() {
        super.didStartPlayer();
        didStartPlayer = true;
        requestPreferredOrientation(preferredOrientationString);
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * On a real orientation change the player is paused, the HUD is rebuilt and the overlay is
     * hidden until the new layout is in place; the player then resumes and the HUD is recreated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reacts only when the orientation value differs from the last one handled, so other
        // configuration changes skip this block.
        if (mCurrentOrientation != newConfig.orientation) {
            mUnityPlayer.pause();
            mCurrentOrientation = newConfig.orientation;

            if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                ((LinearLayout) activity.findViewById(R.id.topRightButtonsContainer)).setOrientation(LinearLayout.VERTICAL);

                ((LinearLayout) activity.findViewById(R.id.topRightButtonsContainer)).setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
                if (arTutorialDialogManager != null) {
                    arTutorialDialogManager.setTutorialWidth(90f);
                }
            } else {
                ((LinearLayout) activity.findViewById(R.id.topRightButtonsContainer)).setOrientation(LinearLayout.HORIZONTAL);

                ((LinearLayout) activity.findViewById(R.id.topRightButtonsContainer)).setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
                if (arTutorialDialogManager != null) {
                    arTutorialDialogManager.setTutorialWidth(50f);
                }
            }


            // The HUD is removed here, and createHud adds it again once the layout has settled.
            final ViewGroup unityPlayerParentView = (ViewGroup) mUnityPlayer.getParent();
            unityPlayerParentView.removeView(getHud());

            // The overlay is hidden and its CHANGING transitions are disabled while the views are
            // rebuilt; both are restored when the rebuild finishes.
            if (getOverlay() != null) {
                getOverlay().setVisibility(View.GONE);
                if (((ViewGroup) getOverlay()).getLayoutTransition() != null) {
                    ((ViewGroup) getOverlay()).getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
                }
            }

            // A full-size probe layout shows when the new layout is ready. testWidth is read right
            // after addView, before any layout pass, so it is normally 0.
            final FrameLayout testLayout = new FrameLayout(this);
            unityPlayerParentView.addView(testLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            final int testWidth = testLayout.getWidth();

            final boolean[] pendingFix = {true};

            // The first callback only records the probe's width. A later callback finishes the
            // rebuild when that recorded width differs from testWidth, then removes the probe and
            // its listener.
            final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                int firstWidth = -1;

                @Override
                public void onGlobalLayout() {
                    if (firstWidth == -1) {
                        firstWidth = testLayout.getWidth();
                        return;
                    }

                    // Clearing the one-element flag array stops the fallback below from running
                    // the same steps a second time.
                    if (firstWidth != testWidth) {

                        pendingFix[0] = false;
                        unityPlayerParentView.removeView(testLayout);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mUnityPlayer.resume();
                                createHud();
                                if (getOverlay() != null) {
                                    getOverlay().setVisibility(View.VISIBLE);
                                    if (((ViewGroup) getOverlay()).getLayoutTransition() != null) {
                                        ((ViewGroup) getOverlay()).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
                                    }
                                }
                            }
                        }, 0);

                        unityPlayerParentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                }
            };

            // The listener is attached to the parent's tree observer, and each path removes it
            // when it finishes.
            unityPlayerParentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

            // fallback if the layout change was not detected by the listener
            new Handler().postDelayed(new Runnable() {
                // If the listener has not finished the rebuild after 500 ms, this removes the
                // probe, resumes the player, recreates the HUD and shows the overlay.
                @Override
                public void run() {
                    if (pendingFix[0]) {
                        unityPlayerParentView.removeView(testLayout);
                        mUnityPlayer.resume();
                        createHud();
                        if (getOverlay() != null) {
                            getOverlay().setVisibility(View.VISIBLE);
                            if (((ViewGroup) getOverlay()).getLayoutTransition() != null) {
                                ((ViewGroup) getOverlay()).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
                            }
                        }
                        unityPlayerParentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                    }
                }
            }, 500);
        }
    }

    /**
     * Forwards to the base class only while in cardboard, so the back button and the close button
     * cannot disable cardboard twice.
     */
    @Override
    public void disableCardboard() {
        if (isInCardboard) {
            super.disableCardboard();
        }

    }


    /**
     * The paths are concatenated directly, so inputFile must start with "/". For example,
     * ".../files" + "/screen123.png" is copied to Pictures + "/" + "/screen123.png". The output
     * directory is created if needed, and any failure is logged and removes a partial output file.
     */
    protected void copyFile(String inputPath, String inputFile, String outputPath) {
        try {
            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // Copies in 1024-byte chunks until read returns -1; the try-with-resources block
            // closes both streams even if the copy throws.
            try (InputStream in = new FileInputStream(inputPath + inputFile);
                 OutputStream out = new FileOutputStream(outputPath + inputFile)) {

                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();

                // write the output file
                out.flush();
                out.close();
            }
        } catch (Exception e) {
            // Any failure deletes the partial target, so the existence checks in the callers see
            // only complete copies.
            new File(outputPath + inputFile).delete();
            Log.e("tag", e.getMessage());
        }
    }

    /**
     * Sessions end before the base class tears down, as in onPause.
     */
    @Override
    protected void onDestroy() {
        KeenIOHelper.endAllSessions();
        super.onDestroy();
    }


    /**
     * Back is ignored during tour transitions. In cardboard it only leaves cardboard, and
     * otherwise it closes the screen normally.
     */
    @Override
    public void onBackPressed() {
        if (isTransitioning) {
            return;
        }

        if (isInCardboard) {
            disableCardboard();
        } else {
            super.onBackPressed();
        }


    }

    /**
     * Set when playerStateChanged inflates the ARCore overlay for the first time in AR; it stays
     * null on devices without ARCore.
     */
    protected ArcoreOverlayBinding arcoreOverlayBinding;
}
