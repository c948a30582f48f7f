package com.ralvaria.kolb_general.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface DownloadURLAPI {

    /** Fetches a whole file, such as the one a secure URL names. */
    @GET
    fun downloadFileByUrl(@Url url: String): Call<ResponseBody>
}
