package ralvaria.com.kolbaudiolib.player

import android.content.Context
import ralvaria.com.kolbaudiolib.core.OboeAudioCore

/**
 * The player of SPAudioCore: a handle over one sound of the same native audio core as OboePlayer.
 */
class SPPlayer(context: Context) : IKolbAudioPlayer by OboePlayer(context) {
    companion object {
        @JvmStatic
        fun pauseAudioThread() = OboeAudioCore.prepareBackground()

        @JvmStatic
        fun resumeAudioThread() = OboeAudioCore.resumeAudioThread()
    }
}
