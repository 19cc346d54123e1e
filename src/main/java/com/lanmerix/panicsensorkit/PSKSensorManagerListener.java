package com.lanmerix.panicsensorkit;

import android.location.GpsStatus;
import android.location.LocationListener;

/**
 * Receives what PSKSensorManager forwards: sensor values with their timestamps, accuracy changes,
 * and (as LocationListener and GpsStatus.Listener) location and GPS status updates.
 */
public interface PSKSensorManagerListener extends LocationListener, GpsStatus.Listener {

    void onGyroscopeChanged(float[] values, long timestamp);

    void onOrientationSensorChanged(float[] values, long timestamp);

    void onAccellerometerChanged(float[] values, long timestamp);

    void onRotationVectorChanged(float[] values, long timestamp);

    void onGravityChanged(float[] values, long timestamp);

    void onGyroAccuracyChanged(int accuracy);

    void onOrientationSensorAccuracyChanged(int accuracy);

    void onAccAccuracyChanged(int accuracy);

    void onRotationVectorAccuracyChanged(int accuracy);

    void onGravityAccuracyChanged(int accuracy);
}
