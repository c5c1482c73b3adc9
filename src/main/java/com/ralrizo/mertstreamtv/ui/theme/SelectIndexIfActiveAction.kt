/*
 * Coroutine block that stores its index in the shared selected-index state, but only while
 * isActive is true.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class SelectIndexIfActiveAction(
    private val index: Int,
    private val isActive: MutableState<Boolean>,
    private val selectedIndex: MutableIntState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The flag is read when the block runs, so clearing it beforehand skips the write.
        if (isActive.value) selectedIndex.intValue = index
    }
}
