/*
 * Builds and caches a Retrofit service proxy for the interface in tClass. It uses an OkHttp client
 * set up from the subclass's baseUrl, interceptors and timeout. getService creates the proxy
 * through buildService on its first call and returns that same instance afterwards, so the
 * subclass properties are read only once.
 */
package com.ralvaria.kolb_general.api.util

import android.util.Log
import com.moczul.ok2curl.CurlInterceptor
import com.moczul.ok2curl.logger.Loggable
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

abstract class BaseService<T>(private val tClass: Class<T>) {

    abstract val baseUrl: String
    abstract val interceptors: List<Interceptor>?
    open val timeout: Int = 5

    /**
     * Holds the built proxy. It stays null until a build succeeds, so a build that fails is tried
     * again on the next getService call.
     */
    private var repo: T? = null

    /**
     * @return an instance of the Service interface class
     */
    fun getService(): T? {
        try {
            if (repo == null) repo = buildService()
            return this.repo
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }

        // Reached when building throws, for example when Retrofit rejects a malformed base URL or
        // tClass is not an interface.
        return null
    }

    /**
     * @return Fresh instance of the service interface
     */
    private fun buildService(): T {

        val retrofitBuilder = Retrofit.Builder().baseUrl(baseUrl)
        val okHttpClientBuilder = OkHttpClient.Builder()

        okHttpClientBuilder.readTimeout(timeout.toLong(), TimeUnit.SECONDS)
        okHttpClientBuilder.connectTimeout(timeout.toLong(), TimeUnit.SECONDS)

        interceptors?.forEach { okHttpClientBuilder.addInterceptor(it) }

        // Added last, so it logs each request as a curl command after the subclass interceptors
        // have changed it.
        okHttpClientBuilder.addInterceptor(CurlInterceptor(Loggable { message -> Log.v("Ok2Curl", message) })) // ok2curl logging interceptor

        retrofitBuilder.client(okHttpClientBuilder.build())
        // Scalars is registered first, so String and primitive bodies go through it, because
        // Retrofit uses the first factory that accepts a type.
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create())
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create())

        return retrofitBuilder.build().create(tClass)
    }
}
