package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.ralvaria.kolb_general.R
import com.ralvaria.kolb_general.sequencer.SequencerActivity

/**
 * The sequencer's "more measures" buttons (clicked is one of them, other the other): the grid grows
 * by one measure, up to the columns the user may have (maxColumns); past them a user without premium
 * is told that premium has more.
 */
class ZoomIncreaseClickListener(
    val activity: SequencerActivity, val clicked: View, val isPro: Boolean, val zoomMinus: ImageView,
    val zoomSeek: ImageView, val zoomIn: TextView, val other: View,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val measure = activity.beats * activity.subdivisions
        if (activity.columns + measure > activity.maxColumns()) {
            if (!isPro) Toast.makeText(activity, R.string.sequencer_more_measures_premium, Toast.LENGTH_SHORT).show()
            return
        }
        activity.columns += measure
        activity.updateGridColumns()
        SequencerActivity.updateZoomButtons(activity, zoomIn, (clicked as? TextView ?: other) as TextView, (clicked as? ImageView ?: other) as ImageView)
    }
}
