package com.bumptech.glide

import android.app.Activity
import core.StopCallback

/**
 * The main screen's interstitial after a stop. No ad service runs here, so none is shown and the stop's
 * callback runs at once, unless one is marked as showing ([showing]), which a new action clears.
 */
object StopInterstitial {
    @JvmField var showing = false

    @JvmStatic
    fun show(activity: Activity, callback: StopCallback) {
        if (!showing) callback.run()
    }
}
