package audio

import java.io.File
import kotlinx.coroutines.CoroutineScope

/** Reads the records folder into [store] in the background, then runs [onDone] if given. */
class RecordSyncTask(
    private val store: RecordStore,
    private val folder: File?,
    private val onDone: Runnable?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.sync(folder)
        onDone?.run()
    }
}
