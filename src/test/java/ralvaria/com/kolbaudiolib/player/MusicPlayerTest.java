/*
 * Robolectric tests for MusicPlayer running on a shadowed MediaPlayer, where each test gets a
 * fresh player on the application context and the song path is registered as a six-second source.
 * The tests cover loading and playing, loading again after release, and releasing during a
 * fade-out, after which the player must still load and play once the main looper has run past the
 * fade.
 */
package ralvaria.com.kolbaudiolib.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior.EMULATE;

import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    static final String SONG = "/sdcard/song.mp3"; // six seconds
    MusicPlayer player;

    @Before
    public void newPlayer() {
        // Registering info for the path gives the shadow a 6000 ms duration and no preparation
        // delay, which is the value the getDuration asserts expect.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(6000, 0));
        // a call in a state the device refuses throws as it does there
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> shadow.setInvalidStateBehavior(EMULATE));
        player = new MusicPlayer(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aPooledSoundAtTheDefaultPoolSizeLoadsAndPlays() {
        player.initialize(SONG, false, true);
        assertEquals(6000, player.getDuration());
        player.play();
        assertTrue(player.isPlaying());
        player.release();
    }

    @Test
    public void aReleasedPlayerLoadsAgain() {
        player.initialize(SONG, false, false);
        player.release();
        player.initialize(SONG, false, false);
        assertEquals(6000, player.getDuration());
        player.release();
    }

    @Test
    public void releasingDuringAFadeOutEndsTheFade() {
        player.initialize(SONG, false, false);
        player.play();
        // A half-second fade is started, and the player is then released while the fade's steps
        // are still queued on the main looper.
        player.stop(0.5f);
        player.release();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // no tick reads the released player
        player.initialize(SONG, false, false);
        player.play();
        assertTrue(player.isPlaying());
        player.release();
    }
}
