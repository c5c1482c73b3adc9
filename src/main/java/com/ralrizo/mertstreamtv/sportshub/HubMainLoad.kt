/*
 * Passes teams through ensureEspnIds and forwards the result to onLoaded. A null result skips
 * onLoaded. Also holds what HubMainLoad (HubMainLoad.2.kt) calls: the event load, the unshown count
 * and the error toast.
 */
package com.ralrizo.mertstreamtv.sportshub

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.mutableIntStateOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

private suspend fun loadHubMain(
    teams: List<HubTeam>,
    context: Context,
    onLoaded: (List<HubTeam>) -> Unit
) {
    val withIds = SportsHubService.ensureEspnIds(context, teams) ?: return
    onLoaded(withIds)
}

/** Number of loaded hub events that involve none of the favourite teams, which the main page leaves out. */
val hubUnshownCount = mutableIntStateOf(0)

// Today's hub events; a null filter keeps every league, otherwise only the listed leagues stay.
suspend fun loadHubEvents(context: Context, leagues: List<String>?): List<HubEvent> {
    val events = coroutineScope { SportsHubService.todayPopular(context, this) }
    return if (leagues == null) events else events.filter { it.league in leagues }
}

suspend fun recomputeUnshownCount(context: Context, events: List<HubEvent>) {
    val names = withContext(Dispatchers.IO) { HubFavorites.loadFavorites(context) }.mapNotNull { it.name }
    hubUnshownCount.intValue = events.count { it.home !in names && it.away !in names }
}

fun showHubError(context: Context, error: Throwable) {
    Toast.makeText(context, error.message ?: error.toString(), Toast.LENGTH_SHORT).show()
}
