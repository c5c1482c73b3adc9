/*
 * Copies the current focus flag into the requester state at startIndex. An index outside the list
 * changes nothing, because getOrNull yields null.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class ApplyFocusStateEffect(
    private val requesters: List<MutableState<Boolean>>,
    private val startIndex: Int,
    private val hasFocus: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        requesters.getOrNull(startIndex)?.let { requester ->
            requester.value = hasFocus.value
        }
    }
}
