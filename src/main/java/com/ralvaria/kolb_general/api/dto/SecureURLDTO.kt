/*
 * Keep-annotated data holder that carries a single URL string.
 */
package com.ralvaria.kolb_general.api.dto

import androidx.annotation.Keep

@Keep
data class SecureURLDTO(
    val url: String
)
