/*
 * Response wrapper that pairs a status string with the list of kits.
 */
package com.ralvaria.kolb_general.api.dto.kit

import androidx.annotation.Keep
import unnamed.KitItemDTO

@Keep
data class KitsDTO(
    val status: String,
    val kits: List<KitItemDTO>
)
