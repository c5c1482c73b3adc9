/*
 * Gson-mapped genre with an id and a name, defaulting to 0 and "".
 */
package com.ralrizo.mertstreamtv.genres

import com.google.gson.annotations.SerializedName

data class GenreItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
)
