/*
 * Suspend block that waits 80 milliseconds and then calls focusRequester.b(); if the coroutine is
 * cancelled during the delay, b() is never reached.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ToolsHubScreen61(
    private val focusRequester: FocusRequester
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(80L)
        // Failures while moving focus are ignored
        runCatching { focusRequester.requestFocus() }
    }
}
