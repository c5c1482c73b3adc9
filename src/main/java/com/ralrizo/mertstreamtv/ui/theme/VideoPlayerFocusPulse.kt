/*
 * Repeatedly requests focus on the stored requester around the opening of an audio, subtitle or
 * speed panel. Up to 16 tries, spaced 32 ms and then 60 ms apart, stop early once that panel is
 * open. Eight more checks, 40 ms apart, request focus again only while the panel is still closed.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Unknown or null panel names count as closed, so the first loop runs all 16 tries.
 */
private fun isPanelOpen(
    panel: String?,
    audioOpen: MutableState<Boolean>,
    subtitleOpen: MutableState<Boolean>,
    speedOpen: MutableState<Boolean>
): Boolean = when (panel) {
    "audio" -> audioOpen.value
    "subtitle" -> subtitleOpen.value
    "speed" -> speedOpen.value
    else -> false
}

internal suspend fun focusPulse(
    focusRequesterState: MutableState<FocusRequester?>,
    panelState: MutableState<String?>,
    audioOpen: MutableState<Boolean>,
    subtitleOpen: MutableState<Boolean>,
    speedOpen: MutableState<Boolean>
) {
    val requester = focusRequesterState.value ?: return
    val panel = panelState.value
    // Stop the first burst once the panel is open, then still run the follow-up pulses
    for (attempt in 0 until 16) {
        if (isPanelOpen(panel, audioOpen, subtitleOpen, speedOpen)) break
        delay(if (attempt == 0) 32L else 60L)
        // runCatching keeps a failed request, such as one on an unattached requester, from ending
        // the pulse.
        runCatching { requester.requestFocus() }
    }
    repeat(8) {
        delay(40)
        if (!isPanelOpen(panel, audioOpen, subtitleOpen, speedOpen)) {
            runCatching { requester.requestFocus() }
        }
    }
}
