package com.torrotix.jinglebell;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Accelerometer listener that reports a shake when the acceleration clearly exceeds gravity. One
 * shake gives many events, so it reports at most once per interval, timed by the events' own
 * timestamps.
 */
public class ShakeDetector implements SensorEventListener {

    /**
     * A phone at rest measures about 1 g, so only more than twice that counts as a shake.
     */
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.2F;
    private static final long SHAKE_INTERVAL_NS = 500000000L;

    private OnShakeListener listener;
    private long lastShakeTimestamp = -SHAKE_INTERVAL_NS;

    public interface OnShakeListener {
        void onShake();
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;

        if (Math.sqrt(gX * gX + gY * gY + gZ * gZ) > SHAKE_THRESHOLD_GRAVITY
                && event.timestamp - lastShakeTimestamp >= SHAKE_INTERVAL_NS) {
            lastShakeTimestamp = event.timestamp;
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
