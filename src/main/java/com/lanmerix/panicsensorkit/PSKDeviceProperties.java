/*
 * A lazily built, process-wide record of sensor hardware: the first call to sharedDeviceProperties
 * probes the device once, and every later hasX query reads a flag fixed at that moment, so sensors
 * that appear or vanish afterwards are not noticed.
 */
package com.lanmerix.panicsensorkit;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Which sensors the device has, read once from the SensorManager and PackageManager of the
 * context in PSKAppContext.
 */
public class PSKDeviceProperties {

    private static PSKDeviceProperties sharedDeviceProperties = null;

    private final boolean accelerometer;
    private final boolean gravitySensor;
    private final boolean gyroscope;
    private final boolean compass;
    private final boolean gpsSensor;

    private PSKDeviceProperties(Context context) {
        // With no SensorManager the four sensor flags all stay false; getDefaultSensor gives null
        // for a type the device lacks, so each flag means at least one such sensor exists.
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
        gravitySensor = sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) != null;
        gyroscope = sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
        compass = sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;
        // GPS is asked of the PackageManager as a declared system feature, so true says the
        // hardware exists, not that location is switched on.
        gpsSensor = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
    }

    /**
     * Created on the first call, so PSKAppContext must hold a context by then.
     */
    public static PSKDeviceProperties sharedDeviceProperties() {
        if (sharedDeviceProperties == null) {
            sharedDeviceProperties = new PSKDeviceProperties(PSKAppContext.getAppContext());
        }
        return sharedDeviceProperties;
    }

    public boolean hasAccelerometer() {
        return accelerometer;
    }

    public boolean hasGravitySensor() {
        return gravitySensor;
    }

    public boolean hasGyroscope() {
        return gyroscope;
    }

    public boolean hasCompass() {
        return compass;
    }

    public boolean hasGpsSensor() {
        return gpsSensor;
    }
}
