package unnamed

import br.com.dalvelio.realpercussion.audio.SoundId

/** An instrument of the sequencer: its name, the pad number of its sound and the sound's path (an asset or a file). */
class SequencerInstrument(val title: String, val image: Any?, val number: Int, val uri: String) {

    /** The sound the instrument plays, which its player is kept under (SoundManager.players). */
    val key: SoundId get() = SoundId.fromCode(number)
}
