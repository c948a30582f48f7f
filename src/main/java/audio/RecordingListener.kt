package audio

import java.io.File

interface RecordingListener {
    /** A take was saved as [finalFile], now at [newIndex] in the record store. */
    fun onRecordingSaved(finalFile: File?, newIndex: Int)
    fun onRecordingStarted()
    fun onRecordingStateChanged(recording: Boolean)
}
