/*
 * Loads today's popular events from SportsHubService into a Compose state after a short wait, and
 * leaves the state untouched when auto refresh is off.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.sportshub.HubEvent
import com.ralrizo.mertstreamtv.sportshub.SportsHubService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

/**
 * Loads today's popular sporting events from [SportsHubService] after a 700 ms delay.
 * Only executes when [autoRefresh] is true. Cancellation is rethrown; any other
 * exception yields an empty list.
 *
 * @param autoRefresh guard flag
 * @param context     Android context passed to the service
 * @param scope       coroutine scope passed to the service
 * @param sportsState receives the fetched [HubEvent] list
 */
internal suspend fun todayPopularLoader(
    autoRefresh: Boolean,
    context: android.content.Context,
    scope: CoroutineScope,
    sportsState: androidx.compose.runtime.MutableState<List<HubEvent>>
) {
    if (!autoRefresh) return
    // The delay can be cancelled, so cancelling the caller within these 700 ms skips the service
    // call entirely.
    delay(700)
    sportsState.value = try {
        SportsHubService.todayPopular(context, scope)
    } catch (e: Exception) {
        // Rethrowing stops a cancelled caller from overwriting the state with an empty list and
        // lets the cancellation propagate.
        if (e is CancellationException) throw e
        emptyList()
    }
}
