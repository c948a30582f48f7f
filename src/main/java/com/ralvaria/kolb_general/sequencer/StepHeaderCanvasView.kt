/*
 * Draws the sequencer's step header as text on a canvas, one cellW-wide cell per step. setCols
 * changes the column count and asks for a new layout. Each measure start gets a white 1-based
 * number and every other step a grey dot.
 */
package com.ralvaria.kolb_general.sequencer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The sequencer's step header: one cell per step, numbered at the start of each measure, then a
 * right pad as wide as the grid's two extra columns.
 */
class StepHeaderCanvasView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    val cellW = dp(32)
    val rightPadW = 2 * cellW
    private var cols = 0
    private var stepsPerMeasure = 16
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = dp(12).toFloat() }

    fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    fun setCols(cols: Int) {
        this.cols = cols
        requestLayout()
    }

    /**
     * Only stores the value and asks for no redraw, so the new labels appear on the next draw.
     */
    fun setStepsPerMeasure(steps: Int) {
        stepsPerMeasure = steps
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Adds rightPadW so the header matches a grid two columns wider: 16 columns at density 2
        // give 16*64+128 = 1152 px.
        setMeasuredDimension(cols * cellW + rightPadW, dp(24))
    }

    override fun onDraw(canvas: Canvas) {
        for (step in 0 until cols) {
            // The check that stepsPerMeasure is above zero keeps the modulo and division from
            // running on zero.
            val measureStart = stepsPerMeasure > 0 && step % stepsPerMeasure == 0
            paint.color = if (measureStart) Color.WHITE else Color.GRAY
            // With 16 steps per measure, step 0 shows "1" and step 16 shows "2".
            val label = if (measureStart) (step / stepsPerMeasure + 1).toString() else "·"
            canvas.drawText(label, step * cellW + dp(4).toFloat(), height - dp(6).toFloat(), paint)
        }
    }
}
