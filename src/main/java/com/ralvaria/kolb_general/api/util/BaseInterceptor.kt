package com.ralvaria.kolb_general.api.util

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Gives every request a fresh token from tokenGenerator, as "Authorization: Bearer <token>".
 */
class BaseInterceptor(private val tokenGenerator: () -> String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + tokenGenerator()).build())
}
