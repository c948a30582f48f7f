/*
 * Per-pad settings used as the values of KitConfigDTO.pads; the offset, duration and solo fields
 * are nullable.
 */
package com.ralvaria.kolb_general.api.dto.kit

import androidx.annotation.Keep

@Keep
data class KitConfigItemDTO(
    val loop: Boolean,
    val color: Int,
    val startOffset: Int?,
    val duration: Int?,
    val solo: Boolean?
)
