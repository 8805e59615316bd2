/*
 * Feeds ShakeDetector events by hand to check the 2.2 g threshold and the 0.5 s gap between
 * reports.
 */
package com.torrotix.jinglebell;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {

    private int shakes;

    @Test
    public void reportsOneShakePerBurstAndNoneAtRest() {
        ShakeDetector detector = new ShakeDetector();
        detector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
            @Override
            public void onShake() {
                shakes++;
            }
        });
        float g = SensorManager.GRAVITY_EARTH;
        event(detector, 1000000000L, 0, 0, g);
        // The magnitude sqrt(0.25 + 0.09 + 1) ≈ 1.16 g stays under 2.2 g.
        event(detector, 1100000000L, 0.5F * g, 0.3F * g, g);
        assertEquals(0, shakes);

        // sqrt(9 + 1) ≈ 3.16 g at 1.2 s is reported. The events 0.1 s and 0.4 s later fall within
        // 0.5 s of it and are dropped.
        event(detector, 1200000000L, 3 * g, 0, g);
        event(detector, 1300000000L, -3 * g, 0, g);
        event(detector, 1600000000L, 0, 3 * g, g);
        assertEquals(1, shakes);

        // An event 0.6 s after the last report counts again, since the gap is measured from the
        // last report, not from the last event.
        event(detector, 1800000000L, 3 * g, 0, g);
        assertEquals(2, shakes);
    }

    private static void event(ShakeDetector detector, long timestamp, float x, float y, float z) {
        detector.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setTimestamp(timestamp).setValues(new float[] {x, y, z}).build());
    }
}
