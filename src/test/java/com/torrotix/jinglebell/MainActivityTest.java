/*
 * Checks MainActivity in the Robolectric host. It covers the tutorial on first launch, shakes that
 * start and stop a looping bell with vibration and an endless animation, and a tap that turns the
 * loop into one ring. It also covers pausing and resuming the sensor listener, and the back-key
 * rating dialog with its online, offline, no-store and not-now outcomes. Shakes go through the
 * host SensorManager, so they reach the activity only while its listener is registered.
 */
package com.torrotix.jinglebell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;
    private SharedPreferences prefs;
    private Sensor accelerometer;
    /**
     * Starts at 0 and grows by 1 s per shake, so each event is well past ShakeDetector's 0.5 s
     * interval, and only the event's size decides.
     */
    private long eventTime;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("Inner", 0);
        accelerometer = AndroidHost.prepare();
    }

    private ActivityController<MainActivity> launch() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Gravity on z makes rest read 1 g. shake(0) gives 1 g, below the 2.2 g threshold, while
     * shake(40) gives about sqrt(4.08² + 1²) ≈ 4.2 g, above it.
     */
    private void shake(float acceleration) {
        eventTime += 1000000000L;
        shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setTimestamp(eventTime)
                        .setValues(new float[] {acceleration, 0, SensorManager.GRAVITY_EARTH}).build());
    }

    private static State state(MediaPlayer player) {
        return shadowOf(player).getState();
    }

    private static Animation bellAnimation(MainActivity activity) {
        return activity.findViewById(R.id.imageView2).getAnimation();
    }

    @Test
    public void launchOpensTutorialOnlyWhileFirstTime() {
        // A fresh launch finds no firsttime stored, so the tutorial starts.
        Intent tutorial = shadowOf(launch().get()).getNextStartedActivity();
        assertEquals(Ftuto.class.getName(), tutorial.getComponent().getClassName());

        // commit writes synchronously, so the next launch already reads false.
        prefs.edit().putBoolean("firsttime", false).commit();
        assertNull(shadowOf(launch().get()).getNextStartedActivity());
    }

    @Test
    public void shakeTogglesTheBellLoop() {
        MainActivity activity = launch().get();
        shake(0);
        assertNull(activity.shakeSound);

        shake(40);
        assertEquals(500, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        MediaPlayer loop = activity.shakeSound;
        assertTrue(loop.isPlaying() && loop.isLooping());
        assertEquals(Animation.INFINITE, bellAnimation(activity).getRepeatCount());

        // A second shake releases the loop, since END is the state a MediaPlayer enters after
        // release, and it clears the bell animation.
        shake(40);
        assertEquals(State.END, state(loop));
        assertNull(bellAnimation(activity));
    }

    @Test
    public void tapStopsTheLoopAndRingsOnce() {
        MainActivity activity = launch().get();
        shake(40);
        MediaPlayer loop = activity.shakeSound;

        activity.findViewById(R.id.imageView2).performClick();
        assertEquals(State.END, state(loop));
        assertTrue(activity.jingleSound.isPlaying());
        assertFalse(activity.jingleSound.isLooping());
        assertNotEquals(Animation.INFINITE, bellAnimation(activity).getRepeatCount());

        // A shake after the tap starts a fresh player, so the tap left shake detection in place.
        shake(40);
        assertTrue(activity.shakeSound.isPlaying());
    }

    @Test
    public void pauseStopsEverythingAndResumeListensAgain() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        shake(40);
        MediaPlayer loop = activity.shakeSound;

        // Pausing must release the player, drop the animation and unregister the listener.
        // Resuming then registers the same listener object again.
        controller.pause();
        assertEquals(State.END, state(loop));
        assertNull(bellAnimation(activity));
        SensorManager sensors = app.getSystemService(SensorManager.class);
        assertFalse(shadowOf(sensors).hasListener(activity.shakeListener));

        controller.resume();
        assertTrue(shadowOf(sensors).hasListener(activity.shakeListener));
        shake(40);
        assertTrue(activity.shakeSound.isPlaying());
    }

    /**
     * Opens the dialog with the back key, and fails the calling test at once if the dialog is not
     * showing.
     */
    private Dialog backToDialog(MainActivity activity) {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backShowsRatingDialogThatBackDismisses() {
        MainActivity activity = launch().get();
        Dialog dialog = backToDialog(activity);
        assertEquals(app.getString(R.string.en_exit),
                ((TextView) dialog.findViewById(R.id.textrt)).getText().toString());
        assertFalse(activity.isFinishing());

        // Back inside the dialog closes only the dialog, not the activity.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rateOnlineStoresRatedAndOpensMarket() {
        MainActivity activity = launch().get();
        // The host reports a network unless told otherwise, so rating stores rated and starts the
        // market intent before finishing.
        backToDialog(activity).findViewById(R.id.rtys).performClick();

        assertTrue(prefs.getBoolean("rated", false));
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.torrotix.jinglebell"), market.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOfflineStoresNothing() {
        MainActivity activity = launch().get();
        // A null active network makes the device look offline, so nothing is stored, yet the
        // activity still finishes.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        backToDialog(activity).findViewById(R.id.rtys).performClick();

        assertFalse(prefs.contains("rated"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateWithoutStoreUndoesRatedAndShowsToast() {
        MainActivity activity = launch().get();
        // With checkActivities on, starting an intent that no installed activity handles throws
        // ActivityNotFoundException, so the market intent fails.
        shadowOf(app).checkActivities(true);
        backToDialog(activity).findViewById(R.id.rtys).performClick();

        // With a default of true, this passes only if rated was written as false, not merely left
        // unset.
        assertFalse(prefs.getBoolean("rated", true));
        assertEquals(app.getString(R.string.en_flaunch), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notNowFinishesAfterTwoSeconds() {
        MainActivity activity = launch().get();
        backToDialog(activity).findViewById(R.id.rtno).performClick();

        // 1999 ms is one short of the two-second delay, so the finish lands exactly on the 2000th
        // millisecond.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnceRatedLeavesWithoutDialog() {
        // With rated already stored, back finishes at once, and no dialog is created.
        prefs.edit().putBoolean("rated", true).commit();
        MainActivity activity = launch().get();
        activity.onBackPressed();

        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }
}
