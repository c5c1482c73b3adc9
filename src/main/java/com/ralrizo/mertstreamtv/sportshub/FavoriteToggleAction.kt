/*
 * Long-click handler that removes the team from favorites and passes the list returned by
 * HubFavorites.removeFavorite to the caller. It then clears the selection if this team was
 * selected and shows a short localized toast.
 */
package com.ralrizo.mertstreamtv.sportshub

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal class FavoriteToggleAction(private val onFavoritesUpdated: (ArrayList<HubTeam>) -> Unit, private val context: Context, private val team: HubTeam, private val wasSelected: Boolean, private val selectedTeamState: MutableState<String?>) : Function0<Unit> {
    override fun invoke() {
        val updated = HubFavorites.removeFavorite(context, team.id)
        onFavoritesUpdated(updated)
        // wasSelected is captured when the handler is built, not read again here.
        if (wasSelected) selectedTeamState.value = null
        Toast.makeText(context, AppStrings.getLocalizedString(context, R.string.hub_favorite_team_removed_toast), Toast.LENGTH_SHORT).show()
    }
}
