/*
 * Once the pending category is the current one and its streams have arrived, clears the pending
 * marker and selects the first stream's id; otherwise nothing changes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.LiveStream

fun syncSelectedStream(
    streams: List<LiveStream>,
    pendingCategoryId: MutableState<String?>,
    currentCategoryId: MutableState<String>,
    selectedStreamId: MutableIntState
) {
    val pc = pendingCategoryId.value ?: return
    if (pc != currentCategoryId.value) return
    if (streams.isEmpty()) return
    pendingCategoryId.value = null
    streams.first().streamId?.let {
        selectedStreamId.intValue = it
    }
}
