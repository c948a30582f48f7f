package core

import com.ralvaria.kolb_general.AbstractMainActivity
import java.util.function.BooleanSupplier

/**
 * One of the prompts the main screen may show once it is up; each returns true when it showed
 * something, and the later ones are then skipped. 0: the daily lesson. 1: the daily remove-ads
 * offer, once a day to a user without premium.
 */
class StartupStep(private val activity: AbstractMainActivity, private val step: Int) : BooleanSupplier {
    override fun getAsBoolean(): Boolean {
        if (step == 0) return activity.maybeShowDailyLesson()
        val appPref = AppPreferences.getInstance(activity)
        val key = appPref.prefix + ".dailyofferlastdate"
        if (appPref.hasActiveSubscriptionOrAdRemoval() ||
            appPref.preferences.getLong(key, -1L) >= lesson.DailyLessonManager.startOfToday()
        ) return false
        appPref.preferences.edit().putLong(key, System.currentTimeMillis()).apply()
        activity.showRemoveAds()
        return true
    }
}
