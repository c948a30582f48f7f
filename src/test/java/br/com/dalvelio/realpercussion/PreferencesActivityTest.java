/*
 * Drives PreferencesActivity under Robolectric against Preferences. It seeds stored values, opens
 * the screen and checks that each control shows them, then changes the controls and reads the
 * values back from the store. Other tests count BackupManager data-changed requests: pausing after
 * a change must request one backup, and pausing with no change must request none. The remaining
 * tests open MainActivity or a Metronome afterwards to show the saved settings reach them.
 */
package br.com.dalvelio.realpercussion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.backup.BackupManager;
import android.content.pm.ActivityInfo;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import core.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {

    /**
     * Values written through this object before the activity is built are the ones its controls
     * are expected to show.
     */
    private final Preferences preferences = Preferences.getInstance(RuntimeEnvironment.getApplication());

    /**
     * Number of dataChanged requests the Robolectric shadow has recorded; tests compare it with a
     * count taken just before the action, not with zero.
     */
    private static int syncs() {
        return shadowOf(new BackupManager(RuntimeEnvironment.getApplication())).getDataChangedCount();
    }

    @Test
    public void eachControlShowsTheStoredSettingAndSavesItsChange() {
        preferences.setMetronomeBpm(120);
        preferences.setMetronomeBeats(3);
        preferences.setLoopsVolume(50);
        SharedPreferences store = preferences.getPreferences();
        // The decrease-volume setting has no typed setter here, so it is written straight into the
        // store under the key the activity reads.
        store.edit().putBoolean(preferences.key("decreasevolumeotherapps"), true).apply();
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();

        SeekBar bpm = activity.findViewById(R.id.prefMetronomeBpm);
        SeekBar beats = activity.findViewById(R.id.prefMetronomeBeats);
        SeekBar volume = activity.findViewById(R.id.prefLoopsVolume);
        CompoundButton rotate = activity.findViewById(R.id.prefDeviceRotate);
        CompoundButton background = activity.findViewById(R.id.prefRecordBackgroundSong);
        CompoundButton decrease = activity.findViewById(R.id.prefDecreaseVolumeOtherApps);
        CompoundButton lesson = activity.findViewById(R.id.prefLessonNotification);
        // Seek bars start at zero, so progress holds the value minus its minimum: 120 BPM shows as
        // 120 − MIN_BPM.
        assertEquals(120 - PreferencesActivity.MIN_BPM, bpm.getProgress());
        assertEquals("Metronome tempo: 120 BPM", ((TextView) activity.findViewById(R.id.prefMetronomeBpmText)).getText().toString());
        assertEquals(3 - PreferencesActivity.MIN_BEATS, beats.getProgress());
        assertEquals(50, volume.getProgress());
        assertEquals(PreferencesActivity.MAX_LOOPS_VOLUME, volume.getMax());
        // Rotate, background and lesson were not seeded, so these checks read their stored
        // defaults: rotation off, the other two on.
        assertFalse(rotate.isChecked());
        assertTrue(background.isChecked());
        assertTrue(decrease.isChecked());
        assertTrue(lesson.isChecked());

        // Setting progress fires the change listener as a drag would, so each value is saved at
        // once, before any pause.
        bpm.setProgress(60 - PreferencesActivity.MIN_BPM);
        beats.setProgress(7 - PreferencesActivity.MIN_BEATS);
        volume.setProgress(20);
        // Each click flips its switch, so every boolean checked above must now be stored inverted.
        rotate.performClick();
        background.performClick();
        decrease.performClick();
        lesson.performClick();

        assertEquals(60, preferences.getMetronomeBpm());
        assertEquals("Metronome tempo: 60 BPM", ((TextView) activity.findViewById(R.id.prefMetronomeBpmText)).getText().toString());
        assertEquals(7, preferences.getMetronomeBeats());
        assertEquals(20, preferences.getLoopsVolume());
        assertTrue(preferences.isDeviceRotate());
        assertFalse(preferences.isRecordBackgroundSong());
        assertFalse(store.getBoolean(preferences.key("decreasevolumeotherapps"), false));
        // The lesson switch saves to AppPreferences, not to Preferences.
        assertFalse(AppPreferences.getInstance(activity).isLessonNotificationEnabled());
    }

    @Test
    public void leavingAfterAChangeSyncsOnce() {
        ActivityController<PreferencesActivity> controller = Robolectric.buildActivity(PreferencesActivity.class).setup();
        // Baseline taken after setup, so any request made while creating the screen is excluded.
        int before = syncs();
        ((CompoundButton) controller.get().findViewById(R.id.prefDeviceRotate)).performClick();

        // The first pause after a change requests exactly one backup.
        controller.pause();
        assertEquals(before + 1, syncs());
        // A second pause with nothing new changed adds no request, so a change is synced only
        // once.
        controller.resume().pause();
        assertEquals(before + 1, syncs());
    }

    @Test
    public void leavingWithNoChangeDoesNotSync() {
        ActivityController<PreferencesActivity> controller = Robolectric.buildActivity(PreferencesActivity.class).setup();
        int before = syncs();

        // Even the full path to destroy requests no backup when nothing changed.
        controller.pause().stop().destroy();

        assertEquals(before, syncs());
    }

    @Test
    public void theMainScreenFollowsTheDeviceRotationOnlyWhenTheSettingIsOn() {
        // With the setting off the main screen is held in one landscape; once the switch is turned
        // on, it may turn between both landscapes by the sensor.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                Robolectric.buildActivity(MainActivity.class).setup().get().getRequestedOrientation());
        ((CompoundButton) Robolectric.setupActivity(PreferencesActivity.class).findViewById(R.id.prefDeviceRotate)).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                Robolectric.buildActivity(MainActivity.class).setup().get().getRequestedOrientation());
    }

    @Test
    public void theMainScreensMetronomeTakesTheBpmSetHere() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<PreferencesActivity> controller = Robolectric.buildActivity(PreferencesActivity.class).setup();
        ((SeekBar) controller.get().findViewById(R.id.prefMetronomeBpm)).setProgress(60 - PreferencesActivity.MIN_BPM);
        controller.pause();

        Metronome metronome = new Metronome(main);
        metronome.start();
        metronome.stop();

        // 60 BPM gives 60000 / 60 = 1000 ms between beats, read from the metronome's duration
        // after one start.
        assertEquals(1000, metronome.duration);
    }
}
