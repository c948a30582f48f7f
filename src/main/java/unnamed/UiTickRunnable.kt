package unnamed

import android.view.View
import com.ralvaria.kolb_general.sequencer.SequencerActivity

/**
 * While the sequencer plays, each frame (16 ms): the timer, and the playhead on the step last
 * played; at each new step auto-scroll brings it into view over the step's duration.
 */
class UiTickRunnable(val tag: Int, val activity: SequencerActivity) : Runnable {

    private var shownStep = -1

    override fun run() {
        if (activity.play != 2) return
        activity.updateTimer()
        val step = activity.lastPlayedStep.coerceAtLeast(0)
        activity.playHead.visibility = View.VISIBLE
        activity.playHead.translationX = (step * activity.headerCanvas.cellW).toFloat()
        if (step != shownStep) {
            shownStep = step
            activity.scrollToPlayhead((60_000f / activity.tempo / activity.subdivisions).toLong(), step, false)
        }
        activity.mainHandler.postDelayed(this, 16)
    }
}
