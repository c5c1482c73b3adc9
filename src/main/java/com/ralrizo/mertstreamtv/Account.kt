package com.ralrizo.mertstreamtv

import com.google.gson.annotations.SerializedName

/** Stored account data */
data class Account(
    @SerializedName("url") val url: String?,
    @SerializedName("user") val user: String,
    @SerializedName("pass") val pass: String,
    @SerializedName("name") val name: String? = "",
    @SerializedName("serverKind") val serverKind: String? = null, // Server type
)
