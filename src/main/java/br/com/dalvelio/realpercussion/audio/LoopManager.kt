/*
 * Keeps the catalogue of backing loops and whether one is active, and turns loop commands into
 * SoundManager calls plus refreshes of the Base screen. init must run first, because loadLoop,
 * playLoop and stop all read the lateinit base. One loop index reads the same position in
 * loopsList, thumbsList and bpmList, so the three arrays must keep the same order and length.
 * loadLoop prepares a loop, playLoop starts it and stop halts it.
 */
package br.com.dalvelio.realpercussion.audio

import br.com.dalvelio.realpercussion.Base
import br.com.dalvelio.realpercussion.Preferences
import br.com.dalvelio.realpercussion.R

object LoopManager {

    /** INITIALIZE -------------------------------------------------------------------------------- */

    private lateinit var base: Base

    fun init(base: Base) {
        this.base = base
    }

    /** REPRODUÇÃO -------------------------------------------------------------------------------- */

    @get:JvmName("isPlaying")
    var playing: Boolean = false
        /**
         * Only loadLoop and stop change the flag; it turns true as soon as a loop is loaded,
         * before playLoop starts it.
         */
        private set

    /**
     * file must lie in 0..24; index 19 sets the metronome to 90 BPM and loads "Reggae 01", which
     * SoundManager reads from sfx/reggae_01.mp3.
     */
    fun loadLoop(file: Int) {
        playing = true

        Preferences.getInstance(base.context).metronomeBpm = bpmList[file]
        SoundManager.loadLoop(loopsList[file])
    }

    fun playLoop() {
        play()
        base.refreshCabButtons()
    }

    private fun play() {
        SoundManager.playLoop()
        // Records the loop start under the LOOP id, 99.
        base.gravarNota(SoundId.LOOP.id)
    }

    fun stop() {
        SoundManager.stopLoop()
        // Cleared before the refresh so the buttons show the stopped state.
        playing = false
        base.refreshCabButtons()
    }

    /** RESOURCES --------------------------------------------------------------------------------- */

    val loopsList: Array<String> = arrayOf(
        "Acoustic 01",
        "Blues 01",
        "Blues 02",
        "Country 01",
        "Eurobeat 01",
        "Folk 01",
        "Funk 01",
        "Funk 02",
        "Funk 03",
        "Guitar 01",
        "Gypsy 01",
        "Jazz 01",
        "Jazz 02",
        "Latin 01",
        "Oriental 01",
        "Pop 01",
        "Pop 02",
        "Pop 03",
        "Rap 01",
        "Reggae 01",
        "Reggae 02",
        "Rock Guitar 01",
        "Soul 01",
        "Synth 01",
        "Ukulele 01"
    )

    val thumbsList: IntArray = intArrayOf(
        R.drawable.loop_acoustic,
        R.drawable.loop_blues,
        R.drawable.loop_blues,
        R.drawable.loop_country,
        R.drawable.loop_eurobeat,
        R.drawable.loop_folk,
        R.drawable.loop_funk,
        R.drawable.loop_funk,
        R.drawable.loop_funk,
        R.drawable.loop_guitar,
        R.drawable.loop_gypsy,
        R.drawable.loop_jazz,
        R.drawable.loop_jazz,
        R.drawable.loop_latin,
        R.drawable.loop_oriental,
        R.drawable.loop_pop,
        R.drawable.loop_pop,
        R.drawable.loop_pop,
        R.drawable.loop_rap,
        R.drawable.loop_reggae,
        R.drawable.loop_reggae,
        R.drawable.loop_rock_guitar,
        R.drawable.loop_soul,
        R.drawable.loop_synth,
        R.drawable.loop_ukulele
    )

    // list of BPM values corresponding to each loop
    val bpmList: IntArray = intArrayOf(
        130,
        90,
        108,
        148,
        150,
        95,
        94,
        110,
        90,
        95,
        103,
        120,
        130,
        100,
        103,
        98,
        115,
        82,
        160,
        90,
        82,
        120,
        98,
        110,
        82
    )

}
