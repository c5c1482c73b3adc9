/*
 * Immutable team record; every field except id and the two lists may be null.
 */
package com.ralrizo.mertstreamtv.sportshub

data class HubTeam(
    val id: String,
    val name: String?,
    val badge: String?,
    val league: String?,
    val sport: String?,
    val color1: String?,
    val color2: String?,
    val leagues: List<String>,
    val alt: String?,
    val espnId: String?,
    val espnPaths: List<String>,
)
