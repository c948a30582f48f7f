/*
 * Plays one sound through an Android SoundPool and keeps the stream IDs it starts, so they can
 * later be resumed, stopped or faded out. Each initialize variant first releases any earlier
 * sound, then builds a pool, loads the source and registers the player in a shared companion map
 * under a random id. play can stop another registered player by that id. The fade-out steps the
 * volume down on the main looper every 10 ms until it stops the streams. Call release afterwards
 * to free the pool and remove the map entry.
 */
package ralvaria.com.kolbaudiolib.player

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import kotlin.random.Random

internal class SoundPlayer constructor(context: Context) : IKolbAudioPlayer {
    private var fadeOutTask: FadeOutTask? = null
    override var isLooping: Boolean = false
    override var path: String? = null
    override var isPlaying: Boolean = false
        private set
    /**
     * Reads 0 and ignores writes while no sound is loaded (id is -1). Once a sound is loaded,
     * reading or writing throws NotImplementedError. The position and percentage properties below
     * follow the same rule.
     */
    override var duration: Int
        get() = if (id == -1) 0 else throw NotImplementedError("Not supported")
        set(ms) {
            if (id == -1)
                return
            throw NotImplementedError("Not supported")
        }

    override var currentPercentage: Double
        get() = if (id == -1) 0.0 else throw NotImplementedError("Not supported")
        set(ms) {
            if (id == -1)
                return
            throw NotImplementedError("Not supported")
        }
    override var currentMs: Int
        get() = if (id == -1) 0 else throw NotImplementedError("Not supported")
        set(ms) {
            if (id == -1)
                return
            throw NotImplementedError("Not supported")
        }

    override var startMs: Int
        get() = if (id == -1) 0 else throw NotImplementedError("Not supported")
        set(ms) {
            if (id == -1)
                return
            throw NotImplementedError("Not supported")
        }
    override var endMs: Int
        get() = if (id == -1) 0 else throw NotImplementedError("Not supported")
        set(ms) {
            if (id == -1)
                return
            throw NotImplementedError("Not supported")
        }

    override var startPercentage: Double
        get() = if (id == -1) 0.0 else throw NotImplementedError("Not supported")
        set(ms) {
            if (id == -1)
                return
            throw NotImplementedError("Not supported")
        }
    override var endPercentage: Double
        get() = if (id == -1) 0.0 else throw NotImplementedError("Not supported")
        set(ms) {
            if (id == -1)
                return
            throw NotImplementedError("Not supported")
        }
    /**
     * Assigned only by initialize. Every method that uses it returns early while id is -1, so it
     * is never read before assignment.
     */
    private lateinit var pool: SoundPool
    private var poolId: Int = 0
    private val context = WeakReference<Context>(context)
    /**
     * Holds the stream IDs returned by pool.play. While it is non-empty and nothing is playing,
     * play resumes these streams instead of starting a new one. stop clears it.
     */
    private val streams = mutableListOf<Int>()
    private val fadeOutHandler = Handler(Looper.getMainLooper())
    /**
     * Remembered for the next play and used as the fade's starting level. Changing them does not
     * alter streams that are already playing.
     */
    private var leftVolume = 1f
    private var rightVolume = 1f
    private var rate = 1f
    /**
     * -1 means nothing is loaded. Any other value is this player's key in sounds.
     */
    override var id = -1

    /**
     * On API 21 and later, builds the pool with game/sonification attributes; older versions use
     * the legacy constructor. soundPoolSize caps how many streams can play at once.
     */
    private fun genSoundPool(soundPoolSize: Int): SoundPool {
        return if (Build.VERSION.SDK_INT >= 21)
            SoundPool.Builder()
                .setMaxStreams(soundPoolSize)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .build()
                )
                .build()
        else SoundPool(soundPoolSize, AudioManager.STREAM_MUSIC, 0)
    }

    /**
     * Draws random ints until one is not already a key in sounds, so each registered player gets a
     * distinct key.
     */
    private fun genId(): Int {
        var toReturn: Int
        do {
            toReturn = Random.nextInt()
        } while (sounds[toReturn] != null)
        return toReturn
    }

    override fun initialize(rawFileId: Int, loop: Boolean, usePool: Boolean) {
        if (this.id != -1) {
            release()
        }
        try {
            isLooping = loop
            this.id = genId()
            // The pool size is SOUND_POOL_SIZE only for a non-looping sound with usePool set. A
            // looping sound always gets a single-stream pool.
            this.pool = genSoundPool(if (usePool && !loop) SOUND_POOL_SIZE else 1)
            poolId = pool.load(context.get(), rawFileId, 1)
            pool.setLoop(poolId, if (!loop) 1 else -1)
            sounds[this.id] = this
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            throw IllegalArgumentException("Please, initialize with KolbAudioCore")
        }
    }

    override fun initializeFromAssets(fileName: String, loop: Boolean, usePool: Boolean) {
        if (this.id != -1) {
            release()
        }
        // The descriptor is opened before the try block. The finally block closes it after
        // loading, even when loading throws.
        val sd = context.get()!!.assets.openFd(fileName)
        try {
            path = fileName
            isLooping = loop
            this.id = genId()
            this.pool = genSoundPool(if (!loop && usePool) SOUND_POOL_SIZE else 1)
            poolId = pool.load(sd, 1)
            pool.setLoop(poolId, if (!loop) 1 else -1)
            sounds[this.id] = this
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            throw IllegalArgumentException("Please, initialize with KolbAudioCore")
        } finally {
            sd.close()
        }
    }

    override fun initialize(path: String, loop: Boolean, usePool: Boolean) {
        if (this.id != -1) {
            release()
        }
        try {
            this.path = path
            isLooping = loop
            this.id = genId()
            this.pool = genSoundPool(if (usePool && !loop) SOUND_POOL_SIZE else 1)
            poolId = pool.load(path, 1)
            pool.setLoop(poolId, if (!loop) 1 else -1)
            sounds[this.id] = this
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            throw IllegalArgumentException("Please, initialize with KolbAudioCore")
        }
    }

    /**
     * Stops the streams before releasing the pool, then drops the map entry. Resetting id to -1
     * turns later calls into no-ops.
     */
    override fun release() {
        if (this.id == -1) return
        stop()
        pool.release()
        sounds.remove(this.id)
        this.id = -1
    }

    override fun releaseSecure() = release()

    override fun play() {
        play(rate, leftVolume, rightVolume, -1)
    }

    override fun play(toStopId: Int) {
        play(rate, leftVolume, rightVolume, toStopId)
    }

    /**
     * Cancels any pending fade step first, so an earlier fade cannot keep lowering the new
     * playback. If no player is registered under toStopId, nothing is stopped.
     */
    override fun play(rate: Float, volumeLeft: Float, volumeRight: Float, toStopId: Int) {
        if (id == -1) return
        fadeOutHandler.removeCallbacksAndMessages(null)
        fadeOutTask = null
        sounds[toStopId]?.stop()
        // A paused sound resumes its streams instead of starting a new one.
        if (!this.isPlaying && streams.isNotEmpty()) {
            pool.autoResume()
            this.isPlaying = true
            return
        }
        this.leftVolume = volumeLeft
        this.rightVolume = volumeRight
        this.rate = rate
        // A loop value of -1 repeats forever and 0 plays once. The priority is 0.
        streams.add(
            pool.play(
                poolId,
                leftVolume,
                rightVolume,
                0,
                if (this.isLooping) -1 else 0,
                rate
            )
        )
        this.isPlaying = true
        // For one-shot sounds, only the 10 newest stream IDs are kept. On the eleventh play the
        // oldest is dropped, and this player no longer stops or fades that stream.
        if (streams.size > 10 && !this.isLooping)
            streams.removeAt(0)
    }

    override fun pause() {
        if (id == -1) return
        // The pool belongs to this player alone, so this pauses only its streams. streams stays
        // filled, so the next play resumes them.
        pool.autoPause()
        isPlaying = false
    }

    override fun stop() {
        if (id == -1) return
        streams.forEach {
            pool.stop(it)
        }
        streams.clear()
        isPlaying = false
    }

    override fun stop(fadeOutSecs: Float) {
        if (id == -1) return
        // A fade request is ignored while another fade is running or when nothing is playing.
        if (this.fadeOutTask != null) return
        if (!this.isPlaying) return
        // Converts seconds to milliseconds; for example, 1.5 becomes 1500.
        this.fadeOutTask = FadeOutTask(this, fadeOutSecs * 1000)
        this.fadeOutTask!!.run()
    }

    override fun setVolume(volume: Float) {
        if (id == -1) return
        this.leftVolume = volume
        this.rightVolume = volume
    }

    override fun setPan(volumeLeft: Float, volumeRight: Float) {
        if (id == -1) return
        this.leftVolume = volumeLeft
        this.rightVolume = volumeRight
    }

    override fun setRate(rate: Float) {
        if (id == -1) return
        this.rate = rate
    }

    /**
     * Stops every registered player, not just this one.
     */
    override fun stopAll() {
        sounds.values.forEach {
            it.stop()
        }
    }

    override fun releaseAll() {
        // release() removes entries from the map, so iterate over a copy
        sounds.values.toList().forEach {
            it.release()
        }
        // The map is cleared again after the releases.
        sounds.clear()
    }

    /**
     * Fades by scaling the stored left and right volumes in 10 ms steps, then stops the player.
     */
    private class FadeOutTask constructor(
        val player: SoundPlayer,
        val fadeOutMillis: Float,
    ) {
        private var timeSpent = 0f

        init {
            // Drops any callbacks already queued on the player's handler, so two fades never run
            // at once.
            player.fadeOutHandler.removeCallbacksAndMessages(null)
        }

        fun run() {
            // Each step adds 10 to timeSpent and applies the factor 1 − timeSpent/fadeOutMillis.
            // For a 1000 ms fade, the factor is 0.75 at 250 ms. Once timeSpent passes 1000 (at
            // 1010), the player is stopped and its task cleared. The stored volumes stay
            // unchanged, so the next play starts at full level.
            player.fadeOutHandler.postDelayed({
                timeSpent += 10
                val vol = timeSpent / fadeOutMillis
                if (timeSpent > fadeOutMillis) {
                    player.stop()
                    player.fadeOutTask = null
                } else {
                    with(player) {
                        streams.forEach {
                            pool.setVolume(
                                it,
                                leftVolume * (1 - vol),
                                rightVolume * (1 - vol)
                            )
                        }
                    }
                    this@FadeOutTask.run()
                }
            }, 10)
        }

    }

    companion object {
        /**
         * Read when a sound is initialized, so a change affects only players initialized
         * afterwards.
         */
        var SOUND_POOL_SIZE = 1
        /**
         * Shared by all instances. It keeps genId keys unique and serves the toStopId lookup,
         * stopAll and releaseAll.
         */
        private val sounds = mutableMapOf<Int, SoundPlayer>()
    }
}
