/*
 * Forwards accelerometer, gravity, gyroscope, orientation, rotation-vector and location updates
 * from Android's SensorManager and LocationManager to a single PSKSensorManagerListener. Callers
 * set per-sensor flags and rates, then call startListening. It registers each enabled sensor that
 * the device properties report as present, and it starts location updates. stopListening undoes
 * both. The flags are read at registration and again in every callback, so clearing a flag
 * silences that sensor at once, while setting one takes effect only after another startListening.
 * The rotation-vector callback also records the lowest and highest heading accuracy seen.
 */
package com.lanmerix.panicsensorkit;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.util.Log;

public class PSKSensorManager {

    private static final String TAG = "PSKSensorManager";

    private SensorManager	m_sensorManager	= null;
    /**
     * Static, so every instance shares it, and each constructor call overwrites it from
     * PSKAppContext; it supplies both the sensor and the location system services.
     */
    private static Context	m_context;

    /**
     * All flags start false, so nothing is registered or forwarded until a setter or
     * setShouldUpdateAllSensors turns them on.
     */
    private boolean shouldUpdateRotationVector;
    private boolean shouldUpdateAccellerometer;
    private boolean shouldUpdateGyroscope;
    private boolean shouldUpdateOrientationSensor;
    private boolean shouldUpdateGravity;
    private boolean shouldUpdateLocation;

    /**
     * -1 marks "no sample yet"; the rotation-vector case replaces it with the first reported
     * accuracy.
     */
    private float headingAccuracyMin = -1;
    private float headingAccuracyMax = -1;

    /**
     * Besides receiving sensor callbacks, this object is handed to LocationManager as the GPS
     * status and location listener. When it is null, sensor events are dropped.
     */
    private PSKSensorManagerListener m_listener = null;

    /**
     * One listener object is registered for every sensor, so each callback dispatches on the
     * sensor type to find the matching flag and listener method.
     */
    private final SensorEventListener m_sensorListener = new SensorEventListener() {
            public void onSensorChanged(SensorEvent event)
            {
                // With no listener set, events are discarded entirely, including the
                // heading-accuracy bookkeeping below.
                if (m_listener != null)
                {
                    switch (event.sensor.getType())
                    {
                        case Sensor.TYPE_GYROSCOPE:
                            if (shouldUpdateGyroscope){
                                m_listener.onGyroscopeChanged(event.values, event.timestamp);
                            }
                            break;

                        case Sensor.TYPE_ORIENTATION:
                            if (shouldUpdateOrientationSensor){
                                m_listener.onOrientationSensorChanged(event.values, event.timestamp);
                            }
                            break;

                        case Sensor.TYPE_ACCELEROMETER:
                            if (shouldUpdateAccellerometer) {
                                m_listener.onAccellerometerChanged(event.values, event.timestamp);
                            }
                            break;

                        case Sensor.TYPE_ROTATION_VECTOR:
                            // values[4] is the estimated heading accuracy, if the device reports it
                            if (event.values.length > 4) {
                                // Each check runs independently, so the first sample sets both
                                // bounds. For example, readings 0.3, 0.1, 0.5 leave min 0.1 and
                                // max 0.5.
                                if (headingAccuracyMin == -1 || headingAccuracyMin > event.values[4]) {
                                    headingAccuracyMin = event.values[4];
                                }
                                if (headingAccuracyMax == -1 || headingAccuracyMax < event.values[4]) {
                                    headingAccuracyMax = event.values[4];
                                }
                            }

                            // The accuracy range above is updated before this flag check, so it
                            // keeps tracking even when forwarding is switched off but the sensor
                            // is still registered.
                            if (shouldUpdateRotationVector) {
                                m_listener.onRotationVectorChanged(event.values, event.timestamp);
                            }
                            break;

                        case Sensor.TYPE_GRAVITY:
                            if (shouldUpdateGravity){
                                m_listener.onGravityChanged(event.values, event.timestamp);
                            }
                            break;

                        // Types with no case here, such as any sensor this class does not
                        // register, are ignored.
                        default:
                            return;
                    }
                }
            }

            // Accuracy changes use the same flags as the data callbacks, so a disabled sensor's
            // accuracy updates are not forwarded either.
            public void onAccuracyChanged(Sensor sensor, int accuracy)
            {
                if (m_listener != null)
                {
                    switch (sensor.getType())
                    {
                        case Sensor.TYPE_GYROSCOPE:
                            if (shouldUpdateGyroscope) {
                                m_listener.onGyroAccuracyChanged(accuracy);
                            }
                            break;

                        case Sensor.TYPE_ORIENTATION:
                            if (shouldUpdateOrientationSensor) {
                                m_listener.onOrientationSensorAccuracyChanged(accuracy);
                            }
                            break;

                        case Sensor.TYPE_ACCELEROMETER:
                            if (shouldUpdateAccellerometer) {
                                m_listener.onAccAccuracyChanged(accuracy);
                            }
                            break;

                        case Sensor.TYPE_ROTATION_VECTOR:
                            if (shouldUpdateRotationVector) {
                                m_listener.onRotationVectorAccuracyChanged(accuracy);
                            }
                            break;

                        case Sensor.TYPE_GRAVITY:
                            if (shouldUpdateGravity){
                                m_listener.onGravityAccuracyChanged(accuracy);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
    };

    private PSKDeviceProperties		m_deviceProperties	= null;

    /**
     * These values are passed straight to registerListener, so they take a
     * SensorManager.SENSOR_DELAY_* constant or a sampling period in microseconds.
     */
    private int rotationVectorUpdateFrequency;
    private int m_accellerometerUpdateFrequency;
    private int gyroscopeUpdateFrequency;
    private int orientationSensorUpdateFrequency;
    private int gravityUpdateFrequency;

    /**
     * PSKAppContext must already hold a context, for instance from VFStaticSetupHelper.setup.
     * Otherwise m_context is null and getSystemService throws a NullPointerException.
     */
    public PSKSensorManager()
    {
        m_context = PSKAppContext.getAppContext();
        m_sensorManager = (SensorManager)m_context.getSystemService(Context.SENSOR_SERVICE);
        m_deviceProperties = PSKDeviceProperties.sharedDeviceProperties();

        // Init Update Frequencies
        rotationVectorUpdateFrequency = SensorManager.SENSOR_DELAY_NORMAL;
        m_accellerometerUpdateFrequency = SensorManager.SENSOR_DELAY_NORMAL;
        gyroscopeUpdateFrequency = SensorManager.SENSOR_DELAY_NORMAL;
        gravityUpdateFrequency = SensorManager.SENSOR_DELAY_NORMAL;
        orientationSensorUpdateFrequency = SensorManager.SENSOR_DELAY_NORMAL;
    }

    //==========================================================================================
    // == Listener Object ====================================================================
    //==========================================================================================
    public void setListener(PSKSensorManagerListener listener )
    {
        // stopLocationServices removes location updates only for the listener held at that moment.
        // Replace the listener while stopped so the old one does not stay registered with
        // LocationManager.
        this.m_listener = listener;
    }

    /**
     * Stays -1 until a rotation-vector event reports an accuracy value. It is never reset, so it
     * covers every sample since construction.
     */
    public float getHeadingAccuracyMin() {
        return headingAccuracyMin;
    }

    public float getHeadingAccuracyMax() {
        return headingAccuracyMax;
    }

    //==========================================================================================
    // == Property Setter and Getter
    //==========================================================================================

    public int getGravityUpdateFrequency() {
        return gravityUpdateFrequency;
    }

    /**
     * Like the other rate setters, this only stores the value; it is read when startListening
     * registers the sensor.
     */
    public void setGravityUpdateFrequency(int gravityUpdateFrequency) {
        this.gravityUpdateFrequency = gravityUpdateFrequency;
    }

    public int getM_accellerometerUpdateFrequency() {
        return m_accellerometerUpdateFrequency;
    }

    public void setM_accellerometerUpdateFrequency(int m_accellerometerUpdateFrequency) {
        this.m_accellerometerUpdateFrequency = m_accellerometerUpdateFrequency;
    }

    public int getRotationVectorUpdateFrequency() {
        return rotationVectorUpdateFrequency;
    }

    public void setRotationVectorUpdateFrequency(int rotationVectorUpdateFrequency) {
        this.rotationVectorUpdateFrequency = rotationVectorUpdateFrequency;
    }

    public int getGyroscopeUpdateFrequency() {
        return gyroscopeUpdateFrequency;
    }

    public void setGyroscopeUpdateFrequency(int gyroscopeUpdateFrequency) {
        this.gyroscopeUpdateFrequency = gyroscopeUpdateFrequency;
    }

    public int getOrientationSensorUpdateFrequency() {
        return orientationSensorUpdateFrequency;
    }

    public void setOrientationSensorUpdateFrequency(int orientationSensorUpdateFrequency) {
        this.orientationSensorUpdateFrequency = orientationSensorUpdateFrequency;
    }


    /**
     * Also switches location on or off, which has no rate of its own.
     */
    public void setShouldUpdateAllSensors(boolean shouldUpdate) {
        Log.wtf(TAG, "Setting all Sensors to " + shouldUpdate);
        setShouldUpdateAccellerometer(shouldUpdate);
        setShouldUpdateGravity(shouldUpdate);
        setShouldUpdateGyroscope(shouldUpdate);
        setShouldUpdateOrientationSensor(shouldUpdate);
        setShouldUpdateRotationVector(shouldUpdate);
        setShouldUpdateLocation(shouldUpdate);
    }


    public boolean isShouldUpdateAccellerometer() {
        return shouldUpdateAccellerometer;
    }

    public void setShouldUpdateAccellerometer(boolean shouldUpdateAccellerometer) {
        this.shouldUpdateAccellerometer = shouldUpdateAccellerometer;
    }

    public boolean isShouldUpdateGravity() {
        return shouldUpdateGravity;
    }

    public void setShouldUpdateGravity(boolean shouldUpdateGravity) {
        this.shouldUpdateGravity = shouldUpdateGravity;
    }

    public boolean isShouldUpdateGyroscope() {
        return shouldUpdateGyroscope;
    }

    public void setShouldUpdateGyroscope(boolean shouldUpdateGyroscope) {
        this.shouldUpdateGyroscope = shouldUpdateGyroscope;
    }

    public boolean isShouldUpdateOrientationSensor() {
        return shouldUpdateOrientationSensor;
    }

    public void setShouldUpdateOrientationSensor(boolean shouldUpdateOrientationSensor) {
        this.shouldUpdateOrientationSensor = shouldUpdateOrientationSensor;
    }

    public boolean isShouldUpdateRotationVector() {
        return shouldUpdateRotationVector;
    }

    public void setShouldUpdateRotationVector(boolean shouldUpdateRotationVector) {
        this.shouldUpdateRotationVector = shouldUpdateRotationVector;
    }

    public boolean isShouldUpdateLocation() {
        return shouldUpdateLocation;
    }

    public void setShouldUpdateLocation(boolean shouldUpdateLocation) {
        this.shouldUpdateLocation = shouldUpdateLocation;
    }

    //==========================================================================================
    // == LifeCycle Management
    //==========================================================================================

    private static PSKSensorManager sensorManagerSingleton = null;

    /**
     * Created lazily on first call, so the app context must be set before the first access.
     */
    public static PSKSensorManager getSharedSensorManager()
    {
        if (sensorManagerSingleton == null) {
            Log.wtf(TAG, "Creating new Singleton");
            sensorManagerSingleton = new PSKSensorManager();
        }
        return sensorManagerSingleton;
    }
    //==========================================================================================
    // == Device Property Properties
    //==========================================================================================

    public PSKDeviceProperties getDeviceProperties()
    {
        return m_deviceProperties;
    }

    //==========================================================================================
    // == Update Frequencies
    //==========================================================================================

    public void setUpdateFrequencies(int frequencies)
    {
        // The same value goes to all five sensors; location updates use their own fixed interval
        // and distance in startLocationServices.
        setM_accellerometerUpdateFrequency(frequencies);
        setRotationVectorUpdateFrequency(frequencies);
        setGyroscopeUpdateFrequency(frequencies);
        setGravityUpdateFrequency(frequencies);
        setOrientationSensorUpdateFrequency(frequencies);
    }

    //==========================================================================================
    // == Runtime Management
    //==========================================================================================

    public void startListening()
    {
        Log.wtf(TAG, "Start Listening.");

        //We only want to Listen for the Accelerometer if it is available and supposed to be read.
        if (m_deviceProperties.hasAccelerometer() && shouldUpdateAccellerometer ){
            Log.wtf(TAG, "Registering Accellerometer.");
            m_sensorManager.registerListener(m_sensorListener, m_sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), m_accellerometerUpdateFrequency);
        }

        //We only want to Listen for Gravity if it is available and supposed to be read.
        if (m_deviceProperties.hasGravitySensor() && shouldUpdateGravity){
            Log.wtf(TAG, "Registering Gravity.");
            m_sensorManager.registerListener(m_sensorListener, m_sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY), gravityUpdateFrequency);
        }

        //We only want to Listen for the gyroscope if it is available and supposed to be read.
        if (m_deviceProperties.hasGyroscope() && shouldUpdateGyroscope) {
            Log.wtf(TAG, "Registering Gyroscope.");
            m_sensorManager.registerListener(m_sensorListener, m_sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), gyroscopeUpdateFrequency);
        }

        //We only want to Listen for the Compass if it is available and supposed to be read.
        if (m_deviceProperties.hasCompass() && shouldUpdateOrientationSensor) {
            Log.wtf(TAG, "Registering Orientationsensor.");
            m_sensorManager.registerListener(m_sensorListener, m_sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), orientationSensorUpdateFrequency);
        }

        //We only want to Listen for the Rotation Vector if it should be read.
        if (shouldUpdateRotationVector) {
            Log.wtf(TAG, "Registering RotationVector.");
            m_sensorManager.registerListener(m_sensorListener, m_sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), rotationVectorUpdateFrequency);
        }

        //We only want to Listen for the GPS if it is available and supposed to be read.
        if (m_deviceProperties.hasGpsSensor() && shouldUpdateLocation) {
            Log.wtf(TAG, "Registering GPS.");
            startLocationServices();
        }

    }

    public void stopListening()
    {
        // Removes m_sensorListener from every sensor it was registered for in one call.
        m_sensorManager.unregisterListener(m_sensorListener);
        // Runs whether or not location updates were started.
        stopLocationServices();
    }

    //==========================================================================================
    // == Locationmanager to get GPS Sensor Data
    //==========================================================================================

    private void startLocationServices()
    {
        Log.wtf(TAG,"Starting Location Service");
        LocationManager locationManager = (LocationManager)m_context.getSystemService(Context.LOCATION_SERVICE);

        try{
            locationManager.addGpsStatusListener(m_listener);
            // Requests updates at most every 100 ms and on movements of at least 0.1 m.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 0.1f, m_listener);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 0.1f, m_listener);
        } catch (SecurityException e) {
            Log.wtf(TAG, "No permission granted for LocationManager.GPS_PROVIDER");
        } catch(Exception e) {
            Log.wtf(TAG,"Exception: " + e.getLocalizedMessage());
        }
    }

    private void stopLocationServices() {
        Log.wtf(TAG,"Stopping Location Service");
        // Without a listener there is nothing to remove from the location manager.
        if (m_listener != null) {
            LocationManager locationManager = (LocationManager) m_context.getSystemService(Context.LOCATION_SERVICE);
            locationManager.removeUpdates(m_listener);
        }
    }
}
