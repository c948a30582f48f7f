/*
 * Checks the main percussion screen on a 1280 x 720 landscape device: where the header and the
 * twelve pads land, that each pad plays only its own sound, and what the config, play, record and
 * stop buttons start. Taps go through the window's decor view at scene points that visiblePoint
 * finds uncovered. Play counts are read from AudioCoreProbe's native table. Work the engine posts
 * is run by polling in await while idling the main looper. Other test classes reuse start, so each
 * of them begins from the same resumed, focused screen.
 */
package br.com.dalvelio.realpercussion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.PLAYS;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.idOf;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.state;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import br.com.dalvelio.realpercussion.audio.SoundId;
import br.com.dalvelio.realpercussion.audio.SoundName;
import br.com.dalvelio.realpercussion.records.RecordActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MainActivityTest.SCREEN)
public class MainActivityTest {
    /** A 1280 x 720 phone held sideways: the header is 1.1 landscape action bars (48 dp) high. */
    static final String SCREEN = "w640dp-h360dp-land-xhdpi";
    /**
     * At xhdpi (2 px per dp) the header is 48 * 2 * 1.1 = 105.6 px and the area under it 614.4 px.
     * The frame is then 2.064516 * 614.4 ≈ 1268.44 px wide, which puts its left edge at (1280 -
     * 1268.44) / 2 ≈ 5.78.
     */
    private static final float HEADER = 48 * 2 * 1.1f, AREA = 720 - HEADER;
    /** The background's frame keeps its 2.064516 ratio in the area under the header, centred. */
    private static final float FRAME_WIDTH = 2.064516f * AREA, FRAME_X = (1280 - FRAME_WIDTH) / 2;

    /** The main screen as the launcher starts it: resumed, then given the window's focus. */
    static MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() runs create, start and resume, and focus comes only after them, in the order a
        // launched activity receives them.
        controller.windowFocusChanged(true);
        return controller.get();
    }

    /** A finger down and up at the scene point, through the window (the camera shows the scene 1:1). */
    static void touch(MainActivity activity, float[] point) {
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        // The up comes 50 ms after the down at the same point, so the scene sees a tap, not a
        // drag.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point[0], point[1], 0));
    }

    /** A point of the entity that no shown touch area over it covers, as a finger finds it. */
    static float[] visiblePoint(Scene scene, Entity entity) {
        // Scans the screen in a 4 px grid, starting 2 px inside the entity's top-left corner
        // clamped to the screen. Each row runs up to the entity's right edge or to 1280, whichever
        // comes first.
        List<Entity> areas = scene.touchAreas;
        for (float y = Math.max(entity.getSceneY(), 0) + 2; y < 720; y += 4) {
            for (float x = Math.max(entity.getSceneX(), 0) + 2; x < Math.min(entity.getSceneX() + entity.getWidth(), 1280); x += 4) {
                Entity top = null;
                // The last visible area in the list that holds the point counts as the one on top,
                // so a later area such as a balloon hides the entity beneath it.
                for (Entity area : areas) {
                    if (area.isVisible() && area.contains(x, y)) {
                        top = area;
                    }
                }
                if (top == entity) {
                    return new float[]{x, y};
                }
            }
        }
        // Every grid point was covered by another area or fell outside the entity.
        throw new AssertionError("no free point");
    }

    /** Waits for the engine's thread, running what it posts to the UI thread. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Polls every 5 ms for up to 3 s, then fails with the given message.
        long end = System.currentTimeMillis() + 3000;
        while (!condition.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            Thread.sleep(5);
            // Runs what the engine's thread posted to the UI thread, so the condition can change
            // between checks.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Sprite[] pads(Objetos o) {
        // Listed in SoundId order from CONGA_CENTER, so index i belongs to the pad whose id is
        // CONGA_CENTER's id + i; the later tests map pads to sounds by this index.
        return new Sprite[]{o.getCongaCenter(), o.getCongaLeft(), o.getCongaRight(), o.getBongoLeft(), o.getBongoRight(),
                o.getTimbaleLeft(), o.getTimbaleRight(), o.getCrashLeft(), o.getCrashRight(), o.getBlock(), o.getCowbell(),
                o.getTambourine()};
    }

    @Test
    public void startShowsTheHeaderAndTheTwelvePadsWhereTheFrameOfTheScreenPutsThem() {
        MainActivity activity = start();
        Objetos o = activity.objetos;
        Scene scene = activity.engine.scene;
        assertTrue(scene == activity.scene && activity.engine.running);
        for (Sprite visible : new Sprite[]{o.getCabecalho(), o.getLogo(), o.getBotaoConfig(), o.getBotaoPlay(), o.getBotaoRecordAtivo()}) {
            assertTrue(scene.children.contains(visible) && visible.isVisible());
        }
        // Stop is added to the scene but stays hidden until a take starts.
        assertTrue(scene.children.contains(o.getBotaoStop()) && !o.getBotaoStop().isVisible());

        // x, y of each pad in the frame, in SoundId order (conga center, left, right, bongos, timbales, crashes, block, cowbell, tambourine)
        float[][] fractions = {{0.3757f, 0.5096f}, {0.1625f, 0.4290f}, {0.5882f, 0.4290f}, {0.0234f, 0.6677f}, {0.7718f, 0.6677f},
                {-0.0273f, 0.4564f}, {0.8015f, 0.4564f}, {0.0078f, 0.0435f}, {0.7054f, 0.0435f}, {0.2640f, 0.0758f},
                {0.4234f, 0.0419f}, {0.5812f, 0.0758f}};
        Sprite[] pads = pads(o);
        for (int i = 0; i < pads.length; i++) {
            assertTrue(scene.children.contains(pads[i]) && scene.touchAreas.contains(pads[i]) && pads[i].isVisible());
            // For conga center, x = 5.78 + 0.3757 * 1268.44 ≈ 482.3 and y = 105.6 + 0.5096 * 614.4
            // ≈ 418.7, each within 0.1.
            assertEquals(FRAME_X + fractions[i][0] * FRAME_WIDTH, pads[i].getSceneX(), 0.1);
            assertEquals(HEADER + fractions[i][1] * AREA, pads[i].getSceneY(), 0.1);
        }
    }

    /** The id of a pad's sound in the native table. */
    private static int soundOf(SoundId pad) {
        // Needs a SoundName constant with the same name as each SoundId; valueOf throws for any
        // pad without one.
        return idOf("file:///android_asset/sfx/" + SoundName.valueOf(pad.name()).getFileName() + ".mp3");
    }

    @Test
    public void aTouchOnEachPadPlaysThatPadsOwnSound() throws InterruptedException {
        // Stored before start(), so the screen is built already knowing the pads were touched.
        Preferences.getInstance(RuntimeEnvironment.getApplication()).setPlayTouched(true); // no balloon over the pads
        MainActivity activity = start();
        Sprite[] pads = pads(activity.objetos);
        int[] sounds = new int[pads.length];
        for (int i = 0; i < pads.length; i++) {
            sounds[i] = soundOf(SoundId.fromId(SoundId.CONGA_CENTER.getId() + i));
        }
        for (int i = 0; i < pads.length; i++) {
            // Takes a snapshot of every pad's play count, so the check below can tell which sounds
            // the tap changed.
            double[] before = new double[pads.length];
            for (int j = 0; j < pads.length; j++) {
                before[j] = state(sounds[j])[PLAYS];
            }
            touch(activity, visiblePoint(activity.engine.scene, pads[i]));
            int pad = i;
            // Waits for exactly one more play of the touched pad's sound.
            await("pad " + i, () -> state(sounds[pad])[PLAYS] == before[pad] + 1);
            for (int j = 0; j < pads.length; j++) {
                // Every other pad's count stays as it was, so no tap plays a sound that belongs to
                // another pad.
                assertEquals("pad " + i + " sound " + j, before[j] + (j == i ? 1 : 0), state(sounds[j])[PLAYS], 0);
            }
        }
    }

    @Test
    public void theConfigButtonOpensTheMenu() throws InterruptedException {
        MainActivity activity = start();
        touch(activity, visiblePoint(activity.engine.scene, activity.objetos.getBotaoConfig()));
        Intent[] started = new Intent[1];
        await("menu", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MenuActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void thePlayButtonOpensTheRecordsOnceTheDevicesAudioMayBeRead() throws InterruptedException {
        MainActivity activity = start();
        float[] play = visiblePoint(activity.engine.scene, activity.objetos.getBotaoPlay());
        touch(activity, play);
        Intent[] started = new Intent[1];
        await("permission asked", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // Without the permission, what starts first has no component: it is the system's request
        // for READ_MEDIA_AUDIO, not an app screen.
        assertNull(started[0].getComponent());
        assertEquals(Manifest.permission.READ_MEDIA_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // On a first start the hint balloon lay over the block and the cowbell: once play hid it, their middles play them.
        for (SoundId pad : new SoundId[]{SoundId.BLOCK, SoundId.COWBELL}) {
            Sprite sprite = pads(activity.objetos)[pad.getId() - SoundId.CONGA_CENTER.getId()];
            double plays = state(soundOf(pad))[PLAYS];
            float x = sprite.getSceneX() + sprite.getWidth() / 2, bottom = sprite.getSceneY();
            // Walks down the sprite's middle column to its lower edge, so the tap lands halfway
            // down inside the sprite where the balloon used to lie.
            while (sprite.contains(x, bottom + 1)) {
                bottom++;
            }
            touch(activity, new float[]{x, (sprite.getSceneY() + bottom) / 2});
            await(pad.name(), () -> state(soundOf(pad))[PLAYS] == plays + 1);
        }

        // Once the permission is granted, the same play point opens the records screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        touch(activity, play);
        await("records", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(RecordActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void theRecordButtonStartsATakeTheHeaderShowsItAndStopEndsIt() throws InterruptedException {
        MainActivity activity = start();
        Objetos o = activity.objetos;
        touch(activity, visiblePoint(activity.engine.scene, o.getBotaoRecordAtivo()));
        await("recording", activity::isRecording);
        assertTrue(o.getBotaoStop().isVisible() && o.getBotaoRecordAtivo().isVisible());
        assertFalse(o.getBotaoPlay().isVisible() || o.getBotaoRecordInativo().isVisible());
        // While a take runs, the record button's alpha drops below 1.
        await("record button pulses", () -> o.getBotaoRecordAtivo().getAlpha() < 1);

        touch(activity, visiblePoint(activity.engine.scene, o.getBotaoStop()));
        await("stopped", () -> !activity.isRecording());
        assertTrue(o.getBotaoPlay().isVisible() && o.getBotaoRecordInativo().isVisible());
        assertFalse(o.getBotaoStop().isVisible());
        // After stop, the alpha settles back at exactly 1.
        await("record button still", () -> o.getBotaoRecordAtivo().getAlpha() == 1);
    }
}
