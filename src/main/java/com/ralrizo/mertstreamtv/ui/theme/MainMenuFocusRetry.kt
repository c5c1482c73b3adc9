/*
 * Restores focus to the main-menu entry given by lastFocusedMenuIndexToRestore. It does nothing
 * when no sub-menu is active. Otherwise it calls k on the list state with that index, then loops
 * up to 16 times, calling b on the matching requester until the item's visibility flag reads true.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

// Scrolls back to the main menu item and retries focusing it until it reports visible.
private suspend fun MainMenuFocusRetry(
    activeSubMenu: PlayerSubMenu,
    isFocusItemVisible: List<MutableState<Boolean>>,
    lastFocusedMenuIndexToRestore: Int,
    mainMenuListState: LazyListState,
    mainMenuFocusRequesters: List<FocusRequester>
) {
    if (activeSubMenu == PlayerSubMenu.NONE) return
    runCatching { mainMenuListState.scrollToItem(lastFocusedMenuIndexToRestore) }
    var attempt = 0
    while (attempt < 16) {
        // A missing index counts as not visible, so every attempt runs.
        val isVisible = isFocusItemVisible.getOrNull(lastFocusedMenuIndexToRestore)?.value ?: false
        if (isVisible) return
        // Waits are 80 ms, then 40 ms for attempts 1 to 5, then 80 ms again, at most 80+200+800 =
        // 1080 ms.
        delay(if (attempt == 0 || attempt >= 6) 80L else 40L)
        runCatching { mainMenuFocusRequesters.getOrNull(lastFocusedMenuIndexToRestore)?.requestFocus() }
        attempt++
    }
}
