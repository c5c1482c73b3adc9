/*
 * Passes teams through ensureEspnIds and forwards the result to onLoaded. A null result skips
 * onLoaded.
 */
package com.ralrizo.mertstreamtv.sportshub

import android.content.Context

private suspend fun loadHubMain(
    teams: List<HubTeam>,
    context: Context,
    onLoaded: (List<HubTeam>) -> Unit
) {
    val withIds = SportsHubService.ensureEspnIds(context, teams) ?: return
    onLoaded(withIds)
}
