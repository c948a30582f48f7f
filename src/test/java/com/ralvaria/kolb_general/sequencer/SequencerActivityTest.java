/*
 * Robolectric tests of the sequencer screen: a grid with one row per pad of the app's kit, the
 * track list beside it, and a loop thread that plays the steps that are on. Frames are paused, so
 * time moves only through idle and play, which runs the loop thread's looper and then the main
 * looper in 5 ms steps. Each test starts from cleared preferences, the main screen and then the
 * sequencer, and waits for the 12 pads' players to load in the background. Sounds played are
 * counted per pad file through AudioCoreProbe. reopenAfter follows a button that shows a new
 * screen, or reloads this one, until it holds a new player of a given pad.
 */
package com.ralvaria.kolb_general.sequencer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dalvelio.realpercussion.MainActivity;
import br.com.dalvelio.realpercussion.Preferences;
import br.com.dalvelio.realpercussion.audio.SoundId;
import com.ralvaria.kolb_general.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ralvaria.com.kolbaudiolib.AudioCoreProbe;
import ralvaria.com.kolbaudiolib.player.IKolbAudioPlayer;
import unnamed.AppPrefs;
import unnamed.SequencerTrack;
import unnamed.SoundManager;

/** The sequencer screen, started by its Intent over the main screen (which holds the kit and the audio core). */
@RunWith(RobolectricTestRunner.class)

public class SequencerActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<SequencerActivity> controller;
    private SequencerActivity activity;

    @Before
    public void setUp() throws Exception {
        // commit writes at once, so the screens built next read no value left by an earlier test.
        Preferences.getInstance(app).getPreferences().edit().clear().commit();
        // frames wait for the clock instead of moving it: time passes only as the test says
        ShadowChoreographer.setPaused(true);
        // Clearing the static instance keeps settings from an earlier test out of this one.
        AppPrefs.instance = null;
        // The main screen comes first: it holds the kit and the audio core the sequencer plays
        // through.
        Robolectric.buildActivity(MainActivity.class).setup();
        controller = Robolectric.buildActivity(SequencerActivity.class, new Intent(app, SequencerActivity.class)).setup();
        activity = controller.get();
        idle(100);
        // the instruments' sounds load in the background
        long end = System.currentTimeMillis() + 10_000;
        // Twelve players, one per pad row; after 10 s of real time the setup goes on even with
        // fewer.
        while (SoundManager.players.size() < 12 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    @After
    public void tearDown() {
        // A test may have destroyed the screen already.
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets time pass by steps of the loop: the loop thread runs what is due, then the screen's frames. */
    private void play(long ms) {
        // Each 5 ms step runs what is due on the loop thread, then the main looper's frames.
        for (long t = 0; t < ms; t += 5) {
            if (activity.getLoopThread() != null) shadowOf(activity.getLoopThread().getLooper()).idle();
            idle(5);
        }
        // The last pass runs what falls due at the end, so play(0) plays step 0 straight after
        // Play.
        if (activity.getLoopThread() != null) shadowOf(activity.getLoopThread().getLooper()).idle();
    }

    private SequencerGridView grid() {
        return activity.findViewById(R.id.gridLayout);
    }

    private void tap(int row, int col) {
        SequencerGridView grid = grid();
        // Two pixels into the cell keeps the touch off its edges, inside row and col.
        float x = col * grid.getCellW() + 2, y = row * grid.getCellH() + 2;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(10);
    }

    /**
     * Taps a button that shows a new screen and waits until that screen holds its own player of the pad. As on
     * Android, a screen that the app starts is created before the one that finished is destroyed.
     */
    private void reopenAfter(Runnable tap, SoundId pad) throws InterruptedException {
        // The current player is remembered so the wait below ends only once a different one is
        // loaded.
        IKolbAudioPlayer before = SoundManager.players.get(pad);
        ActivityController<SequencerActivity> shown = controller;
        // Robolectric lays out a screen reloaded in place (recreate) within the reload: frames run at once meanwhile
        ShadowChoreographer.setPaused(false);
        idle(100);
        tap.run();
        idle(100);
        ShadowChoreographer.setPaused(true);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // No Intent means the screen reloaded in place, so the same controller is kept and only
        // the activity is read again.
        if (started != null) controller = Robolectric.buildActivity(SequencerActivity.class, started).setup();
        activity = controller.get();
        long end = System.currentTimeMillis() + 10_000;
        // Waits up to 10 s of real time for a player of the pad that is not the one held before.
        while ((SoundManager.players.get(pad) == null || SoundManager.players.get(pad) == before) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // The old screen is destroyed only after the new one is set up, in the order Android uses.
        if (started != null) shown.pause().stop().destroy();
    }

    /** How often the pad's sound of the app's kit (kit0/pad<number>.mp3) has played. */
    private static int plays(SoundId pad) {
        // The PLAYS slot is a double and is cast to a whole count.
        return (int) AudioCoreProbe.state(AudioCoreProbe.idOf("file:///android_asset/kit0/pad" + pad.getNumber() + ".mp3"))[AudioCoreProbe.PLAYS];
    }

    @Test
    public void gridShowsOneRowPerPadOfTheKitThatPlaysThatPadAndATapTogglesThatStep() {
        SequencerGridView grid = grid();
        assertEquals(12, grid.getRows());
        assertEquals(12, ((RecyclerView) activity.findViewById(R.id.instrument_list)).getAdapter().getItemCount());
        // 4 beats of 4 subdivisions: 16 steps and the two extra columns
        assertEquals(18, grid.getCols());
        assertEquals("CONGA", activity.getTracks().get(0).track.getTitle());
        assertEquals("TAMBOURINE", activity.getTracks().get(11).track.getTitle());

        tap(3, 5);
        assertTrue(activity.getTracks().get(3).steps.get(5));
        assertTrue(grid.getMatrix().get(3).get(5));
        tap(3, 5);
        assertFalse(activity.getTracks().get(3).steps.get(5));
        // the two extra columns hold no step
        tap(3, 16);
        assertFalse(activity.getTracks().get(3).steps.get(16));

        // each row plays its own pad of the app's kit
        for (int row = 0; row < 12; row++) tap(row, 0);
        click(R.id.btPlay);
        play(0);
        for (SequencerTrack track : activity.getTracks()) assertEquals(1, plays(track.track.getKey()));
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void onAPhoneHeldSidewaysTheTrackListHasARowWithItsHandlesForEachGridRow() {
        RecyclerView list = activity.findViewById(R.id.instrument_list);
        assertEquals(grid().getRows(), list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertEquals(activity.getTracks().get(i).track.getTitle(), ((TextView) row.findViewById(R.id.track_title)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.track_remove).getVisibility());
            // Each list row starts at the top of its grid row: row i at i cell heights.
            assertEquals(i * grid().getCellH(), row.getTop());
        }
    }

    @Test
    public void playPlaysTheStepsThatAreOnAtTheTempoAndMovesThePlayhead() {
        tap(0, 0);  // conga (center)
        tap(3, 1);  // bongo (left)
        tap(0, 2);
        click(R.id.btPlay);
        // Step 0 plays at once: conga yes, bongo not until step 1.
        play(0);
        assertEquals(1, plays(SoundId.CONGA_CENTER));
        assertEquals(0, plays(SoundId.BONGO_LEFT));
        // 120 bpm, 4 subdivisions: a step every 125 ms
        play(125);
        assertEquals(1, plays(SoundId.BONGO_LEFT));
        assertEquals(1, plays(SoundId.CONGA_CENTER));
        play(125);
        assertEquals(2, plays(SoundId.CONGA_CENTER));
        // After 250 ms the loop is on step 2, where the second conga step plays.
        assertEquals(2, activity.getLastPlayedStep());
        assertEquals(View.VISIBLE, activity.getPlayHead().getVisibility());
        // The playhead sits at column 2, two cell widths from the left.
        assertEquals(2f * grid().getCellW(), activity.getPlayHead().getTranslationX(), 0.01);
        // 16 steps later the loop is back on step 0 and step 2
        play(16 * 125);
        assertEquals(4, plays(SoundId.CONGA_CENTER));
        assertEquals(2, plays(SoundId.BONGO_LEFT));
    }

    @Test
    public void pauseKeepsThePositionAndStopReturnsToTheStart() {
        tap(0, 3);
        click(R.id.btPlay);
        // After 250 ms the loop has reached step 2; step 3, the one that is on, is still ahead.
        play(2 * 125);
        click(R.id.btPlay);
        assertEquals(3, activity.getPlay());
        // A second of pause plays nothing and leaves the position at step 2.
        play(1000);
        assertEquals(0, plays(SoundId.CONGA_CENTER));
        assertEquals(2, activity.getLastPlayedStep());

        click(R.id.btPlay);
        // Playing again goes on from step 3, not from the start, so the conga plays once.
        play(125);
        assertEquals(3, activity.getLastPlayedStep());
        assertEquals(1, plays(SoundId.CONGA_CENTER));

        click(R.id.btStop);
        // Stop puts the position before step 0, hides the playhead and shows the time as 0:00:00.
        assertEquals(-1, activity.getLastPlayedStep());
        assertEquals(View.GONE, activity.getPlayHead().getVisibility());
        assertEquals("0:00:00", ((TextView) activity.findViewById(R.id.bpmTextView)).getText().toString());
        click(R.id.btPlay);
        play(0);
        // After Stop, Play starts again from step 0.
        assertEquals(0, activity.getLastPlayedStep());
    }

    @Test
    public void theTempoControlChangesTheStepDuration() {
        click(R.id.bt_tempo);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) shadowOf(dialog).getView()).setValue(60);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        // The chosen tempo shows as the screen's number.
        assertEquals("60", ((TextView) activity.findViewById(R.id.voltage_number)).getText().toString());

        tap(0, 1);
        click(R.id.btPlay);
        // 60 bpm, 4 subdivisions: a step every 250 ms
        play(125);
        assertEquals(0, plays(SoundId.CONGA_CENTER));
        play(125);
        assertEquals(1, plays(SoundId.CONGA_CENTER));
    }

    @Test
    public void clearEmptiesTheGrid() {
        tap(0, 0);
        tap(5, 7);
        click(R.id.btClear);
        for (SequencerTrack track : activity.getTracks()) assertFalse(track.steps.contains(true));
        for (List<Boolean> row : grid().getMatrix()) assertFalse(row.contains(true));
    }

    @Test
    public void afterNewOrLoadTheNewPatternPlays() throws Exception {
        // A new pattern reloads the screen; row 2 is the right conga, awaited as the pad of the
        // new screen.
        reopenAfter(() -> activity.findViewById(R.id.btInitNoSave).performClick(), SoundId.CONGA_RIGHT);
        tap(2, 1);
        click(R.id.btPlay);
        play(125);
        assertEquals(1, plays(SoundId.CONGA_RIGHT));

        // a sequence saved before, with the block alone
        File saved = new File(app.getFilesDir(), "sequencers/block");
        saved.getParentFile().mkdirs();
        // A saved sequence of 18 columns with one instrument, the block, on pad 10 of the kit.
        Files.writeString(saved.toPath(), "{\"columns\":18,\"instruments\":[{\"title\":\"BLOCK\",\"number\":10,\"uri\":\"kit0/pad10.mp3\"}]}");
        click(R.id.bt_load);
        // The first item of the load dialog is the one saved file.
        reopenAfter(() -> shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0), SoundId.BLOCK);
        assertEquals(1, grid().getRows());
        tap(0, 1);
        click(R.id.btPlay);
        play(125);
        assertEquals(1, plays(SoundId.BLOCK));
    }

    @Test
    public void draggingARowMovesItsTrackWithItsSteps() {
        tap(0, 4);
        RecyclerView list = activity.findViewById(R.id.instrument_list);
        View row = list.getChildAt(0);
        float x = 10, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // as a long press does: the row under the finger is picked up
        ((ItemTouchHelper) list.getItemDecorationAt(0)).startDrag(list.getChildViewHolder(row));
        // The finger moves down one and a half rows in 5 px steps, idling 20 ms each so the helper
        // can swap the rows as it passes.
        for (int dy = 5; dy <= 3 * row.getHeight() / 2; dy += 5) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy, 0));
            idle(20);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 3 * row.getHeight() / 2f, 0));
        idle(500);

        // The first two tracks swapped, and the step on at column 4 moved with the conga to row 1.
        assertEquals(SoundId.CONGA_LEFT, activity.getTracks().get(0).track.getKey());
        assertEquals(SoundId.CONGA_CENTER, activity.getTracks().get(1).track.getKey());
        assertTrue(activity.getTracks().get(1).steps.get(4));
        assertTrue(grid().getMatrix().get(1).get(4));
        assertFalse(grid().getMatrix().get(0).get(4));
    }

    @Test
    public void zoomAddsAndRemovesMeasuresWithinTheirBounds() {
        View fewer = activity.findViewById(R.id.zoomIn);
        View more = activity.findViewById(R.id.zoomOut);
        // 18 columns is the smallest grid, so the button for fewer measures starts disabled.
        assertFalse(fewer.isEnabled());
        click(R.id.zoomOut);
        // One more measure of 16 steps: 16 + 18 = 34 columns, in the screen, the grid and each
        // track.
        assertEquals(34, activity.columns);
        assertEquals(34, grid().getCols());
        assertEquals(34, activity.getTracks().get(0).steps.size());
        assertTrue(fewer.isEnabled());
        click(R.id.zoomIn);
        assertEquals(18, activity.columns);
        assertFalse(fewer.isEnabled());
        // without premium: four measures at most
        for (int i = 0; i < 5; i++) click(R.id.zoomOut);
        // Without premium, five more clicks stop at four measures: 4 × 16 + 2 = 66 columns.
        assertEquals(66, activity.columns);
        assertTrue(more.isEnabled());
    }

    @Test
    public void aTrackTurnedOffInTheListIsNotPlayed() {
        tap(0, 0);
        tap(1, 0);
        RecyclerView list = activity.findViewById(R.id.instrument_list);
        // Tapping the first row's container turns its track off.
        list.getChildAt(0).findViewById(R.id.track_container).performClick();
        idle(10);
        assertFalse(activity.getTracks().get(0).enabled);
        click(R.id.btPlay);
        play(0);
        assertEquals(0, plays(SoundId.CONGA_CENTER));
        // Only the track still on plays its step 0.
        assertEquals(1, plays(SoundId.CONGA_LEFT));
    }

    @Test
    public void premiumZoomsUpToTheLargestGrid() {
        // premium is set by the billing flow alone; the test sets it as that flow would
        Preferences.getInstance(app).setRkadl(true);
        for (int i = 0; i < 40; i++) click(R.id.zoomOut);
        // With premium the grid grows to 514 columns, 32 measures of 16 steps plus the 2 extra,
        // and the button for more measures is then disabled.
        assertEquals(514, activity.columns);
        assertFalse(activity.findViewById(R.id.zoomOut).isEnabled());
    }

    @Test
    public void leavingTheScreenStopsPlaybackAndReleasesItsPlayers() {
        tap(0, 0);
        click(R.id.btPlay);
        play(0);
        // The players are copied out first, since the map is emptied when the screen goes.
        List<IKolbAudioPlayer> players = new ArrayList<>(SoundManager.players.values());
        controller.pause().stop().destroy();
        // After destroy the loop thread is gone, the players map is empty and each player that was
        // held reports id -1.
        assertEquals(1, activity.getPlay());
        assertEquals(null, activity.getLoopThread());
        assertTrue(SoundManager.players.isEmpty());
        for (IKolbAudioPlayer player : players) assertEquals(-1, player.getId());
    }
}
