/*
 * Exercises recording from the main screen. The helpers touch the record, conga and stop sprites
 * through MainActivityTest's helpers and wait on the activity's recording state. Each test then
 * inspects the files left in the records folder. They check a kept take's name and WAV length and
 * that short or silent takes leave no file. They also check that the main-looper timer ends a take
 * at the maximum length and that a mapped key toggles recording through RecordingManager.
 */
package br.com.dalvelio.realpercussion;

import static br.com.dalvelio.realpercussion.MainActivityTest.await;
import static br.com.dalvelio.realpercussion.MainActivityTest.touch;
import static br.com.dalvelio.realpercussion.MainActivityTest.visiblePoint;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import audio.RecordingManager;
import com.ralvaria.kolb_general.DirectorySD;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MainActivityTest.SCREEN)
public class RecordingTest {
    private MainActivity activity;

    @Before
    public void start() {
        Preferences.getInstance(RuntimeEnvironment.getApplication()).setPlayTouched(true); // no balloon over the pads
    }

    private void press(Sprite sprite) {
        touch(activity, visiblePoint(activity.engine.scene, sprite));
    }

    private File[] takes() {
        // Lists the records folder as it is on disk, so cancelled takes that were removed no
        // longer appear.
        return new DirectorySD(activity).getDirectoryRecords().listFiles();
    }

    /** REC, a conga hit unless [hit] is false, [millis] of playing, then STOP. */
    private void take(boolean hit, long millis) throws InterruptedException {
        press(activity.objetos.getBotaoRecordAtivo());
        // Each step waits on state the app changes asynchronously, so the next press does not race
        // the previous one.
        await("recording", activity::isRecording);
        if (hit) {
            press(activity.objetos.getCongaCenter());
            // Waits until the hit is registered, so the take is not treated as empty when it is
            // stopped.
            await("hit recorded", () -> !activity.getRecordManager().emptyRecording);
        }
        Thread.sleep(millis);
        press(activity.objetos.getBotaoStop());
        await("stopped", () -> !activity.isRecording());
    }

    /** The take's length in seconds, from its WAV header (16-bit mono). */
    private static double seconds(File wav) throws Exception {
        // The 44-byte header is read little-endian, as WAV fields are stored: offset 40 holds the
        // data size in bytes, offset 24 the sample rate.
        ByteBuffer header = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // The data size must equal the file length minus the header, so the header was completed
        // when the take was saved.
        assertEquals(wav.length() - 44, header.getInt(40));
        // Bytes over two per 16-bit sample over samples per second: 88200 bytes at 44100 Hz gives
        // 1.0 s.
        return header.getInt(40) / 2.0 / header.getInt(24);
    }

    @Test
    public void aTakeWithHitsIsSavedInTheRecordsFolderNamedFromItsStart() throws Exception {
        activity = MainActivityTest.start();
        // Taken just before REC, since the file name should carry the take's start.
        long started = System.currentTimeMillis();
        take(true, 1200);

        File[] takes = takes();
        assertEquals(1, takes.length);
        String name = takes[0].getName();
        assertTrue(name, name.matches("Recording \\d{4}-\\d\\d-\\d\\d \\d\\d-\\d\\d-\\d\\d\\.wav"));
        // The substring relies on the shape checked above: "Recording " is 10 characters and the
        // timestamp 19.
        long named = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault()).parse(name.substring(10, 29)).getTime();
        // The name has one-second resolution and REC reaches the recorder after some delay, hence
        // 1 s of slack before and 2 s after.
        assertTrue(named - started + " ms", named > started - 1000 && named < started + 2000);
        double seconds = seconds(takes[0]);
        // At least the 1.2 s slept between hit and stop; under 3 s rules out a take that ran on.
        assertTrue(seconds + " s", seconds >= 1.2 && seconds < 3);
    }

    @Test
    public void aTakeShorterThanASecondOrWithoutHitsIsCancelledAndLeavesNoFile() throws Exception {
        activity = MainActivityTest.start();
        // 300 ms with a hit is under a second, and 1200 ms without a hit is long enough but empty;
        // both must be dropped.
        take(true, 300);
        assertArrayEquals(new File[0], takes());
        take(false, 1200);
        assertArrayEquals(new File[0], takes());
    }

    @Test
    public void aTakeStillRunningAfterTheMaximumMinutesIsStopped() throws Exception {
        activity = MainActivityTest.start();
        press(activity.objetos.getBotaoRecordAtivo());
        await("recording", activity::isRecording);
        Duration max = Duration.ofMinutes(RecordManager.MAX_RECORDING_MINUTES);
        // Advances the main looper's clock without real waiting: one second short of the limit the
        // take still runs, and the last second must stop it with a toast.
        shadowOf(Looper.getMainLooper()).idleFor(max.minusSeconds(1));
        assertTrue(activity.isRecording());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.isRecording());
        assertEquals(activity.getString(R.string.record_max_recording), ShadowToast.getTextOfLatestToast());
    }

    /** A device with input mapping (Play Games on PC) maps a key to record (AbstractMainActivity.toggleRecording). */
    @Test
    public void theRecordKeyOfAnInputMappedDeviceSavesTakesOfASecondOrMore() throws Exception {
        // Set before the activity starts, so it sees the feature when created.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE", true);
        activity = MainActivityTest.start();
        RecordingManager manager = RecordingManager.getInstance();
        for (long millis : new long[]{300, 1200}) {
            // KEYCODE_4 toggles recording; the first press starts it at once, without running the
            // main looper.
            key(KeyEvent.KEYCODE_4);
            assertTrue(manager.isRecording);
            Thread.sleep(millis);
            key(KeyEvent.KEYCODE_4);
            // Runs pending main-looper work, so saving or cancelling the take finishes before the
            // folder is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(manager.isRecording);
            // The 300 ms take leaves no file; the 1200 ms take leaves one.
            assertEquals(millis < 1000 ? 0 : 1, takes().length);
        }
        File[] takes = takes();
        assertEquals(1, takes.length);
        // Only the shape is checked: 19 characters of digits, dashes and spaces for the timestamp.
        assertTrue(takes[0].getName(), takes[0].getName().matches("Recording [-0-9 ]{19}\\.wav"));
        assertTrue(seconds(takes[0]) >= 1.2);
    }

    private void key(int code) {
        // Sent to the decor view, down then up, so the activity's key handling sees a whole press.
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }
}
