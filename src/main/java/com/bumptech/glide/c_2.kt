package com.bumptech.glide

import android.app.Activity
import core.StopCallback

/**
 * The main screen's interstitial after a stop. No ad service runs here, so none is shown and the stop's
 * callback runs at once, unless one is marked as showing ([b]), which a new action clears.
 */
object c_2 {
    @JvmField var b = false

    @JvmStatic
    fun t(activity: Activity, callback: StopCallback) {
        if (!b) callback.run()
    }
}
