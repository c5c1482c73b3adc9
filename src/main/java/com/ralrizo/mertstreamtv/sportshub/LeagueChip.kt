package com.ralrizo.mertstreamtv.sportshub

// A league name with its match count.
data class LeagueChip(
    val name: String,
    val count: Int,
)
