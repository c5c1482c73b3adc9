/*
 * Consumes a pending EPG selection flag and copies a non-zero requested stream id into the
 * selected-id state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.PrefsHelper

/**
 * Bekleyen EPG seçimi bayrağını temizler ve seçili kanal kimliğini günceller.
 */
fun syncEpgPendingFlags(
    context: Context,
    isAnyPlayerActive: Boolean,
    streamIdToSelect: Int,
    pendingEpgSelection: MutableState<Boolean>,
    selectedEpgStreamId: MutableState<Int?>
) {
    if (pendingEpgSelection.value) {
        pendingEpgSelection.value = false
        // While a pending selection is being consumed, the id stays unchanged if auto-preview is
        // off or a player is active.
        if (!PrefsHelper.isAutoStartPreview(context) || isAnyPlayerActive) {
            return
        }
    }
    if (streamIdToSelect != 0 && selectedEpgStreamId.value != streamIdToSelect) {
        selectedEpgStreamId.value = streamIdToSelect
    }
}
