package com.lanmerix.panic3dkit;

import android.app.Activity;
import android.content.Intent;

/**
 * Holds the screen capture (MediaProjection) permission the user granted for screenshots. The
 * activity hands over the result of request 83457 here and then presses the screenshot button
 * again.
 */
public final class ScreenshotManager {

    public static final ScreenshotManager INSTANCE = new ScreenshotManager();

    private int resultCode = Activity.RESULT_CANCELED;
    private Intent resultData;

    private ScreenshotManager() {
    }

    /**
     * A refused or cancelled request drops an earlier grant, so the capture is asked for again.
     */
    public synchronized void onActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.resultData = resultCode == Activity.RESULT_OK ? data : null;
    }
}
