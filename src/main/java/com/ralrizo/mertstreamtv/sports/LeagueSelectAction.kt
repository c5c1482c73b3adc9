/*
 * Does the same selection and saving as LeagueEnterHandler, but runs every time it is invoked,
 * with no key filtering.
 */
package com.ralrizo.mertstreamtv.sports

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState

internal class LeagueSelectAction(
    private val leagueKey: String?,
    private val prefs: SharedPreferences,
    private val selected: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        selected.value = leagueKey
        // A null leagueKey deletes sports_league_filter, and any other value overwrites it.
        prefs.edit().apply {
            if (leagueKey == null) remove("sports_league_filter")
            else putString("sports_league_filter", leagueKey)
        }.apply()
    }
}
