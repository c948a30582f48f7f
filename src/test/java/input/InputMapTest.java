/*
 * Checks the key map that InputMap.provider supplies: key 8 maps to action 0 both before and after
 * callbacks are set, while setting InputCallbacks.instance on the shared InputMap.INSTANCE adds
 * actions 1, 2, 3 and 111 for keys 10, 11, 12 and 30.
 */
package input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.libraries.play.games.inputmapping.datamodel.InputAction;
import com.google.android.libraries.play.games.inputmapping.datamodel.InputGroup;
import keymap.InputCallbacks;
import org.junit.After;
import org.junit.Test;

public class InputMapTest {

    @After
    public void clear() {
        // InputMap.INSTANCE is shared across tests, so its callbacks are cleared to let the next
        // test start from the base map.
        InputMap.INSTANCE.setCallbacks(null);
    }

    /** The first action of the provided map bound to the key, as the main screen looks it up. */
    private static Long actionFor(int keyCode) {
        for (InputGroup group : InputMap.provider.onProvideInputMap().inputGroups()) {
            for (InputAction action : group.inputActions()) {
                // The first match in group order wins; the null below means no group binds the
                // key.
                if (action.inputControls().keycodes().contains(keyCode)) return action.inputActionId().uniqueId();
            }
        }
        return null;
    }

    @Test
    public void theMainScreensCallbacksAddPlayRecordAndRemoveAdsKeysToTheMenuKey() {
        assertEquals(Long.valueOf(0), actionFor(8));
        assertNull(actionFor(10));

        InputMap.INSTANCE.setCallbacks(InputCallbacks.instance);
        assertEquals(Long.valueOf(0), actionFor(8));
        assertEquals(Long.valueOf(1), actionFor(10));
        assertEquals(Long.valueOf(2), actionFor(11));
        assertEquals(Long.valueOf(3), actionFor(12));
        assertEquals(Long.valueOf(111), actionFor(30));
    }
}
