package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvaria.kolb_general.sequencer.SequencerActivity

/** The sequencer's "fewer measures" button: the grid loses its last measure, down to its starting width. */
class ZoomDecreaseClickListener(
    val activity: SequencerActivity, val zoomMinus: ImageView, val zoomSeek: ImageView, val zoomIn: TextView,
    val zoomOut: TextView, val zoomPlus: ImageView,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val measure = activity.beats * activity.subdivisions
        if (activity.columns - measure < activity.defaultColumns) return
        activity.columns -= measure
        activity.updateGridColumns()
        SequencerActivity.updateZoomButtons(activity, zoomIn, zoomOut, zoomPlus)
    }
}
