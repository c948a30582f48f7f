package n0

import android.view.Window
import y3.c_2

/** The system bars control from Android 11 (androidx picks its implementation by API level itself). */
class l0_2(window: Window) : c_2(window, window.decorView)
