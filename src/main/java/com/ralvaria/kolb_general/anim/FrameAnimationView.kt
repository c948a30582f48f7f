/*
 * Draws one cell of a sprite-sheet bitmap, laid out as a countX by countY grid, scaled to fill the
 * view, and steps through cells on a timer while the view is attached to a window. XML attributes
 * choose the bitmap (an asset path or a drawable), the grid size, the starting frame, a
 * space-separated frame order and the seconds per frame. A Handler tick advances frame, whose
 * setter invalidates. onDraw then maps frame through frameOrder to a grid cell and copies that
 * cell's rectangle onto the view.
 */
package com.ralvaria.kolb_general.anim

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import com.ralvaria.kolb_general.R
import java.io.IOException
import java.io.InputStream

class FrameAnimationView : View {

    private var bitmap: Bitmap? = null

    var frame = 0
        set(frame) {
            field = frame
            invalidate()
        }

    private var src: Int = -1
    private var srcAsset: String? = null
    private var countX = 1
    private var countY = 1
    /**
     * Seconds between frames; the default gives a 33 ms delay (0.033333335 × 1000, truncated), and
     * any value below 0.001 stops the timer from starting.
     */
    private var frameRate = 0.033333335f
    var frameOrder: String = "0"
        set(frameOrder) {
            if (field != frameOrder)
                invalidate()
            field = frameOrder
        }
    private var paint = Paint()
    private var srcRect = Rect()
    private var dstRect = RectF()

    /**
     * Created with no explicit Looper, so it posts to the thread that constructs the view.
     */
    private val animationHandler = Handler()

    /**
     * Parsed again on every access, and each space-separated token must parse as an Int; "0 1 2 1"
     * plays cells 0, 1, 2, 1 in that order.
     */
    private val frames: List<Int>
        get() = frameOrder.split(" ")
                .map { it.toInt() }

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        readAttributes(attrs)
        readBitmap()
    }


    private fun readAttributes(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(
                attrs,
                R.styleable.FrameAnimationView)

        src = array.getResourceId(R.styleable.FrameAnimationView_src, -1)
        srcAsset = array.getString(R.styleable.FrameAnimationView_src_asset)

        countX = array.getInt(R.styleable.FrameAnimationView_count_x, 1)
        countY = array.getInt(R.styleable.FrameAnimationView_count_y, 1)

        frame = array.getInt(R.styleable.FrameAnimationView_frame, 0)

        frameOrder = array.getString(R.styleable.FrameAnimationView_frame_order) ?: "0"

        frameRate = array.getFloat(R.styleable.FrameAnimationView_frame_rate, 0.033333335f)

        array.recycle()
    }

    /**
     * An asset path wins over a drawable; with neither, src keeps the -1 default from
     * readAttributes and bitmap stays null, so onDraw draws nothing.
     */
    private fun readBitmap() {
        srcAsset?.let {
            bitmap = readBitmapFromAssets(it)
        } ?: run {
            if (src == 0xFFFFFFFF.toInt())
                return@run
            bitmap = readBitmapFromDrawable(src)
        }
    }

    /**
     * Returns null when the asset cannot be opened; the stream is closed in finally whether
     * decoding succeeds or not.
     */
    private fun readBitmapFromAssets(filePath: String): Bitmap? {
        var inputStream: InputStream? = null
        try {
            inputStream = context.assets.open(filePath)
            return BitmapFactory.decodeStream(inputStream)
        } catch (ex: IOException) {
            ex.printStackTrace()
            return null
        } finally {
            try {
                inputStream?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
    }

    private fun readBitmapFromDrawable(drawableId: Int): Bitmap? {
        return BitmapFactory.decodeResource(resources, drawableId)
    }

    private fun run() {
        if (frameRate < 0.001)
            return

        // Reschedules itself after every tick while the view is attached. Each tick then moves to
        // the next entry of frameOrder, wrapping back to the first after the last one, and redraws.
        this.animationHandler.postDelayed({
            run()
            frame = (frame + 1) % frames.size
        }, (frameRate * 1000).toLong())
    }

    // The timer runs while the view is in a window.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        run()
    }

    override fun onDetachedFromWindow() {
        // Drops every pending tick, which stops the self-rescheduling loop started in
        // onAttachedToWindow.
        animationHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        val bm = bitmap ?: return
        if (canvas == null)
            return

        // Example: a 400×200 sheet with countX 4 and countY 2 gives 100×100 cells; cell 5 sits at
        // column 5 % 4 = 1 and row 5 / 4 = 1, so srcRect is (100, 100, 200, 200).
        val deltaX = bm.width / countX
        val deltaY = bm.height / countY
        // frame indexes frameOrder, not the sheet; a frame past a shorter order wraps around it.
        val cell = frames[frame % frames.size]
        val x = (cell % countX) * deltaX
        val y = (cell / countX) * deltaY

        srcRect.set(x, y, x + deltaX, y + deltaY)
        // The cell is stretched to the measured size with no aspect-ratio correction.
        dstRect.set(0F, 0F, measuredWidth.toFloat(), measuredHeight.toFloat())

        canvas.drawBitmap(bm, srcRect, dstRect, paint)
    }
}
