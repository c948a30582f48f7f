package ac

import android.view.Window

/** The library screens' immersive window: the app's one helper (unnamed.WindowUtils) does the work. */
object WindowUtils {
    @JvmStatic
    fun applyImmersive(window: Window) = unnamed.WindowUtils.setupWindow(window)
}
