/*
 * Sends kit-catalogue requests for one app id through the API interface returned by getService():
 * listing kits, fetching a secure URL and counting a kit click. Every call sends the environment
 * name "staging" or "production", picked from isTest. Each request passes through a
 * BaseInterceptor built from tokenGenerator. Results arrive asynchronously through
 * DefaultCallback, which receives the caller's success and error lambdas.
 */
package com.ralvaria.kolb_general.api.service

import com.ralvaria.kolb_general.api.DownloadKitAPI
import com.ralvaria.kolb_general.api.dto.kit.KitIdentifierDTO
import com.ralvaria.kolb_general.api.dto.kit.KitsDTO
import com.ralvaria.kolb_general.api.dto.SecureURLDTO
import com.ralvaria.kolb_general.api.util.BaseInterceptor
import com.ralvaria.kolb_general.api.util.BaseService
import com.ralvaria.kolb_general.api.util.DefaultCallback
import com.ralvaria.kolb_general.api.util.RequestError
import okhttp3.Interceptor
import okhttp3.ResponseBody

class DownloadKitService(
        private val appId: String,
        private val isTest: Boolean,
        private val tokenGenerator: () -> String
) : BaseService<DownloadKitAPI>(DownloadKitAPI::class.java) {

    /**
     * isTest selects both the host and the environment name sent with each request. The system
     * property kits.api.url, where set, points the service at another server.
     */
    override val baseUrl: String
        get() = System.getProperty("kits.api.url") ?: if (isTest) {
            "https://staging-api.example/"
        } else {
            "https://api.example/"
        }

    override val timeout: Int
        get() = 30

    /**
     * Builds a fresh list on each read, holding only the BaseInterceptor that is given
     * tokenGenerator.
     */
    override val interceptors: List<Interceptor>?
        get() {
            val interceptors = ArrayList<Interceptor>()
            interceptors.add(BaseInterceptor(tokenGenerator))
            return interceptors
        }

    /**
     * Only this method passes onFailure to DefaultCallback. If getService() returns null, nothing
     * is enqueued and no callback runs. The two caught errors are printed and likewise leave every
     * callback uncalled.
     */
    fun getKits(onSuccess: (KitsDTO?) -> Unit, onError: (error: RequestError, body: ResponseBody?) -> Unit, onFailure: (t: Throwable) -> Unit) {
        try {
            getService()
                    ?.listKits(if (isTest) {
                        "staging"
                    } else {
                        "production"
                    }, appId)
                    ?.enqueue(DefaultCallback(onSuccess, onError, onFailure))
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: ExceptionInInitializerError) {
            e.printStackTrace()
        }
    }

    /**
     * The third argument is !isTest, so it is true only against production.
     */
    fun getSecureUrl(url: String, onSuccess: (SecureURLDTO?) -> Unit, onError: (error: RequestError, body: ResponseBody?) -> Unit) {
        try {
            getService()
                    ?.getSecureUrl(if (isTest) {
                        "staging"
                    } else {
                        "production"
                    }, url, !isTest)
                    ?.enqueue(DefaultCallback(onSuccess, onError))
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: ExceptionInInitializerError) {
            e.printStackTrace()
        }
    }

    /**
     * Identifies the click by appId, the given kitId and the fixed platform "android", wrapped in
     * a KitIdentifierDTO.
     */
    fun countClick(kitId: Int, onSuccess: (body: ResponseBody?) -> Unit, onError: (error: RequestError, body: ResponseBody?) -> Unit) {
        try {
            getService()
                    ?.countClick(if (isTest) {
                        "staging"
                    } else {
                        "production"
                    }, KitIdentifierDTO(appId = appId, kitId = kitId, platform = "android"))
                    ?.enqueue(DefaultCallback(onSuccess, onError))
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: ExceptionInInitializerError) {
            e.printStackTrace()
        }
    }
}
