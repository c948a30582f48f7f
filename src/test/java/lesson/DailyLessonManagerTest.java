package lesson;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import core.AppPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DailyLessonManagerTest {

    @Test
    public void todayCountsAsCompletedOnlyOnceItsLessonIsDoneToday() {
        // The main screen's start-up step binds the manager to the settings store.
        AppPreferences startup = new AppPreferences(RuntimeEnvironment.getApplication(), 13);
        startup.prepare();
        startup.run();
        assertFalse(DailyLessonManager.isTodayCompleted());

        // Another lesson played to its end does not count; nor does today's lesson done yesterday.
        String today = DailyLessonManager.todayLesson();
        for (String lesson : DailyLessonManager.lessons) {
            if (!lesson.equals(today)) DailyLessonManager.lessonCompleted(lesson);
        }
        assertFalse(DailyLessonManager.isTodayCompleted());
        String key = startup.getPrefix() + ".dailylessoncompleteddate";
        startup.getPreferences().edit().putLong(key, DailyLessonManager.startOfToday() - 1).commit();
        assertFalse(DailyLessonManager.isTodayCompleted());

        DailyLessonManager.lessonCompleted(today);
        assertTrue(DailyLessonManager.isTodayCompleted());
    }
}
