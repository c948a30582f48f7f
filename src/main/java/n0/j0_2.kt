package n0

import android.view.View
import android.view.Window
import y3.c_2

/** The system bars control before Android 8 (androidx picks its implementation by API level itself). */
class j0_2(window: Window, view: View) : c_2(window, view)
