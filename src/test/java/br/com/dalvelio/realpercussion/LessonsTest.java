package br.com.dalvelio.realpercussion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.PLAYS;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.idOf;
import static ralvaria.com.kolbaudiolib.AudioCoreProbe.state;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import br.com.dalvelio.realpercussion.database.DatabaseHelper;
import br.com.dalvelio.realpercussion.records.RecordActivity;

import com.ralvaria.kolb_general.lessonscore.LessonScore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MainActivityTest.SCREEN)
public class LessonsTest {
    /** The lessons of assets/examples: name, difficulty, video, picture. */
    static final String BASIC = "Basic;2;CkWIendqXpo;lesson_pads", CHORDS = "Chords;3;CkWIendqXpo;lesson_pads",
            PLAY = "Play;1;CkWIendqXpo;lesson_play";

    @Before
    public void setUp() throws Exception {
        // The device plays the claps, the score's count and the stars (half a second each).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // DatabaseHelper opens score.db once a process: each test opens its own copy.
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A lesson a test left playing ends with it. */
    @After
    public void tearDown() {
        if (MainActivity.getInstance() != null && MainActivity.getInstance().getRecordManager() != null) {
            MainActivity.getInstance().getRecordManager().stop();
        }
    }

    static Preferences preferences() {
        return Preferences.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A finger down and up on a point of the entity that no shown touch area over it covers, through the window. */
    static void touch(MainActivity activity, Entity entity) {
        List<Entity> areas = activity.engine.scene.touchAreas;
        for (float y = Math.max(entity.getSceneY(), 0) + 2; y < 720; y += 4) {
            for (float x = Math.max(entity.getSceneX(), 0) + 2; x < Math.min(entity.getSceneX() + entity.getWidth(), 1280); x += 4) {
                Entity top = null;
                for (Entity area : areas) {
                    top = area.isVisible() && area.contains(x, y) ? area : top;
                }
                if (top == entity) {
                    View window = activity.getWindow().getDecorView();
                    long now = SystemClock.uptimeMillis();
                    window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                    window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                    return;
                }
            }
        }
        throw new AssertionError("no free point");
    }

    /** Waits for the engine's and the demo's threads, running what they post to the UI thread. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 4000;
        while (!condition.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the activity to start one for the action (null: any with a component), past the others it started. */
    static Intent started(Activity activity, String action) throws InterruptedException {
        Intent[] intent = new Intent[1];
        await("started " + action, () -> {
            intent[0] = shadowOf(activity).getNextStartedActivity();
            return intent[0] != null && (action == null ? intent[0].getComponent() != null : action.equals(intent[0].getAction()));
        });
        return intent[0];
    }

    static int resource(Drawable drawable) {
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The records screen, opened on its lessons tab. */
    private static RecordActivity lessonsTab() {
        preferences().setLastRecordTab(1);
        return Robolectric.buildActivity(RecordActivity.class).setup().get();
    }

    /** The text of each row of the list, laid out as the screen shows it. */
    static List<String> rows(ListView list, int... ids) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(528, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 528);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                row.append(row.length() > 0 ? " " : "").append(text(list.getChildAt(i), id));
            }
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    public void theLessonsTabListsTheLessonsWithTheirSavedStarsMarksTheLockedOnesAndSortsThemByDifficulty() {
        MainActivity main = MainActivityTest.start();
        DatabaseHelper.getInstance(main).addStarAndScoreLesson("Chords", 75.5f, 3);
        preferences().addLessonUnlocked(BASIC);
        RecordActivity records = lessonsTab();
        ListView list = records.findViewById(R.id.listLessons);
        assertEquals(List.of("Basic", "Chords", "Play"), rows(list, R.id.textName));
        int[] difficulty = {R.drawable.star2, R.drawable.star3, R.drawable.star1};
        // unlocked; locked (a reward); locked behind a video
        int[] marks = {R.drawable.lesson_cell, R.drawable.bt_reward, R.drawable.reward_youtube};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(difficulty[i], resource(row.findViewById(R.id.layoutStars).getBackground()));
            assertEquals(marks[i], resource(row.findViewById(R.id.imageButtonLesson).getBackground()));
        }
        // The stars and score saved for Chords follow its name; the others have none.
        ViewGroup chords = list.getChildAt(1).findViewById(R.id.layout_name_dificult);
        assertEquals(R.drawable.star_score_3_tab, resource(((ImageView) chords.getChildAt(1)).getDrawable()));
        assertEquals("75.50", ((TextView) chords.getChildAt(2)).getText().toString());
        assertEquals(1, ((ViewGroup) list.getChildAt(0).findViewById(R.id.layout_name_dificult)).getChildCount());

        // The lesson behind a video asks for the video instead of playing.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(main.getString(R.string.unlock_youtube), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(records.isFinishing() || main.getRecordManager().isPlayingLesson());

        // Sort: the first choice is the difficulty, which is kept.
        assertTrue(shadowOf(records).clickMenuItem(R.id.menuitem));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(preferences().isLessonsSotedByDificult());
        assertEquals(List.of("Play", "Basic", "Chords"), rows(list, R.id.textName));
    }

    @Test
    public void aChosenLessonClosesTheListPlaysItsDemoThenLightsItsPadsOneAfterAnotherAsTheyAreHit() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        MainActivity main = controller.get();
        Objetos o = main.objetos;
        // The records screen over the main screen, which comes back when a lesson is chosen.
        controller.windowFocusChanged(false).pause().stop();
        RecordActivity records = lessonsTab();
        ListView list = records.findViewById(R.id.listLessons);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(records.isFinishing() && main.getRecordManager().isPlayingLesson() && o.getListen().isVisible());
        controller.restart().resume().windowFocusChanged(true);
        int bongoSound = idOf("file:///android_asset/sfx/bongo_left.mp3");
        double bongoPlays = state(bongoSound)[PLAYS];

        // The demo plays the lesson's first note (bongo left, 1.3 s in); skip ends it, and Start shows.
        await("demo", () -> o.getSkip().isVisible() && !o.getListen().isVisible() && state(bongoSound)[PLAYS] > bongoPlays);
        touch(main, o.getSkip());
        await("start", () -> o.getStart().isVisible() && !o.getSkip().isVisible());

        // Chords: bongo left at 300 ms, both bongos at 600, conga center at 900.
        Sprite bongoLeft = o.getBongoLeft(), bongoRight = o.getBongoRight(), conga = o.getCongaCenter();
        await("first pad", () -> o.getLessonProgress().isVisible() && bongoLeft.getAlpha() < 1);
        assertTrue(bongoRight.getAlpha() == 1 && conga.getAlpha() == 1);
        Thread.sleep(280);
        touch(main, bongoLeft);
        await("chord", () -> bongoRight.getAlpha() < 1 && bongoLeft.getAlpha() < 1);
        Thread.sleep(150);
        touch(main, bongoLeft);
        touch(main, bongoRight);
        await("last pad", () -> conga.getAlpha() < 1);
        touch(main, o.getCowbell());
        await("wrong hit", () -> LessonScore.errorCounter == 1);
        Thread.sleep(150);
        touch(main, conga);

        // The end: the score screen gets the score, stars and lesson, the list and the lesson behind a video.
        Intent started = started(main, null);
        assertEquals(LessonScoreActivity.class.getName(), started.getComponent().getClassName());
        ArrayList<String> score = started.getStringArrayListExtra("score");
        assertEquals(CHORDS, score.get(2));
        // Three hits in rhythm and a wrong one: three quarters at most.
        float points = Float.parseFloat(score.get(0));
        assertTrue(score.toString(), points > 40 && points <= 75);
        assertTrue(score.toString(), Integer.parseInt(score.get(1)) >= 2 && Integer.parseInt(score.get(1)) <= 4);
        assertArrayEquals(new String[]{BASIC, CHORDS, PLAY}, started.getStringArrayExtra("lessons"));
        assertEquals("Play", started.getStringExtra("unlockedYt"));
    }

    /** The score screen as RecordManager.lessonFinish starts it, once its score has counted up. */
    private static LessonScoreActivity scoreScreen(String score, String stars, String lesson) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonScoreActivity.class)
                .putExtra("score", new ArrayList<>(List.of(score, stars, lesson)))
                .putExtra("lessons", new String[]{BASIC, CHORDS, PLAY}).putExtra("unlockedYt", "Play");
        LessonScoreActivity activity = Robolectric.buildActivity(LessonScoreActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    @Test
    public void theScoreScreenShowsScoreAndStarsKeepsTheBestOfEachAndItsButtonsGoOn() throws Exception {
        MainActivity main = MainActivityTest.start();
        DatabaseHelper database = DatabaseHelper.getInstance(main);
        LessonScoreActivity first = scoreScreen("87.341", "4", BASIC);
        View window = first.getWindow().getDecorView();
        assertEquals("Basic", text(window, R.id.music_name));
        assertEquals("87.34", text(window, R.id.score));
        assertEquals("87.35", text(window, R.id.best_score));
        int[] stars = {R.id.score_star1, R.id.score_star2, R.id.score_star3, R.id.score_star4, R.id.score_star5};
        for (int i = 0; i < 5; i++) {
            assertEquals(i < 4 ? R.drawable.star : 0, resource(((ImageView) first.findViewById(stars[i])).getDrawable()));
        }
        assertArrayEquals(new Float[]{87.35f, 4f}, database.getStarAndScoreByLessonName("Basic"));

        // A better score with fewer stars, then a worse one with more: the best of each is kept.
        LessonScoreActivity second = scoreScreen("90.5", "3", BASIC);
        assertEquals("90.50", text(second.getWindow().getDecorView(), R.id.best_score));
        assertArrayEquals(new Float[]{90.5f, 4f}, database.getStarAndScoreByLessonName("Basic"));
        LessonScoreActivity third = scoreScreen("50", "5", BASIC);
        assertEquals("90.50", text(third.getWindow().getDecorView(), R.id.best_score));
        assertArrayEquals(new Float[]{90.5f, 5f}, database.getStarAndScoreByLessonName("Basic"));

        // Lessons opens the records screen; retry plays the lesson again, next the one after it.
        third.findViewById(R.id.btn_score_menu).performClick();
        assertTrue(third.isFinishing());
        assertEquals(RecordActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
        second.findViewById(R.id.btn_score_retry).performClick();
        assertTrue(second.isFinishing() && main.getRecordManager().isPlayingLesson());
        assertEquals(BASIC, main.getRecordManager().getLastLessonFileName());
        first.findViewById(R.id.btn_score_nextlesson).performClick();
        assertEquals(CHORDS, main.getRecordManager().getLastLessonFileName());
        // After the last lesson, next goes round to the first lesson open from the start.
        scoreScreen("40", "2", PLAY).findViewById(R.id.btn_score_nextlesson).performClick();
        assertEquals(BASIC, main.getRecordManager().getLastLessonFileName());

        // Share: an image of the score, offered to the apps that take one.
        LessonScoreActivity shared = scoreScreen("87.341", "4", BASIC);
        shared.findViewById(R.id.score_share).performClick();
        Intent send = started(main, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content://br.com.dalvelio.realpercussion.fileprovider/shared/Basic.png", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue(new File(shared.getExternalFilesDir(null), "Basic.png").length() > 0);
    }

    @Test
    public void nextToTheLessonBehindAVideoUnlocksItThroughTheVideoThenPlaysIt() {
        MainActivity main = MainActivityTest.start();
        LessonScoreActivity screen = scoreScreen("60", "3", CHORDS);
        ImageView next = screen.findViewById(R.id.img_btn_next);
        assertEquals(R.drawable.ic_next_youtube, resource(next.getDrawable()));
        screen.findViewById(R.id.btn_score_nextlesson).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.unlock_youtube), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BASIC + ";" + PLAY, preferences().getLessonsUnlocked());
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(R.drawable.ic_next, resource(next.getDrawable()));

        screen.findViewById(R.id.btn_score_nextlesson).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(PLAY, main.getRecordManager().getLastLessonFileName());
    }

    @Test
    public void aLessonLineIsTimeAndNoteAndALineWithoutThemEndsTheDemo() {
        RecordManager manager = MainActivityTest.start().getRecordManager();
        assertEquals(600, manager.capturaTempo("600;5"));
        assertEquals(5, manager.capturaNota("600;5"));
        manager.isPlaying = true;
        assertEquals(0, manager.capturaTempo("K;0"));
        assertFalse(manager.isPlaying);
    }
}
