/*
 * Works only while the screen state is the live player. There it records the current index as the
 * previous one and copies the source value into the target. On any other screen state nothing
 * changes.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ScreenStateSync(
    private val screenState: MutableState<String>,
    private val currentIndex: MutableIntState,
    private val previousIndex: MutableIntState,
    private val sourceValue: MutableState<String>,
    private val targetValue: MutableState<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        if (screenState.value == "live_player") {
            previousIndex.intValue = currentIndex.intValue
            val intValue = sourceValue.value
            targetValue.value = intValue
        }
    }
}
