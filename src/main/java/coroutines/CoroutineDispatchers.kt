package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object CoroutineDispatchers {
    /** Where file and media scans run. */
    @JvmField val background: CoroutineDispatcher = Dispatchers.IO
}
