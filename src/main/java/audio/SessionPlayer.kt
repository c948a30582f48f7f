package audio

import android.app.Activity
import br.com.dalvelio.realpercussion.Base
import br.com.dalvelio.realpercussion.RecordManager

/**
 * The main screen's view of the app's song and lesson player ([RecordManager]): a session is a song or a
 * lesson playing. The player is the main screen's (a [Base]); it is taken from the activity handed in, or
 * set by the screen when it builds it.
 */
class SessionPlayer private constructor() {
    @JvmField var recordManager: RecordManager? = null

    /** The device's songs have been read. */
    val isLoaded: Boolean get() = recordManager?.songsList != null

    val isPlaying: Boolean get() = recordManager?.let { it.isPlayingSong || it.isPlayingLesson } ?: false

    /** Reads the device's songs (needs the permission to read audio). */
    fun load(activity: Activity) {
        bind(activity)?.loadFiles()
    }

    fun stop(activity: Activity) {
        val player = bind(activity) ?: return
        if (player.isPlayingSong || player.isPlayingLesson) {
            player.stop()
            (activity as? SessionListener)?.onSessionFinished()
        }
    }

    private fun bind(activity: Activity): RecordManager? {
        if (activity is Base) activity.recordManager?.let { recordManager = it }
        return recordManager
    }

    companion object {
        private val instance = SessionPlayer()

        @JvmStatic
        fun getInstance(): SessionPlayer = instance
    }
}
