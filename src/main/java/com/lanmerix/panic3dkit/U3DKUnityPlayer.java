/*
 * Subclasses the Unity player to log lifecycle calls, keep the latest display surface, reach two
 * fields by name through reflection and make quitting run only once. Most other members just call
 * the same method on UnityPlayer, while kill is left empty. quit records that it ran, so a
 * repeated quit does nothing, and quitFromActivity reads that flag to decide whether to unregister
 * the receiver held in field k before calling quit. A back-key release seen before the input
 * method is turned into the activity's onBackPressed.
 */
package com.lanmerix.panic3dkit;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;

public class U3DKUnityPlayer extends UnityPlayer{
    /**
     * Holds the surface last given to displayChanged, which may be null; read back through
     * getSurface.
     */
    protected Surface surface = null;

    private Activity _activity;
    /**
     * Set only by quit, after super.quit returns; it makes quit run once and gates the receiver
     * unregister in quitFromActivity.
     */
    private boolean _hasQuitBefore;

    public U3DKUnityPlayer(Activity context) {
        super(context);
        _activity = context;
    }

    public boolean displayChanged(int displayIndex, Surface surface) {
        Logger.i("P3D; U3DKUnityPlayer.displayChanged " + displayIndex + "; surface: " + surface);

        this.surface = surface;

        return super.displayChanged(displayIndex, surface);
    }

    public Surface getSurface() {
        return this.surface;
    }

    /**
     * Searches from the runtime class upward for a field named q and returns it made accessible;
     * throws IllegalArgumentException if no class in the chain declares it.
     */
    public Field getSurfaceField() {
        return getField(this.getClass(), "q");
    }

    /**
     * Walks the superclass chain until getDeclaredField succeeds. A field not found at one level
     * moves to the parent; any other failure, such as a SecurityException from setAccessible,
     * stops the walk with an IllegalArgumentException. Going past Object leaves clazz null and
     * ends the loop.
     */
    private static Field getField(Class<?> classToCheck, String fieldName) {
        Class clazz = classToCheck;
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // Continue climbing up hierarchy
                clazz = clazz.getSuperclass();
            } catch (Exception e) {
                throw new IllegalArgumentException("Cannot access field " + classToCheck.getName() +
                        "." + fieldName, e);
            }
        }

        throw new IllegalArgumentException("Cannot find field " + classToCheck.getName() +
                "." + fieldName);
    }

    public Bundle getSettings() {
        return super.getSettings();
    }
    public void init(int glesMode, boolean flag){super.init(glesMode, flag);}

    public View getView() {
        return super.getView();
    }

    public void pause() {
        Logger.i("P3D; U3DKUnityPlayer.pause");

        super.pause();
    }

    public void start() {
        Logger.i("P3D; U3DKUnityPlayer.start");

        super.start();
    }

    public void stop() {
        Logger.i("P3D; U3DKUnityPlayer.stop");
        super.stop();
    }

    public void lowMemory()
    {
        super.lowMemory();
    }

    public void configurationChanged(Configuration configuration)
    {
        super.configurationChanged(configuration);
    }

    public void windowFocusChanged(boolean hasFocus)
    {
        Logger.i("P3D; U3DKUnityPlayer.windowFocusChanged " + hasFocus);
        super.windowFocusChanged(hasFocus);
    }

    protected boolean loadLibrary(String libraryName){return super.loadLibrary(libraryName);}

    protected void addPhoneCallListener(){super.addPhoneCallListener(); }

    protected void showSoftInput(String text, int type, boolean correction, boolean multiline, boolean secure, boolean alert, String placeholder){super.showSoftInput(text, type, correction, multiline, secure, alert, placeholder);}

    protected void hideSoftInput(){super.hideSoftInput();}

    protected void setSoftInputStr(String text){super.setSoftInputStr(text);}

    protected void reportSoftInputStr(String text, int type, boolean canceled){super.reportSoftInputStr(text, type, canceled);}

    protected boolean showVideoPlayer(String fileName, int backgroundColor, int controlMode, int scalingMode, boolean isUrl, int offset, int length){return super.showVideoPlayer(fileName, backgroundColor, controlMode, scalingMode, isUrl, offset, length);}

    protected int getSplashMode(){return super.getSplashMode();}

    protected void executeGLThreadJobs(){super.executeGLThreadJobs();}

    /**
     * Empty override: calling kill on this player does nothing instead of running UnityPlayer's
     * kill.
     */
    protected void kill(){}

    protected void disableLogger(){super.disableLogger();}

    protected boolean isFinishing(){return super.isFinishing();}

    public boolean onKeyLongPress(int keyCode, KeyEvent event){return super.onKeyLongPress(keyCode, event);}

    public boolean onGenericMotionEvent(MotionEvent event){return super.onGenericMotionEvent(event);}

    public boolean addViewToPlayer(View view, boolean bringToFront){return super.addViewToPlayer(view, bringToFront);}

    public void removeViewFromPlayer(View view){super.removeViewFromPlayer(view);}

    public void reportError(String title, String message){super.reportError(title, message);}

    /**
     * Reads field k as declared on UnityPlayer itself, not on subclasses. A missing or
     * inaccessible field is printed and null is returned.
     */
    public BroadcastReceiver getBroadcastReceiver() {
        Field field = null;
        BroadcastReceiver broadcastReceiver = null;
        try {
            field = UnityPlayer.class.getDeclaredField("k");
            field.setAccessible(true);
            broadcastReceiver = (BroadcastReceiver) field.get(this);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return broadcastReceiver;
    }

    /**
     * The receiver is unregistered only when quit has already run once, and the
     * IllegalArgumentException that unregisterReceiver throws for a receiver that is not
     * registered is swallowed. On a first call the flag is false, so only quit runs.
     */
    public void quitFromActivity(Activity activity){
        if(_hasQuitBefore) {
            BroadcastReceiver networkBroadcastReceiver = getBroadcastReceiver();
            try {
                _activity.unregisterReceiver(networkBroadcastReceiver);
            } catch (java.lang.IllegalArgumentException e) {
            }
        }

        quit();
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    /**
     * super.quit runs at most once per player. The flag is set only after it returns, so if
     * super.quit throws, a later call tries again.
     */
    public void quit() {
        if(_hasQuitBefore) {
            return;
        }

        super.quit();

        _hasQuitBefore = true;
    }

    public void resume() {
        Logger.i("P3D; U3DKUnityPlayer.resume");

        super.resume();
    }

    protected boolean initializeGoogleVr() {
        return super.initializeGoogleVr();
    }

    /**
     * A back-key release goes to the activity's onBackPressed and is consumed, so the player never
     * sees it; every other key event, including the back-key press, goes to UnityPlayer.
     */
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && _activity != null)
        {
            _activity.onBackPressed();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public boolean injectEvent(InputEvent event){return super.injectEvent(event);}

    public boolean onKeyUp(int keyCode, KeyEvent event){return super.onKeyUp(keyCode, event);}

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent){return super.onKeyDown(keyCode, keyEvent);}

    public boolean onKeyMultiple(int keyCode, int count, KeyEvent event){return super.onKeyMultiple(keyCode, count, event);}

    public boolean onTouchEvent(MotionEvent event){return super.onTouchEvent(event);}
}
