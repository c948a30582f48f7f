/*
 * Provides two remote sources built on `RemoteConfig`, and each gets its API service from
 * `createService`. `ConfigRemoteSource` fetches a config from a caller-supplied URL, with no base
 * URL or interceptors and 30 cache days. `KitRemoteSource` first obtains a token from the invoker
 * for its request parameters, then calls one of three kit endpoints, using a `RetryInterceptor`
 * and 7 cache days. Every fetch method maps a successful response to `Result.Success` with its
 * body. A failed response becomes the error body text or an empty string, and any thrown
 * `Exception` becomes `Result.Error` with its `toString`.
 */
package unnamed

import com.ralvaria.kolb_general.api.dto.kit.KitIdentifierDTO

class ConfigRemoteSource() : RemoteConfig<KitApi>(KitApi::class.java, null) {
    override fun getCacheDays() = 30

    /**
     * Empty, because `fetchConfig` passes the full `configUrl` to `getConfig`.
     */
    override fun getBaseUrl() = ""

    override fun getInterceptors(): List<RetryInterceptor>? = null

    suspend fun fetchConfig(configUrl: String): Result<ConfigResponse, String?> {
        return try {
            val response = createService().getConfig(configUrl)
            if (response.response.isSuccessful) {
                // A successful response with a null body makes `!!` throw, which the catch below
                // turns into `Result.Error`.
                Result.Success(response.body!!)
            } else {
                Result.Error(response.error?.string() ?: "")
            }
        } catch (e: Exception) {
            Result.Error(e.toString())
        }

    }
}

class KitRemoteSource(private val invoker: RequestInvoker) :
    RemoteConfig<KitApiService>(KitApiService::class.java, null) {

    private val appId = "YOUR_APP_ID"

    override fun getCacheDays() = 7

    override fun getBaseUrl() = "https://api.backend.example/"

    override fun getInterceptors() = listOf(RetryInterceptor())

    suspend fun fetchKit(kitId: Int): Result<KitDTO, String?> {
        return try {
            val params = mapOf("app_id" to appId, "kit_id" to kitId.toString())
            // Only the first component of the invoker's result is used as the token, derived from
            // the app id and kit id.
            val token = invoker.invoke(params).first
            // The request body carries the app id, the kit id and the fixed platform string
            // "android".
            val response = createService().getKit(token, KitIdentifierDTO(appId, kitId, "android"))
            if (response.response.isSuccessful) {
                Result.Success(response.body!!)
            } else {
                Result.Error(response.error?.string() ?: "")
            }
        } catch (e: Exception) {
            Result.Error(e.toString())
        }
    }

    suspend fun fetchDefaultKit(): Result<DefaultKitsResponse, String?> {
        return try {
            val params = mapOf("app_id" to appId)
            val token = invoker.invoke(params).first
            val response = createService().getDefaultKit(token, appId)
            if (response.response.isSuccessful) {
                Result.Success(response.body!!)
            } else {
                Result.Error(response.error?.string() ?: "")
            }
        } catch (e: Exception) {
            // This is the only fetch method that also prints the stack trace before returning the
            // error.
            e.printStackTrace()
            Result.Error(e.toString())
        }
    }

    suspend fun fetchKitVariant(
        kitId: Int,
        builtVersion: String
    ): Result<KitVariantDTO, String?> {
        return try {
            val params = mapOf("app_id" to appId, "kit_id" to kitId.toString())
            val token = invoker.invoke(params).first
            val response =
                createService().getKitVariant(token, appId, kitId, builtVersion, true, "android")
            if (response.response.isSuccessful) {
                Result.Success(response.body!!)
            } else {
                Result.Error(response.error?.string() ?: "")
            }
        } catch (e: Exception) {
            Result.Error(e.toString())
        }

    }
}
