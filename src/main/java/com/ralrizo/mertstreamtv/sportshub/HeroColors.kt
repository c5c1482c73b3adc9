/*
 * Picks one color per side of a hero card. It prefers EspnHub's hex color for the event, then the
 * matched team's color, then sportColor, and replaces very dark or very light picks with fixed
 * tones. produceHeroColors computes both sides and publishes them as a single pair.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.graphics.Color

private fun parseHexColor(hex: String?): Color? {
    if (hex.isNullOrBlank()) return null
    return try {
        Color(android.graphics.Color.parseColor(hex))
    } catch (_: Exception) {
        null
    }
}

/** ESPN rengi öncelikli; yoksa takım rengi, o da yoksa sportColor. */
internal suspend fun colorOf(teams: List<HubTeam>, event: HubEvent, teamId: String?, teamName: String): Color {
    val team = teams.firstOrNull { it.id == teamId || it.espnId == teamId }
    val fromHub =
        event.espnPath?.takeIf { teamId != null }
            ?.let { parseHexColor(EspnHub.teamColor(it, teamId!!)) }

    // A missing or unparseable hex falls through to the next source. A sportColor result returns
    // at once and is never clamped.
    val raw = fromHub ?: parseHexColor(team?.color1) ?: return sportColor(teamName)
    // çok koyu / çok açık renkleri sabit tonlarla değiştir
    val lum = 0.299f * raw.red + 0.587f * raw.green + 0.114f * raw.blue
    return when {
        lum < 0.12f -> Color(0xFF1E2A3E)
        lum > 0.82f -> Color(0xFF3D5070)
        else -> raw
    }
}

internal suspend fun ProduceStateScope<Pair<Color, Color>>.produceHeroColors(event: HubEvent, teams: List<HubTeam>) {
    val c1 = colorOf(teams, event, event.homeId, event.home)
    val c2 = colorOf(teams, event, event.awayId, event.away)
    value = c1 to c2
}
