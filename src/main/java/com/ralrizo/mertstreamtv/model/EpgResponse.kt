package com.ralrizo.mertstreamtv.model

import com.google.gson.annotations.SerializedName

data class EpgResponse(@SerializedName("epg_listings") val epgListings: List<EpgListing>? = null)
