package com.ralvaria.kolb_general.lessonscore;

import java.util.ArrayList;
import java.util.List;

/**
 * The score of a lesson. Each right hit scores by its rhythm: the time since the previous hit
 * against the gap between the two notes in the lesson file, full when equal, nothing when off by
 * the whole gap or more. A chord scores once, when its last pad is hit, with the time of its first.
 * The final score is the average over the notes and the wrong hits (errorCounter), from 0 to 100,
 * and gives 0 to 5 stars.
 */
public class LessonScore {

    /** The scores from which each star is given. */
    private static final float[] STAR_SCORES = {20, 40, 60, 75, 90};
    /** Gaps shorter than this (ms) are measured against it, so a fast run is not scored by a few ms. */
    private static final long MIN_GAP = 250;

    /** True from the start of a lesson until it ends or is stopped. */
    public static boolean isLessonPlayable;
    /** The pads hit that the lesson did not light. */
    public static int errorCounter;
    /** Set once the lesson has lit two pads at once. */
    public static boolean twoSimultaneousNotesFlag;
    /** 2 while a chord waits for its pads, 1 once they were all hit, 0 otherwise. */
    public static int actualStatus;
    /** The notes of the chord in play. */
    public static List<Integer> simultaneousLessonNote = new ArrayList<>();

    private static long lastHit;
    private static int lessonNote;
    private static boolean stringInstrument;

    /** The line after the last note hit; the lesson's first note line is 1. */
    private int noteIndex = 2;
    private long elapsed, expected;
    private float total;
    private int notes;
    private float score;
    private int stars;

    public static void lessonStarted() {
        isLessonPlayable = true;
        errorCounter = 0;
        actualStatus = 0;
        simultaneousLessonNote.clear();
        lastHit = System.currentTimeMillis();
    }

    public static void lessonFinished() {
        isLessonPlayable = false;
    }

    /** The note the lesson lit last. */
    public static void setNoteByLesson(int note) {
        lessonNote = note;
    }

    /** Whether the lesson is played on a string instrument; this app's pads are not. */
    public static void setAStringInstruent(boolean isStringInstrument) {
        stringInstrument = isStringInstrument;
    }

    public int getNoteIndex() {
        return noteIndex;
    }

    /** Takes the time since the previous hit; a chord keeps the time of its first pad. */
    public void resetTimer() {
        if (actualStatus == 1) {
            return;
        }
        long now = System.currentTimeMillis();
        elapsed = now - lastHit;
        lastHit = now;
    }

    /** The lesson's times (ms) of the previous note and of the note hit, and the line after it. */
    public void setNoteMsValue(long previousNoteMs, long noteMs, int nextLine) {
        if (actualStatus != 1) {
            expected = noteMs - previousNoteMs;
        }
        noteIndex = nextLine + 1;
    }

    public void addScorePerNote() {
        if (actualStatus == 2) {
            return;
        }
        if (actualStatus == 1) {
            actualStatus = 0;
            simultaneousLessonNote.clear();
        }
        float off = Math.abs(elapsed - expected) / (float) Math.max(expected, MIN_GAP);
        total += Math.max(0f, 1f - off);
        notes++;
    }

    public void defineScore() {
        int count = notes + errorCounter;
        score = count == 0 ? 0 : 100f * total / count;
        stars = 0;
        for (float starScore : STAR_SCORES) {
            if (score >= starScore) {
                stars++;
            }
        }
    }

    /** The score and the stars, as the score screen reads them. */
    public ArrayList<String> getFinalInformation() {
        ArrayList<String> information = new ArrayList<>();
        information.add(String.valueOf(score));
        information.add(String.valueOf(stars));
        return information;
    }

    public void clearScores() {
        noteIndex = 2;
        elapsed = 0;
        expected = 0;
        total = 0;
        notes = 0;
        score = 0;
        stars = 0;
        simultaneousLessonNote.clear();
    }
}
