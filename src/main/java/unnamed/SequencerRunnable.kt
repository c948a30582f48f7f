package unnamed

import com.ralvaria.kolb_general.sequencer.SequencerActivity

/** Once the sequencer's vertical scroll is laid out: places the header and the scroll indicator. */
class SequencerRunnable(val activity: SequencerActivity, val tag: Int) : Runnable {

    override fun run() = activity.syncVerticalOffset(activity.vScroll.scrollY)
}
