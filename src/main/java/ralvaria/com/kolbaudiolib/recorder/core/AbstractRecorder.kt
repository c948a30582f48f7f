package ralvaria.com.kolbaudiolib.recorder.core

/**
 * Records what the audio core plays into a file: start begins a take, stop writes it, cancel drops
 * it and leaves no file.
 */
abstract class AbstractRecorder {
    /** False when a take is already running or the file can't be written. */
    abstract fun start(filePath: String): Boolean
    abstract fun stop(): Boolean
    abstract fun cancel()
}
