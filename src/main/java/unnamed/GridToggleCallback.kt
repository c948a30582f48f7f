package unnamed

import com.ralvaria.kolb_general.sequencer.SequencerActivity
import com.ralvaria.kolb_general.sequencer.SequencerGridView

/** A tap on the sequencer's grid: turns the tapped step of that row's track on or off. */
class GridToggleCallback(val tag: Int, val activity: SequencerActivity, val grid: SequencerGridView) : (Int, Int) -> Unit {

    override fun invoke(row: Int, col: Int) {
        val steps = grid.matrix[row]
        steps[col] = !steps[col]
        grid.invalidate()
    }
}
