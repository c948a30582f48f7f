package audio

import br.com.dalvelio.realpercussion.audio.LoopManager

/** The main screen's view of the app's loop player ([LoopManager]). */
class LoopPlayer private constructor() {
    val isPlaying: Boolean get() = LoopManager.playing

    fun stop() {
        if (LoopManager.playing) LoopManager.stop()
    }

    companion object {
        private val instance = LoopPlayer()

        @JvmStatic
        fun getInstance(): LoopPlayer = instance
    }
}
