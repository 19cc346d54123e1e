/*
 * Checks a display's rotation on a background thread of its own, repeating every POLL_INTERVAL_MS.
 * RotationCheck reads the tracker's display and lastRotation, calls the listener only on a
 * difference, then reschedules itself through the tracker's Scheduler. A check with no display
 * stops without rescheduling. Scheduler creates its HandlerThread on first use, and after shutdown
 * it ignores requests made from the retired thread.
 */
package com.evvivo.common.runtime.internal;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Display;

/**
 * Polls the display rotation and tells its listener when it changes.
 */
final class DisplayTracker {

    /** How often the rotation is polled, in milliseconds. */
    static final long POLL_INTERVAL_MS = 250L;

    final Context context;
    final OrientationListener listener;
    final Scheduler scheduler = new Scheduler();
    Display display;
    /**
     * -1 is outside the rotation constants 0 to 3, so the first check always reports.
     */
    int lastRotation = -1;

    DisplayTracker(Context context, OrientationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Runs jobs on a thread of its own; pending jobs can be dropped and the thread ended. */
    static final class Scheduler {

        private HandlerThread thread;
        private Handler handler;
        private Thread retired;

        synchronized void schedule(Runnable job, long delayMs) {
            // Without this, a check still running on the thread that shutdown just quit would
            // start a new thread and resume polling.
            if (Thread.currentThread() == retired) {
                return;
            }
            // Happens on the first schedule and again after shutdown has cleared the handler.
            if (handler == null) {
                thread = new HandlerThread("DisplayTracker");
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            handler.postDelayed(job, delayMs);
        }

        synchronized void cancel() {
            if (handler != null) {
                // A null token removes every pending job of this handler.
                handler.removeCallbacksAndMessages(null);
            }
        }

        synchronized void shutdown() {
            cancel();
            if (thread != null) {
                // quitSafely lets jobs that are already due finish; retired records the thread so
                // those jobs cannot reschedule.
                thread.quitSafely();
                retired = thread;
            }
            thread = null;
            handler = null;
        }
    }

    static final class RotationCheck implements Runnable {

        private final DisplayTracker tracker;

        RotationCheck(DisplayTracker tracker) {
            this.tracker = tracker;
        }

        @Override
        public void run() {
            Display display = tracker.display;
            if (display == null) {
                return;
            }
            int rotation = display.getRotation();
            if (rotation != tracker.lastRotation) {
                tracker.lastRotation = rotation;
                tracker.listener.onOrientationChanged(rotation);
            }
            tracker.scheduler.schedule(this, POLL_INTERVAL_MS);
        }
    }
}
