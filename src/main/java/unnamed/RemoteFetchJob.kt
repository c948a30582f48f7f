/*
 * Fetches a kit variant for the request id and key, casting the source to KitRemoteSource when
 * kind is 0, else AltKitRemoteSource.
 */
package unnamed

class RemoteFetchJob(
    private val source: RemoteConfig,
    private val request: RemoteRequest,
    private val key: String,
    private val kind: Int,
) {
    suspend fun run(): Any? {
        return when (kind) {
            0 -> (source as KitRemoteSource).fetchKitVariant(request.id, key)
            else -> (source as AltKitRemoteSource).fetchKitVariant(request.id, key)
        }
    }
}
