package com.ralvaria.kolb_general.sequencer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The sequencer's grid: one row per track shown, one column per step. Each row is the track's own
 * steps list, so a toggled cell is the track's step. The last two columns are the grid's right pad,
 * under the header's: they hold no step and take no tap.
 */
class SequencerGridView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var rows = 0
    var cols = 0
    var stepsPerMeasure = 4
    var matrix = ArrayList<ArrayList<Boolean>>()
    private var onToggleStep: ((Int, Int) -> Unit)? = null

    val cellW = dp(32)
    val cellH = dp(40)
    private val paint = Paint()

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    fun setOnToggleStep(callback: (row: Int, col: Int) -> Unit) {
        onToggleStep = callback
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(cols * cellW, rows * cellH)
    }

    override fun onDraw(canvas: Canvas) {
        for (row in 0 until rows) for (col in 0 until cols - 2) {
            val on = matrix.getOrNull(row)?.getOrNull(col) == true
            val beatStart = stepsPerMeasure > 0 && col % stepsPerMeasure == 0
            paint.color = if (on) Color.rgb(255, 152, 0) else if (beatStart) Color.rgb(70, 70, 70) else Color.rgb(45, 45, 45)
            canvas.drawRect((col * cellW + 1).toFloat(), (row * cellH + 1).toFloat(),
                ((col + 1) * cellW - 1).toFloat(), ((row + 1) * cellH - 1).toFloat(), paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val row = (event.y / cellH).toInt()
            val col = (event.x / cellW).toInt()
            if (row in 0 until rows && col in 0 until cols - 2) onToggleStep?.invoke(row, col)
        }
        return true
    }
}
