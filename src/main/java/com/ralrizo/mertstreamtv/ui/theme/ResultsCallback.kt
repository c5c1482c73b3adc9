/*
 * When run as a coroutine body, passes the current contents of resultsState to onResults and
 * ignores the scope argument.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.utils.PreparedSearchItem

import kotlinx.coroutines.CoroutineScope

private class ResultsCallback(
    private val onResults: (List<PreparedSearchItem>) -> Unit,
    private val resultsState: MutableState<List<PreparedSearchItem>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The value is read at call time, so later state changes are not delivered.
        onResults(resultsState.value)
    }
}
