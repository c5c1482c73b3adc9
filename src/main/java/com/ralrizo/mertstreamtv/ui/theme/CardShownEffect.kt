/*
 * Calls onShown only when the visible flag currently reads true.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState

internal suspend fun cardShownEffect(onShown: () -> Unit, visibleState: MutableState<Boolean>) {
    if (!visibleState.value) return
    onShown()
}
