/*
 * Waits 250 ms while the item is visible, then runs onAction unless it is selected. Visibility is
 * checked only before the wait, not after it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun categoryItemVisibilityEffect(
    isSelected: Boolean,
    onAction: () -> Unit,
    visibleState: MutableState<Boolean>
) {
    if (!visibleState.value) return

    delay(250L)

    if (!isSelected) {
        onAction()
    }
}
