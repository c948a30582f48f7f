/*
 * Identifies one kit on one platform; appId and kitId map to the snake_case JSON keys through
 * Gson.
 */
package com.ralvaria.kolb_general.api.dto.kit

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class KitIdentifierDTO(
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("kit_id")
    val kitId: Int,
    val platform: String
)
