package br.com.dalvelio.realpercussion.audio

import android.content.ContextWrapper
import android.util.Log

import br.com.dalvelio.realpercussion.AbstractAudioGameActivity
import br.com.dalvelio.realpercussion.Base
import br.com.dalvelio.realpercussion.Preferences

import java.io.File
import java.util.HashMap

import ralvaria.com.kolbaudiolib.player.IKolbAudioPlayer
import unnamed.KitsManager
import unnamed.SelectionStore

/**
 * Single source point to manage the sound effects and loop sounds
 */

@Suppress("unused", "FunctionName")
object SoundManager {

    // Default fade-out applied when stopping a sound.
    private const val STOP_FADE_OUT_SECS = 0.75f

    /**
     * initialize must run before any other call, since this is lateinit.
     */
    private lateinit var context: ContextWrapper

    /**
     * Filled by loadAll with one player per SoundName. LOOP is never a key; its player is held in
     * loop.
     */
    private val sounds: HashMap<SoundId, IKolbAudioPlayer> = HashMap()
    private var loop: IKolbAudioPlayer? = null

    fun initialize(context: ContextWrapper) {
        this.context = context
    }

    fun loadAll() {
        Log.e("xxx", "SoundManager loadAll()")

        // Each entry loads the asset at sfx/<fileName>.mp3, unless the kit in use is a downloaded one that
        // holds the sound (pad<number>.mp3 in its folder).
        val kit = KitsManager.cache.getInstance(context).findKit(SelectionStore.getInstance(context).kitId)
            ?.takeIf { it.type == 1 }
        for ((soundId, fileName) in SoundName.asPair()) {
            val player = AbstractAudioGameActivity.factoryPlayer(context)
            val kitSound = kit?.let { File(it.folder, "pad${soundId.number}.mp3") }
            if (kitSound != null && kitSound.isFile) player.initialize(kitSound.path, false, true)
            else player.initializeFromAssets("sfx/$fileName.mp3", false, true)

            sounds[soundId] = player
        }

        // resume the audio thread
        AbstractAudioGameActivity.resumeAudioThread()
    }

    fun releaseAll() {
        Log.e("xxx", "SoundManager releaseAll()")

        // pause the audio thread before releasing the players
        AbstractAudioGameActivity.pauseAudioThread()

        // Only the map's players are released here; the loop player is left as it is.
        for ((_, player) in sounds) {
            player.stop()
            player.release()
        }

        sounds.clear()

        System.gc()
    }

    /**
     * The context given to initialize must be a Base, or recording throws ClassCastException. An
     * id with no loaded player plays nothing but is still recorded.
     */
    fun play(soundId: SoundId) {
        if (soundId === SoundId.LOOP) {
            playLoop()
        } else {
            sounds[soundId]?.play(1.0f, 1.0f, 1.0f, -1)

            // record
            (context as Base).gravarNota(soundId.id)
        }
    }

    /**
     * A null fade uses the 0.75 s default.
     */
    fun stop(id: SoundId, fadeOutSecs: Float? = null) = sounds[id]?.stop(fadeOutSecs ?: STOP_FADE_OUT_SECS)

    /**
     * Example: loopsVolume 50 gives 0.5 + 0.1 = 0.6; 0 gives 0.1; 90 or more clamps to 1.0.
     */
    fun playLoop() {
        // zero volume isn't acceptable for a loop
        val volume = Math.min(Preferences.getInstance(context).loopsVolume.div(100f).plus(0.1f), 1.0f)

        loop?.play(1.0f, volume, volume, -1)
    }

    fun stopLoop() = loop?.stop()

    /**
     * The loop stops without the fade argument; only the percussion sounds get fadeOutSecs.
     */
    fun stopAll(fadeOutSecs: Float? = null) {
        stopLoop()

        for (soundId in SoundId.allSounds()) stop(soundId, fadeOutSecs)
    }

    fun playIntro() {
        sounds[SoundId.INTRO]?.play()
    }

    fun loadLoop(loopName: String) {
        val fileName = SoundName.loopNameToFileName(loopName)

        // Unlike loadAll, the second initializeFromAssets argument is true here.
        val player = AbstractAudioGameActivity.factoryPlayer(context)
        // The loop loaded before is stopped and released, so it can't keep playing unreachable.
        stopLoop()
        loop?.releaseSecure()
        loop = player
        player.initializeFromAssets("sfx/$fileName.mp3", true, true)
    }

    fun playStick() {
        sounds[SoundId.STICK]?.play()
    }

    fun playMetro(head: Boolean) {
        if (head) sounds[SoundId.METRO_HEAD]?.play()
        else sounds[SoundId.METRO_NORMAL]?.play()
    }
}
