/*
 * Builds the app's main activity under Robolectric, loads a raw-resource sound into an FmodPlayer
 * made from that activity, and checks that the player then reports an id other than -1 before
 * releasing it.
 */
package ralvaria.com.kolbaudiolib.player;

import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.dalvelio.realpercussion.MainActivity;
import br.com.dalvelio.realpercussion.R;

@RunWith(RobolectricTestRunner.class)
public class FmodPlayerTest {

    @Test
    public void aSoundOfTheRawFolderLoads() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get(); // starts the audio core
        FmodPlayer player = new FmodPlayer(activity);
        player.initialize(R.raw.claps, false, false);
        assertNotEquals(-1, player.getId());
        player.release();
    }
}
