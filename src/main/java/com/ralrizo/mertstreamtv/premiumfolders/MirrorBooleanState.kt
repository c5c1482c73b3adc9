/*
 * One-way copy of a boolean state: each run sets target to the current value of source, never the
 * reverse.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class MirrorBooleanState(
    private val target: MutableState<Boolean>,
    private val source: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        target.value = source.value
    }
}
