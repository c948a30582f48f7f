package audio

import android.app.Activity
import android.os.Handler
import capture.Recorder
import java.util.Calendar

/**
 * The main screen's take: the screen starts it (state, auto-stop timer, [recorder]); [stop] ends it and
 * saves the file in the record store, or drops it when cancelled or shorter than one second.
 */
class RecordingManager private constructor() {
    @JvmField var isRecording = false
    @JvmField var started = false
    @JvmField var startTime = 0L
    @JvmField var stopHandler: Handler? = null
    @JvmField var recorder: Recorder? = null

    /** Ends the take, if one runs, and tells [listener]; true when a take was stopped. */
    fun stop(activity: Activity, listener: RecordingListener, cancelRecording: Boolean): Boolean {
        if (!isRecording) return false
        isRecording = false
        started = false
        stopHandler?.removeCallbacksAndMessages(null)
        stopHandler = null
        val keep = !cancelRecording && startTime + 1000 < Calendar.getInstance().timeInMillis
        val take = recorder
        recorder = null
        val file = if (keep) take?.stop() else null
        if (!keep) take?.cancel()
        activity.runOnUiThread {
            listener.onRecordingStateChanged(false)
            if (file != null && file.exists()) listener.onRecordingSaved(file, RecordStore.holder.getInstance().add(file))
        }
        return true
    }

    companion object {
        private val instance = RecordingManager()

        @JvmStatic
        fun getInstance(): RecordingManager = instance
    }
}
