package com.ralvaria.kolb_general.api.util

import okhttp3.Request
import retrofit2.Response

/**
 * A call to a server that went wrong: the HTTP code (0 when no answer came), what went wrong and the
 * URL called.
 */
data class RequestError(val code: Int, val message: String, val url: String) {

    companion object {
        /** The error of a request that the server answered with a non-2xx code. */
        @JvmStatic
        fun from(request: Request, response: Response<*>): RequestError =
            RequestError(response.code(), response.message().ifEmpty { "HTTP " + response.code() }, request.url.toString())
    }
}
