/*
 * Robolectric tests of the songs tab of the records screen and of song playback on the main
 * screen. The media store is filled with three songs, each a copy of one bundled loop, and the
 * Play button on the main screen opens the records screen at that tab. A song picked there
 * finishes the records screen and plays through the main screen's record manager, which
 * AudioCoreProbe watches by the song's path. Other tests cover the replay question at a song's
 * end, and a media store below Android 10 whose album art cursors must all be closed.
 */
package br.com.dalvelio.realpercussion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.PLAYING;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.idOf;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.state;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore.Audio.Media;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import br.com.dalvelio.realpercussion.records.RecordActivity;

import com.ralvaria.kolb_general.records.RecordActivityTest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MainActivityTest.SCREEN)
public class SongsTest {

    /** The device's songs, in its media store (a copy of a loop each), which answers them by artist: their files. */
    private static String[] deviceSongs() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ContentResolver resolver = application.getContentResolver();
        // Rows are title, artist and duration in milliseconds: Ana has two songs and Bruno one,
        // and 61000 ms is 61 s, shown later as 01:01.
        String[][] songs = {{"Samba", "Ana", "125000"}, {"Frevo", "Bruno", "90000"}, {"Baiao", "Ana", "61000"}};
        String[] paths = new String[3];
        for (int i = 0; i < 3; i++) {
            ContentValues values = new ContentValues();
            values.put(Media.DISPLAY_NAME, songs[i][0] + ".mp3");
            values.put(Media.TITLE, songs[i][0]);
            values.put(Media.ARTIST, songs[i][1]);
            values.put(Media.DURATION, Integer.parseInt(songs[i][2]));
            // The insert gives the new row's uri, which is queried at once for the file path the
            // store chose in its DATA column.
            Uri uri = resolver.insert(Media.EXTERNAL_CONTENT_URI, values);
            // Every song's file is a copy of the same loop asset, so each is as long as that loop.
            try (InputStream in = application.getAssets().open("sfx/funk_01.mp3");
                 Cursor cursor = resolver.query(uri, new String[]{Media.DATA}, null, null, null)) {
                cursor.moveToFirst();
                paths[i] = cursor.getString(0);
                // The folders of the store's path may not exist yet in the test file system, so
                // they are made before the copy.
                new File(paths[i]).getParentFile().mkdirs();
                Files.copy(in, new File(paths[i]).toPath());
            }
        }
        // Without this grant the app cannot read the device's songs.
        shadowOf(application).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        // Storing 3 as the last records tab is what lets openSongs land on the songs tab.
        LessonsTest.preferences().setLastRecordTab(3);
        return paths;
    }

    /** Play opens the records screen, at the songs tab, over the main screen, which it hides. */
    private static RecordActivity openSongs(ActivityController<MainActivity> controller) throws InterruptedException {
        MainActivity main = controller.get();
        LessonsTest.touch(main, main.objetos.getBotaoPlay());
        Intent intent = LessonsTest.started(main, null);
        // The main screen loses focus, pauses and stops as it would under another screen; the
        // tests bring it back later with restart and resume.
        controller.windowFocusChanged(false).pause().stop();
        return Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
    }

    /** The replay questions showing once the song has ended (the player is polled once a second). */
    private static List<AlertDialog> questions(MainActivity main) throws InterruptedException {
        // Only dialogs with this message count, so any other dialog that shows is ignored.
        String message = main.getString(R.string.record_play_again);
        List<AlertDialog> questions = new ArrayList<>();
        // The loop goes on until at least one question is found, failing after six seconds of real
        // time.
        for (long end = System.currentTimeMillis() + 6000; questions.isEmpty(); ) {
            assertTrue("question", System.currentTimeMillis() < end);
            Thread.sleep(50);
            // The short real sleep leaves time for work off the main thread, and each pass moves
            // the main looper a second ahead, one poll of the player.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Dialogs shown earlier stay in the shown list, so isShowing leaves out those
                // already closed.
                if (dialog instanceof AlertDialog && dialog.isShowing()
                        && message.equals(shadowOf((AlertDialog) dialog).getMessage().toString())) questions.add((AlertDialog) dialog);
            }
        }
        return questions;
    }

    @Test
    public void theSongsTabListsTheArtistsAndTheirSongsAChosenSongPlaysAlongAndStopStopsIt() throws Exception {
        String[] paths = deviceSongs();

        // The songs tab: all the songs, then each artist.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        MainActivity main = controller.get();
        RecordActivity records = openSongs(controller);
        ListView list = records.findViewById(R.id.listSongs);
        // The first row sums all the songs, then each artist follows with their own count: Ana 2,
        // Bruno 1.
        assertEquals(List.of("All Songs: 3", "Ana Songs: 2", "Bruno Songs: 1"), LessonsTest.rows(list, R.id.textName, R.id.textSummary));

        // An artist: the way back, then the songs by title with their length.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The empty first row is the way back; Ana's two songs follow by title, Baiao before
        // Samba, with 61000 ms as 01:01 and 125000 ms as 02:05.
        assertEquals(List.of("", "Baiao 01:01", "Samba 02:05"), LessonsTest.rows(list, R.id.textName, R.id.textSummary));
        // A search that finds nothing leaves the artist's songs as they were.
        assertTrue(shadowOf(records).clickMenuItem(R.id.menuitem));
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(search).getView()).setText("Forro");
        search.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("", "Baiao 01:01", "Samba 02:05"), LessonsTest.rows(list, R.id.textName, R.id.textSummary));
        // Position 2 is now Samba, the first song inserted, so its file is paths[0].
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertTrue(records.isFinishing() && main.getRecordManager().isPlayingSong());
        // The main screen comes back to the front, and the song is awaited only from here on.
        controller.restart().resume().windowFocusChanged(true);

        // The song plays once the progress bar has filled, and the stop button stops it.
        LessonsTest.await("song", () -> idOf(paths[0]) >= 0 && state(idOf(paths[0]))[PLAYING] == 1);
        assertTrue(main.objetos.getBotaoStop().isVisible());
        LessonsTest.touch(main, main.objetos.getBotaoStop());
        // Stopping also frees the song's sound, so idOf goes negative again.
        LessonsTest.await("stopped", () -> !main.getRecordManager().isPlayingSong() && idOf(paths[0]) < 0);
        assertTrue(main.objetos.getBotaoPlay().isVisible());

        // Played again after the stop, the song asks once at its end.
        list = openSongs(controller).findViewById(R.id.listSongs);
        LessonsTest.rows(list, R.id.textName);
        list.performItemClick(list.getChildAt(1), 1, 1);
        LessonsTest.rows(list, R.id.textName);
        list.performItemClick(list.getChildAt(2), 2, 2);
        controller.restart().resume().windowFocusChanged(true);
        // One question only, although the song has now been played twice.
        assertEquals(1, questions(main).size());
    }

    @Test
    public void atTheEndOfASongTheQuestionComesYesPlaysItAgainAndNoEndsTheSongMode() throws Exception {
        // paths[0] is Samba, the song picked below.
        String[] paths = deviceSongs(); // each as long as the loop, under 3 s
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        MainActivity main = controller.get();
        ListView list = openSongs(controller).findViewById(R.id.listSongs);
        LessonsTest.rows(list, R.id.textName);
        list.performItemClick(list.getChildAt(1), 1, 1);
        LessonsTest.rows(list, R.id.textName);
        list.performItemClick(list.getChildAt(2), 2, 2);
        controller.restart().resume().windowFocusChanged(true);

        // Yes must play the song again, so the next pass first waits for it to play; No then ends
        // the song mode.
        for (int answer : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            LessonsTest.await("song", () -> idOf(paths[0]) >= 0 && state(idOf(paths[0]))[PLAYING] == 1);
            questions(main).get(0).getButton(answer).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(main.getRecordManager().isPlayingSong());
        assertTrue(main.objetos.getBotaoPlay().isVisible());
    }

    /** A media store below Android 10, which gives an album's art in its albums table. */
    public static class OldMediaStore extends RecordActivityTest.Songs {
        /**
         * Every cursor this provider hands out, kept static so the test can check after the scan
         * that each was closed.
         */
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The albums table has one row whose id, "3", is the album_id the one song of the
            // parent provider carries.
            MatrixCursor album = new MatrixCursor(new String[]{"_id", "album_art"});
            album.addRow(new Object[]{"3", "/art/3.jpg"});
            // The uri's path decides the answer: the albums table gets the album cursor, anything
            // else the one song.
            Cursor cursor = uri.getPath().contains("albums") ? album : super.query(uri, projection, selection, args, order);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Test
    public void belowAndroid10TheSongsListReadsEachAlbumsArtAndClosesWhatItRead() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        // The provider answers the "media" authority, so the app's media store queries reach it.
        Robolectric.setupContentProvider(OldMediaStore.class, "media");
        MainActivity main = MainActivityTest.start();
        // The first scan must end before the list is cleared, or its cursors could be counted in
        // the check below.
        LessonsTest.await("scans", () -> ReflectionHelpers.<Boolean>getField(main.getRecordManager(), "filesLoaded"));
        OldMediaStore.cursors.clear();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 28 so the load takes the path below Android 10, then restored in
        // finally so a failing load does not leave it changed for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            main.getRecordManager().loadFiles();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertTrue(main.getRecordManager().getSongsList().get(0).isHaveThumbnail());
        // Two cursors: one for the songs and one for their album's art.
        assertEquals(2, OldMediaStore.cursors.size()); // the songs, and their album
        for (Cursor cursor : OldMediaStore.cursors) assertTrue(cursor.isClosed());
    }
}
