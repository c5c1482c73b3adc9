/*
 * Scrolls to the initial focus target once the data allows. If streams holds the requested
 * channel, it scrolls the channel list to it; otherwise it scrolls the category list to the
 * selected category. While hasRequestedInitialFocus stays false, later calls try again.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

internal suspend fun refocusInitialChannel(
    initialChannelId: Int,
    streams: List<LiveStream>,
    viewModel: LivePlayerViewModel,
    channelController: ChannelListController,
    channels: List<LiveStream>,
    categories: List<Category>,
    categoryController: CategoryListController,
    hasRequestedInitialFocus: MutableState<Boolean>,
    pendingCategoryLoad: MutableState<Boolean>,
    selectedCategoryId: MutableState<String>,
    selectedChannel: MutableState<LiveStream?>,
    playingChannelId: MutableState<Int?>
) {
    if (hasRequestedInitialFocus.value) return
    // Index of the requested channel in streams, or -1 when the id is zero, negative or absent;
    // for example, ids [5, 9, 12] with id 9 give 1.
    val targetIdx =
        if (initialChannelId > 0) streams.indexOfFirst { it.streamId == initialChannelId } else -1
    // Eğer kanal henüz yüklenmemişse ve yükleme devam edecekse, odaklamayı bekle
    val isLoadingCorrectCategory =
        initialChannelId > 0 && targetIdx == -1 && pendingCategoryLoad.value
    // Returns without scrolling when the channel is missing and either there are no channels yet
    // or a positive id is missing while a category load is pending.
    if (targetIdx == -1 && (channels.isEmpty() || isLoadingCorrectCategory)) return
    withFrameNanos { }
    if (targetIdx != -1) {
        Log.d(
            "ChannelFocusDiag",
            "initialChannelId re-focus: initialChannelId=$initialChannelId targetIdx=$targetIdx " +
                    "hasRequestedInitialFocus=${hasRequestedInitialFocus.value} " +
                    "isCategoryFullyCached=${viewModel.isCategoryLoaded(selectedCategoryId.value)} " +
                    "selectedChannelId=${selectedChannel.value?.streamId} playingChannelId=${playingChannelId.value}"
        )
        channelController.scrollAndFocus(targetIdx)
        // The flag is set only when the selected category is fully loaded, so a partly loaded list
        // is scrolled again on the next call.
        if (viewModel.isCategoryLoaded(selectedCategoryId.value)) {
            hasRequestedInitialFocus.value = true
        }
    } else {
        val selectedIndex =
            categories.indexOfFirst { it.categoryId == selectedCategoryId.value }.let { idx ->
                if (idx == -1 || categories[idx].categoryId.startsWith("__acct_header__::")) {
                    categories.indexOfFirst { !it.categoryId.startsWith("__acct_header__::") }
                        .let { first -> if (first >= 0) first else 0 }
                } else idx
            }
        categoryController.scrollAndFocus(selectedIndex)
        hasRequestedInitialFocus.value = true
    }
}
