/*
 * Toggles the shared selection on click: a selected team clears it to null, and any other team
 * stores its id.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.runtime.MutableState

internal class SelectTeamClickAction(private val isSelected: Boolean, private val team: HubTeam, private val selectedTeamState: MutableState<String?>) : Function0<Unit> {
    override fun invoke() {
        selectedTeamState.value = if (isSelected) null else team.id
    }
}
