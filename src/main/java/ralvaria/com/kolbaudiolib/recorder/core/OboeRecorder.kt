package ralvaria.com.kolbaudiolib.recorder.core

/**
 * The recorder of the Oboe audio core (OboeAudioCore.recorder): the take is the core's output,
 * written as a WAV file at the core's sample rate.
 */
class OboeRecorder : AbstractRecorder() {
    override fun start(filePath: String) = startRecording(filePath)
    override fun stop() = stopRecording()
    override fun cancel() = cancelRecording()

    private external fun startRecording(filePath: String): Boolean
    private external fun stopRecording(): Boolean
    private external fun cancelRecording()
}
