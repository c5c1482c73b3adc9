/*
 * The tasks that CategoryOrStreamHandler launches: a focused category is chosen once focus has
 * rested on it for 400 ms (the handler cancels the task when focus moves on first), and a chosen
 * stream is saved as the last channel and to the watch history and then played.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

fun CategoryJobTask(
    onSelect: (String) -> Unit,
    cat: Category,
    selectedCategoryState: MutableState<Any?>
): suspend CoroutineScope.() -> Unit = {
    delay(400)
    selectedCategoryState.value = cat.categoryId
    onSelect(cat.categoryId)
}

/** Writes [value] into a state held untyped, as CategoryOrStreamHandler keeps its states. */
fun writeBooleanState2(state: MutableState<Any?>, value: Boolean) {
    state.value = value
}

/**
 * Runs on the IO dispatcher: [stream] becomes the last channel and [itemId] the last category, the
 * RecentItem in [itemRef] goes to the watch history, and then the stream plays on the active account.
 */
fun LivePlayerSelectTask(
    stream: LiveStream,
    context: Context,
    itemId: String,
    viewModel: LivePlayerViewModel,
    itemRef: MutableState<Any?>
): suspend CoroutineScope.() -> Unit = {
    stream.streamId?.let { PrefsHelper.setLastChannelId(context, it) }
    if (itemId.isNotEmpty()) PrefsHelper.setLastCategoryId(context, itemId)
    (itemRef.value as? RecentItem)?.let { PrefsHelper.addToHistory(context, it, null) }
    withContext(Dispatchers.Main) {
        viewModel.playLive(PrefsHelper.getServerUrl(context), PrefsHelper.getUsername(context), PrefsHelper.getPassword(context), stream)
    }
}
