/*
 * Click of a team in the hub search: hands the team to onClick, which adds it to the favourites or
 * takes it off, and says which it was with a toast.
 */
package com.ralrizo.mertstreamtv.sportshub

import android.content.Context
import android.widget.Toast
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** isSelected tells whether the team was a favourite when the row was drawn. */
class HubSearchTeamClick(
    private val isSelected: Boolean,
    private val onClick: (HubTeam) -> Unit,
    private val context: Context,
    private val team: HubTeam,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        onClick(team)
        scope.launch {
            val message = if (isSelected) R.string.hub_favorite_team_removed_toast else R.string.hub_favorites_added
            Toast.makeText(context, AppStrings.getLocalizedString(context, message), Toast.LENGTH_SHORT).show()
        }
    }
}
