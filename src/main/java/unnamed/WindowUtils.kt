package unnamed

import android.view.Window
import androidx.core.view.WindowInsetsCompat
import insets.InsetsController
import keyboard.KeyboardController

object WindowUtils {

    /** Immersive screen: the system bars hide and come back for a while on a swipe. */
    fun setupWindow(window: Window) {
        val controller = InsetsController(window, KeyboardController(window.decorView))
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.applyTransientBarsBehavior()
    }
}
