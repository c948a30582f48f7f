/*
 * Shows a full-screen, immersive screen with a close control and an image. Tapping close or
 * pressing back reports a dismissal, and touching the image reports a premium purchase request.
 * Both outcomes go through the static noAdsActivityDelegate, which must be assigned before this
 * activity starts. The static safeMargin, when positive, adds the same left and right padding to
 * the close control and the root layout.
 */
package com.ralvaria.kolb_general

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity

class NoAdsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Cutout mode is set only on API 28 and later, where the field exists; short-edges mode
        // lets content extend into a notch on the short sides of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                val lp = window.attributes
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            } catch (e: Exception) {
            }

        }
        // Applies the immersive flags straight away instead of waiting for the first real focus
        // change.
        onWindowFocusChanged(true)

        this.setContentView(R.layout.activity_noads)

        if (safeMargin > 0) {
            try {
                findViewById<View>(R.id.close).setPadding(safeMargin, 0, safeMargin, 0)
            } catch (e: Exception) {
            }

        }

        findViewById<LinearLayout>(R.id.close).setOnClickListener {
            callback()
            finish()
        }

        // Finishes and then notifies the delegate on the press itself; returning false leaves the
        // touch unconsumed.
        findViewById<ImageView>(R.id.imageView).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                finish()
                noAdsActivityDelegate.noAdsActivityBuyPremium()
            }
            false
        }

        if (safeMargin > 0) {
            try {
                findViewById<View>(R.id.main).setPadding(safeMargin, 0, safeMargin, 0)
            } catch (e: Exception) {
            }

        }

    }

    /**
     * Dismissal is reported first, and the key is still passed on to super, so normal back
     * handling continues afterwards.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callback()
        }

        return super.onKeyDown(keyCode, event)
    }

    fun callback() {
        noAdsActivityDelegate.noAdsActivityDismiss()
    }

    @Synchronized
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    companion object {

        @JvmStatic
        var safeMargin: Int = 0
        /**
         * Read without any check; reading it before assignment throws
         * UninitializedPropertyAccessException.
         */
        lateinit var noAdsActivityDelegate: NoAdsActivityDelegate
    }

    public interface NoAdsActivityDelegate {
        fun noAdsActivityBuyPremium()

        fun noAdsActivityDismiss()
    }
}
