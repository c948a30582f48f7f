/*
 * Builds the settings screen by binding each switch and seek bar to one stored value. Each control
 * first shows the current value, read through Preferences (or straight from the store for keys
 * that have no accessor), then writes every change back with apply and marks the screen as
 * pending. Unless device rotation is on, the screen is locked to landscape before any control is
 * bound.
 */
package br.com.dalvelio.realpercussion;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvaria.kolb_general.AbstractPreferencesActivity;

import core.AppPreferences;

/**
 * The settings screen: one control for each setting the app reads. A change is saved to the store at
 * once and marks the screen, so that leaving it syncs the settings (AbstractPreferencesActivity.onPause).
 */
public class PreferencesActivity extends AbstractPreferencesActivity {

	/**
	 * The top of the loop volume bar, which runs 0 to 90, the range Preferences documents for the
	 * loop volume.
	 */
	public static final int MAX_LOOPS_VOLUME = 90;
	/**
	 * The bars count from zero, so the bpm bar has 200 steps: progress 0 is 40 bpm and progress
	 * 200 is 240 bpm.
	 */
	public static final int MIN_BPM = 40;
	public static final int MAX_BPM = 240;
	public static final int MIN_BEATS = 1;
	public static final int MAX_BEATS = 8;

	/**
	 * Lets bindSeekBar take a setter reference such as preferences::setLoopsVolume as its save
	 * action.
	 */
	private interface IntSetting {
		void save(int value);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Preferences preferences = Preferences.getInstance(getApplicationContext());
		// The stored rotation setting defaults to false, so the settings screen starts in
		// landscape until the user turns rotation on.
		if (!preferences.isDeviceRotate()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		final SharedPreferences store = preferences.getPreferences();
		// These two settings have no accessors in Preferences, so they are read and written in the
		// raw store under the same prefixed key form as the rest,
		// "<package>.decreasevolumeotherapps".
		final String decreaseVolume = preferences.key("decreasevolumeotherapps");
		final String lessonNotification = preferences.key("lessonchallengernotification");

		bindSwitch(R.id.prefDeviceRotate, preferences.isDeviceRotate(),
				(button, on) -> preferences.setDeviceRotate(on));
		bindSwitch(R.id.prefRecordBackgroundSong, preferences.isRecordBackgroundSong(),
				(button, on) -> preferences.setRecordBackgroundSong(on));
		bindSwitch(R.id.prefDecreaseVolumeOtherApps, store.getBoolean(decreaseVolume, false),
				(button, on) -> store.edit().putBoolean(decreaseVolume, on).apply());
		// The switch shows the value from AppPreferences, but a change is saved straight to the
		// store under the prefixed key.
		bindSwitch(R.id.prefLessonNotification, AppPreferences.getInstance(this).isLessonNotificationEnabled(),
				(button, on) -> store.edit().putBoolean(lessonNotification, on).apply());

		bindSeekBar(R.id.prefLoopsVolume, R.id.prefLoopsVolumeText, R.string.pref_loops_volume,
				0, MAX_LOOPS_VOLUME, preferences.getLoopsVolume(), preferences::setLoopsVolume);
		bindSeekBar(R.id.prefMetronomeBpm, R.id.prefMetronomeBpmText, R.string.pref_metronome_bpm,
				MIN_BPM, MAX_BPM, preferences.getMetronomeBpm(), preferences::setMetronomeBpm);
		bindSeekBar(R.id.prefMetronomeBeats, R.id.prefMetronomeBeatsText, R.string.pref_metronome_beats,
				MIN_BEATS, MAX_BEATS, preferences.getMetronomeBeats(), preferences::setMetronomeBeats);
	}

	private void bindSwitch(int id, boolean value, final CompoundButton.OnCheckedChangeListener save) {
		CompoundButton button = findViewById(id);
		// The checked state is set before the listener is attached, so showing the stored value
		// neither saves it again nor marks the screen as pending.
		button.setChecked(value);
		button.setOnCheckedChangeListener((view, on) -> {
			save.onCheckedChanged(view, on);
			setPendingSave(true);
		});
	}

	/** A bar from min to max; its text shows the value. */
	private void bindSeekBar(int id, int textId, final int format, final int min, int max, int value,
			final IntSetting setting) {
		final TextView text = findViewById(textId);
		text.setText(getString(format, value));
		SeekBar bar = findViewById(id);
		// The bar is shifted by min. For bpm with a stored value of 100, max becomes 200 and
		// progress becomes 60.
		bar.setMax(max - min);
		bar.setProgress(value - min);
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// fromUser is not checked here, so any progress change, including one made in code
				// after binding, saves and marks the screen.
				text.setText(getString(format, min + progress));
				setting.save(min + progress);
				setPendingSave(true);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}
}
