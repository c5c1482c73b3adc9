/*
 * Guards the next-channel shortcut, forwarding every argument in a fixed order to zapToNextChannel
 * only when switching is allowed. The MutableState holders are passed by reference, so any changes
 * zapToNextChannel makes to selection, focus, name, URL or recentSaveTrigger reach the caller's
 * state directly.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope

suspend fun zapToNextChannelTask(
    activeLeaseId: Long,
    canApplyShortcuts: Boolean,
    isShowingCategories: MutableState<Boolean>,
    playerViewModel: LivePlayerViewModel,
    selectedIndex: MutableIntState,
    selectedCategory: MutableState<String>,
    searchQuery: MutableState<String>,
    focusIndex: MutableIntState,
    context: Context,
    scope: CoroutineScope,
    currentChannelName: MutableState<String>,
    streamUrl: MutableState<String>,
    recentSaveTrigger: MutableState<Boolean>
) {
    // All three conditions must hold: a nonzero activeLeaseId, canApplyShortcuts true, and the
    // category list closed. Otherwise the key press does nothing.
    if (activeLeaseId != 0L && canApplyShortcuts && !isShowingCategories.value) {
        zapToNextChannel(
            context,
            selectedIndex,
            focusIndex,
            selectedCategory,
            searchQuery,
            currentChannelName,
            streamUrl,
            isShowingCategories,
            recentSaveTrigger,
            playerViewModel,
            scope
        )
    }
}
