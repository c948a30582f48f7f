/*
 * Kotlin face of one native sound. Each playback, mixing and timing call goes to an external
 * function keyed by id, and is skipped or answered with zero while id is -1. All three loaders end
 * in initialize(path), which releases any sound already loaded and then stores the native id, the
 * loop flag and the path. The millisecond properties share getMs and setMs with a type code, and
 * the percentage setters turn a fraction into milliseconds of duration. releaseAll and stopAll act
 * on the whole native core rather than on this id.
 */
package ralvaria.com.kolbaudiolib.player

import android.content.Context
import java.io.File
import java.lang.ref.WeakReference
import ralvaria.com.kolbaudiolib.KolbAudioUtils
import ralvaria.com.kolbaudiolib.core.OboeAudioCore

/**
 * Handle over one sound of the Oboe audio core (OboeAudioCore), which must be initialized first:
 * the core opens assets through the AssetManager it was given. An id of -1 means nothing is
 * loaded, and then every call is a no-op or returns 0, 0.0 or false.
 */
class OboePlayer(context: Context) : IKolbAudioPlayer {
    /**
     * Held weakly, so the player does not keep the context alive; only the raw-resource loader
     * reads it.
     */
    private val context: WeakReference<Context> = WeakReference(context)

    override var isLooping: Boolean = false
    override var path: String? = null
    override var id: Int = -1

    /** The native id of the loaded sound, the same as id. */
    var loadedId: Int
        get() = id
        set(value) {
            id = value
        }

    override val isPlaying: Boolean
        get() = id != -1 && isPlayingSound(id)

    /** The raw resource is copied to the cache dir, because the core loads files by path. */
    override fun initialize(rawFileId: Int, loop: Boolean, usePool: Boolean) {
        // Throws NullPointerException if the context has already been collected.
        val ctx = context.get()!!
        // The cache file name depends only on the resource id, so loading the same resource again
        // uses the same file.
        val file = File(ctx.cacheDir, "raw_$rawFileId")
        KolbAudioUtils.copyToFile(ctx.resources.openRawResource(rawFileId), file)
        initialize(file.absolutePath, loop, usePool)
    }

    override fun initializeFromAssets(fileName: String, loop: Boolean, usePool: Boolean) {
        initialize("file:///android_asset/$fileName", loop, usePool)
        path = fileName
    }

    override fun initialize(path: String, loop: Boolean, usePool: Boolean) {
        // Without this, the earlier native id would be overwritten and could no longer be released
        // through this object.
        if (id != -1) release()
        isLooping = loop
        id = loadSound(path, loop, usePool)
        this.path = path
    }

    override fun release() {
        if (id == -1) return
        releaseSound(id)
        id = -1
    }

    /**
     * release runs between the core's prepareBackground and resumeAudioThread calls, in that
     * order.
     */
    override fun releaseSecure() {
        OboeAudioCore.prepareBackground()
        release()
        OboeAudioCore.resumeAudioThread()
    }

    /**
     * The static call leaves this player's id unchanged.
     */
    override fun releaseAll() = releaseAllSounds()

    override fun play() {
        if (id != -1) playSound(id)
    }

    override fun play(toStopId: Int) {
        if (id == -1) return
        // The other sound is stopped with no fade first; a toStopId of 0 or below stops nothing.
        if (toStopId > 0) stopSound(toStopId, 0f)
        playSound(id)
    }

    override fun play(rate: Float, volumeLeft: Float, volumeRight: Float, toStopId: Int) {
        if (id == -1) return
        if (toStopId > 0) stopSound(toStopId, 0f)
        // Rate and pan are set before playSound, so the sound starts with them.
        setRateSound(id, rate)
        setPanSound(id, volumeLeft, volumeRight)
        playSound(id)
    }

    override fun pause() {
        if (id != -1) pauseSound(id)
    }

    override fun stop() = stop(0f)

    override fun stop(fadeOutSecs: Float) {
        if (id != -1) stopSound(id, fadeOutSecs)
    }

    override fun stopAll() = stopAllSounds()

    override fun setVolume(volume: Float) {
        if (id != -1) setVolumeSound(id, volume)
    }

    override fun setPan(volumeLeft: Float, volumeRight: Float) {
        if (id != -1) setPanSound(id, volumeLeft, volumeRight)
    }

    override fun setRate(rate: Float) {
        if (id != -1) setRateSound(id, rate)
    }

    /**
     * Both helpers skip the native call while nothing is loaded, so reads then give 0.
     */
    private fun getMs(type: Int) = if (id != -1) getMillisecond(id, type) else 0
    private fun setMs(type: Int, ms: Int) {
        if (id != -1) setMillisecond(id, type, ms)
    }

    override var duration: Int
        get() = getMs(DURATION)
        set(ms) = setMs(DURATION, ms)
    override var currentMs: Int
        get() = getMs(CURRENT)
        set(ms) = setMs(CURRENT, ms)
    override var startMs: Int
        get() = getMs(START)
        set(ms) = setMs(START, ms)
    override var endMs: Int
        get() = getMs(END)
        set(ms) = setMs(END, ms)
    /**
     * Example: with a duration of 4000 ms, setting 0.25 stores a start of 1000 ms, and reading
     * gives 1000 / 4000 = 0.25.
     */
    override var startPercentage: Double
        get() = if (id != -1) startMs.toDouble() / duration else 0.0
        set(percentage) = setMs(START, (duration * percentage).toInt())
    override var endPercentage: Double
        get() = if (id != -1) endMs.toDouble() / duration else 0.0
        set(percentage) = setMs(END, (duration * percentage).toInt())
    /**
     * The getter reads the percent from the native side, while the setter converts through
     * duration; for example, 0.5 of 3000 ms seeks to 1500 ms.
     */
    override var currentPercentage: Double
        get() = if (id != -1) getCurrentPercent(id) else 0.0
        set(percentage) = setMs(CURRENT, (duration * percentage).toInt())

    companion object {
        // the native side's order: start, end, current, duration
        private const val START = 0
        private const val END = 1
        private const val CURRENT = 2
        private const val DURATION = 3

        @JvmStatic
        private external fun releaseAllSounds()

        @JvmStatic
        private external fun stopAllSounds()
    }

    private external fun loadSound(file: String, loop: Boolean, usePool: Boolean): Int
    private external fun releaseSound(id: Int)
    private external fun playSound(id: Int)
    private external fun pauseSound(id: Int)
    private external fun stopSound(id: Int, fadeOut: Float)
    private external fun setVolumeSound(id: Int, volume: Float)
    private external fun setPanSound(id: Int, volumeLeft: Float, volumeRight: Float)
    private external fun setRateSound(id: Int, rate: Float)
    private external fun isPlayingSound(id: Int): Boolean
    private external fun getMillisecond(id: Int, type: Int): Int
    private external fun setMillisecond(id: Int, type: Int, ms: Int)
    private external fun getCurrentPercent(id: Int): Double
}
