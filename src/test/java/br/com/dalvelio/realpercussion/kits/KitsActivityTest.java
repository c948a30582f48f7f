/*
 * Drives the kit download screen against a local KitsServer, which serves a kits.json list and zip
 * files from a temporary folder. Before each test the server gets two kits and its URL is
 * published as the kits.api.url system property. Both are torn down after each test. The tests
 * cover listing with click counts, downloading and unpacking a chosen kit, returning its id to the
 * caller, the main screen's kit links and menu, and error messages. Results arrive asynchronously,
 * so waitFor polls each condition while idling the main looper.
 */
package br.com.dalvelio.realpercussion.kits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.PLAYS;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.idOf;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.state;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import br.com.dalvelio.realpercussion.MainActivity;
import br.com.dalvelio.realpercussion.R;
import br.com.dalvelio.realpercussion.audio.SoundId;
import br.com.dalvelio.realpercussion.audio.SoundManager;
import com.ralvaria.kolb_general.pedals.PedalBoardActivity;
import com.ralvaria.kolb_general.sequencer.SequencerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kitsserver.KitsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import unnamed.SelectionStore;

@RunWith(RobolectricTestRunner.class)
public class KitsActivityTest {

    /**
     * JUnit creates and deletes this folder around each test, so every test starts with fresh
     * server files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A silent sound of 1 ms (8 kHz, 8 bits WAV): the Rock kit's own conga. */
    private static final String PAD = "RIFF\0\0\0\0WAVEfmt \20\0\0\0\1\0\1\0\100\37\0\0\100\37\0\0\1\0\10\0data\10\0\0\0\0\0\0\0\0\0\0\0";

    /**
     * Served folder holding kits.json and the zips. The error test deletes the list from it to get
     * a missing answer.
     */
    private File production;
    private KitsServer server;

    @Before
    public void startServerWithTwoKits() throws IOException {
        // The kit files go under a production subfolder of the folder the server is rooted at.
        production = folder.newFolder("production");
        // Two kits, id 7 with 3 clicks and id 9 with 5 clicks. Their zips are written at the url
        // paths under production, one at the top and one in a kits subfolder.
        write(new File(production, "kits.json"), "{\"status\":\"ok\",\"kits\":["
                + "{\"id\":7,\"name\":\"Samba\",\"count_click\":3,\"url\":\"samba.zip\"},"
                + "{\"id\":9,\"name\":\"Rock\",\"count_click\":5,\"url\":\"kits/rock.zip\"}]}");
        zip(new File(production, "samba.zip"), "kit.json", "{\"id\":7,\"name\":\"Samba\"}", "sounds/conga.wav", "samba conga");
        new File(production, "kits").mkdirs();
        // Only Rock carries pad1.mp3 with the PAD bytes, and the main-screen test later plays that
        // file as the kit's conga.
        zip(new File(production, "kits/rock.zip"), "kit.json", "{\"id\":9,\"name\":\"Rock\"}", "sounds/conga.wav", "rock conga",
                "pad1.mp3", PAD);
        // The second argument is 0. The address actually used is whatever url() reports.
        server = new KitsServer(folder.getRoot(), 0);
        System.setProperty("kits.api.url", server.url());
    }

    @After
    public void stopServer() {
        // The error test has already stopped the server, and this teardown still calls stop.
        server.stop();
        // Cleared so that no later test sees this server's address.
        System.clearProperty("kits.api.url");
    }

    @Test
    public void listsTheServersKitsAndDownloadsTheChosenOneForTheCaller() throws IOException {
        KitsActivity activity = Robolectric.setupActivity(KitsActivity.class);
        ListView list = activity.findViewById(R.id.kitsList);
        // Rows are the name plus the click count in parentheses: Samba with count_click 3 shows as
        // "Samba (3)".
        waitFor(() -> list.getCount() == 2);
        assertEquals("Samba (3)", list.getItemAtPosition(0));
        assertEquals("Rock (5)", list.getItemAtPosition(1));

        // Row 1 is Rock, id 9. The screen downloads and unzips it, then finishes.
        shadowOf(list).performItemClick(1);
        waitFor(activity::isFinishing);
        // The screen must finish with result code 1002 and put the kit id in EXTRA_KIT_ID. The -1
        // default shows up if the extra is missing.
        assertEquals(1002, shadowOf(activity).getResultCode());
        assertEquals(9, shadowOf(activity).getResultIntent().getIntExtra("EXTRA_KIT_ID", -1));
        // Rock's zip is unpacked under files/downloaded_kits/kit9, keeping entry paths such as
        // sounds/conga.wav.
        File kit = new File(activity.getFilesDir(), "downloaded_kits/kit9");
        assertEquals("rock conga", read(new File(kit, "sounds/conga.wav")));
        assertEquals("{\"id\":9,\"name\":\"Rock\"}", read(new File(kit, "kit.json")));
        // Choosing a kit raises its count in the served kits.json from 5 to 6. The test waits for
        // this because the update may land after the screen has finished.
        waitFor(() -> read(new File(production, "kits.json")).contains("\"id\":9,\"name\":\"Rock\",\"count_click\":6"));
    }

    @Test

    public void aKitChosenOnTheKitsScreenOfTheMainScreenIsTheKitInUseAndItsCongaPlays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        main.openKits(null, null);
        // openKits starts KitsActivity for a result. The recorded intent is used to build the kits
        // screen, so it runs with exactly what the main screen sent.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        KitsActivity kits = Robolectric.buildActivity(KitsActivity.class, request.intent).setup().get();
        ListView list = kits.findViewById(R.id.kitsList);
        waitFor(() -> list.getCount() == 2);
        shadowOf(list).performItemClick(1);
        waitFor(kits::isFinishing);

        // Robolectric does not pass results between activities, so the kits screen's result is
        // handed back to main by hand.
        shadowOf(main).receiveResult(request.intent, shadowOf(kits).getResultCode(), shadowOf(kits).getResultIntent());
        assertEquals(9, SelectionStore.getInstance(main).getKitId());
        // The conga's probe id is taken from the unpacked pad1.mp3 path. One play there shows that
        // CONGA_CENTER now uses the kit's file, not the built-in asset.
        int conga = idOf(new File(main.getFilesDir(), "downloaded_kits/kit9/pad1.mp3").getPath());
        SoundManager.INSTANCE.play(SoundId.CONGA_CENTER);
        assertEquals(1, state(conga)[PLAYS], 0);
    }

    @Test
    public void aKitLinkGivenToTheMainScreenOpensTheKitsScreenAndABadIdIsIgnored() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        // "4a2" is not a number and the second link has an empty id, so neither may start any
        // screen.
        for (String link : new String[]{"app://kit?id=4a2", "app://kit?id="}) {
            controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            assertNull(link, shadowOf(controller.get()).getNextStartedActivity());
        }
        // A numeric id opens the kits screen for a result.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("app://kit?id=42")));
        Intent kits = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(KitsActivity.class.getName(), kits.getComponent().getClassName());
    }

    @Test
    public void anErrorAnswerOrADownServerShowsTheErrorWithoutCrashing() {
        // Without kits.json the list request gets a 404, which must show as a message while the
        // list stays empty.
        new File(production, "kits.json").delete();
        KitsActivity activity = Robolectric.setupActivity(KitsActivity.class);
        TextView message = activity.findViewById(R.id.kitsMessage);
        waitFor(() -> message.getText().toString().startsWith("Kits server error 404"));
        assertEquals(0, ((ListView) activity.findViewById(R.id.kitsList)).getCount());

        // With the server stopped, the message must carry code 0, and the screen must stay open
        // instead of finishing.
        server.stop();
        KitsActivity second = Robolectric.setupActivity(KitsActivity.class);
        TextView secondMessage = second.findViewById(R.id.kitsMessage);
        waitFor(() -> secondMessage.getText().toString().startsWith("Kits server error 0"));
        assertFalse(second.isFinishing());
    }

    @Test
    public void menuOpensThePedalBoardAndItsSequencerItemHasTheMainScreenStartTheSequencer() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        // Opening the kits screen through a link gives it a caller that can receive the sequencer
        // choice.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("app://kit?id=42")));
        MainActivity main = controller.get();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        KitsActivity activity = Robolectric.buildActivity(KitsActivity.class, request.intent).setup().get();
        // Lets pending main-looper work run before the toolbar menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = activity.getToolbar().getMenu();
        // The reverse and mode items must be absent, and the first item must be the pedal board,
        // with order 100.
        assertNull(menu.findItem(R.id.reverse));
        assertNull(menu.findItem(R.id.mode));
        MenuItem pedalBoard = menu.getItem(0);
        assertEquals(100, pedalBoard.getOrder());

        // The pedal board is started by the kits screen itself, and the kits screen stays open.
        activity.onOptionsItemSelected(pedalBoard);
        assertEquals(PedalBoardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertFalse(activity.isFinishing());

        // The sequencer item instead finishes the kits screen with a result. Once that result is
        // fed back, main starts SequencerActivity.
        activity.onOptionsItemSelected(menu.findItem(R.id.sequencerMenu));
        assertTrue(activity.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals(SequencerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Polls for up to 10 s. Between checks it idles the main looper so that posted UI work runs,
     * and sleeps 10 ms so that background work can progress. A timeout fails the test through
     * assertTrue.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The arguments alternate entry name and contents, so their count must be even. For example,
     * ("kit.json", text, "sounds/conga.wav", text) writes two entries.
     */
    private static void zip(File file, String... namesAndContents) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < namesAndContents.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndContents[i]));
                zip.write(namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns an empty string when the file can't be read, so a waitFor condition simply stays
     * false until the file appears.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
