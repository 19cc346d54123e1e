/*
 * Abstract activity that tracks which viewing context the 3D player runs in (touch, gyro,
 * on-table, life-size AR) and turns engine callbacks into a player state that subclasses receive
 * through playerStateChanged and loadingChanged. Context requests go through requestContext or
 * changeContext, which set _controllerContext before calling P3DKApi.changeContext and raise the
 * loading flag. The engine answers with didEnterContext, which sets the player state and clears
 * loading. A navigation stack is pushed on AR entry, on cardboard enabling and on activated
 * triggers, and popped by back presses and by returning to touch. Camera permission is checked
 * before the on-table context starts.
 */
package com.lanmerix.panic3dkit;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;

import java.util.Stack;

public abstract class P3DKHybridActivity extends P3DKVuforiaActivity {

    /**
     * Cleared in onPause and set by startTouchContext, so the scene layout is reset to "root" only
     * on the first touch start after creation or a pause.
     */
    protected boolean _hadTouchContextBefore;
    protected boolean _hasLaunchedGyroBefore;
    protected P3DKContext _controllerContext;
    protected String _currentLayout;
    protected String _previousLayout;
    protected String _lastTrigger;
    protected boolean _wasPaused;
    /**
     * Set when an on-table start begins and cleared by didStartARController or by entering any
     * context other than ON_TABLE; while set, changeContext returns false and startOnTableContext
     * does nothing.
     */
    protected boolean _changingContext;

    //permissions
    protected static final int PERMISSION_CAMERA = 1953;
    /**
     * Only setPlayerState changes this, so every change reaches playerStateChanged with the old
     * value.
     */
    private PLAYER_STATE playerState = PLAYER_STATE.PREPARING;
    private boolean loading = true;
    /**
     * Holds states that back presses and returns to touch restore; each popped item restores
     * itself through restoreState(this).
     */
    private Stack<P3DKBackstackItem> navigationStack = new Stack<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().hasExtra("P3DKContext")) {
            _controllerContext = (P3DKContext) getIntent().getSerializableExtra("P3DKContext");
        }

        //context handling
        if (_controllerContext == P3DKContext.NONE || _controllerContext == null) {
            _controllerContext = P3DKContext.TOUCH;
        }

        super.onCreate(savedInstanceState);

        showHud(false);
        setupCardboardConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        _hadTouchContextBefore = false;
        _wasPaused = true;

        super.onPause();

    }

    @Override
    protected void onBackPressedIfAvailable() {
        super.onBackPressedIfAvailable();
    }

    /**
     * Chooses a cardboard device profile from the display width in pixels, stored in the
     * package-named private preferences: width 1920 gives Nexus5, width 2880 gives GalaxyS6, and
     * exactly 2560 still gives Nexus5.
     */
    private void setupCardboardConfig() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        SharedPreferences prefs = this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        if (size.x <= 2560) {
            prefs.edit()
                    .putString("p3d.cardboard.type", "CardboardMay2015")
                    .putString("p3d.cardboard.device", "Nexus5")
                    .apply();
        } else {
            prefs.edit()
                    .putString("p3d.cardboard.type", "CardboardMay2015")
                    .putString("p3d.cardboard.device", "GalaxyS6")
                    .apply();
        }
    }

    protected void setControllerContext(P3DKContext context) {
        this._controllerContext = context;
    }

    @Override
    public void didEnterContext(int contextCode) {
        super.didEnterContext(contextCode);

        // An ON_TABLE entry leaves the flag set; for that context it is cleared by
        // didStartARController instead.
        if(contextCode != P3DKContext.ON_TABLE.getCode())
            _changingContext = false;

        Logger.d("ChangeContext: " + contextCode);
        P3DKContext context = P3DKContext.fromCode(contextCode);

        // setPlayerState below also clears loading; this call covers the UI update for every real
        // context, including the default branch.
        if (context != P3DKContext.NONE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setLoading(false);
                }
            });
        }

        switch (context) {
            case NONE:
                setPlayerState(PLAYER_STATE.PREPARING);
                break;
            case EGO:
                setPlayerState(PLAYER_STATE.EGO_MODE_GYRO);
                break;
            // Pushes _previousLayout, the layout before the latest didChangeLayout, so a later
            // back press can restore it.
            case LifeSize:
            case ON_TABLE:
                navigationStack.push(new P3DKBackstackItem(P3DKBackstackItem.TYPE.AR, _previousLayout));
                setPlayerState(PLAYER_STATE.VIRTUAL_MODEL_AR);
                break;
            case TOUCH:
                setPlayerState(PLAYER_STATE.VIRTUAL_MODEL);
                // Only an AR item on top is popped when returning to touch; any other item stays,
                // and nothing is popped while mUnityPlayer is null.
                if (!navigationStack.isEmpty()) {
                    if (mUnityPlayer != null) {
                        P3DKBackstackItem item = navigationStack.peek();
                        if(item.getType() == P3DKBackstackItem.TYPE.AR)
                            navigationStack.pop().restoreState(this);
                    }
                }
                break;
            default:
                break;
        }
    }

    public Stack<P3DKBackstackItem> getNavigationStack() {
        return navigationStack;
    }

    public void setNavigationStack(Stack<P3DKBackstackItem> navigationStack) {
        this.navigationStack = navigationStack;
    }

    @Override
    public void didTriggerEvent(int type, String event) {
        super.didTriggerEvent(type, event);

        switch (type) {

            case P3DKConst.GYRO_TOUCH_ACTIVATED:
                setPlayerState(PLAYER_STATE.EGO_MODE_TOUCH);
                break;
            // The current layout is saved so that popping this item on back can restore the
            // pre-cardboard view.
            case P3DKConst.CARDBOARD_ENABLED:
                navigationStack.push(new P3DKBackstackItem(P3DKBackstackItem.TYPE.CARDBOARD, _currentLayout));
                setPlayerState(PLAYER_STATE.EGO_MODE_CARDBOARD);
                break;
            case P3DKConst.CARDBOARD_DISABLED:
                // enableGyro acts only from EGO_MODE_TOUCH, so the state is set to EGO_MODE_GYRO
                // explicitly afterwards in every case.
                enableGyro();
                setPlayerState(PLAYER_STATE.EGO_MODE_GYRO);
                break;

            case P3DKConst.TRACKABLE_LOST:
                didLoseTrackable(event);
                break;

            case P3DKConst.TRACKABLE_FOUND:
                didFindTrackable(event);
                break;
        }
    }

    @Override
    public void didActivateTrigger(int triggerType, String triggerName, boolean activated) {
        super.didActivateTrigger(triggerType, triggerName, activated);

        Logger.d("3DScene; ActivateTrigger: " + triggerType + ", " + triggerName + ", " + activated);
        // Non-activated triggers only record their name; the stack is touched only when activated
        // is true.
        _lastTrigger = triggerName;

        if (activated) {
            P3DKBackstackItem.TYPE type = P3DKBackstackItem.TYPE.fromTriggerId(triggerType);
            Logger.d("3DScene; TriggerType: " + type.toString());

            // With a non-empty stack, AR types, repeats of the top type and anything on top of a
            // CARDBOARD item are skipped; on an empty stack every type is pushed, AR included.
            // Example: stack [CARDBOARD] plus a trigger of another type leaves the stack
            // unchanged.
            if (!navigationStack.empty()) {
                if (type == P3DKBackstackItem.TYPE.AR) {
                    //AR triggers are not pushed
                } else if (type == navigationStack.lastElement().getType()) {
                    //same type as the last item -> not pushed
                } else if(navigationStack.lastElement().getType() == P3DKBackstackItem.TYPE.CARDBOARD) {
                    //last item was cardboard -> not pushed
                } else
                    navigationStack.push(new P3DKBackstackItem(type, _currentLayout));
            } else
                navigationStack.push(new P3DKBackstackItem(type, _currentLayout));
        }
    }

    private void setPlayerState(PLAYER_STATE state) {
        PLAYER_STATE oldState = playerState;
        playerState = state;

        setLoading(false);
        playerStateChanged(oldState, state);
    }

    /**
     * runOnUiThread runs at once when already on the UI thread, so there loadingChanged is called
     * before the field is updated; from other threads it runs later.
     */
    protected void setLoading(boolean loading) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingChanged(loading);
            }
        });

        this.loading = loading;
    }

    public PLAYER_STATE getPlayerState() {
        return playerState;
    }

    @Override
    public void didStartARController() {
        super.didStartARController();
        _changingContext = false;
    }

    @Override
    public void didChangeLayout(String layout) {
        super.didChangeLayout(layout);

        _previousLayout = _currentLayout;
        _currentLayout = layout;
    }

    @Override
    public P3DKContext controllerContext() {
        return _controllerContext;
    }

    @Override
    public boolean controllerAbleToRunOnDevice() {
        return worksOnCurrentDevice();
    }

    @Override
    public boolean requestContext(int contextType) {

        // Returns false only when the requested context is already current; otherwise true, even
        // if startOnTableContext returns early or changeContext refuses.
        if (this._controllerContext.getCode() != contextType) {

            if (contextType == P3DKContext.EGO.getCode()) {
                startGyroContext();
                return true;

            } else if (contextType == P3DKContext.TOUCH.getCode()) {
                startTouchContext();
                return true;

            } else if (contextType == P3DKContext.ON_TABLE.getCode()) {
                startOnTableContext();
                return true;

            } else {
                this.changeContext(P3DKContext.fromCode(contextType));
                return true;
            }

        } else Logger.i("P3DKBaseActivity; context already set: " + contextType);

        return false;
    }

    private void startGyroContext() {
        // Touch is disabled on the gyro camera before switching, and loading stays true until
        // didEnterContext clears it.
        P3DKApi.gyroCameraDisableTouch();

        setControllerContext(P3DKContext.EGO);
        P3DKApi.changeContext();
        setLoading(true);

        _hasLaunchedGyroBefore = true;
    }

    private void startTouchContext() {
        setControllerContext(P3DKContext.TOUCH);
        P3DKApi.changeContext();
        setLoading(true);

        // Activity classes whose name contains "VFVirtualTour" keep their layout; the others reset
        // to "root" only on the first touch start.
        if (!getClass().getName().contains("VFVirtualTour") && !_hadTouchContextBefore) {
            P3DKApi.setSceneLayout("root");
        }

        _hadTouchContextBefore = true;
    }

    private void startOnTableContext() {
        // Repeated on-table requests, or requests during a pending change, are ignored without
        // touching the loading flag.
        if(this._controllerContext == P3DKContext.ON_TABLE) return;

        if(_changingContext) return;

        _changingContext = true;

        setControllerContext(P3DKContext.ON_TABLE);
        P3DKApi.changeContext();
        setLoading(true);
    }

    public void enableTouch() {
        // Valid only from EGO_MODE_GYRO; the state is set before the engine call.
        if (playerState != PLAYER_STATE.EGO_MODE_GYRO) return;

        setPlayerState(PLAYER_STATE.EGO_MODE_TOUCH);
        P3DKApi.gyroCameraEnableTouch();
    }

    public void enableGyro() {
        // The reverse of enableTouch, valid only from EGO_MODE_TOUCH.
        if (playerState != PLAYER_STATE.EGO_MODE_TOUCH) return;

        setPlayerState(PLAYER_STATE.EGO_MODE_GYRO);
        P3DKApi.gyroCameraDisableTouch();
    }

    /**
     * The player state does not change here; it moves to EGO_MODE_CARDBOARD when the
     * CARDBOARD_ENABLED event arrives.
     */
    public void enableCardboard() {

        enableImmersiveMode();
        P3DKApi.enableCardboard();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setLoading(true);
    }

    public void disableCardboard() {
        // Leaving cardboard goes back to gyro through the CARDBOARD_DISABLED event handled in
        // didTriggerEvent.
        setLoading(true);
        P3DKApi.disableCardboard();
        disableImmersiveMode();
    }

    private void enableImmersiveMode() {
        // Immersive sticky flags exist only from KitKat on, so older devices keep their system
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private void disableImmersiveMode() {
        // Clearing every flag brings the system bars back; the HUD is laid out again to fit the
        // changed window.
        getWindow().getDecorView().setSystemUiVisibility(0);

        if (getHud() != null) getHud().requestLayout();
    }

    @Override
    public void didCompleteSceneLoad() {
        super.didCompleteSceneLoad();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setLoading(false);
                // The loading background is found by its tag inside the player view and hidden
                // once the scene is ready.
                mUnityPlayer.getView().findViewWithTag("LoadingBackground").setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void didUnloadScene(String scene) {
        super.didUnloadScene(scene);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setLoading(true);
            }
        });
    }

    /**
     * Returns false only while a change is pending. Example: ON_TABLE on a standard activity with
     * ARCore redirects to LifeSize; LifeSize without ARCore goes through the camera permission
     * check and ends in ON_TABLE. In activities that are not P3DKStandardActivity, ON_TABLE asks
     * for permission and LifeSize starts directly.
     */
    public boolean changeContext(P3DKContext context) {

        if(_changingContext) return false;

        if (context == P3DKContext.TOUCH) {
            startTouch();
            return true;
        }
        if (context == P3DKContext.ON_TABLE) {

            if (this instanceof P3DKStandardActivity && ((P3DKStandardActivity) this).supportsArCore()) {
                //with augmented reality, we always use the LifeSize context
                return changeContext(P3DKContext.LifeSize);
            } else {
                requestCameraPermission();
                return true;
            }

        }
        if (context == P3DKContext.LifeSize) {

            if (this instanceof P3DKStandardActivity && !((P3DKStandardActivity) this).supportsArCore()) {
                //only start context when camera permission was granted
                requestCameraPermission();
                return true;
            } else {
                setControllerContext(context);
                P3DKApi.changeContext();
                P3DKApi.finishEditingScene();

                // Life-size editing allows scaling and rotating but not moving, and turns off the
                // on-table life-size option.
                P3DKApi.configParam("p3d.augmented.edit.move", false);
                P3DKApi.configParam("p3d.augmented.edit.scale", true);
                P3DKApi.configParam("p3d.augmented.edit.rotate", true);
                P3DKApi.configParam("p3d.ontable.lifesize", false);

                P3DKApi.unsetLifesizeForOnTable();
                P3DKApi.startEditingScene();
                return true;
            }

        }
        if(context == P3DKContext.EGO) {
            setControllerContext(P3DKContext.EGO);
            P3DKApi.changeContext();
            return true;
        } else {
            setControllerContext(context);
            P3DKApi.changeContext();
            return true;
        }

    }

    //check camera permission on instantiating augmented view
    private void requestCameraPermission() {
        // Granted permission starts on-table at once; otherwise the request result arrives in
        // onRequestPermissionsResult, after an explanatory dialog when the platform asks for a
        // rationale.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startOnTable();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(VFStringUtil.getString(this, "smartview_ar_camera_permission_not_granted_rationale", R.string.panic3dkit_cameraPermissionRationale));
            builder.setPositiveButton(VFStringUtil.getString(this, "smartview_start_module_not_supported_alert_button", android.R.string.ok), (dialog, which) -> {
                // Declining the dialog leaves the context unchanged and the permission
                // unrequested.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
                dialog.dismiss();
            });
            builder.setNegativeButton(VFStringUtil.getString(this, "smartview_ar_camera_access_not_enabled_alert_button_cancel", android.R.string.cancel), (dialog, which) -> {
                dialog.dismiss();
            });
            builder.show();
        } else {
            // No explanation needed, we can request the permission.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == PERMISSION_CAMERA) {
            // An empty result array, as from a cancelled request, counts as denial and only shows
            // a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startOnTable();
            } else {
                Toast.makeText(this, VFStringUtil.getString(this, "smartview_ar_camera_access_not_enabled_alert_title", R.string.panic3dkit_cantOpenCamera), Toast.LENGTH_LONG).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Touch hides the HUD, while on-table shows it.
     */
    private void startTouch() {
        setControllerContext(P3DKContext.TOUCH);
        P3DKApi.changeContext();
        showHud(false);
        setLoading(true);
    }

    private void startOnTable() {
        setControllerContext(P3DKContext.ON_TABLE);
        P3DKApi.changeContext();
        setLoading(true);
        showHud(true);
    }



    @Override
    public void onBackPressed() {
        // Each back press pops one item and restores it; while mUnityPlayer is null the default
        // back behaviour runs and the stack is left as is.
        if (!navigationStack.isEmpty()) {
            if (mUnityPlayer != null) {
                P3DKBackstackItem item = navigationStack.pop();
                item.restoreState(this);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected abstract void loadingChanged(boolean loading);

    protected abstract void playerStateChanged(PLAYER_STATE oldState, PLAYER_STATE newState);

    /**
     * Set only through setPlayerState; PREPARING is both the start value and the state for a NONE
     * context.
     */
    public enum PLAYER_STATE {
        PREPARING,
        VIRTUAL_MODEL,
        EGO_MODE_TOUCH,
        EGO_MODE_GYRO,
        EGO_MODE_CARDBOARD,
        VIRTUAL_MODEL_AR
    }

}
