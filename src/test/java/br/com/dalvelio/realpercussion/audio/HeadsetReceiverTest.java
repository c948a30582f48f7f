/*
 * Checks, under Robolectric, that a headset plug broadcast whose "state" extra is 1 or 0 restarts
 * the audio stream once, and that a broadcast with no state extra leaves the stream alone. Each
 * step counts stream starts through the probe. It idles the main looper after each broadcast so
 * that the receiver has run before the count is read.
 */
package br.com.dalvelio.realpercussion.audio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.streamStarts;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.dalvelio.realpercussion.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class HeadsetReceiverTest {

    @Test
    public void aHeadsetPlugOrUnplugResetsTheStreamAndNoStateDoesNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The baseline is taken after setup, because starting the screen may itself start the
        // stream, so only the deltas of 1 and 2 are asserted.
        int starts = streamStarts();
        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(getMainLooper()).idle();
        assertEquals(starts + 1, streamStarts());
        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        shadowOf(getMainLooper()).idle();
        assertEquals(starts + 2, streamStarts());
        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG));
        shadowOf(getMainLooper()).idle();
        assertEquals(starts + 2, streamStarts());
    }
}
