/*
 * Runs the paywall steps for an activity: opening the paywall screen with premium parameters,
 * showing an ad after a short wait, running a delayed IO task, and loading billing parameters on
 * the IO dispatcher. startBilling sets premiumParams, which startPaywall needs before it opens
 * anything.
 */
package unnamed

import android.content.Intent
import android.util.Log
import com.ralvaria.kolb_general.premiumversion.PaywallActivity
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PaywallFlowJob(
    private val activity: BaseLoopActivity,
    private val paywallType: Int,
) {
    fun startPaywall() {
        // Does nothing when no premium parameters are loaded or their product id is empty.
        val params = activity.premiumParams?.takeIf { it.productId.isNotEmpty() } ?: return
        // Only paywall types 2..7 are passed through, anything else falls back to 1
        val intent = Intent(activity, PaywallActivity::class.java)
            .putExtra("paywall_type", paywallType.takeIf { it in 2..7 } ?: 1)
        BaseLoopActivity.putPremiumParams(intent, params)
        activity.startActivityForLauncher(intent, activity.premiumVersionActivityResult)
        activity.clearPendingIntents()
    }

    suspend fun waitAndShowAd() {
        delay(500.milliseconds)
        // The activity may have closed or lost focus during the 500 ms wait, and then the ad is
        // skipped.
        if (!activity.isFinishing && !activity.isDestroyed && activity.hasWindowFocus()) {
            AdController.show(null, activity)
            AdController.shown = true
        }
    }

    suspend fun launchDelayed() {
        delay(1500L.milliseconds)
        if (!activity.isFinishing && !activity.isDestroyed) {
            withContext(Dispatchers.IO, ActivityIoTask(activity, null, 0))
        }
    }

    suspend fun startBilling() {
        (withContext(Dispatchers.IO, ActivityIoTask(activity, null, 1)) as Result<*>).also { result ->
            result.onSuccess { activity.premiumParams = it as PremiumBilling }
            result.exceptionOrNull()?.let { Log.e("AbstractMainActivity", "Could not start billing", it) }
        }
    }
}
