package support

import android.os.Handler
import android.os.Looper

/** The process's handler on the main thread, where recording results are handed to the screen. */
class MainHandler(looper: Looper) : Handler(looper) {
    companion object {
        @JvmField var instance: MainHandler? = null

        /** Drops what is still queued for a screen that is gone, before a new main screen starts. */
        @JvmStatic
        fun start() {
            instance?.removeCallbacksAndMessages(null)
        }
    }
}
