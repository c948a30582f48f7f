package ralvaria.com.kolbaudiolib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ralvaria.com.kolbaudiolib.core.OboeAudioCore;
import ralvaria.com.kolbaudiolib.player.OboePlayer;
import ralvaria.com.kolbaudiolib.recorder.core.AbstractRecorder;

@RunWith(RobolectricTestRunner.class)
public class AudioCoreTest {
    private Activity activity;
    private OboeAudioCore core;

    @Before
    public void startCore() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        core = new OboeAudioCore(activity);
        core.initialize(activity.getFilesDir().getPath());
    }

    @Test
    public void twoAssetsPlayAsTwoDistinctNativeSounds() {
        OboePlayer conga = new OboePlayer(activity);
        OboePlayer crash = new OboePlayer(activity);
        conga.initializeFromAssets("sfx/conga_center.mp3", false, true);
        crash.initializeFromAssets("sfx/crash_left.mp3", false, true);
        assertNotEquals(-1, conga.getId());
        assertNotEquals(conga.getId(), crash.getId());
        assertTrue(crash.getDuration() > conga.getDuration());

        crash.play(1.5f, 0.25f, 0.75f, -1);
        assertTrue(crash.isPlaying());
        assertFalse(conga.isPlaying());
        double[] state = AudioCoreProbe.state(crash.getId());
        assertArrayEquals(new double[]{1, 0.25, 0.75, 1.5},
                new double[]{state[AudioCoreProbe.PLAYING], state[AudioCoreProbe.LEFT], state[AudioCoreProbe.RIGHT],
                        state[AudioCoreProbe.RATE]}, 1e-6);

        // play(toStopId) stops the other sound and starts this one
        conga.play(crash.getId());
        assertFalse(crash.isPlaying());
        assertTrue(conga.isPlaying());

        int id = conga.getId();
        conga.release();
        assertEquals(-1, conga.getId());
        assertNull(AudioCoreProbe.state(id));
        conga.play();
        assertFalse(conga.isPlaying());
    }

    @Test
    public void aMissingAssetLoadsNothing() {
        OboePlayer player = new OboePlayer(activity);
        player.initializeFromAssets("sfx/none.mp3", false, true);
        assertEquals(-1, player.getId());
        player.play();
        assertFalse(player.isPlaying());
    }

    @Test
    public void theRecorderWritesAWavAsLongAsTheTake() throws Exception {
        AbstractRecorder recorder = core.getRecorder().getValue();
        File take = new File(activity.getFilesDir(), "take.wav");
        long start = System.nanoTime();
        assertTrue(recorder.start(take.getPath()));
        assertFalse(recorder.start(new File(activity.getFilesDir(), "second.wav").getPath()));
        Thread.sleep(1200);
        assertTrue(recorder.stop());
        double seconds = (System.nanoTime() - start) / 1e9;

        byte[] wav = Files.readAllBytes(take.toPath());
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFFWAVE", new String(wav, 0, 4) + new String(wav, 8, 4));
        assertEquals(48000, header.getInt(24));
        int data = header.getInt(40);
        assertEquals(wav.length - 44, data);
        double taken = data / 2.0 / 48000;
        assertTrue(taken + " s", taken >= 1.2 && taken <= seconds);

        // the take loads back as a sound of that length
        OboePlayer player = new OboePlayer(activity);
        player.initialize(take.getPath(), false, false);
        assertEquals(taken * 1000, player.getDuration(), 1);
    }

    @Test
    public void aCancelledTakeLeavesNoFile() {
        AbstractRecorder recorder = core.getRecorder().getValue();
        File take = new File(activity.getFilesDir(), "cancelled.wav");
        assertTrue(recorder.start(take.getPath()));
        recorder.cancel();
        assertFalse(take.exists());
        assertFalse(recorder.stop());
    }
}
