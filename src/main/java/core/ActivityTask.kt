package core

import ads.BannerHolder
import android.app.AlertDialog
import android.content.Intent
import android.widget.LinearLayout
import audio.RecordStore
import audio.SessionPlayer
import br.com.dalvelio.realpercussion.Base
import br.com.dalvelio.realpercussion.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.ralvaria.kolb_general.AbstractMainActivity
import com.ralvaria.kolb_general.NoAdsActivity
import lesson.DailyLessonManager
import support.RecordingFolder

/**
 * The main screen's deferred jobs, by [task]: 2 reads the records folder (background), 3 opens the
 * remove-ads screen, 4 reads the device's songs (background), 7 shows the daily lesson prompt, 8 puts
 * the banner in its container, 10 runs the prompts due when the app comes to the foreground.
 */
class ActivityTask(private val activity: AbstractMainActivity, private val task: Int) : Runnable {
    override fun run() {
        when (task) {
            2 -> RecordStore.holder.getInstance().sync(RecordingFolder(activity).getFolder())
            3 -> activity.startActivity(Intent(activity, NoAdsActivity::class.java))
            4 -> SessionPlayer.getInstance().load(activity)
            7 -> showDailyLesson()
            8 -> activity.runOnUiThread { showBanner() }
            10 -> activity.initDailyOfferManager()
        }
    }

    /** Offers today's lesson; the prompt counts as shown today whatever the answer. */
    private fun showDailyLesson() {
        val lesson = DailyLessonManager.todayLesson() ?: return
        if (activity.isFinishing) return
        AppPreferences.getInstance(activity).setLessonChallengerNotificationLastDate(System.currentTimeMillis())
        AlertDialog.Builder(activity)
            .setTitle(R.string.daily_lesson_title)
            .setMessage(activity.getString(R.string.daily_lesson_message, lesson.substringBefore(';')))
            .setPositiveButton(R.string.daily_lesson_play) { _, _ -> (activity as? Base)?.playLesson(lesson) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** The banner goes under the screen for a user without premium. */
    private fun showBanner() {
        val container = activity.bannerContainer ?: return
        if (AppPreferences.getInstance(activity).hasActiveSubscriptionOrAdRemoval()) return
        val banner = BannerHolder.bannerView ?: AdView(activity).also { BannerHolder.bannerView = it }
        activity.adSize?.let { banner.setAdSize(it) }
        if (banner.parent == null) container.addView(banner, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        banner.loadAd(AdRequest.Builder().build())
    }
}
