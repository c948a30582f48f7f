package com.ralvaria.kolb_general.sequencer

import android.content.Context
import android.util.AttributeSet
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

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        listener?.onFastScroll(t)
    }
}
