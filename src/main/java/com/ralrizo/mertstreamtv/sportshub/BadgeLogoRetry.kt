/*
 * Looks up a team's logo candidates up to three times, waiting 4 s and then 12 s more between
 * tries (16 s in all). It writes the first non-empty result into the shared state. If every try is
 * empty, the state is never written.
 */
package com.ralrizo.mertstreamtv.sportshub

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.sports.SportsLogoResolver
import kotlinx.coroutines.delay

/** Logoyu 0 / 4 / 12 sn gecikmelerle arar; ilk bulunan sonucu duruma yazar. */
internal suspend fun retryLogoLookup(
    context: Context,
    teamName: String,
    logosState: MutableState<Collection<String?>>
) {
    val delays = longArrayOf(0L, 4_000L, 12_000L)
    for (i in delays.indices) {
        if (delays[i] > 0L) delay(delays[i])
        val found = SportsLogoResolver.logoCandidates(context, teamName = teamName, fallback = null)
        if (found.isNotEmpty()) {
            logosState.value = found
            return
        }
    }
}
