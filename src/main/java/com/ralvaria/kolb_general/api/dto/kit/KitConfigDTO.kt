/*
 * Configuration for one kit: its id and name, flags, video link, pads keyed by string and an
 * optional genre.
 */
package com.ralvaria.kolb_general.api.dto.kit

import androidx.annotation.Keep

@Keep
data class KitConfigDTO(
    val id: Int,
    val name: String,
    val groupBEnabled: Boolean,
    val youtubeURL: String,
    val pads: HashMap<String, KitConfigItemDTO>,
    val genre: String?
)
