/*
 * Immutable record of one sports fixture: both sides with optional ids, badges and scores, league,
 * a Long millisecond start time, venue, status flags and broadcaster names.
 */
package com.ralrizo.mertstreamtv.sportshub

/**
 * Nothing ties finished, live, statusText or the scores together; each is set on its own.
 */
data class HubEvent(
    val id: String,
    val home: String,
    val away: String,
    val homeId: String?,
    val awayId: String?,
    val homeBadge: String?,
    val awayBadge: String?,
    val homeScore: Int?,
    val awayScore: Int?,
    val league: String,
    val leagueBadge: String? = null,
    val startMillis: Long,
    val venue: String?,
    val thumb: String? = null,
    val sport: String?,
    val finished: Boolean,
    val broadcasters: List<String>,
    val espnPath: String? = null,
    val live: Boolean = false,
    val statusText: String? = null
)
