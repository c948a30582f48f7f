package unnamed

import android.content.Context
import br.com.dalvelio.realpercussion.Preferences

/** The kits screen's settings: a thin layer over Preferences, the app's one store. */
class AppPreferences(private val preferences: Preferences) {

    /** True when the screen follows the device rotation (sensor landscape), false for fixed landscape. */
    fun isSensorLandscape(): Boolean = preferences.isDeviceRotate

    /** The horizontal padding that keeps bars clear of a display cutout, in pixels. */
    fun sidePadding(): Int = preferences.safeMargin

    fun isSequencerHidden(): Boolean = preferences.preferences.getBoolean(preferences.key("sequencerhidden"), false)

    object provider {
        fun get(context: Context) = AppPreferences(Preferences.getInstance(context))
    }
}
