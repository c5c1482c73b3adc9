/*
 * Restores focus after the item list shrinks. It acts only when a stored focus index and an
 * expected count are both present and the list is now shorter than that count. It then clears both
 * and focuses the nearest remaining item, retrying briefly.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class FocusItemsEffect(
    private val focusIndexState: MutableState<Int?>,
    private val countState: MutableState<Int?>,
    private val itemsState: State<List<PremiumFolderItemEntity>>,
    private val itemList: List<FocusRequester>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val fallbackIndex = focusIndexState.value ?: return
        val expectedCount = countState.value ?: return
        if (itemsState.value.size < expectedCount) {
            // Clearing both states first makes this a one-shot restore, because any later run
            // returns early at the null checks.
            focusIndexState.value = null
            countState.value = null
            if (itemsState.value.isEmpty()) return
            // Clamps the stored index to the remaining range, so a stored index of 5 with three
            // items left targets index 2.
            val targetIndex = fallbackIndex.coerceIn(0, itemsState.value.lastIndex)

            // Tries up to six times, 40 ms apart, to focus the item at targetIndex.
            var attempt = 0
            var hasFocused = false
            while (attempt < 6 && !hasFocused) {
                if (attempt > 0) delay(40)

                hasFocused = try {
                    itemList.getOrNull(targetIndex)?.requestFocus()
                    true
                } catch (_: Throwable) {
                    false
                }

                attempt++
            }
        }
    }
}
