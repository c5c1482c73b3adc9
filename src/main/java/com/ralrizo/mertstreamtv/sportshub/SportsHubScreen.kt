/*
 * Loads favourite teams' fixtures and the sports guide into Compose state. loadHubTeams resolves
 * every team at the same time, then merges the results one team at a time. startHubJobs starts a
 * single guide fetch and a football loop that refreshes every minute. Both functions publish
 * results only through the MutableState parameters they receive.
 */
@file:JvmName("SportsHubScreenKt")
@file:JvmMultifileClass

package com.ralrizo.mertstreamtv.sportshub

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.sports.SportsLogoResolver
import com.ralrizo.mertstreamtv.sports.SportsMatch
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private suspend fun loadHubTeams(
    teams: List<HubTeam>,
    context: Context,
    onFavoritesChanged: (ArrayList<HubTeam>) -> Unit,
    upcomingState: MutableState<List<HubEvent>>,
    finishedState: MutableState<List<HubEvent>>,
    missingNamesState: MutableState<List<String>>,
    loadingState: MutableState<Boolean>,
) {
    // An empty team list clears all three lists and returns without ever setting loadingState.
    if (teams.isEmpty()) {
        upcomingState.value = emptyList(); finishedState.value = emptyList()
        missingNamesState.value = emptyList(); return
    }
    loadingState.value = true
    val tempMissing = mutableListOf<String>()
    val tempUpcoming = mutableListOf<HubEvent>()
    val tempFinished = mutableListOf<HubEvent>()
    val resolved = coroutineScope {
        // awaitAll returns results in the same order as teams, so the merge below always runs in a
        // fixed order.
        teams.map { team -> async { resolveTeam(team) } }.awaitAll()
    }
    resolved.forEach { (originalTeam, triple) ->
        val (resolvedTeam, upcoming, finished) = triple
        // ESPN kimliğini kalıcı kaydet
        if (resolvedTeam != originalTeam) {
            onFavoritesChanged(HubFavorites.upsertFavorite(context, resolvedTeam))
        }
        // A team that still has no espnId after resolving is reported by its original name.
        if (resolvedTeam.espnId == null) {
            tempMissing.add(originalTeam.name.orEmpty())
        }
        tempUpcoming.addAll(upcoming)
        tempFinished.addAll(finished)
        val now = System.currentTimeMillis()
        // The list is rebuilt after each team, so the UI shows partial results. It keeps
        // unfinished events that start no more than two hours (7,200,000 ms) before now, soonest
        // first, up to 12. For example, at 10:00 an 08:30 event stays and a 07:59 event is
        // dropped.
        upcomingState.value = tempUpcoming.distinctBy { it.id }
            .filter { !it.finished && it.startMillis > now - 7_200_000 }
            .sortedBy { it.startMillis }.take(12)
        // Finished events are deduplicated by id, sorted newest first and capped at 14; the
        // finished flag is not checked here.
        finishedState.value = tempFinished.distinctBy { it.id }
            .sortedByDescending { it.startMillis }.take(14)
    }
    // Missing names are published only after every team has been merged.
    missingNamesState.value = tempMissing
    loadingState.value = false
}

private fun CoroutineScope.startHubJobs(
    context: Context,
    appScope: CoroutineScope,
    guideState: MutableState<List<HubEvent>>,
    footballState: MutableState<List<HubEvent>>,
) {
    launch {
        try {
            val guide = SportsHubService.importantMatches {
                val g = RetrofitClient.sportsApi().getSportsGuide()
                SportsLogoResolver.refresh(context, appScope, g.matches)
                g.matches
            }
            guideState.value = guide
        } catch (e: Exception) {
            // Cancellation is rethrown so the job ends with its scope; any other failure leaves
            // guideState unchanged.
            if (e is CancellationException) throw e
        }
    }

    launch {
        while (true) {
            val events = try {
                EspnHub.footballUpcoming()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                emptyList()
            }
            // The raw events are published first, so the UI updates before the second guide
            // request. If attachGuide fails, the raw events stay.
            footballState.value = events
            val enriched = try {
                SportsHubService.attachGuide(events) {
                    RetrofitClient.sportsApi().getSportsGuide().matches
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                events
            }
            footballState.value = enriched
            // The loop never exits on its own; it stops only when the launching scope is
            // cancelled, usually while suspended here.
            delay(60_000)
        }
    }
}
