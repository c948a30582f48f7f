/*
 * Robolectric tests of the pedal board screen. The first two toggles on the board stand for a free
 * pedal and a locked one. Each test checks the result of a switch in three places: the toggle
 * itself, the app's preferences under the keys pedal0 and pedal1, and the audio core through
 * AudioCoreProbe. The preferences outlive each activity built in a test, so a board built later
 * shows what an earlier board wrote. The second test writes the key itself to stand in for a state
 * kept by an earlier run.
 */
package com.ralvaria.kolb_general.pedals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ToggleButton;

import br.com.dalvelio.realpercussion.MainActivity;
import br.com.dalvelio.realpercussion.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ralvaria.com.kolbaudiolib.AudioCoreProbe;

@RunWith(RobolectricTestRunner.class)
public class PedalBoardActivityTest {

    @Test
    public void theFreePedalSwitchesAndKeepsItsStateWhileALockedOneNeedsPremium() {
        PedalBoardActivity activity = Robolectric.setupActivity(PedalBoardActivity.class);
        // The board is the first child of the content frame, and the pedals are its children in
        // order, so the layout's order decides which toggle is free and which is locked.
        ViewGroup board = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ToggleButton free = (ToggleButton) board.getChildAt(0);
        ToggleButton locked = (ToggleButton) board.getChildAt(1);
        Preferences preferences = Preferences.getInstance(activity);

        free.performClick();
        // Without premium, the click on the locked pedal leaves both its toggle and its stored key
        // unchecked.
        locked.performClick();
        assertTrue(free.isChecked());
        assertTrue(preferences.getPreferences().getBoolean(preferences.key("pedal0"), false));
        assertFalse(locked.isChecked());
        assertFalse(preferences.getPreferences().getBoolean(preferences.key("pedal1"), false));

        // A second board, built after the clicks, reads pedal0 back from the preferences, so its
        // first toggle starts out checked.
        ToggleButton reopened = (ToggleButton) ((ViewGroup) ((ViewGroup) Robolectric.setupActivity(PedalBoardActivity.class)
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertTrue(reopened.isChecked());
    }

    @Test
    public void aPedalSwitchedOnIsOnInTheAudioCoreOffWhenSwitchedOffAndAKeptOneOnWhenTheBoardOpens() {
        // The main screen is built before the board, and its instance is used below to reach the
        // preferences.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ToggleButton reverb = (ToggleButton) ((ViewGroup) ((ViewGroup) Robolectric.setupActivity(PedalBoardActivity.class)
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);

        reverb.performClick();
        // The first value of effect 0 reads 1 after switching on and 0 after switching off; the
        // delta of 0 asks for an exact match.
        assertEquals(1, AudioCoreProbe.effect(0)[0], 0);
        reverb.performClick();
        assertEquals(0, AudioCoreProbe.effect(0)[0], 0);

        // the state an earlier run kept
        Preferences preferences = Preferences.getInstance(main);
        // apply updates the in-memory preferences at once, so the board built on the next line
        // reads pedal0 as true and switches effect 0 on while it opens.
        preferences.getPreferences().edit().putBoolean(preferences.key("pedal0"), true).apply();
        Robolectric.setupActivity(PedalBoardActivity.class);
        assertEquals(1, AudioCoreProbe.effect(0)[0], 0);
    }
}
