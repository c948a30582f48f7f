package br.com.dalvelio.realpercussion.audio

/**
 * Ids are what gravarNota records and fromId resolves, so each must stay unique and unchanged.
 * LOOP uses 99, outside the 1 to 16 range.
 */
enum class SoundId(
    val id: Int
) {
    NONE(0),

    // percussion
    CONGA_CENTER(1),
    CONGA_LEFT(2),
    CONGA_RIGHT(3),
    BONGO_LEFT(4),
    BONGO_RIGHT(5),
    TIMBALE_LEFT(6),
    TIMBALE_RIGHT(7),
    CRASH_LEFT(8),
    CRASH_RIGHT(9),
    BLOCK(10),
    COWBELL(11),
    TAMBOURINE(12),

    // metronome
    METRO_HEAD(13),
    METRO_NORMAL(14),

    // unique
    STICK(15),

    // intro
    INTRO(16),

    // loops
    LOOP(99);

    /** The pad number of the sound (its id), as pad sound files and the sequencer name it. */
    val number: Int get() = id

    companion object {

        /**
         * Returns the sound with the given id, or null if none matches
         */
        @JvmStatic fun fromId(id: Int): SoundId? {
            // Linear scan over every value. An unknown id returns null.
            for (type in SoundId.values()) if (type.id == id) return type
            return null
        }

        /** The sound of a pad code (its id); NONE for a code that is no sound. */
        @JvmStatic fun fromCode(code: Int): SoundId = fromId(code) ?: NONE

        // the percussion sounds, e.g. those stopped by SoundManager.stopAll
        @JvmStatic fun allSounds(): Array<SoundId> {
            // Excludes NONE, the metronome, STICK, INTRO and LOOP. stopAll stops the loop
            // separately.
            return arrayOf(
                CONGA_CENTER,
                CONGA_LEFT,
                CONGA_RIGHT,
                BONGO_LEFT,
                BONGO_RIGHT,
                TIMBALE_LEFT,
                TIMBALE_RIGHT,
                CRASH_LEFT,
                CRASH_RIGHT,
                BLOCK,
                COWBELL,
                TAMBOURINE
            )
        }
    }

}
