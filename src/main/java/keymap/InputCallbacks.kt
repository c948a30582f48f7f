package keymap

/** The main screen's key actions; registering [instance] turns on the full key map (see input.InputMap). */
class InputCallbacks private constructor() {
    companion object {
        @JvmField val instance = InputCallbacks()
    }
}
