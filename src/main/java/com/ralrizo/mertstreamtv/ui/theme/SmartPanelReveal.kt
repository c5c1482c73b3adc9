/*
 * After 500 ms, shows the panel and turns on the smart panel while playing if the preference
 * allows.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import kotlinx.coroutines.delay

suspend fun revealSmartPanel(context: Context, panelVisible: MutableState<Boolean>, isPlayingState: State<Boolean>, smartPanelEnabled: MutableState<Boolean>) {
    delay(500)
    panelVisible.value = true
    if (isPlayingState.value) {
        // The preference defaults to true when unsaved; false leaves smartPanelEnabled untouched.
        val isEnabled = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            .getBoolean("smart_context_panel_enabled", true)
        if (isEnabled) {
            smartPanelEnabled.value = true
        }
    }
}
