/*
 * Copies a local boolean into the shared list of flags at the given index, doing nothing when the
 * index is outside that list.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

internal class FlagSyncSuspend(
    private val globalStates: List<MutableState<Boolean>>,
    private val index: Int,
    private val localStates: MutableState<Boolean>
) : suspend () -> Unit {

    override suspend fun invoke() {
        val globalState = globalStates.getOrNull(index) ?: return
        globalState.value = localStates.value
    }
}
