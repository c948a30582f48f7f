/*
 * setLevel clamps the level and asks for a redraw. onDraw paints the whole dark track and then the
 * green fill over its left part.
 */
package com.ralvaria.kolb_general.velocity

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A horizontal level bar: a dark track filled from the left, 0 to 100 percent. */
class VolumeMeterView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var level = 0
    private val track = Paint().apply { color = Color.DKGRAY }
    private val fill = Paint().apply { color = Color.GREEN }

    fun setLevel(level: Int) {
        // Values outside 0 to 100 are clamped, so 150 draws a full bar and -5 an empty one.
        this.level = level.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), track)
        // The fill is a share of the view's width: level 40 on a 300 px view fills 120 px.
        canvas.drawRect(0f, 0f, width * level / 100f, height.toFloat(), fill)
    }
}
