package audio

import java.io.File

/** The saved takes of the records folder, newest first. */
class RecordStore {
    @Volatile var folder: File? = null
        private set
    @Volatile var records: List<File> = emptyList()
        private set

    /** Reads [folder] (or the one read last) again. */
    @Synchronized
    fun sync(folder: File? = null) {
        val dir = folder ?: this.folder ?: return
        this.folder = dir
        records = (dir.listFiles() ?: emptyArray()).filter { it.isFile }
            .sortedWith(compareByDescending<File> { it.lastModified() }.thenByDescending { it.name })
    }

    /** Adds a new take in front and returns its index. */
    @Synchronized
    fun add(file: File): Int {
        records = listOf(file) + records.filter { it != file }
        return 0
    }

    companion object holder {
        private val instance = RecordStore()

        @JvmStatic
        fun getInstance(): RecordStore = instance
    }
}
