package y3

import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsCompat
import insets.InsetsController
import keyboard.KeyboardController

/** The window's system bars ([InsetsController]): [g] hides them, [n] lets a swipe show them for a while. */
open class c_2(window: Window, view: View) : InsetsController(window, KeyboardController(view)) {
    fun g() = hide(WindowInsetsCompat.Type.systemBars())

    fun n() = applyTransientBarsBehavior()
}
