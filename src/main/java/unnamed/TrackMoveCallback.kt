package unnamed

import com.ralvaria.kolb_general.sequencer.SequencerActivity

/** Moves the sequencer's track at row from to row to, with its steps: the list and the grid follow. */
class TrackMoveCallback(val activity: SequencerActivity, val tag: Int) : (Int, Int) -> Unit {

    override fun invoke(from: Int, to: Int) {
        val rows = activity.enabledTracks()
        val moved = rows[from]
        val target = rows[to]
        activity.tracks.remove(moved)
        activity.tracks.add(activity.tracks.indexOf(target) + if (to > from) 1 else 0, moved)
        activity.instrumentAdapter.notifyItemMoved(from, to)
        activity.refreshGrid(true)
    }
}
