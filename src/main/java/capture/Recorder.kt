package capture

import android.app.Activity
import br.com.dalvelio.realpercussion.AbstractAudioGameActivity
import java.io.File
import ralvaria.com.kolbaudiolib.recorder.core.AbstractRecorder

/** Records one take into a WAV file through the audio core's recorder. */
class Recorder {
    private var recorder: AbstractRecorder? = null

    /** The file of the take, set once it has started. */
    var file: File? = null
        private set

    /** Starts recording into "[name].wav" in [folder]; throws when there is no audio core or the take can't start. */
    fun start(activity: Activity, folder: String, name: String) {
        val core = AbstractAudioGameActivity.audioCore ?: throw IllegalStateException("No audio core")
        val target = File(folder, "$name.wav")
        val coreRecorder: AbstractRecorder = core.recorder.value
        if (!coreRecorder.start(target.absolutePath)) throw IllegalStateException("Recording could not start: $target")
        recorder = coreRecorder
        file = target
    }

    /** Ends the take and returns its file (null when none was started). */
    fun stop(): File? {
        val coreRecorder = recorder ?: return null
        recorder = null
        coreRecorder.stop()
        return file
    }

    /** Drops the take, leaving no file. */
    fun cancel() {
        recorder?.cancel()
        recorder = null
    }
}
