package com.ralrizo.mertstreamtv.model

import com.google.gson.annotations.SerializedName

/** Xtream "user_info": auth is 1 for valid credentials. */
data class UserInfo(
    @SerializedName("auth") val auth: Int? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("exp_date") val expDate: String? = null,
    @SerializedName("active_cons") val activeCons: String? = null,
    @SerializedName("max_connections") val maxConnections: String? = null,
)
