package input

import com.google.android.libraries.play.games.inputmapping.InputMappingProvider
import keymap.InputCallbacks
import unnamed.MenuInputMapping

/** The key map the main screen registers on devices with Play Games input mapping. */
object InputMap {
    @JvmField val provider: InputMappingProvider = MenuInputMapping.INSTANCE

    /** Set, the map offers the play, record and remove-ads keys and the pad keys besides the menu key. */
    var callbacks: InputCallbacks?
        get() = MenuInputMapping.kitConfig
        set(value) {
            MenuInputMapping.kitConfig = value
        }
}
