/*
 * Guards the previous-channel shortcut in the same way as the next-channel task, forwarding its
 * state holders unchanged to moveToPreviousChannel. Because they are MutableState references, the
 * new index, focus, channel name, stream URL and the recent-save trigger are written straight back
 * into the caller's state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope

suspend fun moveToPreviousChannelTask(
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
    // Zero activeLeaseId, blocked shortcuts or a visible category list each skip the move
    // entirely, leaving every state untouched.
    if (activeLeaseId != 0L && canApplyShortcuts && !isShowingCategories.value) {
        moveToPreviousChannel(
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
