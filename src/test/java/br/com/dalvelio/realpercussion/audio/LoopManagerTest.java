/*
 * Checks a loop's play cycle through the probe: it picks a loop by its display name in the list,
 * plays and stops it, and looks for the matching asset. Playing must apply the loops volume stored
 * in preferences and set the metronome tempo. The volume is written before the loop is loaded, so
 * that whatever reads it during load or play sees 50.
 */
package br.com.dalvelio.realpercussion.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.LEFT;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.PLAYING;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.RIGHT;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.idOf;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.state;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.dalvelio.realpercussion.MainActivity;
import br.com.dalvelio.realpercussion.Preferences;

@RunWith(RobolectricTestRunner.class)
public class LoopManagerTest {

    @Test
    public void aLoopChosenByNamePlaysItsFileAtThePreferencesVolumeAndStops() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Preferences preferences = Preferences.getInstance(activity);
        // commit rather than apply, so the value is on disk before the loop is loaded.
        preferences.getPreferences().edit().putInt(preferences.key("loopsvolume"), 50).commit();

        // indexOf gives -1 if "Reggae 01" is not in the list, so the test relies on that name
        // being listed. The asset looked up below, reggae_01.mp3, is that name turned into a file
        // name as SoundIdTest checks.
        LoopManager.INSTANCE.loadLoop(Arrays.asList(LoopManager.INSTANCE.getLoopsList()).indexOf("Reggae 01"));
        LoopManager.INSTANCE.playLoop();
        int loop = idOf(SoundManagerTest.SFX + "reggae_01.mp3");
        double[] state = state(loop);
        assertEquals(1, state[PLAYING], 0);
        assertEquals(0.6, state[LEFT], 1e-6); // 50 % + 0.1: a loop is never silent
        assertEquals(0.6, state[RIGHT], 1e-6);
        assertEquals(90, preferences.getMetronomeBpm()); // the loop's tempo
        assertTrue(LoopManager.INSTANCE.isPlaying());

        LoopManager.INSTANCE.stop();
        assertEquals(0, state(loop)[PLAYING], 0);
        assertFalse(LoopManager.INSTANCE.isPlaying());
    }
}
