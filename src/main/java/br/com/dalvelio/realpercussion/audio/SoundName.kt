/*
 * Names the asset file for each pad, metronome, stick and intro sound, and turns loop titles into
 * asset names. SoundManager.loadAll walks asPair and loads sfx/<fileName>.mp3 into a player stored
 * under the paired SoundId. LOOP has no constant here, so it gets no such player; instead
 * SoundManager.loadLoop loads one loop at a time through loopNameToFileName.
 */
package br.com.dalvelio.realpercussion.audio

import java.util.Locale

enum class SoundName(
    val fileName: String
) {

    // Percussão
    CONGA_CENTER("conga_center"),
    CONGA_LEFT("conga_left"),
    CONGA_RIGHT("conga_right"),
    BONGO_LEFT("bongo_left"),
    BONGO_RIGHT("bongo_right"),
    TIMBALE_LEFT("timbale_left"),
    TIMBALE_RIGHT("timbale_right"),
    CRASH_LEFT("crash_left"),
    CRASH_RIGHT("crash_right"),
    BLOCK("block"),
    COWBELL("cowbell"),
    TAMBOURINE("tambourine"),

    // Metronome
    METRO_HEAD("metro_head"),
    METRO_NORMAL("metro_normal"),

    // Unique
    STICK("stick"),

    // Intro
    INTRO("intro");

    companion object {

        /**
         * The list of pairs named "sound ID" and "file name"
         */
        fun asPair(): List<Pair<SoundId, String>> {
            // Pairs follow declaration order, one per constant, so there are 16 pairs in all.
            return SoundName.values().map { soundName -> soundName.asPair() }
        }

        /**
         * Given a loop name (value like "Reggae 01", "Rock 02"),
         * return the respective mp3 file name (value like "reggae_01", "rock_02")
         */
        @JvmStatic
        fun loopNameToFileName(name: String): String {
            // Spaces become underscores before lowercasing, so "Rock Guitar 01" gives
            // "rock_guitar_01".
            return name.replace(" ", "_").lowercase(Locale.getDefault())
        }
    }

    /**
     * The when has a branch for every constant, so a new constant won't compile until it is mapped
     * to the SoundId of the same name.
     */
    fun asPair(): Pair<SoundId, String> = when (this) {
        CONGA_CENTER -> Pair(SoundId.CONGA_CENTER, CONGA_CENTER.fileName)
        CONGA_LEFT -> Pair(SoundId.CONGA_LEFT, CONGA_LEFT.fileName)
        CONGA_RIGHT -> Pair(SoundId.CONGA_RIGHT, CONGA_RIGHT.fileName)
        BONGO_LEFT -> Pair(SoundId.BONGO_LEFT, BONGO_LEFT.fileName)
        BONGO_RIGHT -> Pair(SoundId.BONGO_RIGHT, BONGO_RIGHT.fileName)
        TIMBALE_LEFT -> Pair(SoundId.TIMBALE_LEFT, TIMBALE_LEFT.fileName)
        TIMBALE_RIGHT -> Pair(SoundId.TIMBALE_RIGHT, TIMBALE_RIGHT.fileName)
        CRASH_LEFT -> Pair(SoundId.CRASH_LEFT, CRASH_LEFT.fileName)
        CRASH_RIGHT -> Pair(SoundId.CRASH_RIGHT, CRASH_RIGHT.fileName)
        BLOCK -> Pair(SoundId.BLOCK, BLOCK.fileName)
        COWBELL -> Pair(SoundId.COWBELL, COWBELL.fileName)
        TAMBOURINE -> Pair(SoundId.TAMBOURINE, TAMBOURINE.fileName)
        METRO_HEAD -> Pair(SoundId.METRO_HEAD, METRO_HEAD.fileName)
        METRO_NORMAL -> Pair(SoundId.METRO_NORMAL, METRO_NORMAL.fileName)
        STICK -> Pair(SoundId.STICK, STICK.fileName)
        INTRO -> Pair(SoundId.INTRO, INTRO.fileName)
    }



}
