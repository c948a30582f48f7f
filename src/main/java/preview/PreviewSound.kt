package preview

import android.media.SoundPool

/** A kit sound being previewed: the pool stream it plays on. */
class PreviewSound(private val pool: SoundPool, @JvmField val streamId: Int) {
    fun setVolume(volume: Float) {
        pool.setVolume(streamId, volume, volume)
    }

    companion object {
        /** The preview playing now, if any. */
        @JvmField var player: PreviewSound? = null
    }
}
