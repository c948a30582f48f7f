/*
 * Plays one audio source from a raw resource, an asset or a path through Android MediaPlayer
 * instances, optionally spread over several players used in turn so plays can overlap. Each
 * initialize call releases any earlier state, builds the pool, registers the instance in a shared
 * companion map under a random id and sets endMs to the full duration. An id of -1 marks an
 * uninitialized or released player, and many methods return early then. play starts the next
 * pooled player at startMs and posts a 20 ms poll on the main looper that seeks back once endMs is
 * passed. stop(fadeOutSecs) lowers the volume every 10 ms on a second handler, scaling from the
 * stored leftVolume and rightVolume.
 */
package ralvaria.com.kolbaudiolib.player

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import kotlin.random.Random

class MusicPlayer(context: Context) : IKolbAudioPlayer {

    private val context: WeakReference<Context> = WeakReference(context)
    /**
     * Holds poolSize players of the same source; currentPoolItem picks which one play starts next.
     */
    private var soundPool = mutableListOf<MediaPlayer>()
    private val loopHandler = Handler(Looper.getMainLooper())
    private val fadeOutHandler = Handler(Looper.getMainLooper())
    private var leftVolume = 1f
    private var rightVolume = 1f
    private var fadeOutTask: FadeOutTask? = null
    override var id = -1
    private var currentPoolItem = 0
    private var poolSize = 0
    override var isLooping = false
    override var path: String? = null

    override var startMs = 0
    override var endMs = 0

    override val isPlaying: Boolean
        get() = soundPool.isNotEmpty() && soundPool.map { it.isPlaying }.reduce { acc, b -> acc && b }

    override var duration: Int
        get() {
            return if (id != -1) {
                // Only the first player is read; every player in the pool loads the same source.
                soundPool.first().duration
            } else 0
        }
        set(ms) {
            if (id != -1) {
                throw NotImplementedError("Not supported")
            }
        }

    override var currentPercentage: Double
        get() {
            return if (id != -1) {
                // For example, position 30000 of a 120000 ms source gives 0.25.
                soundPool.first().currentPosition.toDouble() / duration.toDouble()
            } else {
                0.0
            }
        }
        set(percentage) {
            if (id == -1) return
            // A percentage of 0.5 on a 120000 ms source seeks the first player to 60000.
            soundPool.first().seekTo((duration * percentage).toInt())
        }

    override var currentMs: Int
        get() {
            return if (id != -1) {
                soundPool.first().currentPosition
            } else 0
        }
        set(ms) {
            // Seeks only the first pooled player, which need not be the one play started last.
            soundPool.first().seekTo(ms)
        }

    override var startPercentage: Double
        get() {
            return if (id != -1) {
                startMs.toDouble() / duration
            } else 0.0
        }
        set(percentage) {
            if (id == -1) return
            // Stored in milliseconds; play and its poll seek to this value.
            startMs = (duration * percentage).toInt()
        }

    override var endPercentage: Double
        get() {
            return if (id != -1) {
                endMs.toDouble() / duration
            } else 0.0
        }
        set(percentage) {
            if (id == -1) return
            endMs = (duration * percentage).toInt()
        }

    override fun initialize(rawFileId: Int, loop: Boolean, usePool: Boolean) {
        if (id != -1) release()

        this@MusicPlayer.isLooping = loop
        id = genId()

        // A pool is used only for non-looping sounds with usePool set: SOUND_POOL_SIZE 4 gives
        // four players, while looping always gives one.
        this@MusicPlayer.poolSize = if (!loop and usePool) SOUND_POOL_SIZE else 1

        for (i in 0 until this@MusicPlayer.poolSize) {
            // MediaPlayer.create returns an already prepared player, so no prepare call follows.
            val mp = MediaPlayer.create(context.get(), rawFileId)

            mp.isLooping = this@MusicPlayer.isLooping
            soundPool.add(mp)
        }

        // Registering makes the instance reachable through play(toStopId), stopAll and the
        // companion release.
        sounds[id] = this
        // endMs is reset to the full duration on every initialize, but startMs keeps its earlier
        // value.
        endMs = soundPool.first().duration
    }

    override fun initializeFromAssets(fileName: String, loop: Boolean, usePool: Boolean) {
        if (id != -1) release()

        path = fileName

        this@MusicPlayer.isLooping = loop
        id = genId()
        // The descriptor is shared by every pooled player and is closed once all of them are
        // prepared, or once one of them fails.
        val afd = context.get()!!.assets.openFd(fileName)
        this@MusicPlayer.poolSize = if (!loop and usePool) SOUND_POOL_SIZE else 1

        try {
            for (i in 0 until this@MusicPlayer.poolSize) {
                val mp = MediaPlayer()
                // Every player reads the same region of the shared descriptor.
                mp.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                mp.prepare()
                mp.isLooping = this@MusicPlayer.isLooping
                soundPool.add(mp)
            }
        } finally {
            afd.close()
        }

        sounds[id] = this
        endMs = soundPool.first().duration
    }

    override fun initialize(path: String, loop: Boolean, usePool: Boolean) {
        if (id != -1) release()

        this.path = path

        this@MusicPlayer.isLooping = loop
        id = genId()
        this@MusicPlayer.poolSize = if (!loop and usePool) SOUND_POOL_SIZE else 1

        for (i in 0 until this@MusicPlayer.poolSize) {
            val mp = MediaPlayer()

            mp.setDataSource(path)
            mp.prepare()
            mp.isLooping = this@MusicPlayer.isLooping

            soundPool.add(mp)
        }

        sounds[id] = this
        endMs = soundPool.first().duration
    }

    override fun release() {
        if (id == -1) return

        // A fade still running would read the released players on its next tick.
        cancelFade()
        for (sound in soundPool) {
            sound.release()
        }
        soundPool.clear()
        currentPoolItem = 0

        sounds.remove(id)
        // With id back at -1, later calls return early until the next initialize.
        id = -1
    }

    override fun releaseSecure() {
        release()
    }

    override fun releaseAll() {
        // release() removes entries from the map, so iterate over a copy
        for (sound in sounds.values.toList()) {
            sound.release()
        }
        // Releases every registered player, this one included.
        sounds.clear()
    }

    override fun play() {
        if (id == -1) return

        // Cancelling the fade keeps its ticks from lowering the newly started sound.
        cancelFade()

        val sound = soundPool[currentPoolItem]
        // Reapplies the stored volume, since a fade may have lowered this player.
        sound.setVolume(leftVolume, rightVolume)
        sound.start()
        sound.seekTo(startMs)

        // Round robin: with poolSize 3 the index goes 0, 1, 2, 0.
        currentPoolItem = (currentPoolItem + 1) % poolSize

        if (isLooping) {
            // Only looping plays drop earlier polls; non-looping plays leave the polls of other
            // pooled players running.
            loopHandler.removeCallbacksAndMessages(null)
        }

        // Polls the position and jumps back to the start once the end point is passed
        var soundProgressTask: Runnable? = null
        soundProgressTask = Runnable {
            try {
                // For a looping sound with endMs 10000, positions above 9800 seek back to startMs.
                val endPoint = endMs - if (isLooping) 200 else 0

                if (sound.currentPosition > endPoint) {
                    sound.seekTo(startMs)
                }

                // The task reposts itself every 20 ms until the handler is cleared; an
                // IllegalStateException stops the chain because no repost happens.
                loopHandler.postDelayed(soundProgressTask!!, 20)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
        loopHandler.postDelayed(soundProgressTask, 20)
    }

    override fun play(toStopId: Int) {
        // An unknown id is ignored and playback still starts.
        sounds[toStopId]?.stop()
        play()
    }

    override fun play(rate: Float, volumeLeft: Float, volumeRight: Float, toStopId: Int) {
        if (id == -1) return

        // play() later reapplies these stored volumes to the started player.
        setPan(volumeLeft, volumeRight)
        setRate(rate)
        play(toStopId)
    }

    override fun pause() {
        if (id == -1) return
        for (sound in soundPool) {
            if (sound.isPlaying) {
                sound.pause()
            }
        }
    }

    override fun stop() {
        if (id == -1) return
        for (sound in soundPool) {
            if (sound.isPlaying) {
                sound.pause()
                // Only playing players are rewound; paused ones keep their position, and the next
                // play seeks to startMs anyway.
                sound.seekTo(0)
            }
        }
    }

    override fun stop(fadeOutSecs: Float) {
        if (id == -1) return
        // Only one fade runs at a time, and none starts when nothing is playing.
        if (fadeOutTask != null) return
        if (soundPool.none { it.isPlaying }) return

        // Seconds become milliseconds: 1.5 gives 1500.
        fadeOutTask = FadeOutTask(this, fadeOutSecs * 1000f)
        fadeOutTask!!.run()
    }

    override fun stopAll() {
        for (sound in sounds.values) {
            sound.stop()
        }
    }

    override fun setVolume(volume: Float) {
        setPan(volume, volume)
    }

    override fun setPan(volumeLeft: Float, volumeRight: Float) {
        for (sound in soundPool) {
            sound.setVolume(volumeLeft, volumeRight)
        }

        this@MusicPlayer.leftVolume = volumeLeft
        this@MusicPlayer.rightVolume = volumeRight
    }

    override fun setRate(rate: Float) {
        for (sound in soundPool) {
            // A non-zero speed also starts a player that is not playing, so such a one is paused again.
            val wasPlaying = sound.isPlaying
            val speedParams = sound.playbackParams
            speedParams.setSpeed(rate)
            // Pitch follows speed, so a rate of 2 also raises the pitch.
            speedParams.setPitch(rate)
            sound.playbackParams = speedParams
            if (!wasPlaying) sound.pause()
        }
    }

    private fun genId(): Int {
        var rngNum: Int
        do {
            // Draws again whenever the number is already a registered id.
            rngNum = Random.nextInt()
        } while (sounds[rngNum] != null)

        return rngNum
    }

    /** Ends a running fade: its pending ticks are dropped and a new fade may start. */
    private fun cancelFade() {
        fadeOutHandler.removeCallbacksAndMessages(null)
        fadeOutTask = null
    }

    /**
     * Each tick adds 10 ms: with fadeOutMillis 1000, after 500 ms playing players sit at half the
     * stored volume. Once timeSpent exceeds fadeOutMillis the player is stopped and the task
     * cleared. The stored volumes stay unchanged, so the next play starts at full level.
     */
    private class FadeOutTask(private val player: MusicPlayer, private val fadeOutMillis: Float) {

        private var timeSpent = 0f

        init {
            // Drops pending ticks so that two fades never step the volume together.
            player.fadeOutHandler.removeCallbacksAndMessages(null)
        }

        fun run() {
            player.fadeOutHandler.postDelayed(Runnable {
                timeSpent += 10f
                val percentage = timeSpent / fadeOutMillis

                if (timeSpent > fadeOutMillis) {
                    player.stop()
                    player.fadeOutTask = null
                    return@Runnable
                }

                for (sound in player.soundPool) {
                    if (sound.isPlaying) {
                        sound.setVolume(
                            player.leftVolume * (1 - percentage),
                            player.rightVolume * (1 - percentage)
                        )
                    }
                }

                run()
            }, 10)
        }
    }

    companion object {

        /**
         * Shared by all instances and keyed by id; the id collision check in genId and every
         * global stop or release rely on it.
         */
        private val sounds = mutableMapOf<Int, MusicPlayer>()

        /**
         * Read only during initialize, so a change affects later initialize calls only.
         */
        var SOUND_POOL_SIZE = 1
            set(value) {
                field = value
            }

        fun stopAll() {
            for (sound in sounds.values) {
                sound.stop()
            }
        }

        fun release() {
            // release() removes entries from the map, so iterate over a copy
            for (sound in sounds.values.toList()) {
                sound.release()
            }
            sounds.clear()
        }
    }
}
