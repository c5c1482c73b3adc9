/*
 * On a D-pad center or Enter key-down, selects this league, saves the choice under
 * sports_league_filter in SharedPreferences, and consumes the event.
 */
package com.ralrizo.mertstreamtv.sports

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class LeagueEnterHandler(
    private val leagueKey: String?,
    private val prefs: SharedPreferences,
    private val selected: MutableState<String?>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        val down = event.type == KeyEventType.KeyDown
        if (!down) return false
        if (nativeEvent.keyCode != android.view.KeyEvent.KEYCODE_DPAD_CENTER &&
            nativeEvent.keyCode != android.view.KeyEvent.KEYCODE_ENTER) return false
        selected.value = leagueKey
        // The inner apply is Kotlin's scope function that fills the editor, and the trailing apply
        // writes the change asynchronously. A null key removes the entry instead of storing null.
        prefs.edit().apply {
            if (leagueKey == null) remove("sports_league_filter")
            else putString("sports_league_filter", leagueKey)
        }.apply()
        return true
    }
}
