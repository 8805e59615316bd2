package com.torrotix.jinglebell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part that a phone gives the app: it tells the host's MediaPlayer about raw jgb and adds
 * an accelerometer.
 */
class AndroidHost {

    static Sensor prepare() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.jgb),
                new ShadowMediaPlayer.MediaInfo(600, 0));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(accelerometer);
        return accelerometer;
    }
}
