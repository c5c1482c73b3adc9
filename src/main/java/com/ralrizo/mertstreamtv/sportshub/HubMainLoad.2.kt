/*
 * Loads hub events one call at a time: it raises the loading flag, loads with the current
 * selection, recomputes the unshown count from the result, reports any failure through
 * showHubError, and always clears the flag.
 */
package com.ralrizo.mertstreamtv.sportshub

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun HubMainLoad(
    context: Context,
    scope: CoroutineScope,
    loadingState: MutableState<Boolean>,
    selectedState: MutableState<List<String>>
) = coroutineScope {
    if (!loadingState.value) {
        loadingState.value = true
        try {
            // An empty selection is passed as a null filter.
            val filter = if (selectedState.value.isEmpty()) null else selectedState.value
            val loaded = loadHubEvents(context, filter)
            recomputeUnshownCount(context, loaded)
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            showHubError(context, t)
        } finally {
            loadingState.value = false
        }
    }
}
