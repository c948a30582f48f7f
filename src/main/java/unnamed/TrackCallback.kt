package unnamed

import com.ralvaria.kolb_general.sequencer.SequencerActivity

/**
 * The sequencer track list's callbacks: tag 0, a track was turned on or off (its row is bound
 * again); tag 1, the row at the given position is taken out of the grid.
 */
class TrackCallback(val activity: SequencerActivity, val tag: Int) : Callback {

    override fun invoke(value: Any?): Any {
        if (tag == 1) activity.enabledTracks()[value as Int].active = false
        activity.refreshGrid(false)
        return CoroutineUnit.INSTANCE
    }
}
