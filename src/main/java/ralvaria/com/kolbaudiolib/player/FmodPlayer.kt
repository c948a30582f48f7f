/*
 * Wraps one sound loaded into the native audio core, identified by an integer handle in id, where
 * -1 means nothing is loaded. Every initialize variant first releases any current handle, then
 * stores the handle returned by native loadSound. Every other operation returns early, or yields
 * 0, while id is -1. Positions pass to and from native code through getMillisecond and
 * setMillisecond, keyed by a TypeMillisecond ordinal, and the percentage properties are derived
 * from those millisecond values and duration. The companion exposes static pause and resume of the
 * native audio thread, which releaseSecure uses around a release.
 */
package ralvaria.com.kolbaudiolib.player

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

public class FmodPlayer(context: Context) : IKolbAudioPlayer {
    override var isLooping: Boolean = false

    override var path: String? = null

    /**
     * -1 is the "no sound" value that each member checks before calling native code.
     */
    override var id: Int = -1

    /**
     * A weak reference, so the player does not keep the Context alive. initialize(rawFileId)
     * dereferences it with !! and throws if it has been collected.
     */
    private val context: WeakReference<Context> = WeakReference(context)

    override val isPlaying: Boolean
        get() = if (id != -1) isPlayingSound(id) else false

    @Throws(IOException::class)
    override fun initialize(rawFileId: Int, loop: Boolean, usePool: Boolean) {
        if (id != -1) {
            release()
        }
        Log.w("kolb_audio_lib","Don't use initialize from res raw folder with FMOD. It's has significant load and storage performance issues compared to other methods")
        // Unlike the other initializers, this one sets isLooping and leaves path unset.
        isLooping = loop;
        val inputStream = context.get()!!.resources.openRawResource(rawFileId)
        // Raw resources have no file path, so the stream is copied into a temporary file in the
        // cache directory, and native code loads that file by its absolute path.
        val tempFile = File.createTempFile("kolb_audio_lib", "sound", context.get()!!.cacheDir)
        val outputStream = FileOutputStream(tempFile)

        try {
            val buffer = ByteArray(1024)
            var bytesRead: Int

            // read returns -1 at end of stream, which ends the loop. Each chunk of up to 1024
            // bytes is written with its actual length.
            while (inputStream.read(buffer).also { bytesRead = it } >= 0) {
                outputStream.write(buffer, 0, bytesRead)
            }
        } finally {
            inputStream.close()
            outputStream.close()
        }
        id = loadSound(tempFile.absolutePath, loop, usePool)
        // The temporary file is removed right after loadSound returns the handle.
        tempFile.delete() // Remover o arquivo temporário
    }

    override fun initializeFromAssets(fileName: String, loop: Boolean, usePool: Boolean) {
        if (id != -1) {
            release()
        }

        id = loadSound("file:///android_asset/$fileName", loop, usePool)
        path = fileName
    }

    override fun initialize(path: String, loop: Boolean, usePool: Boolean) {
        if (id != -1) {
            release()
        }
        id = loadSound(path, loop, usePool)
        this.path = path
    }

    override fun release() {
        if (id == -1) return
        releaseSound(id)
        id = -1
    }

    /**
     * The native audio thread is paused for the duration of release and resumed afterwards.
     */
    override fun releaseSecure() {
        pauseAudioThread();
        release();
        resumeAudioThread();
    }

    override fun play() {
        if (id == -1) return
        playSound(id)
    }

    override fun play(toStopId: Int) {
        if (id == -1) return
        // Only a positive toStopId stops another sound, immediately, with zero fade.
        if (toStopId > 0) stopSound(toStopId, 0.0f)
        playSound(id)
    }

    override fun play(rate: Float, volumeLeft: Float, volumeRight: Float, toStopId: Int) {
        if (id == -1) return
        if (toStopId > 0) stopSound(toStopId, 0.0f)
        // Rate and pan are applied before playback starts.
        setRateSound(id, rate)
        setPanSound(id, volumeLeft, volumeRight)
        playSound(id)
    }

    override fun pause() {
        if (id == -1) return
        pauseSound(id)
    }

    override fun stop() {
        if (id == -1) return
        // Delegates to stop with a zero-second fade.
        stop(0.0f)
    }

    override fun stop(fadeOutSecs: Float) {
        if (id == -1) return
        stopSound(id, fadeOutSecs)
    }

    override fun setVolume(volume: Float) {
        if (id == -1) return
        setVolumeSound(id, volume)
    }

    override fun setPan(volumeLeft: Float, volumeRight: Float) {
        if (id == -1) return
        setPanSound(id, volumeLeft, volumeRight)
    }

    override fun setRate(rate: Float) {
        if (id == -1) return
        setRateSound(id, rate)
    }

    override var duration: Int
        get() = if (id != -1) getMillisecond(id, TypeMillisecond.DURATION.ordinal) else 0
        set(ms) {
            if (id == -1) return
            setMillisecond(id, TypeMillisecond.DURATION.ordinal, ms)
        }

    /**
     * The getter scales duration by the native percentage; for example, 4000 ms × 0.25 gives 1000
     * ms. The setter writes the CURRENT slot directly.
     */
    override var currentMs: Int
        get() = if (id != -1) (duration * getCurrentPercent(id)).toInt() else 0
        set(ms) {
            if (id == -1) return
            setMillisecond(id, TypeMillisecond.CURRENT.ordinal, ms)
        }

    override var startMs: Int
        get() = if (id != -1) {
            getMillisecond(
                id,
                TypeMillisecond.START.ordinal
            )
        } else 0
        set(ms) {
            if (id == -1) return
            setMillisecond(id, TypeMillisecond.START.ordinal, ms)
        }

    override var endMs: Int
        get() = if (id != -1) getMillisecond(id, TypeMillisecond.END.ordinal) else 0
        set(ms) {
            if (id == -1) return
            setMillisecond(id, TypeMillisecond.END.ordinal, ms)
        }

    /**
     * The getter is startMs / duration, for example 1000 / 4000 = 0.25; a duration of 0 gives NaN
     * or Infinity from double division. The setter writes through startMs, so 0.5 of 4000 stores
     * 2000 in the START slot.
     */
    override var startPercentage: Double
        get() = if (id != -1) startMs.toDouble() / duration else 0.0
        set(percentage) {
            if (id == -1) return
            startMs = (duration * percentage).toInt()
        }

    override var endPercentage: Double
        get() = if (id != -1) endMs.toDouble() / duration else 0.0
        set(percentage) {
            if (id == -1) return
            endMs = (duration * percentage).toInt()
        }

    /**
     * The getter reads the fraction straight from native code. The setter converts it to ms
     * through duration, for example 0.5 × 4000 = 2000.
     */
    override var currentPercentage: Double
        get() = if (id != -1) getCurrentPercent(id) else 0.0
        set(percentage) {
            if (id == -1) return
            setMillisecond(
                id,
                TypeMillisecond.CURRENT.ordinal,
                (duration * percentage).toInt()
            )
        }

    companion object {
        @JvmStatic
        private external fun pauseTheAudioThread()

        @JvmStatic
        private external fun resumeTheAudioThread()

        @JvmStatic
        fun pauseAudioThread() {
            pauseTheAudioThread()
        }

        @JvmStatic
        fun resumeAudioThread() {
            resumeTheAudioThread()
        }

        private external fun releaseAllSounds()
        private external fun stopAllSounds()
    }

    /**
     * releaseAll and stopAll call companion natives that take no id, and they leave this
     * instance's id unchanged.
     */
    override fun releaseAll() {
        releaseAllSounds()
    }

    override fun stopAll() {
        stopAllSounds()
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

    /**
     * The ordinals are the type codes passed to native get/setMillisecond (START 0, END 1, CURRENT
     * 2, DURATION 3), so reordering the constants changes the values sent.
     */
    private enum class TypeMillisecond {
        START,
        END,
        CURRENT,
        DURATION
    }
}
