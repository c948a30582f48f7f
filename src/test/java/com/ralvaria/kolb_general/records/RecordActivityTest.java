/*
 * Robolectric tests of the records screen that the main screen opens. openRecords waits for the
 * main screen's scans, takes the Intent that openRecords started and builds the records screen
 * from it; page selects a tab and returns that page's list, and click taps a row and lets the main
 * looper run. The first test fakes the device's music with the Songs provider and a take file,
 * then checks that each tab lists the app's items and that picking one plays it. The second checks
 * the toolbar's menu items and the screens they start.
 */
package com.ralvaria.kolb_general.records;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralvaria.kolb_general.DirectorySD;
import com.ralvaria.kolb_general.NoAdsActivity;
import com.ralvaria.kolb_general.pedals.PedalBoardActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import br.com.dalvelio.realpercussion.MainActivity;
import br.com.dalvelio.realpercussion.Preferences;
import br.com.dalvelio.realpercussion.R;
import br.com.dalvelio.realpercussion.audio.LoopManager;
import br.com.dalvelio.realpercussion.records.TabLessons;
import br.com.dalvelio.realpercussion.records.TabLoops;
import br.com.dalvelio.realpercussion.records.TabRecords;
import br.com.dalvelio.realpercussion.records.TabSongs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class RecordActivityTest {

    /** The device's music: one song. */
    public static class Songs extends ContentProvider {
        /**
         * Each query answers a new one-row cursor whatever the uri, projection, selection or
         * order: one song with album id "3" and a length of 60000 ms.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "artist", "_data", "album_id", "duration"});
            cursor.addRow(new Object[]{7L, "Samba", "Bateria", "/music/samba.mp3", "3", 60000});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; the other methods store nothing.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Polls the condition for up to 3 s of real time, idling the main looper each pass so results
     * posted from other threads are delivered.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        while (!condition.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The main screen once its scans read the takes and the songs, and the records screen its openRecords starts. */
    private static RecordActivity openRecords(MainActivity[] main) throws InterruptedException {
        // The array carries the main screen back to the caller alongside the returned records
        // screen.
        main[0] = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        // filesLoaded is private to the record manager, so it is read by reflection.
        await("scans", () -> ReflectionHelpers.<Boolean>getField(main[0].getRecordManager(), "filesLoaded"));
        main[0].openRecords();
        Intent intent = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), intent.getComponent().getClassName());
        // The tab ids the main screen asks the records screen to show.
        assertArrayEquals(new int[]{0, 1, 2, 3, 5}, intent.getIntArrayExtra("PARAM_TABS"));
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
        // Idling lets the pager attach its pages before the tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return records;
    }

    /** The page of the tab, once the tab is touched. */
    private static ListView page(RecordActivity records, int position, Class<? extends Fragment> type, int list) {
        TabLayout tabs = records.findViewById(R.id.tab_layout);
        ViewPager pager = records.findViewById(R.id.pager);
        tabs.getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(position, pager.getCurrentItem());
        // instantiateItem hands back the fragment the pager already holds for that position, so
        // its view is the page on screen.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        assertEquals(type, fragment.getClass());
        return fragment.requireView().findViewById(list);
    }

    private static void click(ListView list, int position) {
        // A fresh row view from the adapter stands in for the child, since the list may not have
        // laid out its rows.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openRecordsShowsTheTabsOfItsParamTabsEachListingTheAppsItemsAndPlayingOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        Robolectric.setupContentProvider(Songs.class, "media");
        File take = new File(new DirectorySD(app).getDirectoryRecords(), "take.wav");
        take.getParentFile().mkdirs();
        // 44 bytes of zeros; the media info below gives it a length of 1000 ms so the shadow
        // player can prepare it.
        Files.write(take.toPath(), new byte[44]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(take.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // The listener keeps the shadow of the player the app creates, so the test can read its
        // data source and state.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = shadow);
        MainActivity[] main = new MainActivity[1];
        RecordActivity records = openRecords(main);

        TabLayout tabs = records.findViewById(R.id.tab_layout);
        String[] titles = {"Recordings", "Lessons", "Loops", "Songs"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }

        ListView takes = page(records, 0, TabRecords.class, R.id.listRecords);
        // The one take written above.
        assertEquals(1, takes.getAdapter().getCount());
        click(takes, 0);
        assertEquals(DataSource.toDataSource(take.getPath()), player[0].getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());

        ListView lessons = page(records, 1, TabLessons.class, R.id.listLessons);
        assertEquals(main[0].getRecordManager().getLessonsList().length, lessons.getAdapter().getCount());

        ListView songs = page(records, 3, TabSongs.class, R.id.listSongs);
        // Two rows: all the songs, and the one artist.
        assertEquals(2, songs.getAdapter().getCount()); // all, and the one artist
        // Opening all songs puts the way back at row 0, so the song itself is row 1.
        click(songs, 0);
        assertEquals("Samba", ((TextView) songs.getAdapter().getView(1, null, songs).findViewById(R.id.textName)).getText().toString());
        click(songs, 1);
        // Picking the song finishes the records screen and hands playback to the main screen.
        assertTrue(records.isFinishing() && main[0].getRecordManager().isPlayingSong());

        ListView loops = page(records, 2, TabLoops.class, R.id.listLoops);
        assertEquals(LoopManager.INSTANCE.getLoopsList().length, loops.getAdapter().getCount());
        click(loops, 1);
        assertTrue(LoopManager.INSTANCE.isPlaying());
        // Picking a loop also stores that loop's bpm as the metronome's bpm.
        assertEquals(LoopManager.INSTANCE.getBpmList()[1], Preferences.getInstance(app).getMetronomeBpm());
        // The loop is stopped so it does not keep playing into later tests.
        LoopManager.INSTANCE.stop();
    }

    @Test
    public void theMetronomeItemOpensTheMetronomeScreenThePedalItemThePedalBoardAndRemoveAdsTheOffer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        // The stored bpm must show on the metronome screen started from the menu.
        Preferences.getInstance(RuntimeEnvironment.getApplication()).setMetronomeBpm(123);
        MainActivity[] main = new MainActivity[1];
        RecordActivity records = openRecords(main);
        Menu menu = records.toolbar.getMenu();
        assertNull(menu.findItem(R.id.menuEdit));
        assertNull(menu.findItem(R.id.menuPedal)); // only the tabla app shows it
        assertNotNull(menu.findItem(R.id.menuRemoveAds));

        assertTrue(menu.performIdentifierAction(R.id.menuMetronome, 0));
        Intent metronome = shadowOf(records).getNextStartedActivity();
        assertEquals(MetronomeActivity.class.getName(), metronome.getComponent().getClassName());
        MetronomeActivity screen = Robolectric.buildActivity(MetronomeActivity.class, metronome).setup().get();
        assertEquals(screen.getString(R.string.metronome_bpm, 123), ((TextView) screen.findViewById(R.id.textBpm)).getText().toString());

        // The toolbar's menu lacks the pedal item, so the full menu is inflated apart to hand its
        // item to onOptionsItemSelected.
        MenuBuilder full = new MenuBuilder(records);
        records.getMenuInflater().inflate(R.menu.menu_records, full);
        assertTrue(records.onOptionsItemSelected(full.findItem(R.id.menuPedal)));
        assertEquals(PedalBoardActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());

        assertTrue(menu.performIdentifierAction(R.id.menuRemoveAds, 0));
        assertTrue(records.isFinishing());
        // The records screen's result is handed to the main screen by hand, which is what makes it
        // start the offer.
        shadowOf(main[0]).receiveResult(records.getIntent(), shadowOf(records).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NoAdsActivity.class.getName(), shadowOf(main[0]).getNextStartedActivity().getComponent().getClassName());
    }
}
