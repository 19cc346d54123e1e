/*
 * Hosts a Unity player inside an AppCompat activity and forwards the activity's lifecycle, memory,
 * configuration, focus and input callbacks to it. onCreate seeds shared preferences, applies the
 * theme and window setup, then sets the Evvivo parameters and license key through P3DKApi. The
 * first onStart builds the player, makes it the content view, lays a loading background over it
 * and adds any overlay set before that point through setOverlay. Later starts and stops only
 * restart or stop the same player, while onDestroy quits it and ends the whole process.
 */
package com.lanmerix.panic3dkit;

import android.app.Fragment;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.orhanobut.logger.Logger;
import com.unity3d.player.UnityPlayer;
import com.lanmerix.codebase.R;

import java.util.Arrays;
import java.util.List;

public class U3DKActivity extends AppCompatActivity {

    /**
     * Created on the first onStart and cleared in onDestroy; most forwarders below check it for
     * null, since callbacks can arrive before it exists or after it is released.
     */
    protected UnityPlayer mUnityPlayer;
    protected boolean _alreadyResumedPlayer;
    /**
     * Set on the first onResume; until then onBackPressed ignores the back key.
     */
    protected boolean _hasFinishedLaunching;
    protected boolean _shouldQuitUnityOnDestroy;

    /**
     * Makes the window setup in onCreate run only the first time onCreate runs on this instance;
     * it is set to true after super.onCreate.
     */
    protected boolean _unityInitialized = false;
    /**
     * When true, configuration, focus and ACTION_MULTIPLE key events are not sent to the player;
     * it starts false and onUnityViewInited sets it back to false.
     */
    protected boolean _suppressSendUnityEvents;

    protected ViewDataBinding overlayBinding;
    private View overlayView;

    protected void onCreate(Bundle savedInstanceState)
    {
        // Settings live in a private preferences file named after the package. On first run the
        // graphics quality is seeded with 0; the activity-indicator flag is forced to false on
        // every create, so the write inside the block is repeated below.
        SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        if (!prefs.contains("UnityGraphicsQuality")) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("UnityGraphicsQuality", 0);
            edit.putBoolean("showActivityIndicatorOnLoading", false);
            edit.apply();

        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("showActivityIndicatorOnLoading", false);
        edit.apply();

        // The theme, like requestWindowFeature, has to be applied before super.onCreate and before
        // any content view is set.
        setTheme(getDefaultTheme());

        if (!_unityInitialized) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(getDefaultBackgroundDrawable());
            getWindow().getDecorView().setBackground(getDefaultBackgroundDrawable());
        }

        // A Fragment.InstantiationException is printed and creation continues.
        try {
            super.onCreate(savedInstanceState);
        } catch (Fragment.InstantiationException e) {
            e.printStackTrace();
        }

        _shouldQuitUnityOnDestroy = true;

        if (!_unityInitialized) {
            // Passing null to takeSurface leaves the window managing its own surface; RGBX_8888
            // asks for a 32-bit format without alpha.
            getWindow().takeSurface(null);
            getWindow().setFormat(PixelFormat.RGBX_8888);
        }

        _unityInitialized = true;

        // Models listed in R.array.devices get device-specific Evvivo parameters.
        List<String> deviceArray = Arrays.asList(getResources().getStringArray(R.array.devices));
        if(deviceArray.contains(Build.MODEL)) {
            P3DKApi.setEvvivoParamsForDevice();
        }

        // For the viewer package the key is read from a static EVVIVO_KEY field on the
        // application class. Get(null) works only because the field is static. A missing field is
        // only logged, so no key is set.
        if (getPackageName().contains("com.lanmerix.viewer")) {
            try {
                P3DKApi.setEvvivoLicenseKey((String) getApplicationContext().getClass().getDeclaredField("EVVIVO_KEY").get(null));
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        else {
            Resources res = getResources();
            // The string resource tude_token is looked up by name at run time, so if the app
            // defines none, getIdentifier returns 0 and getString throws
            // Resources.NotFoundException; each literal "$(SLASH)" in it becomes "/".
            String licenseKey = res.getString(res.getIdentifier("tude_token", "string", getPackageName())).replace("$(SLASH)", "/");
            P3DKApi.setEvvivoLicenseKey(licenseKey);
        }
    }

    /**
     * Only stores the new intent so later getIntent calls see it; nothing is passed to the player.
     */
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    /**
     * Must be called before the first onStart, because the overlay is attached only in
     * onUnityViewCreated. If binding fails, the exception is printed and the inflated view is
     * still used as the overlay.
     */
    protected void setOverlay(int resource) {
        overlayView = getLayoutInflater().inflate(resource, null, false);

        try {
            overlayBinding = DataBindingUtil.bind(overlayView);
            overlayBinding.executePendingBindings();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void setOverlay(View linearLayout) {
        overlayView = linearLayout;
    }

    protected View getOverlay() {
        return overlayView;
    }

    protected int getDefaultTheme() {
        return R.style.Theme_AppCompat_Light_NoActionBar;
    }

    /**
     * Subclasses can override these. Each call builds a new opaque white drawable, used for the
     * window background, the decor view and the loading layer in onStart.
     */
    protected Drawable getDefaultBackgroundDrawable() {
        return new ColorDrawable(0xFFFFFFFF);
    }

    protected void onStart()
    {
        Logger.i("P3D; U3DKActivity.onStart");
        super.onStart();

        // The player is built once per activity instance; an onStart after onStop only calls start
        // again on the existing player.
        if (mUnityPlayer == null) {
            Logger.i("P3D; U3DKActivity.onStart; Creating new UnityPlayer");

            // create player and set to content view
            mUnityPlayer = new U3DKUnityPlayer(this);

            // hide_status_bar defaults to true when the settings bundle lacks it, so the window
            // goes fullscreen unless the setting is explicitly false.
            if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true)) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            // gles_mode defaults to 1 when absent and must be passed to init before start.
            int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);

            mUnityPlayer.init(glesMode, false);

            mUnityPlayer.start();

            View playerView = mUnityPlayer.getView();
            setContentView(playerView);

            // set up loading background on top of the player view
            FrameLayout layout = new FrameLayout(this);
            layout.setBackground(getDefaultBackgroundDrawable());
            layout.setTag("LoadingBackground");
            ((ViewGroup) playerView).addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            playerView.requestFocus();
            playerView.requestFocusFromTouch();

            onUnityViewCreated();
        } else {
            mUnityPlayer.start();
        }
    }

    protected void onStop() {
        if(mUnityPlayer != null) {
            mUnityPlayer.stop();
        }

        super.onStop();
    }

    public void onUnityViewInited() {
        _suppressSendUnityEvents = false;
    }

    /**
     * The overlay is added to whatever view holds the player and brought to the front, then the
     * player view takes focus again so keys and touches reach it. A second call would add the same
     * overlay again, and addView throws IllegalStateException for a view that already has a
     * parent.
     */
    public void onUnityViewCreated() {
        ViewGroup root = (ViewGroup) mUnityPlayer.getParent();

        if (overlayView != null) {
            root.addView(overlayView);
            root.bringChildToFront(overlayView);
        }

        root.requestLayout();

        mUnityPlayer.getView().setFocusableInTouchMode(true);
        mUnityPlayer.getView().requestFocus();
    }

    /**
     * quitFromActivity already calls quit, so the second quit returns at once because
     * U3DKUnityPlayer remembers that it quit. killSelf runs after super.onDestroy and ends the
     * process rather than leaving it for reuse.
     */
    protected void onDestroy() {
        if (mUnityPlayer != null) {
            (((U3DKUnityPlayer) mUnityPlayer)).quitFromActivity(this);
            mUnityPlayer.quit();
            mUnityPlayer = null;
        }

        super.onDestroy();

        killSelf();
    }

    // onPause()/onResume() must be sent to UnityPlayer to enable pause and resource recreation on resume.
    protected void onPause() {
        Logger.i("P3D; U3DKActivity.onPause");


        if (mUnityPlayer != null) {
            mUnityPlayer.pause();
        }

        super.onPause();
    }

    /**
     * Unlike the other forwarders this has no null check; it relies on onStart, which always runs
     * before onResume, having created the player.
     */
    protected void onResume() {
        Logger.i("P3D; U3DKActivity.onResume");

        super.onResume();
        mUnityPlayer.resume();
        _alreadyResumedPlayer = false;

        _hasFinishedLaunching = true;
    }

    public void onLowMemory()
    {
        super.onLowMemory();

        if (mUnityPlayer != null) {
            mUnityPlayer.lowMemory();
        }
    }

    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);

        // Only TRIM_MEMORY_RUNNING_CRITICAL reaches the player; other trim levels are only passed
        // to super.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL && mUnityPlayer != null) {
            mUnityPlayer.lowMemory();
        }
    }

    // This ensures the layout will be correct.
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        if (!_suppressSendUnityEvents && mUnityPlayer != null) {
            mUnityPlayer.configurationChanged(newConfig);
        }
    }

    // Notify Unity of the focus change.
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (!_suppressSendUnityEvents && mUnityPlayer != null) {
            mUnityPlayer.windowFocusChanged(hasFocus);
        }
    }

    /**
     * Only ACTION_MULTIPLE events go to the player here; single presses pass through super to
     * onKeyDown and onKeyUp, which inject them.
     */
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        if (!_suppressSendUnityEvents && mUnityPlayer != null && event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.onKeyMultiple(event.getKeyCode(), event.getRepeatCount(), event);
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Key and motion handlers inject the raw event into the player and report it consumed only
     * when the player does; with no player they return false.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (mUnityPlayer != null) {
            return mUnityPlayer.injectEvent(event);
        } else {
            return false;
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mUnityPlayer != null) {
            return mUnityPlayer.injectEvent(event);
        } else {
            return false;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (mUnityPlayer != null) {
            return mUnityPlayer.injectEvent(event);
        } else {
            return false;
        }
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        if (mUnityPlayer != null) {
            return mUnityPlayer.injectEvent(event);
        } else {
            return false;
        }
    }

    public void onBackPressed() {
        if (_hasFinishedLaunching) {
            onBackPressedIfAvailable();
        }
    }

    /**
     * Finishes through super and then kills the process at once, without waiting for onDestroy.
     */
    protected void onBackPressedIfAvailable() {
        super.onBackPressed();
        killSelf();
    }

    /**
     * Kills this app's own process; code after the call does not run.
     */
    protected void killSelf() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
