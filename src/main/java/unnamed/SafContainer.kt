package unnamed

import android.content.Context
import com.google.gson.Gson
import java.io.File

/**
 * The sequencer's saved sequences: JSON files in the folder "sequencers" of the app's files, and
 * presets, JSON assets under "sequencers/".
 */
object SafContainer {

    @JvmStatic
    fun listSaved(context: Context): List<File> = File(context.filesDir, "sequencers").listFiles()?.toList().orEmpty()

    @JvmStatic
    fun readSequence(file: File): SavedSequence? = runCatching { Gson().fromJson(file.readText(), SavedSequence::class.java) }.getOrNull()

    @JvmStatic
    fun loadPreset(context: Context, name: String): SavedSequence? =
        runCatching { context.assets.open("sequencers/$name.json").reader().use { Gson().fromJson(it, SavedSequence::class.java) } }.getOrNull()

    /** A sequence as saved: one entry per track in instruments, matrix (its steps), enabled, active and configs. */
    class SavedSequence(
        private val beats: Int?, private val steps: Int?, private val title: String?, private val timestamp: Long?,
        private val tempo: Int?, private val swing: Int?, private val columns: Int,
        private val instruments: List<SequencerInstrument>?, private val matrix: List<List<Boolean>>?,
        private val enabled: List<Boolean>?, private val active: List<Boolean>?, private val configs: List<KitConfig>?,
    ) {
        fun beats() = beats
        fun steps() = steps
        fun title() = title
        fun timestamp() = timestamp
        fun tempo() = tempo
        fun swing() = swing
        fun columns() = columns
        fun instruments() = instruments.orEmpty()
        fun matrix() = matrix.orEmpty()
        fun enabledList() = enabled.orEmpty()
        fun activeList() = active
        fun configs() = configs.orEmpty()
    }
}
