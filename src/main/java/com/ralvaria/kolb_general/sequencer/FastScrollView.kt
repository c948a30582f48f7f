package com.ralvaria.kolb_general.sequencer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

/** The sequencer's vertical scroll view: tells its listener each new vertical offset. */
class FastScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {

    fun interface OnFastScrollListener {
        fun onFastScroll(offset: Int)
    }

    private var listener: OnFastScrollListener? = null

    fun setOnFastScrollListener(listener: OnFastScrollListener) {
        this.listener = listener
    }

    // Measures the content with no height at all, not the viewport's: the track list (a RecyclerView,
    // wrap_content) lays out a row for each track, not only the rows that fit the viewport.
    override fun measureChildWithMargins(child: View, widthSpec: Int, widthUsed: Int, heightSpec: Int, heightUsed: Int) =
        super.measureChildWithMargins(child, widthSpec, widthUsed, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightUsed)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        listener?.onFastScroll(t)
    }
}
