/*
 * After 250 ms, requests focus on the first station's requester; an empty list does nothing.
 */
package com.ralrizo.mertstreamtv.radio

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.focusFirstStation(stations: List<FocusRequester>) {
    delay(250)
    runCatching { stations.firstOrNull()?.requestFocus() }
}
