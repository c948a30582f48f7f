package y3

import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** The window's system bars (androidx [WindowInsetsControllerCompat]): [g] hides them, [n] lets a swipe show them for a while. */
open class c_2(window: Window, view: View) {
    private val controller = WindowInsetsControllerCompat(window, view)

    fun g() = controller.hide(WindowInsetsCompat.Type.systemBars())

    fun n() {
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
