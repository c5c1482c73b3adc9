/*
 * Adds a team to the stored favorites or removes it, depending on the isFavorite value fixed when
 * the handler was built. Each updated list is passed to onResult. An add stores the team at once,
 * then resolves it in the background and stores the resolved team as well if it differs, so
 * onResult can run twice. A removal goes by team id and shows no toast.
 */
package com.ralrizo.mertstreamtv.sportshub

import android.content.Context
import android.widget.Toast

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ToggleFavoriteAction(
    private val isFavorite: Boolean,
    private val onResult: (ArrayList<HubTeam>) -> Unit,
    private val context: Context,
    private val team: HubTeam,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        if (!isFavorite) {
            onResult(HubFavorites.upsertFavorite(context, team))
            scope.launch {
                val resolved = EspnHub.resolve(team)
                if (resolved != team) onResult(HubFavorites.upsertFavorite(context, resolved))
            }
            // The toast appears at once, without waiting for the launched resolution.
            Toast.makeText(context, AppStrings.getLocalizedString(context, R.string.hub_favorites_added), Toast.LENGTH_SHORT).show()
        } else {
            onResult(HubFavorites.removeFavorite(context, team.id))
        }
    }
}
