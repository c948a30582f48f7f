/*
 * Downloads a file by path through getService(), with no interceptors and a mutable baseUrl that
 * starts empty and can be reassigned.
 */
package com.ralvaria.kolb_general.api.service

import com.ralvaria.kolb_general.api.DownloadURLAPI
import com.ralvaria.kolb_general.api.util.BaseService
import com.ralvaria.kolb_general.api.util.DefaultCallback
import com.ralvaria.kolb_general.api.util.RequestError
import okhttp3.Interceptor
import okhttp3.ResponseBody

class DownloadURLService : BaseService<DownloadURLAPI>(DownloadURLAPI::class.java) {

    override var baseUrl: String = ""

    override val timeout: Int
        get() = 30

    override val interceptors: List<Interceptor>?
        get() = null

    /**
     * Unlike DownloadKitService, exceptions from getService() are not caught here; a null service
     * means no request and no callback.
     */
    fun run(urlPath: String, onSuccess: (body: ResponseBody?) -> Unit, onError: (error: RequestError, body: ResponseBody?) -> Unit) {
        getService()
                ?.downloadFileByUrl(urlPath)
                ?.enqueue(DefaultCallback(onSuccess, onError))
    }
}
