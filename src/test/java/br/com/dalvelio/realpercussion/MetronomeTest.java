/*
 * Checks the metronome through the audio probe's per-sound counters. It sets tempo and beats in
 * Preferences and records the head and normal click counts before starting. It then watches those
 * counters advance while the metronome runs on its own timing. Every count is taken as a
 * difference from those baselines, so plays made before the test do not count.
 */
package br.com.dalvelio.realpercussion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.LAST_PLAY;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.PLAYS;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.idOf;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.state;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MetronomeTest {

    @Test
    public void headOnBeatOneAndNormalOnTheOtherBeatsAtTheSetBpm() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Preferences preferences = Preferences.getInstance(activity);
        preferences.setMetronomeBpm(150); // 400 ms a beat
        // Three beats make a bar: one head click then two normal clicks, so a bar lasts 3 × 400 =
        // 1200 ms.
        preferences.setMetronomeBeats(3);
        int head = idOf("file:///android_asset/sfx/metro_head.mp3");
        int normal = idOf("file:///android_asset/sfx/metro_normal.mp3");
        double heads = state(head)[PLAYS];
        double normals = state(normal)[PLAYS];

        Metronome metronome = new Metronome(activity);
        metronome.start();
        // start plays the head click before returning, so the count is already one up here.
        assertEquals(heads + 1, state(head)[PLAYS], 0);
        double barStart = state(head)[LAST_PLAY];
        // Waits for the next bar's head, polling every 2 ms for at most 5 s, so a stalled
        // metronome fails the asserts below instead of hanging.
        long deadline = System.currentTimeMillis() + 5000;
        while (state(head)[PLAYS] < heads + 2 && System.currentTimeMillis() < deadline) Thread.sleep(2);
        // Read before stop, so only the normal clicks between the two heads are counted.
        double normalsInBar = state(normal)[PLAYS] - normals;
        metronome.stop();

        assertEquals(heads + 2, state(head)[PLAYS], 0);
        assertEquals(2, normalsInBar, 0);
        double bar = state(head)[LAST_PLAY] - barStart;
        // Head to head is one bar, 1200 ms: 5 ms of slack below for timer rounding, up to 500 ms
        // above for scheduling delay.
        assertTrue(bar + " ms", bar >= 1195 && bar < 1700);
        normals = state(normal)[PLAYS];
        // Two beats' time with no new clicks shows that stop cancelled the pending beats.
        Thread.sleep(800);
        assertEquals(heads + 2, state(head)[PLAYS], 0);
        assertEquals(normals, state(normal)[PLAYS], 0);
    }
}
