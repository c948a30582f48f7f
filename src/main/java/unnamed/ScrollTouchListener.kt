package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.ralvaria.kolb_general.sequencer.SequencerActivity

/** Touches on the sequencer's horizontal scroll: while the user drags it, auto-scroll keeps off. */
class ScrollTouchListener(val tag: Int, val activity: SequencerActivity) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> activity.userScrolling = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> activity.userScrolling = false
        }
        return false
    }
}
