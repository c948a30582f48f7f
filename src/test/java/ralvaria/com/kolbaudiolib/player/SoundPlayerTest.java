/*
 * Robolectric tests for SoundPlayer, where a shared helper loads a clap sample on the application
 * context. A second helper counts the streams a player has started by reading its private pool
 * field and asking the shadow pool for playbacks of that path. The tests cover a timed fade-out, a
 * pause, resume and stop cycle checked by that stream count, and releasing every player through
 * one call.
 */
package ralvaria.com.kolbaudiolib.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {
    static final String CLAP = "/sdcard/clap.wav";

    static SoundPlayer loaded() {
        SoundPlayer player = new SoundPlayer(RuntimeEnvironment.getApplication());
        player.initialize(CLAP, false, false);
        return player;
    }

    /** How many streams the player's pool has started. */
    static int streams(SoundPlayer player) {
        // The field is read by name, so renaming SoundPlayer's pool field breaks this helper only
        // when the test runs, not when it compiles.
        SoundPool pool = ReflectionHelpers.getField(player, "pool");
        return shadowOf(pool).getPathPlaybacks(CLAP).size();
    }

    @Test
    public void aFadeOutStopsAPlayingSound() {
        SoundPlayer player = loaded();
        player.play();
        assertTrue(player.isPlaying());
        player.stop(0.1f);
        // Idling the main looper for 200 ms runs the fade's queued steps before playback is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(player.isPlaying());
        player.release();
    }

    @Test
    public void playAfterOneOrTwoPausesResumesAndAfterStopStartsAgain() {
        SoundPlayer player = loaded();
        player.play();
        player.pause();
        assertFalse(player.isPlaying());
        player.pause();
        assertFalse(player.isPlaying());
        player.play();
        assertEquals(1, streams(player)); // resumed, no second stream
        assertTrue(player.isPlaying());

        player.pause();
        player.stop();
        assertFalse(player.isPlaying());
        player.play();
        // After stop, play starts a new stream instead of resuming, so the count goes from one to
        // two.
        assertEquals(2, streams(player));
        assertTrue(player.isPlaying());
        player.release();
    }

    @Test
    public void releaseAllReleasesEveryPlayer() {
        SoundPlayer first = loaded();
        SoundPlayer second = loaded();
        first.releaseAll();
        assertEquals(-1, first.getId());
        // Only first was told to release, so -1 on second shows that releaseAll reached it as
        // well.
        assertEquals(-1, second.getId());
    }
}
