package n0

import android.view.Window
import androidx.core.view.WindowCompat

/** androidx [WindowCompat] under another name: [a] sets whether the content fits inside the system bars. */
object g0_2 {
    @JvmStatic
    fun a(window: Window, decorFitsSystemWindows: Boolean) = WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
}
