/*
 * Effect body that clears a snapshot list and resets its index to -1 and its flag to false. The
 * index is reset first, so it no longer points into the list when the list is emptied.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

class ListResetEffect(
    private val list: SnapshotStateList<*>,
    private val indexState: MutableIntState,
    private val flagState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        indexState.intValue = -1
        flagState.value = false
        list.clear()
    }
}
