/*
 * Marks the live EPG hint as seen in shared preferences at once, then hides the hint seven seconds
 * later.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

private suspend fun dismissLiveEpgHint(
    context: Context,
    isLiveEpgHintVisibleState: androidx.compose.runtime.MutableState<Boolean>,
    
) {
    val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
    prefs.edit().putBoolean("has_seen_live_epg_hints", true).apply()
    kotlinx.coroutines.delay(7000L)
    isLiveEpgHintVisibleState.value = false
}
