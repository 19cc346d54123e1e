// Stand-in for Unity's player view (com.unity3d.player.UnityPlayer of Unity 2017.4, a native engine
// that can't run here): a FrameLayout that renders nothing into its SurfaceView child (the engine's
// render surface). It hosts the views added to it and
// receives the messages sent to the engine (UnitySendMessage), which can be read back with
// getSentMessages().
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";
    private static final List<String[]> sentMessages = new ArrayList<>();

    private final Bundle settings = new Bundle();
    private boolean quit;

    public UnityPlayer(Context context) {
        super(context);
        addView(new SurfaceView(context), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Messages to the engine: the method of a scene object by name, with one string argument. */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        synchronized (sentMessages) {
            sentMessages.add(new String[]{gameObject, methodName, message});
        }
    }

    /** What UnitySendMessage received so far, oldest first: {gameObject, methodName, message} each. */
    public static List<String[]> getSentMessages() {
        synchronized (sentMessages) {
            return new ArrayList<>(sentMessages);
        }
    }

    /** The player settings of the engine build; there is none, so callers get their defaults. */
    public Bundle getSettings() {
        return settings;
    }

    public void init(int glesMode, boolean flag) {
    }

    public View getView() {
        return this;
    }

    // No engine runs, so the lifecycle calls below have nothing to start, pause or free.
    public void start() {
    }

    public void stop() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
        quit = true;
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    /** No engine takes input events, so none is consumed. */
    public boolean injectEvent(InputEvent event) {
        return false;
    }

    public boolean displayChanged(int displayIndex, Surface surface) {
        return true;
    }

    public boolean addViewToPlayer(View view, boolean bringToFront) {
        addView(view);
        if (bringToFront) {
            bringChildToFront(view);
        }
        return true;
    }

    public void removeViewFromPlayer(View view) {
        removeView(view);
    }

    public void reportError(String title, String message) {
        Log.e(TAG, title + ": " + message);
    }

    /** There is no engine library to load. */
    protected boolean loadLibrary(String libraryName) {
        return false;
    }

    protected void addPhoneCallListener() {
    }

    protected void showSoftInput(String text, int type, boolean correction, boolean multiline, boolean secure, boolean alert, String placeholder) {
    }

    protected void hideSoftInput() {
    }

    protected void setSoftInputStr(String text) {
    }

    protected void reportSoftInputStr(String text, int type, boolean canceled) {
    }

    /** No video player is shown without the engine. */
    protected boolean showVideoPlayer(String fileName, int backgroundColor, int controlMode, int scalingMode, boolean isUrl, int offset, int length) {
        return false;
    }

    protected int getSplashMode() {
        return 0;
    }

    protected void executeGLThreadJobs() {
    }

    protected void disableLogger() {
    }

    protected boolean isFinishing() {
        return quit;
    }

    protected boolean initializeGoogleVr() {
        return false;
    }
}
