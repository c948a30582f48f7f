/*
 * Tests the SoundManager singleton against the audio core through AudioCoreProbe: idOf maps an
 * asset uri to its sound's id, -1 when none is loaded, and state(id) gives an array whose PLAYS
 * slot counts plays and whose PLAYING slot is 1 while the sound plays. Each test builds the main
 * screen first, which loads the sounds. The tests check that each sound name gets a sound of its
 * own, that stopAll halts the loop and the percussion, and that loading a second loop releases the
 * first.
 */
package br.com.dalvelio.realpercussion.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.PLAYING;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.PLAYS;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.idOf;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.state;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.dalvelio.realpercussion.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
    /**
     * Every sound is an mp3 under the sfx folder of the assets, addressed by its file name.
     */
    static final String SFX = "file:///android_asset/sfx/";

    @Before
    public void startMainScreen() {
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void loadAllLoadsOneSoundPerNameAndPlayStartsEachOwnSound() {
        Set<Integer> ids = new HashSet<>();
        for (SoundName name : SoundName.values()) {
            int id = idOf(SFX + name.getFileName() + ".mp3");
            // -1 from idOf means the sound of that name was never loaded.
            assertNotEquals(name.name(), -1, id);
            ids.add(id);
        }
        // As many distinct ids as names: no two names share one sound.
        assertEquals(SoundName.values().length, ids.size());

        int conga = idOf(SFX + "conga_center.mp3");
        int bongo = idOf(SFX + "bongo_left.mp3");
        // Counts are read before playing and compared by difference, since the sounds may have
        // been played before.
        double congaPlays = state(conga)[PLAYS];
        double bongoPlays = state(bongo)[PLAYS];
        SoundManager.INSTANCE.play(SoundId.CONGA_CENTER);
        assertEquals(congaPlays + 1, state(conga)[PLAYS], 0);
        assertEquals(bongoPlays, state(bongo)[PLAYS], 0);
        SoundManager.INSTANCE.play(SoundId.BONGO_LEFT);
        assertEquals(bongoPlays + 1, state(bongo)[PLAYS], 0);
        assertEquals(1, state(conga)[PLAYING], 0);
        assertEquals(1, state(bongo)[PLAYING], 0);
    }

    @Test
    public void stopAllStopsThePercussionSoundsAndTheLoop() throws Exception {
        SoundManager.INSTANCE.loadLoop("Pop 01");
        SoundManager.INSTANCE.playLoop();
        SoundManager.INSTANCE.play(SoundId.CRASH_LEFT); // two seconds long
        int loop = idOf(SFX + "pop_01.mp3");
        int crash = idOf(SFX + "crash_left.mp3");
        assertEquals(1, state(loop)[PLAYING], 0);

        SoundManager.INSTANCE.stopAll(null);
        assertEquals(0, state(loop)[PLAYING], 0);
        // The percussion fades out over 0.75 s, so its state is checked only after a second of
        // real time.
        Thread.sleep(1000); // the percussion fades out in 0.75 s
        assertEquals(0, state(crash)[PLAYING], 0);
    }

    @Test
    public void aSecondLoopLoadedReleasesTheFirstSoStopStopsAllThatPlays() {
        SoundManager.INSTANCE.loadLoop("Pop 01");
        SoundManager.INSTANCE.playLoop();
        int first = idOf(SFX + "pop_01.mp3");
        assertEquals(1, state(first)[PLAYING], 0);

        SoundManager.INSTANCE.loadLoop("Reggae 01");
        // Loading Reggae 01 released the Pop 01 sound, so idOf finds none for it.
        assertEquals(-1, idOf(SFX + "pop_01.mp3"));
        SoundManager.INSTANCE.playLoop();
        SoundManager.INSTANCE.stopLoop();
        assertEquals(0, state(idOf(SFX + "reggae_01.mp3"))[PLAYING], 0);
    }
}
