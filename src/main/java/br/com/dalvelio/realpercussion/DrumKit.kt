package br.com.dalvelio.realpercussion

import br.com.dalvelio.realpercussion.audio.SoundId

/**
 * The kit in use on the main screen: its pads, each with the code of the sound it plays (a SoundId
 * id). By default the twelve percussion pads.
 */
class DrumKit @JvmOverloads constructor(
    @JvmField val pads: List<Pad> = SoundId.allSounds().map { Pad(it.id) }
) {
    class Pad(@JvmField val code: Int)
}
