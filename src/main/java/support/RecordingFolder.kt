package support

import android.content.Context
import java.io.File

/** The folder the takes are saved in: "records" in the app's own storage, created on demand. */
class RecordingFolder(private val context: Context) {
    fun getFolder(): File {
        val folder = File(context.getExternalFilesDir(null) ?: context.filesDir, "records")
        folder.mkdirs()
        return folder
    }
}
