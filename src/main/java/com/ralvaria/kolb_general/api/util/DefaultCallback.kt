/*
 * Adapts a Retrofit Callback to three lambdas. A 2xx response passes its possibly null body to
 * onSuccess, any other HTTP status goes to onError with a RequestError and the raw error body, and
 * a transport failure goes to onFailure.
 */
package com.ralvaria.kolb_general.api.util

import android.util.Log
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class DefaultCallback<T>(
    private val onSuccess: (T?) -> Unit,
    private val onError: (RequestError, ResponseBody?) -> Unit,
    private val onFailure: ((Throwable) -> Unit)? = null
) : Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) {
        Log.e("server_error", "onFailure")
        // With no onFailure handler, the throwable is only printed.
        if(onFailure == null) {
            t.printStackTrace()
        }
        else {
            onFailure.invoke(t)
        }
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            onSuccess.invoke(response.body())
        }
        else {
            onError.invoke(RequestError.from(call.request(), response), response.errorBody())
        }
    }
}
