package core

import android.content.Context
import android.content.SharedPreferences
import br.com.dalvelio.realpercussion.Preferences
import lesson.DailyLessonManager

/**
 * The library's view of the app's settings store ([Preferences]): the same SharedPreferences and key
 * prefix, so a value written here is read by the app's screens and the other way round.
 *
 * Built with a task code, it is also the start-up step the main screen runs at the end of onCreate:
 * [prepare] binds the daily lesson to this store and [run] loads today's lesson.
 */
class AppPreferences(private val context: Context, private val task: Int = 0) : Runnable {

    private val store = Preferences.getInstance(context)

    val preferences: SharedPreferences get() = store.preferences
    val prefix: String get() = store.prefix

    /** True when the user let the screen follow the device rotation: the main screen then takes sensor landscape. */
    fun getIsLandscape(): Boolean = store.isDeviceRotate

    /** Premium and ad removal are one state, set only by the billing flow. */
    fun hasActiveSubscriptionOrAdRemoval(): Boolean = store.isRkadl

    fun isLessonNotificationEnabled(): Boolean =
        preferences.getBoolean(store.key("lessonchallengernotification"), true)

    fun setLessonChallengerNotificationLastDate(time: Long) {
        preferences.edit().putLong(store.key("lessonchallengernotificationlastdate"), time).apply()
    }

    fun prepare() {
        if (task == 13) DailyLessonManager.preferences = this
    }

    override fun run() {
        if (task == 13) DailyLessonManager.init(context)
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): AppPreferences = AppPreferences(context)
    }
}
