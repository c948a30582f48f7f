package br.com.dalvelio.realpercussion;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.Arrays;

/**
 * The app's settings and premium state: one SharedPreferences store named after the package, each key
 * prefixed with the package name. The library's settings types read and write this same store.
 */
public class Preferences {

    public static final int DEFAULT_METRONOME_BPM = 100;
    public static final int DEFAULT_METRONOME_BEATS = 4;
    public static final int DEFAULT_LOOPS_VOLUME = 80;

    private static Preferences instance;

    private final Context application;
    private final SharedPreferences preferences;
    private final String prefix;

    private Preferences(Context context) {
        application = context.getApplicationContext();
        prefix = context.getPackageName();
        preferences = application.getSharedPreferences(prefix, Context.MODE_PRIVATE);
    }

    public static synchronized Preferences getInstance(Context context) {
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new Preferences(context);
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public String getPrefix() {
        return prefix;
    }

    public String key(String name) {
        return prefix + "." + name;
    }

    private int getInt(String name, int def) {
        return preferences.getInt(key(name), def);
    }

    private boolean getBoolean(String name, boolean def) {
        return preferences.getBoolean(key(name), def);
    }

    private void putInt(String name, int value) {
        preferences.edit().putInt(key(name), value).apply();
    }

    private void putBoolean(String name, boolean value) {
        preferences.edit().putBoolean(key(name), value).apply();
    }

    public int getMetronomeBpm() {
        return getInt("metronomebpm", DEFAULT_METRONOME_BPM);
    }

    public void setMetronomeBpm(int bpm) {
        putInt("metronomebpm", bpm);
    }

    public int getMetronomeBeats() {
        return getInt("metronomebeats", DEFAULT_METRONOME_BEATS);
    }

    public void setMetronomeBeats(int beats) {
        putInt("metronomebeats", beats);
    }

    /** Loop volume, 0 to 90 (the players get volume / 100 + 0.1). */
    public int getLoopsVolume() {
        return getInt("loopsvolume", DEFAULT_LOOPS_VOLUME);
    }

    public void setLoopsVolume(int volume) {
        putInt("loopsvolume", volume);
    }

    /** True when the screen follows the device rotation; false keeps it in landscape. */
    public boolean isDeviceRotate() {
        return getBoolean("devicerotate", false);
    }

    public void setDeviceRotate(boolean rotate) {
        putBoolean("devicerotate", rotate);
    }

    /** The premium (ads removed) state; only the billing flow sets it. */
    public boolean isRkadl() {
        return getBoolean("rkadl", false);
    }

    public void setRkadl(boolean premium) {
        putBoolean("rkadl", premium);
    }

    /** The display-cutout margin in pixels that the main screen measured and saved; 0 until then. */
    public int getSafeMargin() {
        return getInt("safemargin", 0);
    }

    public int getLastRecordTab() {
        return getInt("lastrecordtab", 0);
    }

    public void setLastRecordTab(int tab) {
        putInt("lastrecordtab", tab);
    }

    /**
     * The unlocked lessons, one ";"-joined list of lesson records (name;difficulty;video;picture, the
     * names of the files in assets/examples). Until one is added, the first lesson is open.
     */
    public String getLessonsUnlocked() {
        String unlocked = preferences.getString(key("lessonsunlocked"), null);
        if (unlocked == null) {
            try {
                String[] lessons = application.getAssets().list("examples");
                Arrays.sort(lessons);
                unlocked = lessons.length > 0 ? lessons[0] : "";
            } catch (IOException e) {
                unlocked = "";
            }
        }
        return unlocked;
    }

    public void addLessonUnlocked(String lesson) {
        String unlocked = getLessonsUnlocked();
        preferences.edit().putString(key("lessonsunlocked"), unlocked.isEmpty() ? lesson : unlocked + ";" + lesson).apply();
    }

    public boolean isLessonsSotedByDificult() {
        return getBoolean("lessonssortedbydifficulty", false);
    }

    public void setLessonsSotedByDificult(boolean sorted) {
        putBoolean("lessonssortedbydifficulty", sorted);
    }

    /** Record the background song (loop or song playing) together with the pads. */
    public boolean isRecordBackgroundSong() {
        return getBoolean("recordbackgroundsong", true);
    }

    public void setRecordBackgroundSong(boolean record) {
        putBoolean("recordbackgroundsong", record);
    }

    public boolean isPlayTouched() {
        return getBoolean("playtouched", false);
    }

    public void setPlayTouched(boolean touched) {
        putBoolean("playtouched", touched);
    }
}
