/*
 * Runs a lesson against a MainActivity. Either load method stores the tracks, a new LessonScore
 * and the lesson, fills the timings list, reads preferences, launches a LessonJob and writes the
 * lesson name to the HUD. restartLesson rewinds currentIndex and calls scheduleNotes. That queues
 * note actions on the activity's action queue for the next group of timings entries, leaving
 * currentIndex on the first entry not yet queued. clearLesson zeroes the score and empties the
 * note track. The lesson, score and host fields must be set by a load call before the other
 * methods use them.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import br.com.dalvelio.realpercussion.MainActivity;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class LessonManager {
    public final MainActivity activity;
    public boolean lessonLoaded;
    public Track noteTrack;
    public Track leftTrack;
    public Track rightTrack;
    public Track centerTrack;
    public boolean running;
    public String lessonFileName;
    public Lesson lesson;
    public LessonScore lessonScore;
    public BaseLoopActivity host;
    public LessonState owner;
    public int currentIndex;
    public NoteEvent currentStep;
    public ArrayList playedNotes;
    public List timings;
    public double timeOffset;

    public final synchronized long currentTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    public LessonManager(MainActivity activity) {
        this.activity = activity;
        this.playedNotes = new ArrayList();
        this.timings = EmptyItems.INSTANCE;
    }

    /**
     * Returns the note value of the timings entry, not its time. Any index outside the list gives
     * 0, and scheduleNotes treats 0 as no note to play. For a list of 3 entries, index 3 gives 0.
     */
    public final int getStartTime(int index) {
        return (index < 0 || index >= this.timings.size()) ? 0 : ((LessonNote) this.timings.get(index)).getNote();
    }

    public final Lesson getLesson() {
        Lesson lesson = this.lesson;
        if (lesson != null) {
            return lesson;
        }
        // This call is expected to throw. The throw null after it is reached only if it returns,
        // and then raises a NullPointerException, so the method never returns null.
        Objects2.throwUninitialized("lesson");
        throw null;
    }

    public final LessonScore getLessonScore() {
        LessonScore lessonScore = this.lessonScore;
        if (lessonScore != null) {
            return lessonScore;
        }
        Objects2.throwUninitialized("lessonScore");
        throw null;
    }

    /**
     * Searches playedNotes in order and returns the position of the first event whose note field
     * equals the given one, or -1 if none does. For notes [5, 7, 7], a search for 7 gives 1. The i
     * < 0 check stops the counter if it has wrapped past Integer.MAX_VALUE.
     */
    public final int indexOfNote(NoteEvent note) {
        int index = 0;
        Iterator iterator = this.playedNotes.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            int next = i + 1;
            if (i < 0) {
                Throw.throwIndexOverflow();
                throw null;
            }
            if (((NoteEvent) iterator.next()).note == note.note) {
                return index;
            }
            index = next;
            i = index;
        }
        return -1;
    }

    /**
     * Returns the time of the timings entry, or 0 when the index is outside the list.
     */
    public final int getEndTime(int lessonNoteId) {
        return (lessonNoteId  < 0 || lessonNoteId  >= this.timings.size()) ? 0 : ((LessonNote) this.timings.get(lessonNoteId)).getTime();
    }

    public final void loadLesson(LessonCallbacks callbacks, BaseLoopActivity host, String lessonFileName, Track leftTrack, Track centerTrack, Track rightTrack, Track noteTrack) {
        // Fails with a NullPointerException at once if callbacks is null.
        callbacks.getClass();
        this.host = host;
        this.owner = callbacks;
        this.lessonFileName = lessonFileName;
        this.leftTrack = leftTrack;
        this.rightTrack = rightTrack;
        this.centerTrack = centerTrack;
        this.noteTrack = noteTrack;
        this.lessonLoaded = true;
        this.lessonScore = new LessonScore();
        getLessonScore();
        try {
            String fileName = this.lessonFileName;
            if (fileName == null) {
                Objects2.throwUninitialized("mLessonFileName");
                throw null;
            }
            File file = new File(fileName);
            // The JSON at lessonFileName becomes the Lesson, and loadLessonTimes then reads the
            // timings from the lesson's own file path. The reader is closed on both paths.
            try (Reader reader = new FileReader(file)) {
                this.lesson = (Lesson) new JsonMapper().fromJson(reader, new TypeCapture<>(Lesson.class));
                loadLessonTimes();
            }
        } catch (Exception e) {
            // Any failure to read or parse either file is logged and swallowed. lesson and timings
            // then keep whatever they held before, and the rest of the load still runs.
            e.printStackTrace();
            Log.e("LESSONS", "extractFileContent erros");
        }
        initPreferences();
        TaskDispatcher defaultDispatcher = Dispatching.defaultDispatcher;
        // The job runs on a scope built from SharedScheduler.INSTANCE with this manager as its
        // target. The display refresh that follows does not wait for it.
        CoroutineLauncher.launch(ScopeFactory.create(SharedScheduler.INSTANCE), null, null, new LessonJob(this, null, 3), 3);
        refreshDisplay();
    }

    /**
     * Does nothing without a host, and otherwise requires the host to be a MainActivity. The cast
     * throws a ClassCastException if it is not.
     */
    public final void initPreferences() {
        BaseLoopActivity host = this.host;
        if (host != null) {
            MainActivity activity = (MainActivity) host;
            activity.lessonOverlay.update();
            // AppPrefs is created once for the whole process, named after the package, and reused
            // by later calls.
            if (AppPrefs.instance == null) {
                AppPrefs.instance = new AppPrefs(5, false);
                AppPrefs.instance.prefsName = activity.getPackageName();
                AppPrefs.instance.sharedPreferences = activity.getSharedPreferences((String) AppPrefs.instance.prefsName, 0);
            }
            // When the preference mode is not 0, the first kit from the activity's kit cache is
            // applied. A null first kit throws.
            if (AppPrefs.instance.getMode() != 0) {
                KitConfig defaultKit = KitsManager.cache.forActivity(activity).get(0);
                Objects.requireNonNull(defaultKit);
                activity.applyKit(defaultKit);
            }
        }
    }

    /**
     * Unlike loadLesson, the timings come from the caller rather than from a file, and the lesson
     * comes from LessonLoader.
     */
    public final void loadLessonWithNotes(LessonCallbacks callbacks, BaseLoopActivity host, String lessonFileName, ArrayList timings, Track leftTrack, Track centerTrack, Track rightTrack, Track noteTrack) {
        callbacks.getClass();
        lessonFileName.getClass();
        timings.getClass();
        this.host = host;
        this.owner = callbacks;
        this.lessonFileName = lessonFileName;
        this.leftTrack = leftTrack;
        this.rightTrack = rightTrack;
        this.centerTrack = centerTrack;
        this.noteTrack = noteTrack;
        this.lessonLoaded = true;
        this.lessonScore = new LessonScore();
        getLessonScore();
        Object lessonOrError;
        try {
            LessonLoader loader = LessonLoader.instance.withActivity(this.activity);
            String fileName = this.lessonFileName;
            if (fileName == null) {
                Objects2.throwUninitialized("mLessonFileName");
                throw null;
            }
            lessonOrError = loader.load(fileName);
        } catch (Throwable e) {
            // Any throwable, including errors, is turned into a LoadFailure value, so the logging
            // below handles every failure and the method carries on.
            lessonOrError = new LoadFailure(e);
        }
        // On success the lesson's name, if it has one, replaces the file name given by the caller.
        if (!(lessonOrError instanceof LoadFailure)) {
            Lesson lesson = (Lesson) lessonOrError;
            if (lesson != null) {
                this.lesson = lesson;
                String name = this.lesson.getName();
                if (name != null) {
                    this.lessonFileName = name;
                }
                this.timings = timings;
            } else {
                Log.e("LESSONS", "Arquivo de lição não encontrado ou inválido");
            }
        }
        Throwable erro = ResultUtil.exceptionOf(lessonOrError);
        if (erro != null) {
            Log.e("LESSONS", "Erro ao extrair conteúdo da lição", erro);
        }
        initPreferences();
        // The caller's timings are stored even when loading failed, so scheduling can run without
        // a lesson.
        this.timings = timings;
        TaskDispatcher defaultDispatcher = Dispatching.defaultDispatcher;
        // Same launch as in loadLesson, but the job is built with 4 instead of 3.
        CoroutineLauncher.launch(ScopeFactory.create(SharedScheduler.INSTANCE), null, null, new LessonJob(this, null, 4), 3);
        refreshDisplay();
    }

    public final void refreshDisplay() {
        // The HUD text comes from the host's own lessonsManager, which need not be this instance.
        // Its getLesson throws if that manager has no lesson.
        BaseLoopActivity activity = this.host;
        if (activity != null) {
            activity.applyRecordingMode();
        }
        activity = this.host;
        if (activity != null) {
            LessonManager manager = activity.lessonsManager;
            if (manager != null) {
                HudModel hud = activity.getCommonSprites().getHudModel();
                Track right = activity.getCommonSprites().getRightTrack();
                Track left = activity.getCommonSprites().getLeftTrack();
                String name = manager.getLesson().getName();
                if (name == null) {
                    // A lesson without a name shows an empty title and subtitle instead of failing
                    // on null.
                    name = "";
                }
                hud.titleText.setText(name);
                hud.subtitleText.setText(name);
                hud.update();
                // Track and HUD changes that must run on the update thread are deferred to
                // LessonRunnable.
                activity.runOnUpdateThread(new LessonRunnable(activity, manager, hud, right, left));
            }
        }
    }

    public final void loadLessonTimes() {
        // Requires a loaded lesson. The file at its path must hold a JSON list matching the type
        // from LessonTypeHolder.
        try (Reader reader = new FileReader(new File(this.getLesson().getFilePath()))) {
            List times = (List) new JsonMapper().fromJson(
                    reader,
                    new TypeCapture<>(new LessonTypeHolder().type)
            );
            // A null parse result throws before assignment, so timings is never set to null here.
            times.getClass();
            this.timings = times;
        } catch (Throwable throwable) {
            // Checked exceptions leave this method unchecked. loadLesson catches them, but other
            // callers receive them directly.
            throw sneakyThrow(throwable);
        }
    }

    public final void restartLesson() {
        // A lesson with notes turns the note track on at zero volume and updates its icon.
        // noteTrack and host must be non-null or getClass throws.
        if (this.getLesson().getNotes() != null) {
            this.noteTrack.getClass();
            this.noteTrack.enabled = true;
            this.noteTrack.volume = 0.0f;
            this.host.getClass();
            this.host.setIconAlpha(noteTrack, false);
        }
        LessonScore.phase = 0;
        LessonScore.chordSize = 0;
        // needsReset lets clearLesson run later even if lessonLoaded has become false.
        LessonScore.needsReset = true;
        this.host.getClass();
        // scheduleNotes passes the progress fraction to setVolume, so 0 here resets that value
        // before the first step.
        this.host.setVolume(0.0f);
        this.currentIndex = 0;
        // A new list, so indexOfNote no longer sees notes from the previous run.
        this.playedNotes = new ArrayList();
        // Schedules the first group of entries again, starting from index 0.
        this.scheduleNotes();
    }

    public final void clearLesson() {
        // Runs only after a load or a restart. Repeated calls do nothing until one of those
        // happens again.
        if (LessonScore.needsReset || this.lessonLoaded) {
            this.running = false;
            this.lessonLoaded = false;
            this.host.getClass();
            this.host.applyRecordingMode();
            // Drops note actions still queued by scheduleNotes so none of them fire after the
            // clear.
            this.activity.actionQueue.actions.clear();
            LessonScore score = this.getLessonScore();
            score.events.clear();
            score.results.clear();
            score.perfects = 0;
            score.goods = 0;
            score.okays = 0;
            score.fails = 0;
            score.extras = 0;
            score.elapsed = 0;
            score.progress = 0.0f;
            score.multiplier = 0;
            score.hits = 0;
            score.misses = 0;
            // Speed goes back to 1 while every other counter goes to zero.
            score.speed = 1;
            score.chordActive = false;
            LessonScore.phase = 0;
            LessonScore.needsReset = false;
            this.clearTracks();
            BaseLoopActivity activity = this.host;
            if (activity != null) {
                HudModel model = activity.getCommonSprites().getHudModel();
                model.setActive(false);
            }
        }
    }

    /**
     * Empties the note track's list and rewinds it to position 0. A null noteTrack or notes list
     * is skipped.
     */
    public final void clearTracks() {
        Track track = this.noteTrack;
        AbstractCollection arrayList;
        if (track != null) {
            arrayList = track.notes;
            if (arrayList != null) {
                arrayList.clear();
            }
        }
        track = this.noteTrack;
        if (track != null) {
            track.setPosition(0);
        }
        track = this.noteTrack;
        if (track != null) {
            arrayList = track.notes;
            if (arrayList != null) {
                arrayList.remove(null);
            }
        }
    }

    /**
     * Example: timings (note, time) [(36,500), (38,500), (42,1000)] at index 0 gives end 500 and
     * progress 500/1000 = 0.5. It queues 36, then 38 as a chord, and stops at index 2 because 1000
     * differs from 500.
     */
    public final void scheduleNotes() {
        this.currentStep = null;
        this.timeOffset = 0.0;
        long end = this.getEndTime(this.currentIndex);
        int note = this.getStartTime(this.currentIndex);
        NoteEvent main = new NoteEvent(note);
        // Progress is the current entry's time divided by the last entry's time, which the host
        // receives through setVolume.
        float progress = (float) end / this.getEndTime(this.timings.size() - 1);
        this.host.getClass();
        this.host.setVolume(progress);
        // A note value of 0, which also covers an index past the end, queues nothing and leaves
        // currentIndex unchanged. A DelayedStep is then posted on the main thread one second
        // later.
        if (this.getStartTime(this.currentIndex) == 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedStep(this, 0), 1000L);
            return;
        }
        this.playedNotes.add(main);
        ActionQueue queue = this.activity.actionQueue;
        // The first note of a group is tagged 0, and chord notes added below are tagged 1.
        NoteAction action = new NoteAction(0.1f, new MainActivityCallback(this, main, 0));
        queue.actions.add(action);
        // The static score state takes the note value of the group's first entry.
        LessonScore.nextStartTime = this.getStartTime(this.currentIndex);
        boolean hasNext = true;
        this.currentIndex++;
        // Notes sharing the same time as the first one are queued together as a chord.
        while (hasNext) {
            long time = this.getEndTime(this.currentIndex);
            note = this.getStartTime(this.currentIndex);
            NoteEvent chord = new NoteEvent(note);
            // The first entry with a different time ends the chord and stays at currentIndex for
            // the next call; the end of the timings ends it too.
            if (time != end || this.currentIndex >= this.timings.size()) {
                hasNext = false;
            } else {
                hasNext = true;
                LessonScore.chordActive = true;
                // chordSize is set to 2 for any chord, however many entries join it.
                LessonScore.chordSize = 2;
                this.playedNotes.add(chord);
                action = new NoteAction(0.1f, new MainActivityCallback(this, chord, 1));
                queue.actions.add(action);
                this.currentIndex++;
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable passes through unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
        // sees the path end.
        throw (T) thrown;
    }
}
