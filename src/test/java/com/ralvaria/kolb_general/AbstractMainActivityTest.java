/*
 * Runs the main screen in a 640x360 dp landscape setup to check two things: key shortcuts that
 * work only when the device reports a given system feature, and when the daily lesson dialog
 * appears. press sends a key down and up, then returns the screen it started. prompt runs an
 * action, advances the looper one second, and returns a dialog only if a new one is showing. The
 * lesson tests share state held in preferences and in the process lifecycle.
 */
package com.ralvaria.kolb_general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;

import audio.RecordingManager;
import br.com.dalvelio.realpercussion.MainActivity;
import br.com.dalvelio.realpercussion.MenuActivity;
import br.com.dalvelio.realpercussion.Preferences;
import com.ralvaria.kolb_general.records.RecordActivity;
import lesson.DailyLessonManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class AbstractMainActivityTest {

    /**
     * Intent extra that asks for the lesson dialog whatever the day. The last test shows which
     * conditions still block it.
     */
    private static final String FORCE = "force_open_daily_lesson_dialog";

    /**
     * Takes the main screen through its whole startup and gives it window focus.
     */
    private static ActivityController<MainActivity> start() {
        return Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
    }

    /** The screen a key press opens, or null. */
    private static String press(MainActivity main, int keyCode) {
        // Both halves of a press are sent, as a device would send them, and the looper is idled so
        // that any started screen is recorded.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        // getNextStartedActivity also removes the intent from the queue, so each press reports
        // only what it started itself.
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void onAnInputMappingDeviceTheMappedKeysOpenTheMenuRecordsAndRemoveAdsAndRecord() {
        // With the feature declared before the screen starts, the keys map as follows: 1 opens the
        // menu, 3 opens records, 5 opens remove ads, and 4 toggles recording. 2 and B start no
        // screen.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE", true);
        MainActivity main = start().get();
        assertEquals(MenuActivity.class.getName(), press(main, KeyEvent.KEYCODE_1));
        assertEquals(RecordActivity.class.getName(), press(main, KeyEvent.KEYCODE_3));
        assertEquals(NoAdsActivity.class.getName(), press(main, KeyEvent.KEYCODE_5));
        assertNull(press(main, KeyEvent.KEYCODE_2)); // the kits action
        assertNull(press(main, KeyEvent.KEYCODE_B)); // a pad's
        assertFalse(RecordingManager.getInstance().isRecording);
        // Key 4 starts no screen but turns recording on, and a second press turns it off.
        assertNull(press(main, KeyEvent.KEYCODE_4));
        assertTrue(RecordingManager.getInstance().isRecording);
        press(main, KeyEvent.KEYCODE_4);
        assertFalse(RecordingManager.getInstance().isRecording);
    }

    @Test
    public void withoutTheFeatureTheKeysDoNothing() {
        MainActivity main = start().get();
        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5}) {
            assertNull(press(main, key));
        }
        // Without the feature, key 4 doesn't start recording either.
        assertFalse(RecordingManager.getInstance().isRecording);
    }

    private static Dialog prompt(Runnable trigger) {
        // The previous latest dialog is kept, so a dialog from before the trigger is not mistaken
        // for a new prompt.
        Dialog before = ShadowDialog.getLatestDialog();
        trigger.run();
        // One second of looper time lets delayed posts that show the dialog run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest == before || latest == null || !latest.isShowing() ? null : latest;
    }

    /** The process starts as on a device, which creates the process lifecycle's provider of the manifest (Robolectric does not). */
    private static void startProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Looks up the provider declared under the package name plus ".lifecycle-process", then
        // creates it by reflection and attaches it to the application.
        ProviderInfo provider = app.getPackageManager().resolveContentProvider(app.getPackageName() + ".lifecycle-process", 0);
        ((ContentProvider) Class.forName(provider.name).getConstructor().newInstance()).attachInfo(app, provider);
    }

    @Test
    public void theDailyLessonShowsWhenTheAppIsLaunchedOnANewDayAndNotAgainThatDay() throws Exception {
        // Runs before the screen is built, so that the launch goes through the process lifecycle.
        startProcess();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        Dialog dialog = prompt(() -> controller.setup().windowFocusChanged(true));
        assertNotNull(dialog);
        // The message must contain the part of today's lesson before the first semicolon.
        assertTrue(shadowOf((AlertDialog) dialog).getMessage().toString().contains(DailyLessonManager.todayLesson().split(";")[0]));
        Preferences preferences = Preferences.getInstance(controller.get());
        // The shown time must be saved at or after the start of today. -1 is the default when
        // nothing was saved.
        long shown = preferences.getPreferences().getLong(preferences.key("lessonchallengernotificationlastdate"), -1);
        assertTrue(shown >= DailyLessonManager.startOfToday());

        dialog.dismiss();
        // Leaving drops focus, pauses and stops the screen, then advances a second so the process
        // counts as backgrounded.
        Runnable leave = () -> {
            controller.windowFocusChanged(false).pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the process goes to the background
        };
        leave.run();
        // Returning the same day shows nothing, because the saved date is already today.
        assertNull(prompt(() -> controller.restart().resume().windowFocusChanged(true)));
        leave.run(); // the process stays a background one for the tests after this
    }

    @Test
    public void notAgainThatDayNorWhenTurnedOffAKitLinkIsPendingOrTodaysLessonIsDoneButAlwaysWhenForced() {
        Preferences preferences = Preferences.getInstance(RuntimeEnvironment.getApplication());
        // Saving now as the last shown time makes a plain return to the foreground show nothing.
        preferences.getPreferences().edit().putLong(preferences.key("lessonchallengernotificationlastdate"), System.currentTimeMillis()).commit();
        ActivityController<MainActivity> controller = start();
        MainActivity main = controller.get();
        assertNull(prompt(main::onMoveToForeground));

        // With the setting off, even the force extra shows nothing. With it on, a kit link in the
        // data, or a lesson completed today, still blocks the dialog.
        preferences.getPreferences().edit().putBoolean(preferences.key("lessonchallengernotification"), false).commit();
        assertNull(prompt(() -> controller.newIntent(new Intent().putExtra(FORCE, true))));
        preferences.getPreferences().edit().putBoolean(preferences.key("lessonchallengernotification"), true).commit();
        assertNull(prompt(() -> controller.newIntent(new Intent().putExtra(FORCE, true).setData(Uri.parse("app://kit?id=42")))));
        DailyLessonManager.lessonCompleted(DailyLessonManager.todayLesson()); // as the end of today's lesson does
        assertNull(prompt(() -> controller.newIntent(new Intent().putExtra(FORCE, true))));

        // Only after the completed date is removed does a forced intent show the dialog.
        preferences.getPreferences().edit().remove(preferences.key("dailylessoncompleteddate")).commit();
        assertNotNull(prompt(() -> controller.newIntent(new Intent().putExtra(FORCE, true))));
    }
}
