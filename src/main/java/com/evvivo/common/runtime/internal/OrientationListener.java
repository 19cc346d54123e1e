/*
 * Receives the display rotation each time a poll finds it changed.
 */
package com.evvivo.common.runtime.internal;

interface OrientationListener {

    void onOrientationChanged(int orientation);
}
