package com.ralvaria.kolb_general.api

import com.ralvaria.kolb_general.api.dto.SecureURLDTO
import com.ralvaria.kolb_general.api.dto.kit.KitIdentifierDTO
import com.ralvaria.kolb_general.api.dto.kit.KitsDTO
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The kits server's API. env is "production" or "staging"; url is a kit file's path on the server,
 * for which getSecureUrl answers a download URL.
 */
interface DownloadKitAPI {

    @GET("{env}/kits")
    fun listKits(@Path("env") env: String, @Query("app_id") appId: String): Call<KitsDTO>

    @GET("{env}/secure-url")
    fun getSecureUrl(@Path("env") env: String, @Query("url") url: String, @Query("signed") signed: Boolean): Call<SecureURLDTO>

    @POST("{env}/kits/click")
    fun countClick(@Path("env") env: String, @Body kit: KitIdentifierDTO): Call<ResponseBody>
}
