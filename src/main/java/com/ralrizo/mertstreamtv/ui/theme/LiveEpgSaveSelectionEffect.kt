/*
 * Saves the selected live channel's id, name, category and logo to preferences straight away, then
 * records it in the recent history after the wait. If the calling coroutine is cancelled during
 * the delay, the history write never happens, so brief selections are not recorded. History
 * entries are filed under the account key of the channel's group when the category is composite,
 * and under the canonical suffix otherwise.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.delay

/**
 * Side-effect body of the "save channel selection to prefs" LaunchedEffect as a suspending function:
 * stores the selected channel in PrefsHelper, waits 4s, then adds it to the history.
 */
suspend fun liveEpgSaveSelectionEffect(
    streams: List<LiveStream>,
    context: Context,
    selectedStreamIdState: MutableState<Int?>,
    fallbackStreamState: State<LiveStream?>,
    categoryState: State<String>,
    viewModel: LivePlayerViewModel
) {
    // Nothing is saved while no stream id is selected.
    val streamId = selectedStreamIdState.value ?: return
    // The current list is searched first; if the id is not there the fallback stream is used, and
    // with neither the function returns before writing anything.
    val stream = streams.firstOrNull { it.streamId == streamId } ?: fallbackStreamState.value ?: return
    // Kanal seçildi, bilgisini sakla
    PrefsHelper.setLastChannelId(context, streamId)
    stream.name?.let { PrefsHelper.setLastChannelName(context, it) }
    stream.categoryId?.let { PrefsHelper.setLastChannelRealCategory(context, it) }
    stream.streamIcon?.let { PrefsHelper.setLastChannelLogo(context, it) }
    // Only a real category is stored: empty, "all" and account-header ids are skipped.
    if (categoryState.value.isNotEmpty() && categoryState.value != "all" && !categoryState.value.startsWith("__acct_header__::"))
        PrefsHelper.setLastCategoryId(context, categoryState.value)
    // Debounce: add to history only after the stream has stayed selected for 4 seconds
    delay(4000)
    // categoryState is read again after the delay, so the item carries the category current at
    // that moment; an empty or "all" category becomes null, and a missing name or icon becomes an
    // empty string.
    val item = RecentItem(streamId.toString(), stream.name ?: "", stream.streamIcon ?: "", "live", categoryState.value.takeIf { it.isNotEmpty() && it != "all" }, customUrl = stream.customUrl)
    val recentContextSuffix = if (LivePlayerViewModel.isGroupedCategoryId(categoryState.value)) {
        val accKey = LivePlayerViewModel.accountKeyOf(categoryState.value)
        // The account key is built from the matching group's host and user with an empty password;
        // if no group has that key, the canonical suffix is used instead.
        viewModel.accountGroups.value.firstOrNull { it.accountKey == accKey }?.let { PrefsHelper.accountKey(Account(it.accountUrl, it.accountUser, "")) }
            ?: PrefsHelper.getCanonicalSuffix(context)
    } else PrefsHelper.getCanonicalSuffix(context)
    PrefsHelper.addToHistory(context, item, profileOverride = recentContextSuffix)
}
