/*
 * Copies the view model's timeshift position into the label state, but only while timeshift is
 * active and the quick bar is hidden.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

@Composable
private fun LivePlayerTimestampSyncJob(
    viewModel: LivePlayerViewModel,
    showTimeshiftQuickBar: MutableState<Boolean>,
    timeshiftPositionLabelMs: MutableState<Long?>,
) {
    // Reading the bar's value in the keys restarts the effect on every toggle.
    LaunchedEffect(viewModel, showTimeshiftQuickBar.value) {
        if (viewModel.isTimeshiftActive && !showTimeshiftQuickBar.value) {
            timeshiftPositionLabelMs.value = viewModel.timeshiftPositionMillis.value
        }
    }
}
