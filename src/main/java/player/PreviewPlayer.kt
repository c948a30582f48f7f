package player

import com.ralvaria.kolb_general.AbstractMainActivity
import core.AppPreferences

/** Whether a kit sound preview plays, and the screen whose panels follow it. */
object PreviewPlayer {
    lateinit var delegate: AbstractMainActivity
    lateinit var preferences: AppPreferences
    @JvmField var isPlaying = false
}
