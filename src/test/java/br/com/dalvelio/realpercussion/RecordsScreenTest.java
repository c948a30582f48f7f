/*
 * Opens RecordActivity the way the app does. The main screen's play sprite is touched and the
 * intent it starts is captured. That intent builds the records screen while the main activity is
 * paused and stopped. The tests then drive the screen's tabs: the first shown comes from the
 * last-used tab stored in Preferences. The recordings tab lists, plays, renames and deletes WAV
 * files in the records folder; the loops tab starts one of LoopManager's loops; the metronome tab
 * sets tempo and beats and starts the metronome. Playback is checked through the audio probe's
 * state or shadow MediaPlayers.
 */
package br.com.dalvelio.realpercussion;

import static br.com.dalvelio.realpercussion.MainActivityTest.await;
import static br.com.dalvelio.realpercussion.MainActivityTest.touch;
import static br.com.dalvelio.realpercussion.MainActivityTest.visiblePoint;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.PLAYING;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.PLAYS;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.idOf;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.state;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.google.android.material.tabs.TabLayout;
import com.ralvaria.kolb_general.DirectorySD;

import br.com.dalvelio.realpercussion.audio.LoopManager;
import br.com.dalvelio.realpercussion.records.RecordActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MainActivityTest.SCREEN)
public class RecordsScreenTest {
    private final Preferences preferences = Preferences.getInstance(RuntimeEnvironment.getApplication());
    private MainActivity main;
    /**
     * Kept so tests can bring the main screen back with restart and resume after the records
     * screen finishes.
     */
    private ActivityController<MainActivity> controller;

    /** The main screen's play button, with the device's audio readable, opens the records screen. */
    private RecordActivity open() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        touch(main, visiblePoint(main.engine.scene, main.objetos.getBotaoPlay()));
        Intent[] started = new Intent[1];
        // A one-slot array holds the intent because the lambda may only capture effectively final
        // locals; the wait ends on the first intent started.
        await("records", () -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        // Main is paused before the records screen is built and stopped after, the order Android
        // uses when one activity covers another.
        controller.pause();
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class, started[0]).setup().get();
        controller.stop();
        return records;
    }

    private RecordActivity openOn(int tab) throws InterruptedException {
        // Stored before the main screen is built, so the records screen opens on this tab.
        preferences.setLastRecordTab(tab);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Gives the main screen window focus, as on a device, before its play button is touched.
        controller.windowFocusChanged(true);
        main = controller.get();
        return open();
    }

    private File take(String name) throws Exception {
        File file = new File(new DirectorySD(RuntimeEnvironment.getApplication()).getDirectoryRecords(), name);
        // Writes 44 zero bytes, a header-sized file with no audio, enough for the list to show the
        // take.
        Files.write(file.toPath(), new byte[44]);
        return file;
    }

    private static String[] items(ListView list) {
        String[] items = new String[list.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) {
            // Rows are compared by their string form, which the assertions expect to be the file
            // or loop name.
            items[i] = String.valueOf(list.getAdapter().getItem(i));
        }
        return items;
    }

    @Test
    public void thePlayButtonOpensTheRecordsOnTheTabUsedLast() throws Exception {
        RecordActivity records = openOn(2);
        assertEquals(2, ((ViewPager) records.findViewById(R.id.pager)).getCurrentItem());
        ((TabLayout) records.findViewById(R.id.tab_layout)).getTabAt(4).select();
        // Finishing after selecting tab 4 must store it, so the next open from the restarted main
        // screen lands on 4.
        records.finish();
        controller.restart().resume();
        assertEquals(4, ((ViewPager) open().findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void theRecordingsTabListsTheTakesNewestFirstAndPlaysRenamesAndDeletesThem() throws Exception {
        // The newer take is written second and carries the later date, so newest-first puts it
        // above.
        File older = take("Recording 2024-05-01 09-30-00.wav");
        File newer = take("Recording 2024-05-02 08-00-00.wav");
        ListView list = openOn(0).findViewById(R.id.listRecords);
        assertArrayEquals(new String[]{newer.getName(), older.getName()}, items(list));

        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer the screen creates, so the one started by the tap can be
        // inspected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Robolectric's MediaPlayer needs media info for a data source before it can play it: 1000
        // ms long, no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(newer.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Position 0 is the newer take, listed first.
        list.performItemClick(null, 0, 0);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());

        // a long touch offers rename and delete; the new name keeps the extension
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        // Item 0 of the options dialog is rename, item 1 delete.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("Conga solo");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The renamed take stays second and gains the .wav extension though it was typed without
        // one.
        assertArrayEquals(new String[]{newer.getName(), "Conga solo.wav"}, items(list));
        assertTrue(new File(older.getParentFile(), "Conga solo.wav").exists() && !older.exists());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work that refreshes the list after the delete.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{"Conga solo.wav"}, items(list));
        // The folder itself now holds only the renamed file.
        assertArrayEquals(new String[]{"Conga solo.wav"}, older.getParentFile().list());
    }

    @Test
    public void anEmptyRecordsFolderShowsAnEmptyList() throws Exception {
        RecordActivity records = openOn(0);
        // With no takes the list is empty and the empty-list text is shown.
        assertEquals(0, ((ListView) records.findViewById(R.id.listRecords)).getAdapter().getCount());
        assertEquals(View.VISIBLE, records.findViewById(R.id.textEmpty).getVisibility());
    }

    @Test
    public void choosingALoopClosesTheRecordsAndPlaysItAtItsTempo() throws Exception {
        RecordActivity records = openOn(2);
        ListView list = records.findViewById(R.id.listLoops);
        // The loops tab lists exactly LoopManager's loops, in the same order.
        assertArrayEquals(LoopManager.INSTANCE.getLoopsList(), items(list));
        // Row 13 is the first Latin loop, whose tempo is 100 bpm.
        int latin = 13;
        View row = list.getAdapter().getView(latin, null, list);
        assertEquals("Latin 01", ((TextView) row.findViewById(R.id.textName)).getText().toString());
        assertEquals("100 bpm", ((TextView) row.findViewById(R.id.textSummary)).getText().toString());
        assertEquals(R.drawable.loop_latin, shadowOf(((ImageView) row.findViewById(R.id.imageThumbnail)).getDrawable()).getCreatedFromResId());

        // A different tempo is set before choosing, so the check below shows that the loop's own
        // tempo replaced it.
        preferences.setMetronomeBpm(60);
        list.performItemClick(row, latin, latin);
        assertTrue(records.isFinishing());
        // Brings the main screen back; the loop is found playing only once it has resumed.
        controller.restart().resume();
        // PLAYING 1 in the probe's state marks the loop's sound as playing.
        assertEquals(1, state(idOf("file:///android_asset/sfx/latin_01.mp3"))[PLAYING], 0);
        assertEquals(100, preferences.getMetronomeBpm());
        // Stopped so the loop does not carry into other tests that use LoopManager's single
        // instance.
        LoopManager.INSTANCE.stop();
    }

    @Test
    public void theMetronomeTabSetsTempoAndBeatsAndStartsTheMetronome() throws Exception {
        preferences.setMetronomeBpm(40); // a beat each 1.2 s once set: the test stops it long before the second
        RecordActivity records = openOn(4);
        View bpm = records.findViewById(R.id.seekBpm), beats = records.findViewById(R.id.seekBeats);
        // One right-arrow press raises the tempo by 10: 40 becomes 50. One left-arrow press lowers
        // the beats by one.
        bpm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        beats.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(50, preferences.getMetronomeBpm());
        assertEquals(Preferences.DEFAULT_METRONOME_BEATS - 1, preferences.getMetronomeBeats());
        assertEquals("Tempo: 50 bpm", ((TextView) records.findViewById(R.id.textBpm)).getText().toString());

        records.findViewById(R.id.btnStart).performClick();
        // Start closes the records screen; the metronome is checked on the main screen once it is
        // back.
        assertTrue(records.isFinishing());
        controller.restart().resume();
        assertEquals(1, state(idOf("file:///android_asset/sfx/metro_head.mp3"))[PLAYS], 0); // the bar starts on its head
        main.stop(true);
    }
}
