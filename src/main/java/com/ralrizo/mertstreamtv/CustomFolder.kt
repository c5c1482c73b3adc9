package com.ralrizo.mertstreamtv

import com.google.gson.annotations.SerializedName
import com.ralrizo.mertstreamtv.model.RecentItem

// A user-defined folder holding its own list of RecentItem entries.
data class CustomFolder(
    @SerializedName("id")    val id: String,
    @SerializedName("name")  val name: String,
    @SerializedName("items") val items: List<RecentItem> = emptyList()
)
