/*
 * Gives any GsonBuilder a getConfiguredGson call that returns a new default Gson.
 */
package com.ralvaria.kolb_general.api.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder

fun GsonBuilder.getConfiguredGson(): Gson =
    Gson()
