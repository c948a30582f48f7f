package core

import com.ralvaria.kolb_general.AbstractMainActivity
import java.util.function.BooleanSupplier

/**
 * One of the prompts the main screen may show once it is up; each returns true when it showed
 * something, and the later ones are then skipped. 0: the daily lesson. 1: the offer of the daily offer
 * manager that initDailyOfferManager is named after; that manager is not in this program, so the step
 * shows nothing.
 */
class StartupStep(private val activity: AbstractMainActivity, private val step: Int) : BooleanSupplier {
    override fun getAsBoolean(): Boolean = step == 0 && activity.maybeShowDailyLesson()
}
