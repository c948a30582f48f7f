package com.ralvaria.kolb_general.lessonscore;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class LessonScoreTest {

    /** A right hit after sleeping, as RecordManager.playPadLesson scores it: the lesson's two note times and the next line. */
    private static void hit(LessonScore score, long sleep, long previousMs, long noteMs, int nextLine) throws InterruptedException {
        Thread.sleep(sleep);
        score.resetTimer();
        score.setNoteMsValue(previousMs, noteMs, nextLine);
        score.addScorePerNote();
    }

    @Test
    public void eachHitScoresItsRhythmAgainstTheLessonsGapAChordScoresOnceAndWrongHitsCountAgainst() throws Exception {
        LessonScore score = new LessonScore();
        LessonScore.lessonStarted();
        hit(score, 300, 0, 300, 2);      // on time: 1
        hit(score, 150, 300, 600, 3);    // half the gap early: 0.5
        LessonScore.actualStatus = 2;    // a chord lit: its first pad waits
        hit(score, 300, 600, 900, 5);
        LessonScore.actualStatus = 1;    // its second pad: scored once, at the first pad's time (1)
        hit(score, 60, 600, 900, 5);
        assertEquals(6, score.getNoteIndex());
        LessonScore.errorCounter = 2;
        score.defineScore();
        // 2.5 over 3 notes and 2 wrong hits: 50, two stars
        List<String> result = score.getFinalInformation();
        assertEquals(50, Float.parseFloat(result.get(0)), 5);
        assertEquals("2", result.get(1));

        // A new lesson starts from nothing: one hit on time is a full score.
        score.clearScores();
        LessonScore.lessonStarted();
        hit(score, 300, 0, 300, 2);
        score.defineScore();
        assertEquals(100, Float.parseFloat(score.getFinalInformation().get(0)), 5);
        assertEquals("5", score.getFinalInformation().get(1));
    }
}
