/*
 * Connects display orientation changes to native code. The constructor passes itself to a
 * DisplayTracker as its listener. start() binds that tracker to the default display and schedules
 * a RotationCheck. Each onOrientationChanged call goes to the native side along with the stored
 * pointer, and stop() shuts the tracker's scheduler down.
 */
package com.evvivo.common.runtime.internal;

import android.content.Context;
import android.view.WindowManager;

import com.evvivo.common.CallStatus;
import com.evvivo.common.internal.CallStatusInternal;
import com.evvivo.common.internal.EvvivoErrorInternal;

final class NativeRuntimeInterface implements OrientationListener {

    private final DisplayTracker displayTracker;

    /**
     * Opaque handle for the native side; it is only handed back to orientationChangedNative and
     * never interpreted here.
     */
    private final long nativePointer;

    private NativeRuntimeInterface(Context context, long nativePointer) {
        this.nativePointer = nativePointer;
        this.displayTracker = new DisplayTracker(context, this);
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        orientationChangedNative(this.nativePointer, orientation);
    }

    private native void orientationChangedNative(long nativePointer, int orientation);

    final CallStatus start() {
        DisplayTracker tracker = this.displayTracker;
        WindowManager windowManager = (WindowManager) tracker.context.getSystemService("window");
        if (windowManager == null) {
            // The error code is the enum ordinal offset by 1000, so ordinal 0 gives code 1000. The
            // method returns before touching the tracker's display or scheduler.
            return CallStatusInternal.error(new EvvivoErrorInternal(RuntimeError.UnableToGetWindowServiceFromContext.ordinal()
                    + 1000, "com.evvivo.runtime.android", "Unable to get the WindowManager from the given context."));
        }
        tracker.display = windowManager.getDefaultDisplay();
        // Reset any pending check, then poll the display orientation right away
        tracker.scheduler.cancel();
        tracker.scheduler.schedule(new DisplayTracker.RotationCheck(tracker), 0L);
        return CallStatusInternal.success();
    }

    final void stop() {
        this.displayTracker.scheduler.shutdown();
    }
}
